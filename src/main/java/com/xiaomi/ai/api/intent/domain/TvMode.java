/*
 * Models an entity with no slots: read ignores its node and hint and returns a new instance, and
 * write returns an empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class TvMode<T extends EntityType> extends IntentionEntity<T, general> {
    public static TvMode read(JsonNode jsonNode, Optional<String> optional) {
        return new TvMode();
    }

    public static JsonNode write(TvMode tvMode) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    @Override
    protected T entityType() {
        // Each call builds a new general and casts it to T. The cast is unchecked, so no type
        // check happens here.
        return (T) new general();
    }
}
