/*
 * Represents a device entity that carries no slots. read ignores the node and namespace and
 * returns a bare Window, write always returns a new empty JSON object, and entityType() builds a
 * new general on every call. A read followed by a write therefore turns any input into {}.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

/**
 * 设备 < device 窗户，帘子 > 例: 窗户 Window
 */
public class Window<T extends EntityType> extends IntentionEntity<T, general> {


    public static Window read(final JsonNode node, Optional<String> namespace) {
        Window entity = new Window();
        return entity;
    }

    public static JsonNode write(Window entity) {

        final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

        return node;
    }

    @Override
    protected T entityType() {
        //noinspection unchecked
        return (T) new general();
    }

}
