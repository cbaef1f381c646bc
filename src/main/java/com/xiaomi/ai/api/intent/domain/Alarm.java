/*
 * Represents the Alarm domain intent as an entity with no slots: read returns a fresh empty
 * instance whatever the JSON holds, and write always produces an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Alarm<T extends EntityType> extends IntentionEntity<T, general> {


    public Alarm() {
    }





    /**
     * Builds a new general on each call and casts it to T without a check.
     */
    @Override
    protected T entityType() {
        return (T)new general();
    }

    public static Alarm read(JsonNode json, Optional<String> entityStr) {
        Alarm entity = new Alarm();

        return entity;
    }

    public static JsonNode write(Alarm entity) {
        ObjectNode ret = IntentUtils.objectMapper.createObjectNode();

        return ret;
    }


}
