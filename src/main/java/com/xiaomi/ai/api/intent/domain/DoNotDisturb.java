/*
 * Maps a do-not-disturb intention with no slots: read ignores its node and domain and returns a
 * bare instance, while write always returns a new empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class DoNotDisturb<T extends EntityType> extends IntentionEntity<T, general> {
    public static DoNotDisturb read(JsonNode node,
            com.xiaomi.common.Optional<String> domain)
    {
        DoNotDisturb ret = new DoNotDisturb();
        return ret;
    }

    public static JsonNode write(DoNotDisturb intention)
    {
        ObjectNode out = IntentUtils.objectMapper.createObjectNode();
        return out;
    }

    // This intention has no entity types of its own.
    @Override
    protected T entityType() 
    { 
        // Creates a fresh general on every call and returns it through an unchecked cast to T.
        return (T) new general();
    }
}
