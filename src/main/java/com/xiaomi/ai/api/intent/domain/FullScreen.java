/*
 * Represents a full-screen intent that carries no data. read discards the node and the entityType
 * argument, and write always yields a newly created empty object node, so nothing survives a round
 * trip beyond the class itself.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class FullScreen<T extends EntityType> extends IntentionEntity<T, general> {

    public FullScreen() {
    }

    public static FullScreen read(
            JsonNode node, Optional<String> entityType) {
        FullScreen fullScreen = new FullScreen();
        return fullScreen;
    }

    public static JsonNode write(FullScreen fullScreen) {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    /**
     * No field backs the entity type; each call returns a fresh general cast to T.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }
}
