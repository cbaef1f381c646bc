/*
 * Sharing-safety intent with no slots: read returns a new instance and never touches the JSON or
 * the digest, and write answers an empty JSON object, so reading then writing gives back {} every
 * time.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * 互动安心
 */
public class SharingSafety<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static SharingSafety read(JsonNode json, Optional<String> entityTypeDigest) {
        SharingSafety sharingSafety = new SharingSafety();
        return sharingSafety;
    }

    public static JsonNode write(SharingSafety value) {
        JsonNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
