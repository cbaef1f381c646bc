/*
 * Maps a MessageList intent entity, which holds only the required id slot, to and from Jackson
 * JSON. read always reads "id" without checking that the key exists, and write always emits it, so
 * the written node has exactly one key. entityType returns a fresh general instance rather than
 * any stored type.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class MessageList<T extends EntityType> extends IntentionEntity<T, general> {
    public static MessageList read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        MessageList instance = new MessageList();
        instance.setId(IntentUtils.readSlot(jsonNode.get("id"), String.class));
        return instance;
    }

    public static JsonNode write(MessageList instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
        ret.set("id", IntentUtils.writeSlot(instance.id));
        return ret;
    }

    @Required
    private Slot<String> id;

    /**
     * Leaves id null until setId is called, and write passes that null straight to writeSlot.
     */
    public MessageList() {
    }

    public MessageList(Slot<String> id) {
        this.id = id;
    }

    @Required
    public Slot<String> getId() {
        return this.id;
    }

    @Required
    public MessageList setId(Slot<String> id) {
        this.id = id;
        return this;
    }

    @Override
    protected T entityType() {
        return (T)new general();
    }
}
