/*
 * Intent entity with no slots: read ignores both the node and the tag and returns a new
 * MiTransmission, and write always produces an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class MiTransmission<T extends EntityType> extends IntentionEntity<T, general> {

    public static MiTransmission read(JsonNode node, Optional<String> tag) {
        return new MiTransmission();

    }

    public static JsonNode write(MiTransmission value) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    /**
     * Builds a new general on each call and casts it to T unchecked.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

}
