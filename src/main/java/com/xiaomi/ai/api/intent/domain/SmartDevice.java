/*
 * Converts a smart-device intent with two optional string slots, category and room, to and from a
 * Jackson object node. read copies each of the two keys that is present, and write emits only the
 * slots that hold a value. No entity type is stored; entityType() answers with a new general
 * instance instead.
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

public class SmartDevice<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<String>> category = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    /**
     * Builds the object with the no-arg constructor and reads just the two slot keys. A node with
     * neither key gives an object whose getters both return Optional.empty.
     */
    public static SmartDevice read(JsonNode jsonNode, Optional<String> domain) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        SmartDevice obj = new SmartDevice();
        if (jsonNode.has("category")) {
            obj.setCategory(IntentUtils.readSlot(jsonNode.get("category"), String.class));
        }
        if (jsonNode.has("room")) {
            obj.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        return obj;
    }

    /**
     * Starts from a fresh empty object node rather than entity-type JSON, so with both slots empty
     * the result is {}.
     */
    public static JsonNode write(SmartDevice input) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ObjectNode output = IntentUtils.objectMapper.createObjectNode();
        if (input.category.isPresent()) {
            output.set("category", IntentUtils.writeSlot((Slot) input.category.get()));
        }
        if (input.room.isPresent()) {
            output.set("room", IntentUtils.writeSlot((Slot) input.room.get()));
        }
        return output;
    }

    /**
     * Returns a new general on every call, through an unchecked cast to T; two calls never return
     * the same instance.
     */
    @Override
    protected T entityType() {
        return (T)new general();
    }

    public Optional<Slot<String>> getCategory() {
        return category;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public SmartDevice setCategory(Slot<String> category) {
        this.category = Optional.ofNullable(category);
        return this;
    }

    public SmartDevice setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

}
