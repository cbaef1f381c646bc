/*
 * Models search filters as a list of conditions. Each condition compares a named parameter with a
 * string value under one relation. Condition setters return the condition itself, so a filter can
 * be built in one chained expression.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Criteria {
    public static class Condition {
        private String param;
        private Relation relation;
        private String value;

        public Condition() {
        }

        public String getParam() {
            return this.param;
        }

        public Relation getRelation() {
            return this.relation;
        }

        public String getValue() {
            return this.value;
        }

        public Condition setParam(String param) {
            this.param = param;
            return this;
        }

        public Condition setRelation(Relation relation) {
            this.relation = relation;
            return this;
        }

        public Condition setValue(String value) {
            this.value = value;
            return this;
        }

        @Override
        public String toString() {
            return "Condition{param='" + this.param + '\'' + ", relation=" + this.relation + ", value='" + this.value + '\'' + '}';
        }
    }

    public static enum Relation {
        EQUALS,
        NOT_EQUALS,
        GREATER,
        LESS,
        NOT_GREATER,
        NOT_LESS,
        IN,
        NOT_IN
    }

    /**
     * Starts as an empty list, so a new Criteria has no conditions rather than null.
     */
    private List<Condition> conditions = new ArrayList<>();

    public Criteria() {
    }

    /**
     * Returns the held list itself, so adding to it changes this Criteria.
     */
    public List<Condition> getConditions() {
        return this.conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    @Override
    public String toString() {
        // Joins the text of each condition with "+". Two conditions give
        // "Criteria{conditions=Condition{...}+Condition{...}}", and an empty list gives
        // "Criteria{conditions=}".
        return "Criteria{conditions=" + this.conditions.stream().map(Condition::toString).collect(Collectors.joining("+")) + '}';
    }
}
