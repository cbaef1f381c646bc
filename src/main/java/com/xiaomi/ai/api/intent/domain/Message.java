package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Entity with a required "user_id" slot and an optional "content" slot; it has no entity type of
 * its own.
 */
public class Message<T extends EntityType> extends IntentionEntity<T, general> {
    public static Message read(m_2 jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Message instance = new Message();
        // "user_id" is read unconditionally, unlike "content", which is read only when its key
        // exists.
        instance.setUserId(IntentUtils.readSlot(jsonNode.t("user_id"), String.class));
        if (jsonNode.v("content")) {
            instance.setContent(IntentUtils.readSlot(jsonNode.t("content"), String.class));
        }

        return instance;
    }

    public static m_2 write(Message instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        r_2 ret = IntentUtils.objectMapper.t();
        // user_id is written without a presence check, so the required field must be set before
        // write.
        ret.T("user_id", IntentUtils.writeSlot(instance.user_id));
        if (instance.content.isPresent()) {
            ret.T("content", IntentUtils.writeSlot((Slot)instance.content.get()));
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
        // A fresh general is returned on every call, because no entity type field is stored.
        return (T)new general();
    }
}
