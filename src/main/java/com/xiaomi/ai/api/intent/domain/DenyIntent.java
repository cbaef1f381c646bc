/*
 * Represents a deny intent that carries no slots. read ignores the JSON node and returns a blank
 * entity, and write always yields an empty JSON object, so any input round-trips to {}.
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
 * The domain for IntentionEntity of Deny.
 *
 */
public class DenyIntent<T extends EntityType> extends IntentionEntity<T, general> {

    public static DenyIntent read(JsonNode node, Optional<String> readOption) {
        DenyIntent denyIntent = new DenyIntent();

        return denyIntent;
    }

    public static JsonNode write(DenyIntent denyIntent) {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

        return objectNode;
    }

    @Override
    protected T entityType() {
        // A new general instance per call, cast unchecked to T.
        return (T)new general();
    }

}
