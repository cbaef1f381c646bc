/*
 * Represents an intent with no slots and no stored entity type. read ignores both arguments and
 * returns a new instance, and write returns an empty JSON object, so any input node round-trips to
 * {}.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class FullDuplex<T extends EntityType> extends IntentionEntity<T, general> {

    public FullDuplex() {
    }

    public static FullDuplex read(
            JsonNode node, Optional<String> entityType) {
        FullDuplex fullDuplex = new FullDuplex();
        return fullDuplex;
    }

    public static JsonNode write(FullDuplex fullDuplex) {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    /**
     * Builds a new general instance on every call and casts it to T.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }
}
