/*
 * Holds the RetractIntent intent, which has no slots or stored entity type, so read returns a new
 * empty instance and write an empty JSON object.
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
 * Intents:<br>
 * RetractIntent<br>
 */
public class RetractIntent<T extends EntityType> extends IntentionEntity<T, general> {

    public static RetractIntent read(JsonNode json, Optional<String> type) {
        final RetractIntent intent = new RetractIntent();
        return intent;
    }

    public static JsonNode write(RetractIntent intent) {
        final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    public RetractIntent() {
    }

    @Override
    protected T entityType() {
        // Builds a new general per call and casts it unchecked to T, which succeeds because T is
        // erased.
        return (T) new general();
    }
}
