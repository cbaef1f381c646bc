/*
 * Models an intention entity with no fields: read ignores its node and optional argument and
 * returns a fresh instance, and write returns an empty object node.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class WakeUpNearby<T extends EntityType> extends IntentionEntity<T, general> {
    public static WakeUpNearby read(JsonNode jsonNode, Optional<String> optional) {
        return new WakeUpNearby<EntityType>();
    }

    public static JsonNode write(WakeUpNearby wakeUpNearby) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    @Override // com.xiaomi.ai.api.intent.IntentionEntity
    protected T entityType() {
        // Builds a new general on each call and casts it unchecked to T.
        return (T) new general();
    }
}
