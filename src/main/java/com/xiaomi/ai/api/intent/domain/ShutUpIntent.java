/*
 * Represents a shut-up intent entity with no data. entityType returns a new general instance cast
 * to T, read ignores both its node and name arguments, and write always yields an empty JSON
 * object, so every input reads to an equivalent instance.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

public class ShutUpIntent<T extends EntityType> extends IntentionEntity<T, general> {
    public ShutUpIntent() {
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    public static ShutUpIntent read(JsonNode entityNode, Optional<String> name) {
        ShutUpIntent entity = new ShutUpIntent();
        return entity;
    }

    public static JsonNode write(ShutUpIntent entity) {
        ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
        return entityNode;
    }

}
