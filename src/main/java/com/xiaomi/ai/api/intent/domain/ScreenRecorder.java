/*
 * ScreenRecorder intent entity with no slots: read ignores its JSON and returns a new instance,
 * write returns an empty object, and the entity type is a new general built per call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

public class ScreenRecorder<T extends EntityType> extends IntentionEntity<T, general> {
    public static ScreenRecorder read(JsonNode entity, Optional<String> type) {
        return new ScreenRecorder();
    }

    public static JsonNode write(ScreenRecorder entity) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
