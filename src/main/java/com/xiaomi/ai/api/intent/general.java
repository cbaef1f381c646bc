package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The entity type of an entity that names no type of its own; it has no slots.
 */
public class general implements EntityType {

    public static general read(JsonNode json) {
        return new general();
    }

    public static ObjectNode write(general entity) {
        return IntentUtils.objectMapper.createObjectNode();
    }
}
