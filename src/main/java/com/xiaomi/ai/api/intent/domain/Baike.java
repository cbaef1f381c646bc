/*
 * An encyclopedia-lookup intent with no slots. read ignores its input and returns an empty
 * instance, and write always yields an empty ObjectNode.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class Baike<T extends EntityType> extends IntentionEntity<T, general> {

    public static Baike read(JsonNode node, Optional<String> nameTag) {
        Baike object = new Baike();
        return object;
    }

    public static JsonNode write(Baike object) {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    /**
     * Returns a freshly allocated general on each call, cast unchecked to T.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

}
