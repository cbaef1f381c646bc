/*
 * Models a cancel intent whose only data is an optional keyword string slot; it stores no entity
 * type. The static read ignores ref and fills keyword only when the node has that key. The static
 * write builds a fresh object that holds keyword alone, and only when it is present.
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

public class CancelIntent<T extends EntityType> extends IntentionEntity<T,general> {

    private Optional<Slot<String>> keyword;
    public CancelIntent() {
        this.keyword = Optional.empty();
    }

    /**
     * Builds a new general on each call and casts it unchecked to T, since the class has no
     * entity_type field to return.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    public static CancelIntent read(JsonNode node, Optional<String> ref) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        CancelIntent entity = new CancelIntent();
        if (node.has("keyword")){
            entity.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
        }
        return entity;
    }

    public static JsonNode write(CancelIntent self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (self.keyword.isPresent()){
            node.set("keyword", IntentUtils.writeSlot((Slot<String>) self.keyword.get()));
        }

        return node;
    }

    public Optional<Slot<String>> getKeyword(){
        return this.keyword;
    }

    /**
     * A null target clears the keyword, so write omits it.
     */
    public CancelIntent setKeyword(Slot<String> target){
        this.keyword = Optional.ofNullable(target);
        return this;
    }

}
