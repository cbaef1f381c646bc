/*
 * An intent with no slots and no stored entity type: read ignores its arguments and returns a new
 * instance, and write returns an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class TransportCard<T extends EntityType> extends IntentionEntity<T, general> {
    public static TransportCard read(JsonNode node, Optional<String> entityType) {
        return new TransportCard();
    }

    public static JsonNode write(TransportCard data) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    @Override
    protected T entityType() {
        // Builds a new general on each call and casts it to T unchecked.
        return (T) new general();
    }
}
