/*
 * Entity with no slots: read returns a new instance whatever the JSON holds, write always returns
 * an empty object node, and entityType builds a new general on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class SunShineMode<T extends EntityType> extends IntentionEntity<T, general> {
    public static SunShineMode read(JsonNode jsonNode, Optional<String> intentName)
    {
        SunShineMode entity = new SunShineMode();
        return entity;
    }

    public static JsonNode write(SunShineMode entity)
    {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }


    @Override
    protected T entityType()
    {
        return (T)new general();
    }

}
