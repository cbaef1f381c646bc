/*
 * Represents a short-message intent entity that holds no data. entityType supplies a fresh general
 * instance cast to T, read ignores its node and name arguments and returns a new instance, and
 * write always produces an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

public class ShortMessage<T extends EntityType> extends IntentionEntity<T, general> {
    public ShortMessage() {
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    public static ShortMessage read(JsonNode entityNode, Optional<String> name) {
        ShortMessage entity = new ShortMessage();
        return entity;
    }

    public static JsonNode write(ShortMessage entity) {
        ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
        return entityNode;
    }

}
