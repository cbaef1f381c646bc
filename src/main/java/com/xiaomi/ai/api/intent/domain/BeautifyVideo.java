/*
 * Maps an intent that carries no slots. read ignores both the JSON and the key and returns a new
 * instance, write returns an empty object, and entityType builds a fresh general on each call,
 * cast unchecked to T.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

public class BeautifyVideo<T extends EntityType> extends IntentionEntity<T, general> {
    public static BeautifyVideo read(com.fasterxml.jackson.databind.JsonNode json, Optional<String> key) {
        BeautifyVideo result = new BeautifyVideo();
        return result;
    }

    public static com.fasterxml.jackson.databind.JsonNode write(BeautifyVideo data) {
        com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        return result;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
