/*
 * Holds the ReturnHome intent, which carries no slots or stored entity type, so read yields a new
 * empty instance and write an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Intents:<br>
 * ReturnHome<br>
 */
public class ReturnHome<T extends EntityType> extends IntentionEntity<T, general> {

    public static ReturnHome read(JsonNode json, Optional<String> type) {
        final ReturnHome intent = new ReturnHome();
        return intent;
    }

    public static JsonNode write(ReturnHome intent) {
        final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    public ReturnHome() {
    }

    @Override
    protected T entityType() {
        // A new general is created on each call and cast unchecked to T; the cast cannot fail at
        // runtime since T is erased.
        return (T) new general();
    }
}
