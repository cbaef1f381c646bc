package com.xiaomi.ai.api.intent.domain;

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
 * Intent entity with one optional keyword slot; its type is always a fresh general instance.
 */
public class OpenIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<java.lang.String>> keyword = Optional.empty();
    
    /**
     * relatedSlotName is not used; only the keyword key is consulted.
     */
    public static OpenIntent read(m_2 node, Optional<String> relatedSlotName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OpenIntent entity = new OpenIntent();
        if (node.v("keyword")) {
            entity.setKeyword(IntentUtils.readSlot(node.t("keyword"), java.lang.String.class));
        }
        return entity;
    }
    
    public static m_2 write(OpenIntent entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        r_2 node = IntentUtils.objectMapper.t();
        if (entity.keyword.isPresent()) {
            node.T("keyword", IntentUtils.writeSlot((Slot<java.lang.String>) entity.keyword.get()));
        }
        return node;
    }
    
    @Override
    protected T entityType() {
        // Unchecked cast: callers receive a general whatever T is.
        return (T) new general();
    }
    
    public Optional<Slot<java.lang.String>> getKeyword() {
        return keyword;
    }
    
    public OpenIntent setKeyword(Slot<java.lang.String> slot) {
        this.keyword = Optional.ofNullable(slot);
        return this;
    }
}
