/*
 * Models an intent that has no slots. read returns a new instance regardless of the node or
 * entityName, and write always emits an empty JSON object, so input fields are not kept. Its
 * entity type is not serialized and is a new general on every entityType call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class PrivacyManagement<T extends EntityType> extends IntentionEntity<T, general> {

    public static PrivacyManagement read(JsonNode node, Optional<String> entityName) {
        PrivacyManagement intent = new PrivacyManagement();

        return intent;
    }

    public static JsonNode write(PrivacyManagement privacyManagement) {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
