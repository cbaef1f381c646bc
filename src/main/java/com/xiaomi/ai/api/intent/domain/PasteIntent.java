/*
 * Represents a paste intent with no entity type and no slots. read ignores both the node and the
 * raw text and returns a new instance. write always yields an empty JSON object, and entityType
 * reports a fresh general instance.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Class corresponding to one intent or dialog act of domain [PasteIntent]. No entity, no slots.
 */
public class PasteIntent<T extends EntityType> extends IntentionEntity<T, general> {

    public static PasteIntent read(JsonNode node, Optional<String> rawText) {
        PasteIntent ret = new PasteIntent<>();
        return ret;
    }

    public static JsonNode write(PasteIntent value) {
        ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
        return (JsonNode)ret;
    }

    @Override
    protected T entityType() {
        // Unchecked cast to T. Because no entity type is stored, a new general is built on every
        // call.
        return (T)new general();
    }

}
