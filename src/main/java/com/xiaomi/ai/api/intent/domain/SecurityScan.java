/*
 * Security-check intent without slots: read returns a new blank instance whatever JSON or digest
 * it is given, and write returns an empty object node, so there is no field data to keep.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * 安全检测
 */
public class SecurityScan<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static SecurityScan read(JsonNode json, Optional<String> entityTypeDigest) {
        SecurityScan securityScan = new SecurityScan();
        return securityScan;
    }

    public static JsonNode write(SecurityScan value) {
        JsonNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
