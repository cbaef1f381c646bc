/*
 * Models an intent with no entity type or slots: read ignores its JSON and override and returns a
 * fresh instance, and write always yields an empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

public class CloudService<T extends EntityType> extends IntentionEntity<T, general> {
    public static CloudService read(JsonNode json, Optional<String> overrideEntityType) {
        CloudService res = new CloudService();
        return res;
    }

    public static JsonNode write(CloudService obj) {
        ObjectNode res = IntentUtils.objectMapper.createObjectNode();
        return res;
    }

    @Override
    protected T entityType() {
        // Builds a new general on every call and casts it unchecked to T.
        return (T) new general();
    }
}
