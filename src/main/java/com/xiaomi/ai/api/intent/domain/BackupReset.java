/*
 * An intent whose only content is its entity type, which is either of the two field-less nested
 * classes or whatever readEntityType resolves. read delegates entirely to
 * IntentUtils.readEntityType with the tag "BackupReset", and write returns exactly what
 * IntentUtils.writeEntityType produces, so there are no slot keys to merge.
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

public class BackupReset<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * setting and factoryReset have no fields: read ignores its node, and write returns an empty
     * ObjectNode.
     */
    public static class setting implements EntityType {

        public static setting read(JsonNode node) {
            setting object = new setting();
            return object;
        }

        public static ObjectNode write(setting object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class factoryReset implements EntityType {

        public static factoryReset read(JsonNode node) {
            factoryReset object = new factoryReset();
            return object;
        }

        public static ObjectNode write(factoryReset object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    @Required
    private T entity_type;

    public BackupReset() {
    }

    public BackupReset(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The whole node is handed to readEntityType. No other keys are read from it.
     */
    public static BackupReset read(JsonNode node, Optional<String> nameTag)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new BackupReset(IntentUtils.readEntityType(node, "BackupReset", nameTag));
    }

    /**
     * The cast to ObjectNode requires writeEntityType to return an object node, otherwise a
     * ClassCastException is thrown.
     */
    public static JsonNode write(BackupReset object)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(object.entity_type);
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public BackupReset setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

}
