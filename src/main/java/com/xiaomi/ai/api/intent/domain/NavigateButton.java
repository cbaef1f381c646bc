/*
 * A field-less intent entity: read ignores the JSON node and rawText and returns a new instance,
 * write always returns an empty ObjectNode, and entityType always returns a fresh general cast to
 * T.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class NavigateButton<T extends EntityType> extends IntentionEntity<T, general> {

    public static NavigateButton read(JsonNode object, Optional<String> rawText) {
        return new NavigateButton();
    }

    public static JsonNode write(NavigateButton entity) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    @Override
    protected T entityType() {
        return (T)new general();
    }

}
