/*
 * Represents a SoundBoxMode intent that carries no slots. read ignores both the JSON and the
 * domain and returns a blank instance, write returns a new empty object node on every call, and
 * entityType() builds a fresh general each time.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class SoundBoxMode<T extends EntityType> extends IntentionEntity<T, general> {

    public SoundBoxMode() {
    }

    public static SoundBoxMode read(JsonNode json, Optional<String> domain) {
        final SoundBoxMode instance = new SoundBoxMode();
        return instance;
    }

    public static JsonNode write(SoundBoxMode instance) {
        final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
