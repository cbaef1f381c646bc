/*
 * Models a fitness report intent entity with no slots: read ignores its input and path and returns
 * a new instance, write returns an empty JSON object, and entityType creates a fresh general, cast
 * unchecked to T, on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class FitnessReport<T extends EntityType> extends IntentionEntity<T, general> {

    public static FitnessReport read(JsonNode from, Optional<String> path) {
        FitnessReport res = new FitnessReport();
        return res;
    }

    public static JsonNode write(FitnessReport from) {
        ObjectNode to = IntentUtils.objectMapper.createObjectNode();
        return to;
    }

    public FitnessReport() {
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
