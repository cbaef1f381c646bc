/*
 * Represents an intent with no slots and no stored entity type: read ignores both arguments and
 * returns a fresh instance, and write always returns a new empty object node.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class HideApp<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Constructor for reader
     */
    public HideApp() { }

    /**
     * Builds a new general on every call and casts it to T unchecked, so no value is stored.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    public static HideApp read(JsonNode data, Optional<String> intentType) {
        HideApp<EntityType> intentionEntity = new HideApp<EntityType>();

        return intentionEntity;
    }

    public static JsonNode write(HideApp intentionEntity) {
        return IntentUtils.objectMapper.createObjectNode();
    }
}
