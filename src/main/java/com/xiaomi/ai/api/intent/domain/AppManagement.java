/*
 * Models the AppManagement domain intent, whose only data is its entity type T. read gets that
 * type from readEntityType under the name AppManagement with the caller's prefix, and write
 * outputs just the node writeEntityType returns for it. The nested __default and permission
 * classes are slotless entity types: their read ignores the node and their write gives an empty
 * object.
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

public class AppManagement<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;


    public static AppManagement read(JsonNode node, Optional<String> slotJsonPrefix) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // No slot keys are read here; everything this intent carries lives in the entity type's
        // node.
        AppManagement instance = new AppManagement<>(IntentUtils.readEntityType(node, "AppManagement", slotJsonPrefix));

        return instance;
    }

    /**
     * Output is exactly what writeEntityType returns, cast to ObjectNode; a different node kind fails at
     * the cast.
     */
    public static JsonNode write(AppManagement data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(data.entity_type);
        return objectNode;
    }

    /**
     * Leaves entity_type null until setEntityType is called; the one-argument constructor sets it
     * directly, and entityType() returns it unchanged.
     */
    public AppManagement() {}

    public AppManagement(T customType) {
        this.entity_type = customType;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public AppManagement setEntityType(T customType) {
        this.entity_type = customType;
        return this;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Both nested marker types round-trip to an empty JSON object, whatever node read is given.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class __default implements EntityType {


        public static __default read(JsonNode node) {
            return new __default();
        }

        public static ObjectNode write(__default data) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public __default() {}

    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static class permission implements EntityType {


        public static permission read(JsonNode node) {
            return new permission();
        }

        public static ObjectNode write(permission data) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public permission() {}

    }

}
