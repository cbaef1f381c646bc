/*
 * Models an intent entity whose only data is its variant T, converting it to and from Jackson JSON
 * trees. Reading goes through IntentUtils.readEntityType with the tag "OuterViewMirror", and
 * writing goes through IntentUtils.writeEntityType with nothing added. The nested heating class is
 * a field-less variant usable as T.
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

public class OuterViewMirror<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * write returns an empty ObjectNode and read ignores its node and returns a fresh instance, so
     * an instance carries no data beyond its class.
     */
    public static class heating implements EntityType {
        public static ObjectNode write(OuterViewMirror.heating entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OuterViewMirror.heating read(JsonNode jsonNode) {
            return new OuterViewMirror.heating();
        }
    }

    @Required
    private T entity_type;

    /**
     * Leaves entity_type null until setEntityType is called.
     */
    public OuterViewMirror() {
    }

    public OuterViewMirror(T entityType) {
        this.entity_type = entityType;
    }

    public static OuterViewMirror read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new OuterViewMirror(IntentUtils.readEntityType(jsonNode, "OuterViewMirror", optional));
    }

    /**
     * Returns the variant's node unchanged apart from the cast to ObjectNode, which throws
     * ClassCastException if writeEntityType returns another node type.
     */
    public static JsonNode write(OuterViewMirror mirror) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode)IntentUtils.writeEntityType(mirror.entity_type);
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public OuterViewMirror setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }
}
