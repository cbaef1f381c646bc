/*
 * SaveAsIntent intent entity with no slots: read ignores its JSON and returns a new instance,
 * write returns an empty object, and the entity type is a fresh general built on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

public class SaveAsIntent<T extends EntityType> extends IntentionEntity<T, general> {
    public static SaveAsIntent read(JsonNode entity, Optional<String> type) {
        return new SaveAsIntent();
    }

    public static JsonNode write(SaveAsIntent entity) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
