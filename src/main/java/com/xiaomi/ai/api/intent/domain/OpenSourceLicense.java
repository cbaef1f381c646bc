/*
 * Stateless entity: read ignores both arguments and returns a new instance, and write ignores its
 * argument and returns an empty object node.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class OpenSourceLicense<T extends EntityType> extends IntentionEntity<T, general> {
    public OpenSourceLicense() {
    }

    public static OpenSourceLicense read(JsonNode jsonNode, Optional<String> optional) {
        return new OpenSourceLicense();
    }

    public static JsonNode write(OpenSourceLicense license) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    @Override
    protected T entityType() {
        // Builds a new general on each call and casts it unchecked to T, since no variant is
        // stored.
        return (T) new general();
    }
}
