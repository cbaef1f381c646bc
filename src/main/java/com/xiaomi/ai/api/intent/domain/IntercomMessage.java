/*
 * Maps the message-sending intent, which has a single optional text slot and no stored entity
 * type, between Jackson JSON trees and a typed object. read builds the intent with the implicit
 * no-arg constructor and copies text only if present. write starts from a fresh empty object node,
 * not from IntentUtils.writeEntityType, and adds text when set.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class IntercomMessage<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Description: 发消息
     */


    public static IntercomMessage read(JsonNode node, Optional<String> parentSlotName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // parentSlotName is not consulted, and no entity type is read from the node.
        IntercomMessage intent = new IntercomMessage();

        if (node.has("text")) {
            intent.setText(IntentUtils.readSlot(node.get("text"), String.class));
        }


        return intent;
    }

    public static JsonNode write(IntercomMessage intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

        if (intent.text.isPresent()) {
            // The raw intent erases the field type, hence the (Slot) cast; with no text the result
            // is {}.
            objectNode.set("text", IntentUtils.writeSlot((Slot) intent.text.get()));
        }


        return objectNode;
    }


    /**
     * 返回当前Intent的实体类型
     *
     * @return entity_type
     */
    @Override
    protected T entityType() {
        // Creates a new general on each call; the cast to T is unchecked and is not verified at
        // runtime.
        return (T) new general();
    }

    /*
     * text Slot
     */
    private Optional<Slot<String>> text = Optional.empty();

    /**
     * 获取 text 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getText() {
        return text;
    }

    /**
     * 设置 text 实体槽位
     *
     * @param text Slot
     * @return this
     */
    public IntercomMessage setText(Slot<String> text) {
        this.text = Optional.ofNullable(text);
        return this;
    }
}
