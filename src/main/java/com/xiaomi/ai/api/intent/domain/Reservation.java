/*
 * Maps the Reservation intent between Jackson JSON and a typed object; it has five optional slots
 * for date and time, party size, city, keyword and index. read copies each slot only when its key
 * exists, and write emits each only when the slot is present, so absent keys stay absent through a
 * round trip. No entity type is read or stored, and entityType yields a new general on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Intents:<br>
 * Reservation<br>
 */
public class Reservation<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Each key is checked with has before json.get, so readSlot only receives nodes that exist;
     * datetime and city are read into the Miai slot classes.
     */
    public static Reservation read(JsonNode json, Optional<String> type)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final Reservation intent = new Reservation();
        if (json.has("datetime")) {
            intent.setDatetime(IntentUtils.readSlot(json.get("datetime"), Miai.Datetime.class));
        }
        if (json.has("num_person")) {
            intent.setNumPerson(IntentUtils.readSlot(json.get("num_person"), Integer.class));
        }
        if (json.has("city")) {
            intent.setCity(IntentUtils.readSlot(json.get("city"), Miai.City.class));
        }
        if (json.has("keyword")) {
            intent.setKeyword(IntentUtils.readSlot(json.get("keyword"), String.class));
        }
        if (json.has("index")) {
            intent.setIndex(IntentUtils.readSlot(json.get("index"), Integer.class));
        }
        return intent;
    }

    public static JsonNode write(Reservation intent)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Starts from a fresh empty object because there is no entity-type JSON to extend; an
        // intent with no slots set writes as {}.
        final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        if (intent.datetime.isPresent()) {
            // The raw Reservation type erases the field generics, so get() returns Object and must
            // be cast to Slot before writeSlot.
            json.set("datetime", IntentUtils.writeSlot((Slot) intent.datetime.get()));
        }
        if (intent.num_person.isPresent()) {
            json.set("num_person", IntentUtils.writeSlot((Slot) intent.num_person.get()));
        }
        if (intent.city.isPresent()) {
            json.set("city", IntentUtils.writeSlot((Slot) intent.city.get()));
        }
        if (intent.keyword.isPresent()) {
            json.set("keyword", IntentUtils.writeSlot((Slot) intent.keyword.get()));
        }
        if (intent.index.isPresent()) {
            json.set("index", IntentUtils.writeSlot((Slot) intent.index.get()));
        }
        return json;
    }

    /**
     * Each slot field starts as Optional.empty() so write can test isPresent directly. Each setter
     * wraps its argument with Optional.ofNullable, so passing null clears the slot and write then
     * omits its key.
     */
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();
    private Optional<Slot<Integer>> num_person = Optional.empty();
    private Optional<Slot<Miai.City>> city = Optional.empty();
    private Optional<Slot<String>> keyword = Optional.empty();
    private Optional<Slot<Integer>> index = Optional.empty();

    public Reservation() {
    }

    @Override
    protected T entityType() {
        // Returns a new general on every call, cast unchecked to T; no instance is kept.
        return (T) new general();
    }

    public Optional<Slot<Miai.City>> getCity() {
        return city;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
        return datetime;
    }

    public Optional<Slot<Integer>> getIndex() {
        return index;
    }

    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    public Optional<Slot<Integer>> getNumPerson() {
        return num_person;
    }

    /**
     * Returns this so slot setters can be chained.
     */
    public Reservation setCity(Slot<Miai.City> city) {
        this.city = Optional.ofNullable(city);
        return this;
    }

    public Reservation setDatetime(Slot<Miai.Datetime> datetime) {
        this.datetime = Optional.ofNullable(datetime);
        return this;
    }

    public Reservation setIndex(Slot<Integer> index) {
        this.index = Optional.ofNullable(index);
        return this;
    }

    public Reservation setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    public Reservation setNumPerson(Slot<Integer> numPerson) {
        this.num_person = Optional.ofNullable(numPerson);
        return this;
    }
}
