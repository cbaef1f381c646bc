/*
 * Maps a Message intent entity, with a required user_id slot and an optional content slot, to and
 * from Jackson JSON. read creates an instance with the no-arg constructor and reads user_id
 * without a has check, while content is read only when its key exists. write always emits user_id
 * and adds content only when it is present. No entity type is stored: entityType builds a new
 * general instance on every call.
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

public class Message<T extends EntityType> extends IntentionEntity<T, general> {
    public static Message read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Message instance = new Message();
        // jsonNode.get returns null for a missing key, and that null is passed to readSlot as it
        // is.
        instance.setUserId(IntentUtils.readSlot(jsonNode.get("user_id"), String.class));
        if (jsonNode.has("content")) {
            instance.setContent(IntentUtils.readSlot(jsonNode.get("content"), String.class));
        }

        return instance;
    }

    public static JsonNode write(Message instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
        ret.set("user_id", IntentUtils.writeSlot(instance.user_id));
        // The raw parameter erases the Optional's type argument, hence the Slot cast on the value
        // of get.
        if (instance.content.isPresent()) {
            ret.set("content", IntentUtils.writeSlot((Slot)instance.content.get()));
        }

        return ret;
    }

    @Required
    private Slot<String> user_id;
    private Optional<Slot<String>> content;

    public Message() {
        this.content = Optional.empty();
    }

    public Message(Slot<String> userId) {
        this.content = Optional.empty();
        this.user_id = userId;
    }

    public Optional<Slot<String>> getContent() {
        return this.content;
    }

    @Required
    public Slot<String> getUserId() {
        return this.user_id;
    }

    public Message setContent(Slot<String> slot) {
        this.content = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public Message setUserId(Slot<String> userId) {
        this.user_id = userId;
        return this;
    }

    @Override
    protected T entityType() {
        // The unchecked cast compiles for any T, and each call returns a distinct object.
        return (T)new general();
    }
}
