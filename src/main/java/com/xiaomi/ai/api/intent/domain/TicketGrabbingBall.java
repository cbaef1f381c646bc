/*
 * A slot-less entity. read ignores both the node and the mode and returns a fresh instance. write
 * always yields an empty JSON object, and the entity type is always a new general.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class TicketGrabbingBall<T extends com.xiaomi.ai.api.intent.EntityType>
        extends com.xiaomi.ai.api.intent.IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static TicketGrabbingBall read(JsonNode node, Optional<String> mode) {
        return new TicketGrabbingBall();
    }

    public static JsonNode write(TicketGrabbingBall value) {
        ObjectNode node =
                com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    @Override
    protected T entityType() {
        // This is an unchecked cast, so callers get a general whatever T they declared.
        return (T) new general();
    }
}
