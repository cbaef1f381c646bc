/*
 * Represents an intent with no slots and a fixed general entity type. read ignores both the JSON
 * and the name and returns an empty instance, and write always emits an empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class CutIntent<T extends EntityType> extends IntentionEntity<T, general> {
    public CutIntent() {}

    public static CutIntent read(JsonNode root, Optional<String> name) {
        CutIntent intent = new CutIntent();

        return intent;
    }

    public static JsonNode write(CutIntent intent) {
        ObjectNode objectnode = IntentUtils.objectMapper.createObjectNode();

        return objectnode;
    }

    @Override
    protected T entityType() {
        // No entity type is stored, so each call builds a new general and casts it, unchecked, to
        // T.
        return (T) new general();
    }

}
