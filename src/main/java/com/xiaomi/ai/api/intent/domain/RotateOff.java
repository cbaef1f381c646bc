/*
 * Holds the RotateOff intent, which has no slots or stored entity type, so read yields a new empty
 * instance and write an empty JSON object.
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
 * RotateOff<br>
 */
public class RotateOff<T extends EntityType> extends IntentionEntity<T, general> {

    public static RotateOff read(JsonNode json, Optional<String> type) {
        final RotateOff intent = new RotateOff();
        return intent;
    }

    public static JsonNode write(RotateOff intent) {
        final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    public RotateOff() {
    }

    @Override
    protected T entityType() {
        // Each call returns a new general cast unchecked to T; nothing is cached, so two calls
        // give distinct objects.
        return (T) new general();
    }
}
