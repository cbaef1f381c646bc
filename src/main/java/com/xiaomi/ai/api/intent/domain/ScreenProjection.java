/*
 * ScreenProjection intent entity that holds only an entity type, one of three nested EntityType
 * classes: privacyProtection, restScreen and smallWindow. None of them carries data, so each reads
 * by ignoring its JSON and writes an empty object. The outer read and write pass the whole JSON
 * object to IntentUtils.readEntityType and writeEntityType under the name "ScreenProjection".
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

public class ScreenProjection<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    public static class privacyProtection implements EntityType {
        public static privacyProtection read(JsonNode j) {
            return new privacyProtection();
        }

        public static ObjectNode write(privacyProtection entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class restScreen implements EntityType {
        public static restScreen read(JsonNode j) {
            return new restScreen();
        }

        public static ObjectNode write(restScreen entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class smallWindow implements EntityType {
        public static smallWindow read(JsonNode j) {
            return new smallWindow();
        }

        public static ObjectNode write(smallWindow entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public ScreenProjection() {
    }

    public ScreenProjection(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Builds the instance through the one-argument constructor, so entity_type is set at creation.
     */
    public static ScreenProjection read(JsonNode entity, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new ScreenProjection(IntentUtils.readEntityType(entity, "ScreenProjection", type));
    }

    /**
     * The cast to ObjectNode throws ClassCastException if writeEntityType returns another JsonNode
     * kind.
     */
    public static JsonNode write(ScreenProjection entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    }

    /**
     * Returns the stored entity type rather than a new general.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public ScreenProjection setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
}
