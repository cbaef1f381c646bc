/*
 * Entity with no slots: read returns a new instance whatever the JSON holds, write returns an
 * empty object node, and entityType builds a new general on every call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class SystemLanguage<T extends EntityType> extends IntentionEntity<T, general> {
    public static SystemLanguage read(JsonNode jsonNode, Optional<String> intentName)
    {
        SystemLanguage entity = new SystemLanguage();
        return entity;
    }

    public static JsonNode write(SystemLanguage entity)
    {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }


    /**
     * No T is ever stored; the fresh general is cast to T without a check.
     */
    @Override
    protected T entityType()
    {
        return (T)new general();
    }

}
