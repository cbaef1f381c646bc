/*
 * Models a user's rejection of a skill reply as an intent entity with no slots: read builds a new
 * instance without looking at the node or selectName, and write returns an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 用户否定技能回复，常用于纠错
 */

public class CorrectIntent<T extends EntityType> extends IntentionEntity<T, general> {

    public static CorrectIntent read(JsonNode node, Optional<String> selectName) {
        CorrectIntent entity = new CorrectIntent();
        return entity;
    }

    public static JsonNode write(CorrectIntent entity) {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
        return objectNode;
    }


    @Override
    protected T entityType() {
        // Each call builds a fresh general instance and casts it to T, so the entity type is fixed
        // and never stored.
        general entityType = new general();
        return (T) entityType;
    }

}
