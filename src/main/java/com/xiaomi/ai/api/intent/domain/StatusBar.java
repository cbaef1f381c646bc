/*
 * Represents an intent entity with no fields: read ignores both arguments, write always emits an
 * empty object, and entityType builds a new general on each call, so nothing but the class itself
 * survives a round trip.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class StatusBar<T extends EntityType> extends IntentionEntity<T, general>{

    public static StatusBar read(JsonNode json, Optional<String> type) {
        return new StatusBar();
    }

    public static JsonNode write(StatusBar item) {
        ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    @Override
    protected T entityType() {
        return (T)new general();
    }

}
