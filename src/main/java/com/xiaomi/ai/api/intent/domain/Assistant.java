/*
 * Maps the Assistant intent, which has no slots of its own. read only builds the entity from
 * IntentUtils.readEntityType with the domain name and language, and write returns the entity-type
 * JSON without adding anything. The nested setting type carries no fields, so its read ignores the
 * input and its write yields an empty object.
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

public class Assistant<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public static Assistant read(JsonNode json, Optional<String> language)
        throws
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        Assistant object = new Assistant<>(
            IntentUtils.readEntityType(json, "Assistant", language)
        );
        return object;
    }

    public static JsonNode write(Assistant object)
        throws
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        // The cast to ObjectNode stays even though no slot is added; it throws ClassCastException
        // if the entity-type JSON is not an object node.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(object.entity_type);
        return json;
    }

    public Assistant() {
    }

    public Assistant(T entity_type) {
        this.entity_type = entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Assistant setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Returns null when the no-arg constructor was used and setEntityType was never called.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public static class setting implements EntityType {

        public static setting read(JsonNode json) {
            setting object = new setting();
            return object;
        }

        public static ObjectNode write(setting object) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }
}
