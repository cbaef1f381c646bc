/*
 * Represents a request that carries no slots. Both read and write ignore their input, and the
 * entity type is a new general built on each request rather than a stored field.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class BankCard<T extends EntityType>
        extends IntentionEntity<T, general> {

    public BankCard() {}

    /**
     * Ignores both the node and boostedTargetJson, so every input gives an equal, empty instance.
     */
    public static BankCard read(JsonNode node, Optional<String> boostedTargetJson) {
        return new BankCard<>();
    }

    /**
     * Always returns an empty object, whatever params holds.
     */
    public static JsonNode write(BankCard<?> params) {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    /**
     * Returns a fresh general on each call.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

}
