/*
 * Maps an entity with no fields: read ignores the node and language and returns a new instance,
 * and write always yields an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class SystemRom<T extends EntityType> extends IntentionEntity<T, general> {

    public static SystemRom read(JsonNode node, Optional<String> language) {
        SystemRom result = new SystemRom();
        return result;
    }

    public static JsonNode write(SystemRom entity) {
        ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        return result;
    }

    @Override
    protected T entityType() {
        // Reports general whatever T is bound to; under erasure the cast is unchecked and does not
        // fail here.
        return (T) new general();
    }
}
