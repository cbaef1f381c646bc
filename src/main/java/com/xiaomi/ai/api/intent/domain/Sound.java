/*
 * Maps a Sound intent between a Jackson JSON tree and an object holding a required string slot
 * named type and eight optional slots, among them name, a loop flag, a play count and an offset.
 * read always reads type first, then reads each optional key only when it is present. write always
 * emits type, then only the optional slots that are set. No entity type is stored: entityType()
 * builds a new general each time, and read does not use its domain argument.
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

public class Sound<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Optional slots start empty, so write omits them until read or a setter fills them.
     */
    private Optional<Slot<String>> name = Optional.<Slot<String>>empty();
    private Optional<Slot<Boolean>> single_loop = Optional.<Slot<Boolean>>empty();
    private Optional<Slot<String>> description = Optional.<Slot<String>>empty();
    private Optional<Slot<String>> last_name = Optional.<Slot<String>>empty();
    private Optional<Slot<String>> last_text = Optional.<Slot<String>>empty();
    private Optional<Slot<String>> subject = Optional.<Slot<String>>empty();
    private Optional<Slot<Integer>> play_times = Optional.<Slot<Integer>>empty();
    private Optional<Slot<Integer>> offset = Optional.<Slot<Integer>>empty();

    /**
     * Required and held as a plain Slot rather than an Optional; it stays null until the
     * one-argument constructor, read or setType assigns it.
     */
    @Required
    private Slot<String> type;

    public Sound() {
    }

    public Sound(Slot<String> type) {
        this.type = type;
    }

    /**
     * Starts from the no-argument constructor and fills type through setType, like the optional
     * slots.
     */
    public static Sound read(JsonNode json, Optional<String> domain) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final Sound instance = new Sound();
        // type is read without a has() check, unlike the optional slots. Jackson's get returns
        // null for a missing key, and that null is what readSlot then receives.
        instance.setType(IntentUtils.readSlot(json.get("type"), String.class));
        // Optional keys follow the has() rule: JSON holding only "type" and "play_times" fills
        // those two slots and leaves the other seven empty.
        if (json.has("name")) {
            instance.setName(IntentUtils.readSlot(json.get("name"), String.class));
        }
        if (json.has("single_loop")) {
            instance.setSingleLoop(IntentUtils.readSlot(json.get("single_loop"), Boolean.class));
        }
        if (json.has("description")) {
            instance.setDescription(IntentUtils.readSlot(json.get("description"), String.class));
        }
        if (json.has("last_name")) {
            instance.setLastName(IntentUtils.readSlot(json.get("last_name"), String.class));
        }
        if (json.has("last_text")) {
            instance.setLastText(IntentUtils.readSlot(json.get("last_text"), String.class));
        }
        if (json.has("subject")) {
            instance.setSubject(IntentUtils.readSlot(json.get("subject"), String.class));
        }
        if (json.has("play_times")) {
            instance.setPlayTimes(IntentUtils.readSlot(json.get("play_times"), Integer.class));
        }
        if (json.has("offset")) {
            instance.setOffset(IntentUtils.readSlot(json.get("offset"), Integer.class));
        }
        return instance;
    }

    /**
     * Starts from a fresh empty object node rather than from an entity-type node.
     */
    public static JsonNode write(Sound instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        // type is written on every call, before the optional slots and without a presence test.
        json.set("type", IntentUtils.writeSlot(instance.type));
        if (instance.name.isPresent()) {
            json.set("name", IntentUtils.writeSlot((Slot) instance.name.get()));
        }
        if (instance.single_loop.isPresent()) {
            json.set("single_loop", IntentUtils.writeSlot((Slot) instance.single_loop.get()));
        }
        if (instance.description.isPresent()) {
            json.set("description", IntentUtils.writeSlot((Slot) instance.description.get()));
        }
        if (instance.last_name.isPresent()) {
            json.set("last_name", IntentUtils.writeSlot((Slot) instance.last_name.get()));
        }
        if (instance.last_text.isPresent()) {
            json.set("last_text", IntentUtils.writeSlot((Slot) instance.last_text.get()));
        }
        if (instance.subject.isPresent()) {
            json.set("subject", IntentUtils.writeSlot((Slot) instance.subject.get()));
        }
        if (instance.play_times.isPresent()) {
            json.set("play_times", IntentUtils.writeSlot((Slot) instance.play_times.get()));
        }
        if (instance.offset.isPresent()) {
            json.set("offset", IntentUtils.writeSlot((Slot) instance.offset.get()));
        }
        return json;
    }

    /**
     * Returns a newly built general cast to T, because there is no entity type field here.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<String>> getDescription() {
        return description;
    }

    public Sound setDescription(Slot<String> description) {
        this.description = Optional.<Slot<String>>ofNullable(description);
        return this;
    }

    public Optional<Slot<String>> getLastName() {
        return last_name;
    }

    public Sound setLastName(Slot<String> last_name) {
        this.last_name = Optional.<Slot<String>>ofNullable(last_name);
        return this;
    }

    public Optional<Slot<String>> getLastText() {
        return last_text;
    }

    public Sound setLastText(Slot<String> last_text) {
        this.last_text = Optional.<Slot<String>>ofNullable(last_text);
        return this;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Sound setName(Slot<String> name) {
        this.name = Optional.<Slot<String>>ofNullable(name);
        return this;
    }

    public Optional<Slot<Integer>> getOffset() {
        return offset;
    }

    /**
     * Passing null resets the slot to empty; as with each setter, the method returns this for
     * chaining.
     */
    public Sound setOffset(Slot<Integer> offset) {
        this.offset = Optional.<Slot<Integer>>ofNullable(offset);
        return this;
    }

    public Optional<Slot<Integer>> getPlayTimes() {
        return play_times;
    }

    public Sound setPlayTimes(Slot<Integer> play_times) {
        this.play_times = Optional.<Slot<Integer>>ofNullable(play_times);
        return this;
    }

    public Optional<Slot<Boolean>> getSingleLoop() {
        return single_loop;
    }

    public Sound setSingleLoop(Slot<Boolean> single_loop) {
        this.single_loop = Optional.<Slot<Boolean>>ofNullable(single_loop);
        return this;
    }

    public Optional<Slot<String>> getSubject() {
        return subject;
    }

    public Sound setSubject(Slot<String> subject) {
        this.subject = Optional.<Slot<String>>ofNullable(subject);
        return this;
    }

    @Required
    public Slot<String> getType() {
        return type;
    }

    /**
     * Stores the slot directly, so passing null leaves the required type null rather than empty.
     */
    @Required
    public Sound setType(Slot<String> type) {
        this.type = type;
        return this;
    }
}
