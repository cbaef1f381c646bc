/*
 * Maps a display intention that carries no slots: read ignores the node and domain and returns a
 * bare instance, and write always yields an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Display<T extends EntityType> extends IntentionEntity<T, general> {
    public static Display read(JsonNode node,
            com.xiaomi.common.Optional<String> domain)
    {
        Display ret = new Display();
        return ret;
    }

    public static JsonNode write(Display intention)
    {
        ObjectNode out = IntentUtils.objectMapper.createObjectNode();
        return out;
    }

    // This intention has no entity types of its own.
    @Override
    protected T entityType() 
    { 
        // Builds a new general on each call and casts it unchecked to T.
        return (T) new general();
    }
}
