/*
 * Slot-less intent: read ignores the node and namespace and returns a new WebPage; write always
 * returns an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class WebPage<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Creates a new general on every call and casts it unchecked to T.
     */
    @Override protected T entityType() { return (T) new general(); }

    public static WebPage read(JsonNode json_node, Optional<String> namespace) {
        WebPage result = new WebPage();
        return result;
    }

    public static JsonNode write(WebPage intention) {
        ObjectNode json_node = IntentUtils.objectMapper.createObjectNode();
        return json_node;
    }
}
