/*
 * Select-all intent with no slots: read always returns a new empty instance and ignores both
 * arguments, write always returns an empty JSON object, and entityType answers a new general on
 * each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * SelectAllIntent
 */
public class SelectAllIntent<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static SelectAllIntent read(JsonNode json, Optional<String> entityTypeDigest) {
        SelectAllIntent selectAllIntent = new SelectAllIntent();
        return selectAllIntent;
    }

    public static JsonNode write(SelectAllIntent value) {
        JsonNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
