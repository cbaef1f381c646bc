/*
 * Wraps a level value as a number entity with equal minimum and maximum, in the "level" slot.
 */
package com.xiaomi.ai.nlp.factoid.entities;

public class LevelEntity extends NumberBasedEntity {
    private static final String entityTag = "<Level>";

    public LevelEntity(int start, int end, String text, double value) {
        super(start, end, text, value, value, true, false);
        this.setSlot("level");
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

}
