/*
 * Represents a dual-apps intent with no entity type and no slots. read ignores both the node and
 * the task and returns a fresh empty instance, write always yields an empty JSON object, and
 * entityType builds a new general on each call, cast unchecked to T.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class DualApps<T extends EntityType> extends IntentionEntity<T, general> {


    @Override
    protected T entityType(){
        return (T)new general();
    }
    /**
     * Convert a JSON node to a DualApps instance
     */
    public static DualApps read(JsonNode node, Optional<String> task){
        DualApps<general> instance = new DualApps<>();
        return instance;
    }

    /**
     * Convert a DualApps instance to a JSON node
     */
    public static JsonNode write(DualApps instance){
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }
}
