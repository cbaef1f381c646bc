/*
 * Tourism-ticket intent with no fields: read ignores its JSON and returns a new instance, write
 * returns an empty object, and entityType() supplies a fresh general instance.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class TourismTicket<T extends EntityType>
        extends IntentionEntity<T, general> {

    public static TourismTicket read(JsonNode jsonNode, Optional<String> entity_type) {
        TourismTicket<EntityType> intention = new TourismTicket();
        return intention;
    }

    public static JsonNode write(TourismTicket intention) {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    @Override
    protected T entityType() {
        // The cast to T is unchecked. Because T is erased it never fails here, and a mismatch only
        // shows where a caller uses the result as a narrower type.
        return (T) new general();
    }
}
