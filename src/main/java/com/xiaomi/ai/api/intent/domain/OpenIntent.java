/*
 * Carries one optional keyword slot for an intent entity and converts it to and from JSON under
 * the key "keyword". read sets the slot only when the key exists, and write emits it only when it
 * is present, so an entity with no keyword round-trips as an empty object.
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

public class OpenIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<java.lang.String>> keyword = Optional.empty();
    
    /**
     * Uses the implicit no-argument constructor, and no entity type is read from the node.
     */
    public static OpenIntent read(JsonNode node, Optional<String> relatedSlotName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OpenIntent entity = new OpenIntent();
        if (node.has("keyword")) {
            entity.setKeyword(IntentUtils.readSlot(node.get("keyword"), java.lang.String.class));
        }
        return entity;
    }
    
    public static JsonNode write(OpenIntent entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (entity.keyword.isPresent()) {
            // The cast is needed because entity is raw, so keyword.get() returns Object.
            node.set("keyword", IntentUtils.writeSlot((Slot<java.lang.String>) entity.keyword.get()));
        }
        return node;
    }
    
    @Override
    protected T entityType() {
        // Returns a new general on every call, cast unchecked to T.
        return (T) new general();
    }
    
    public Optional<Slot<java.lang.String>> getKeyword() {
        return keyword;
    }
    
    /**
     * Passing null clears the keyword back to empty, and the method returns this for chaining.
     */
    public OpenIntent setKeyword(Slot<java.lang.String> slot) {
        this.keyword = Optional.ofNullable(slot);
        return this;
    }
}
