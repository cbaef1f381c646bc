/*
 * Models an intent defined only by its entity type, with no slots of its own. read hands the whole
 * node, the name "Privacy" and entityName to IntentUtils.readEntityType and stores the result, and
 * write returns what writeEntityType produces for that stored type. Unlike the slot-only intents,
 * entityType returns this stored value, so it stays null until the constructor argument or
 * setEntityType supplies one.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Privacy<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * This field is marked required, but the no-arg constructor leaves it null.
     */
    @Required
    private T entity_type;

    public Privacy() {
    }

    public Privacy(T entity_type) {
        this.entity_type = entity_type;
    }

    public static Privacy read(JsonNode node, Optional<String> entityName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new Privacy(IntentUtils.readEntityType(node, "Privacy", entityName));
    }

    public static JsonNode write(Privacy privacy) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(privacy.entity_type);
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Privacy setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * An entity type with no fields: read ignores the node and write always gives an empty object.
     */
    public static class userExperience implements EntityType {

        public static userExperience read(JsonNode node) {
            userExperience entity = new userExperience();

            return entity;
        }

        public static ObjectNode write(userExperience userexperience) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            return node;
        }
    }
}
