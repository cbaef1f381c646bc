/*
 * Models a next-screen intent entity that holds no slots: read returns a new empty instance
 * without inspecting its node, write returns an empty ObjectNode, and entityType builds a new
 * general on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class NextScreenIntent<T extends EntityType> extends IntentionEntity<T, general> {
    public static NextScreenIntent read(final JsonNode nextScreen,
                                        final Optional<String> placeholder) {
        final NextScreenIntent domain = new NextScreenIntent();
        return domain;
    }

    public static JsonNode write(final NextScreenIntent nextScreen) {
        final ObjectNode root =
            IntentUtils.objectMapper.createObjectNode();
        return root;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
