/*
 * Models a festival rush-time intent that carries no data: read ignores its JSON node and operate
 * tag, write returns an empty object node, and the entity type is a general.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class FestivalRushTime <T extends EntityType> extends IntentionEntity<T, general>
{

    public FestivalRushTime() {
        super();
    }

    public static FestivalRushTime read(JsonNode jsonNode, Optional<String> operateTag)
    {
        return new FestivalRushTime();
    }

    public static JsonNode write(FestivalRushTime entity)
    {
        return IntentUtils.objectMapper.createObjectNode();
    }

    /**
     * Creates a new general on each call and casts it unchecked to T.
     */
    @Override
    protected T entityType() {
        return (T)new general();
    }
}
