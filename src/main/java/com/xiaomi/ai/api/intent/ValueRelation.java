package com.xiaomi.ai.api.intent;

/**
 * How the values of a slot relate: the name is the operator that IntentUtils writes between
 * operands of a slot expression, and the "relation" field of a slot in JSON.
 */
public enum ValueRelation {
    and("&"),
    or("|"),
    not("!");

    private final String name;

    ValueRelation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Gives null for a name that is not a relation.
     */
    public static ValueRelation find(String name) {
        for (ValueRelation relation : values()) {
            if (relation.name.equals(name)) {
                return relation;
            }
        }
        return null;
    }
}
