/*
 * Models an intent with no slots. read ignores both the node and entityName and returns a new
 * empty instance, and write always yields an empty JSON object, so any input content is dropped on
 * a round trip. entityType returns a fresh general each time.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class PreviousScreenIntent<T extends EntityType> extends IntentionEntity<T, general> {

    public static PreviousScreenIntent read(JsonNode node, Optional<String> entityName) {
        PreviousScreenIntent intent = new PreviousScreenIntent();

        return intent;
    }

    public static JsonNode write(PreviousScreenIntent previousScreenIntent) {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
