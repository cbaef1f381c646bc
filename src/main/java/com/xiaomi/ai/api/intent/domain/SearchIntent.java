/*
 * Intent with no slots: read ignores its JSON and digest and returns a new empty instance, and
 * write always yields an empty JSON object, so a round trip keeps only the class.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * SearchIntent
 */
public class SearchIntent<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static SearchIntent read(JsonNode json, Optional<String> entityTypeDigest) {
        SearchIntent searchIntent = new SearchIntent();
        return searchIntent;
    }

    public static JsonNode write(SearchIntent value) {
        JsonNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    @Override
    protected T entityType() {
        // Every instance reports a new general entity type, whatever T the caller chose.
        return (T) new general();
    }
}
