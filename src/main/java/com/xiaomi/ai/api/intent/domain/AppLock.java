/*
 * Models the AppLock domain intent with no slots or stored state: read ignores its node and
 * prefix, write returns an empty object, and entityType() builds a new general on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class AppLock<T extends EntityType> extends IntentionEntity<T, general> {

    public static AppLock read(JsonNode node, Optional<String> slotJsonPrefix) {
        return new AppLock();
    }

    public static JsonNode write(AppLock data) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    public AppLock() {}

    @Override
    protected T entityType() {
        return (T) new general();
    }

}
