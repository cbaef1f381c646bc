/*
 * Converts an exit intent between JSON and an entity with two optional slots, a string keyword and
 * a boolean closed flag. read sets a slot only when its key is in the node, and write adds a key
 * only for a present slot. As a result, an empty node reads to an entity that writes back as an
 * empty object. The entity type is a newly built general instance on each call.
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

public class ExitIntent<T extends EntityType> extends IntentionEntity<T, general>{


    private Optional<Slot<String>> keyword = Optional.empty();
    private Optional<Slot<Boolean>> closed = Optional.empty();


    /**
     * The types argument goes unused because the entity type does not depend on the input.
     */
    public static ExitIntent read(JsonNode node, Optional<String> types) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        ExitIntent res = new ExitIntent();
        if (node.has("keyword") )res.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
        if (node.has("closed") )res.setClosed(IntentUtils.readSlot(node.get("closed"), Boolean.class));
        return res;
    }

    public static JsonNode write(ExitIntent v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // Starts from a new empty node rather than an entity-type node, since this entity stores
        // no type.
        ObjectNode res = IntentUtils.objectMapper.createObjectNode();

        if (v.keyword.isPresent()) {
            res.set("keyword", IntentUtils.writeSlot((Slot) v.keyword.get()));
        }
        if (v.closed.isPresent()) {
            res.set("closed", IntentUtils.writeSlot((Slot) v.closed.get()));
        }
        return res;
    }
    @Override
    protected T entityType(){
        general v = new general();
        return (T)v;
    }


    public Optional<Slot<Boolean>> getClosed(){
        return this.closed;
    }

    public Optional<Slot<String>> getKeyword(){
        return this.keyword;
    }

    public ExitIntent setClosed(Slot<Boolean> v){
        this.closed = Optional.ofNullable(v);
        return this;
    }

    public ExitIntent setKeyword(Slot<String> v){
        this.keyword = Optional.ofNullable(v);
        return this;
    }
}
