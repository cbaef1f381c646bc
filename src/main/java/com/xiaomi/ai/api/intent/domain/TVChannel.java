/*
 * Converts a TV channel entity between JSON and two optional slots, an integer number and a string
 * name. read copies a slot only when its key exists in the node, and write emits a key only for a
 * present slot, so an absent key stays absent through a round trip. The constructor starts both
 * slots empty, and the setters wrap the given slot in Optional. The entity type is fixed to
 * general.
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

public class TVChannel<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<Integer>> number;
    private Optional<Slot<String>> name;

    public static TVChannel read(JsonNode node, Optional<String> language)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TVChannel result = new TVChannel();
        // A missing key is skipped rather than read, so the field keeps the constructor's empty
        // Optional.
        if (node.has("number")) {
            result.setNumber(IntentUtils.readSlot(node.get("number"), Integer.class));
        }
        if (node.has("name")) {
            result.setName(IntentUtils.readSlot(node.get("name"), String.class));
        }
        return result;
    }

    public static JsonNode write(TVChannel entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        if (entity.number.isPresent()) {
            result.set("number", IntentUtils.writeSlot((Slot) entity.number.get()));
        }
        if (entity.name.isPresent()) {
            result.set("name", IntentUtils.writeSlot((Slot) entity.name.get()));
        }
        return result;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    /**
     * Both fields must start empty, because write calls isPresent on them and would throw
     * NullPointerException on a null field.
     */
    public TVChannel() {
        number = Optional.empty();
        name = Optional.empty();
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Optional<Slot<Integer>> getNumber() {
        return number;
    }

    public TVChannel setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public TVChannel setNumber(Slot<Integer> number) {
        this.number = Optional.ofNullable(number);
        return this;
    }
}
