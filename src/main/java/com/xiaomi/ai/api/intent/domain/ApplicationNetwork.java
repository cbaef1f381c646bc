/*
 * Models the ApplicationNetwork domain intent with no fields: read discards its node and
 * slotJsonPrefix and returns a new instance, write yields an empty JSON object, and entityType()
 * builds a new general on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class ApplicationNetwork<T extends EntityType> extends IntentionEntity<T, general> {

    public static ApplicationNetwork read(JsonNode node, Optional<String> slotJsonPrefix) {
        return new ApplicationNetwork();
    }

    public static JsonNode write(ApplicationNetwork data) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    public ApplicationNetwork() {}

    @Override
    protected T entityType() {
        return (T) new general();
    }

}
