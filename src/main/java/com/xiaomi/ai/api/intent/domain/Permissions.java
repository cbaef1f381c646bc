/*
 * Represents a permissions intent with no entity type and no slots. read ignores its inputs and
 * returns a new instance, and write always returns an empty JSON object.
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
 * Class corresponding to one intent or dialog act of domain [Permissions]. No entity, no slots.
 */
public class Permissions<T extends EntityType> extends IntentionEntity<T, general> {

    public static Permissions read(JsonNode node, Optional<String> rawText) {
        Permissions ret = new Permissions<>();
        return ret;
    }

    public static JsonNode write(Permissions value) {
        ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
        return (JsonNode)ret;
    }

    @Override
    protected T entityType() {
        // Unchecked cast to T. A new general is created on each call, since this class stores no
        // entity type.
        return (T)new general();
    }

}
