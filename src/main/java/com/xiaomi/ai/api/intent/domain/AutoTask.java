/*
 * A placeholder intent with no slots and no stored entity type. read ignores its input and returns
 * a fresh instance, and write always produces an empty object, so a round trip keeps nothing.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class AutoTask<T extends EntityType> extends IntentionEntity<T, general> {

    public static AutoTask read(JsonNode node, Optional<String> nameTag) {
        AutoTask object = new AutoTask();
        return object;
    }

    public static JsonNode write(AutoTask object) {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    /**
     * The unchecked cast is erased at runtime, so every call returns a new general instance
     * whatever T is.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

}
