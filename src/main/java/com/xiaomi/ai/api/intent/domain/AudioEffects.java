/*
 * Represents the AudioEffects intent with no slots and no entity-type field: read ignores both the
 * JSON and the language, and write always emits a new empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class AudioEffects<T extends EntityType> extends IntentionEntity<T, general> {

    public static AudioEffects read(JsonNode json, Optional<String> language) {
        AudioEffects object = new AudioEffects<>();
        return object;
    }

    public static JsonNode write(AudioEffects object) {
        ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    // This domain has no entity types of its own and always reports the general one
    @Override
    protected T entityType() {
        // A new general instance is made on every call, and because of erasure the unchecked cast
        // to T is not checked at runtime.
        return (T) new general();
    }
}
