/*
 * Represents a work-card entity with no slots and no stored type. read ignores the node and
 * namespace, write always returns a new empty JSON object, and entityType() builds a new general
 * on every call, so any input writes back as {}.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

public class WorkCard<T extends EntityType> extends IntentionEntity<T, general> {


    public static WorkCard read(final JsonNode node, Optional<String> namespace) {
        WorkCard entity = new WorkCard();
        return entity;
    }

    public static JsonNode write(WorkCard entity) {

        final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

        return node;
    }

    @Override
    protected T entityType() {
        //noinspection unchecked
        return (T) new general();
    }

}
