/*
 * Represents an entity without slots: read returns a new instance no matter what node or language
 * it gets, and write returns an empty object node.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Taplus<T extends EntityType> extends IntentionEntity<T, general> {

    public static Taplus read(JsonNode node, Optional<String> language) {
        Taplus result = new Taplus();
        return result;
    }

    public static JsonNode write(Taplus entity) {
        ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        return result;
    }

    @Override
    protected T entityType() {
        // Fixed to general; T does not affect the returned value, and the cast goes unchecked.
        return (T) new general();
    }
}
