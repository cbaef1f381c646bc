/*
 * A slot-less intent entity: read returns a new instance without consulting the node or
 * selectName, and write produces an empty JSON object, so any input round-trips to {}.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class CoverScreen<T extends EntityType> extends IntentionEntity<T, general> {

    public static CoverScreen read(JsonNode node, Optional<String> selectName) {
        CoverScreen entity = new CoverScreen();
        return entity;
    }

    public static JsonNode write(CoverScreen entity) {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
        return objectNode;
    }


    @Override
    protected T entityType() {
        // The entity type is a fresh general instance on each call, cast to T, rather than a
        // stored field.
        general entityType = new general();
        return (T) entityType;
    }

}
