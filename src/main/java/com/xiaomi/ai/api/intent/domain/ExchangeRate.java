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
 * Entity with a single required answer slot; its entity type is always a fresh general instance.
 */
public class ExchangeRate<T extends EntityType> extends IntentionEntity<T, general>{


    @Required
    private Slot<String> answer;

    public ExchangeRate(){
    }

    public ExchangeRate(Slot<String> _answer){
        this.answer = _answer;
    }

    /**
     * The types argument is not used. The answer key is read without a presence check, unlike the
     * optional slots elsewhere, so what happens when it is missing depends on readSlot.
     */
    public static ExchangeRate read(m_2 node, Optional<String> types) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        ExchangeRate res = new ExchangeRate();
        res.setAnswer(IntentUtils.readSlot(node.t("answer"), String.class));
        return res;
    }

    public static m_2 write(ExchangeRate v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        r_2 res = IntentUtils.objectMapper.t();
        // answer is written unconditionally; if it was never set, a null slot reaches writeSlot.
        res.T("answer", IntentUtils.writeSlot(v.answer));
        return res;
    }
    @Override
    protected T entityType(){
        general v = new general();
        return (T)v;
    }


    @Required
    public Slot<String> getAnswer(){
        return this.answer;
    }

    @Required
    public ExchangeRate setAnswer(Slot<String> v){
        this.answer = v;
        return this;
    }
}
