/*
 * Models a shortcut intent entity whose only data is its entity type T. That type is read through
 * IntentUtils.readEntityType with the label "Shortcut" and written through
 * IntentUtils.writeEntityType. The nested button and volButton types carry no fields, so each
 * reads to a fresh instance and writes an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Shortcut<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null until setEntityType is called; write passes the field to
     * writeEntityType as it is.
     */
    public Shortcut() {
    }

    public Shortcut(T input) {
        this.entity_type = input;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Shortcut setEntityType(T input) {
        this.entity_type = input;
        return this;
    }

    /**
     * Returns the same field as getEntityType, for the parent class's use.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public static Shortcut read(JsonNode entityNode, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Shortcut entity = new Shortcut(IntentUtils.readEntityType(entityNode, "Shortcut", name));
        return entity;
    }

    /**
     * The output holds only what writeEntityType produces for the type; no other keys are added.
     */
    public static JsonNode write(Shortcut entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode entityNode = (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
        return entityNode;
    }

    public static class button implements EntityType {
        public button() {
        }

        public static button read(JsonNode entityNode) {
            button entityType = new button();
            return entityType;
        }

        public static ObjectNode write(button entityType) {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            return entityNode;
        }
    }

    /**
     * Same empty shape as button: read ignores its node and write returns {}.
     */
    public static class volButton implements EntityType {
        public volButton() {
        }

        public static volButton read(JsonNode entityNode) {
            volButton entityType = new volButton();
            return entityType;
        }

        public static ObjectNode write(volButton entityType) {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            return entityNode;
        }
    }
}
