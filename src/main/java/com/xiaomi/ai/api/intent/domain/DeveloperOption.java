/*
 * Represents a developer-option intent with no slots. read disregards both the node and readOption
 * and returns a new instance, while write always produces an empty JSON object whatever entity is
 * passed.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The domain for IntentionEntity of DeveloperOption.
 *
 */
public class DeveloperOption<T extends EntityType> extends IntentionEntity<T, general> {

    public static DeveloperOption read(JsonNode node, Optional<String> readOption) {
        DeveloperOption developerOption = new DeveloperOption();

        return developerOption;
    }

    public static JsonNode write(DeveloperOption developerOption) {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

        return objectNode;
    }

    @Override
    protected T entityType() {
        // Each call allocates a new general and casts it, unchecked, to T.
        return (T)new general();
    }

}
