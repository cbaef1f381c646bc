/*
 * Defines an input-method intent with no slots and no stored entity type, so reading and writing
 * it moves no data.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class InputMethod<T extends EntityType> extends IntentionEntity<T, general> {


    /**
     * Ignores node and parentSlotName; the result has nothing set.
     */
    public static InputMethod read(JsonNode node, Optional<String> parentSlotName) {
        InputMethod intent = new InputMethod();
        return intent;
    }

    public static JsonNode write(InputMethod intent) {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

        return objectNode;
    }


    /**
     * 返回当前Intent的实体类型
     *
     * @return entity_type
     */
    @Override
    protected T entityType() {
        // A new general on each call; the cast to T is unchecked.
        return (T) new general();
    }


}
