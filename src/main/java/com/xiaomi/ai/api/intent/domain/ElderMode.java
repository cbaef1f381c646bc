/*
 * Represents an elder-mode intent with no fields. read returns a new empty instance whatever node
 * or task it gets, write always yields an empty object, and entityType supplies a fresh general
 * through an unchecked cast to T.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class ElderMode<T extends EntityType> extends IntentionEntity<T, general> {


    @Override
    protected T entityType(){
        return (T)new general();
    }
    /**
     * Convert a JSON node to an ElderMode instance
     */
    public static ElderMode read(JsonNode node, Optional<String> task){
        ElderMode<general> instance = new ElderMode<>();
        return instance;
    }

    /**
     * Convert an ElderMode instance to a JSON node
     */
    public static JsonNode write(ElderMode instance){
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }
}
