/*
 * Models an intent with no slots. Deserializing ignores the incoming node and entityName and
 * yields a new instance, and serializing always gives an empty JSON object. The entity type is a
 * freshly made general on each call, never taken from JSON.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Printing<T extends EntityType> extends IntentionEntity<T, general> {

    public static Printing read(JsonNode node, Optional<String> entityName) {
        Printing intent = new Printing();

        return intent;
    }

    public static JsonNode write(Printing printing) {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
