/*
 * Maps an exchange-rate answer between JSON and an entity holding one required string slot under
 * the key "answer". read and write handle that key without any presence check. The entity type is
 * not stored but built as a general instance on each request.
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

public class ExchangeRate<T extends EntityType> extends IntentionEntity<T, general>{


    @Required
    private Slot<String> answer;

    public ExchangeRate(){
    }

    public ExchangeRate(Slot<String> _answer){
        this.answer = _answer;
    }

    public static ExchangeRate read(JsonNode node, Optional<String> types) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        ExchangeRate res = new ExchangeRate();
        // Unlike the optional slots in sibling entities, the answer key is read without a has
        // check. The types argument is not used.
        res.setAnswer(IntentUtils.readSlot(node.get("answer"), String.class));
        return res;
    }

    public static JsonNode write(ExchangeRate v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        ObjectNode res = IntentUtils.objectMapper.createObjectNode();
        res.set("answer", IntentUtils.writeSlot(v.answer));
        return res;
    }
    @Override
    protected T entityType(){
        // Each call returns a new general object through an unchecked cast to T.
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
