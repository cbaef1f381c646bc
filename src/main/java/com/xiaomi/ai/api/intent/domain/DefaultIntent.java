/*
 * Represents an intent with no slots whose entity type is always a new general. read ignores the
 * JSON and the name, and write always returns an empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class DefaultIntent<T extends EntityType> extends IntentionEntity<T, general> {
    public DefaultIntent() {}

    public static DefaultIntent read(JsonNode root, Optional<String> name) {
        DefaultIntent intent = new DefaultIntent();

        return intent;
    }

    public static JsonNode write(DefaultIntent intent) {
        ObjectNode objectnode = IntentUtils.objectMapper.createObjectNode();

        return objectnode;
    }

    @Override
    protected T entityType() {
        // The class stores no entity type, so each call creates a fresh general and casts it,
        // unchecked, to T.
        return (T) new general();
    }

}
