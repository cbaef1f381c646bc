/*
 * Field-less intent entity: read ignores both its JSON and its hint and returns a new instance,
 * and write always returns a new empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class LastQuery<T extends EntityType> extends IntentionEntity<T, general> {

    public static LastQuery read(JsonNode jsonNode, Optional<String> hint){
        LastQuery ret = new LastQuery();
        return ret;
    }

    public static JsonNode write(LastQuery lastQuery){
        ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
