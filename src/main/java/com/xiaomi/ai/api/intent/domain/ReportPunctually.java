/*
 * Holds the ReportPunctually intent, which has no slots or stored entity type, so read returns a
 * new empty instance and write an empty JSON object.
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
 * ReportPunctually<br>
 */
public class ReportPunctually<T extends EntityType> extends IntentionEntity<T, general> {

    public static ReportPunctually read(JsonNode json, Optional<String> type) {
        final ReportPunctually intent = new ReportPunctually();
        return intent;
    }

    public static JsonNode write(ReportPunctually intent) {
        final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    public ReportPunctually() {
    }

    @Override
    protected T entityType() {
        // Each call builds a fresh general and casts it to T unchecked; the cast succeeds at
        // runtime because T is erased.
        return (T) new general();
    }
}
