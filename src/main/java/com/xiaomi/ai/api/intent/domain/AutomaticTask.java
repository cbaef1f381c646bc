/*
 * An intent with no fields. read discards both the node and nameTag, and write returns an empty
 * ObjectNode, so only the class itself carries meaning.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class AutomaticTask<T extends EntityType> extends IntentionEntity<T, general> {

    public static AutomaticTask read(JsonNode node, Optional<String> nameTag) {
        AutomaticTask object = new AutomaticTask();
        return object;
    }

    public static JsonNode write(AutomaticTask object) {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }

    /**
     * Each call allocates a new general and casts it to T unchecked; generics are erased, so the
     * cast is not checked at this point.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

}
