/*
 * Maps a Something intent between JSON and three optional slots: a string trunk query, an integer
 * index and a string about slot. It stores no entity type of its own. read ignores the domain and
 * builds the object with the no-argument constructor, write starts from a fresh empty object node,
 * and entityType() creates a general on each call. Keys absent on input stay absent on output.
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

public class Something<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<String>> trunk_query = Optional.<Slot<String>>empty();
    private Optional<Slot<Integer>> specific_index = Optional.<Slot<Integer>>empty();
    private Optional<Slot<String>> about_slot = Optional.<Slot<String>>empty();

    public Something() {
    }

    /**
     * Only keys present in the JSON are read, so {} gives an object with all three slots empty.
     */
    public static Something read(JsonNode json, Optional<String> domain) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final Something instance = new Something();
        if (json.has("trunk_query")) {
            instance.setTrunkQuery(IntentUtils.readSlot(json.get("trunk_query"), String.class));
        }
        if (json.has("specific_index")) {
            instance.setSpecificIndex(IntentUtils.readSlot(json.get("specific_index"), Integer.class));
        }
        if (json.has("about_slot")) {
            instance.setAboutSlot(IntentUtils.readSlot(json.get("about_slot"), String.class));
        }
        return instance;
    }

    /**
     * Because the node starts empty rather than from an entity type, the output holds at most the
     * three slot keys, in the order trunk_query, specific_index, about_slot.
     */
    public static JsonNode write(Something instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        if (instance.trunk_query.isPresent()) {
            json.set("trunk_query", IntentUtils.writeSlot((Slot) instance.trunk_query.get()));
        }
        if (instance.specific_index.isPresent()) {
            json.set("specific_index", IntentUtils.writeSlot((Slot) instance.specific_index.get()));
        }
        if (instance.about_slot.isPresent()) {
            json.set("about_slot", IntentUtils.writeSlot((Slot) instance.about_slot.get()));
        }
        return json;
    }

    /**
     * A new general is built and cast to T on each call, since there is no entity type field to
     * return.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<String>> getAboutSlot() {
        return about_slot;
    }

    public Something setAboutSlot(Slot<String> about_slot) {
        this.about_slot = Optional.<Slot<String>>ofNullable(about_slot);
        return this;
    }

    public Optional<Slot<Integer>> getSpecificIndex() {
        return specific_index;
    }

    public Something setSpecificIndex(Slot<Integer> specific_index) {
        this.specific_index = Optional.<Slot<Integer>>ofNullable(specific_index);
        return this;
    }

    public Optional<Slot<String>> getTrunkQuery() {
        return trunk_query;
    }

    /**
     * Passing null clears the slot through ofNullable; the setters return this for chaining.
     */
    public Something setTrunkQuery(Slot<String> trunk_query) {
        this.trunk_query = Optional.<Slot<String>>ofNullable(trunk_query);
        return this;
    }
}
