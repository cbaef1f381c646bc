package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The domain for IntentionEntity of DialStyle.
 *
 */
public class DialStyle<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Has no slots, so the node is ignored and a new empty instance comes back.
     */
    public static DialStyle read(JsonNode node, Optional<String> readOption) {
        DialStyle dialStyle = new DialStyle();

        return dialStyle;
    }

    /**
     * Always writes an empty object.
     */
    public static JsonNode write(DialStyle dialStyle) {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

        return objectNode;
    }

    @Override
    protected T entityType() {
        // No entity type is stored here, so a new general instance is returned on each call.
        return (T)new general();
    }

}
