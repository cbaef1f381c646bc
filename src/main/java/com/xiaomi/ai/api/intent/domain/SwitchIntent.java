/*
 * Entity with a single optional keyword string slot. read sets the slot only when the JSON has a
 * "keyword" key, and write emits that key only when the slot is present. The entity type is not
 * stored; entityType builds a new general on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class SwitchIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> keyword = Optional.empty();


    public static SwitchIntent read(JsonNode jsonNode, Optional<String> intentName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        SwitchIntent entity = new SwitchIntent();
        // An object without "keyword" yields an entity whose getKeyword is empty, and writing that
        // entity gives {}.
        if ( jsonNode.has("keyword") ) {
            entity.setKeyword(IntentUtils.readSlot(jsonNode.get("keyword"), String.class));
        }
        return entity;
    }

    public static JsonNode write(SwitchIntent entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if ( entity.keyword.isPresent() ) {
            node.set("keyword", IntentUtils.writeSlot((Slot) entity.keyword.get()));
        }
        return node;
    }


    public Optional<Slot<String>> getKeyword()
    {
        return keyword;
    }

    /**
     * Wraps the slot with ofNullable and returns this, so the call can be chained.
     */
    public SwitchIntent setKeyword(Slot<String> keyword)
    {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    @Override
    protected T entityType()
    {
        return (T)new general();
    }

}
