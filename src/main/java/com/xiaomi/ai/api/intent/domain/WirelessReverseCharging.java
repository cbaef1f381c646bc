/*
 * Models the reverse-charging intent as nothing but a required entity type. read resolves that
 * type through IntentUtils.readEntityType and adds no slots. write returns writeEntityType's
 * output cast to ObjectNode, unchanged. The nested setting type has no slots: its read ignores the
 * node and its write always returns a new empty object.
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

/**
 * 例如：WirelessReverseCharging setting//打开反向充电
 */
public class WirelessReverseCharging<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public WirelessReverseCharging() {

    }

    public WirelessReverseCharging(T entity_type) {
        this.entity_type = entity_type;
    }

    public static WirelessReverseCharging read(final JsonNode node, Optional<String> namespace) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        // The literal "WirelessReverseCharging" and the caller's namespace select the type; no
        // other key of the node is inspected.
        final EntityType entityType = IntentUtils.readEntityType(node, "WirelessReverseCharging", namespace);
        WirelessReverseCharging entity = new WirelessReverseCharging(entityType);

        return entity;
    }

    public static JsonNode write(WirelessReverseCharging entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        // The cast requires writeEntityType to yield an ObjectNode; nothing is added afterwards,
        // so the output is exactly the type's JSON.
        final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);

        return node;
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
    public WirelessReverseCharging setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Carries no slots: read returns a new setting whatever the node holds, and write returns {}.
     */
    public static class setting implements EntityType {

        public static setting read(final JsonNode node) {
            setting entity = new setting();

            return entity;
        }

        public static ObjectNode write(setting entity) {

            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            return node;
        }
    }
}
