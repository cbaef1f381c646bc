/*
 * Defines a vehicle number intent entity with no fields of its own. read ignores both the JSON and
 * the intent id and returns a new instance, and write returns an empty object node.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class VehicleNumber<T extends EntityType>
        extends IntentionEntity<T, general> {
    @Override
    protected T entityType() {
        // Builds a new general on each call and casts it, unchecked, to T.
        return (T) new general();
    }

    public static VehicleNumber read(JsonNode data, Optional<String> intent_id) {
        VehicleNumber entity = new VehicleNumber();
        return entity;
    }

    public static JsonNode write(VehicleNumber entity) {
        ObjectNode data = IntentUtils.objectMapper.createObjectNode();
        return data;
    }
}
