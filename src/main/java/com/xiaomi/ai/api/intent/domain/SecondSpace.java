/*
 * Intent with no fields: read uses neither argument and returns a new blank instance, and write
 * always emits an empty object node, so only the type crosses the JSON boundary.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * SecondSpace
 */
public class SecondSpace<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static SecondSpace read(JsonNode json, Optional<String> entityTypeDigest) {
        SecondSpace secondSpace = new SecondSpace();
        return secondSpace;
    }

    public static JsonNode write(SecondSpace value) {
        JsonNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    @Override
    protected T entityType() {
        // A fresh general object is built on each call rather than stored.
        return (T) new general();
    }
}
