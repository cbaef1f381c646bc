/*
 * Maps the Restaurant intent between Jackson JSON and a typed object. read resolves the entity
 * type through IntentUtils.readEntityType with the domain name "Restaurant", then copies the
 * optional name, city and app slots when their keys exist. write takes the JSON object produced
 * for the entity type and adds each present slot onto it. The one sub-intent, promotion, carries
 * no fields.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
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
 * Restaurant.promotion<br>
 */
public class Restaurant<T extends EntityType> extends IntentionEntity<T, general> {

    public static Restaurant read(JsonNode json, Optional<String> type)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved first so the constructor can store it; a missing slot key
        // leaves its field empty.
        final Restaurant intent = new Restaurant<>(IntentUtils.readEntityType(json, "Restaurant", type));
        if (json.has("name")) {
            intent.setName(IntentUtils.readSlot(json.get("name"), String.class));
        }
        if (json.has("city")) {
            intent.setCity(IntentUtils.readSlot(json.get("city"), Miai.City.class));
        }
        if (json.has("app")) {
            intent.setApp(IntentUtils.readSlot(json.get("app"), String.class));
        }
        return intent;
    }

    public static JsonNode write(Restaurant intent)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Slots are written onto the entity-type object itself, so writeEntityType must return an
        // ObjectNode here or the cast throws ClassCastException.
        final ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
        if (intent.name.isPresent()) {
            // Casting to Slot is needed because the raw Restaurant parameter erases field
            // generics, making get() return Object.
            json.set("name", IntentUtils.writeSlot((Slot) intent.name.get()));
        }
        if (intent.city.isPresent()) {
            json.set("city", IntentUtils.writeSlot((Slot) intent.city.get()));
        }
        if (intent.app.isPresent()) {
            json.set("app", IntentUtils.writeSlot((Slot) intent.app.get()));
        }
        return json;
    }

    /**
     * Optional fields default to empty so write can test isPresent; set with null, a field goes
     * back to empty and its key is omitted.
     */
    private Optional<Slot<String>> name = Optional.empty();
    private Optional<Slot<Miai.City>> city = Optional.empty();
    private Optional<Slot<String>> app = Optional.empty();

    @Required
    private T entity_type;

    public Restaurant() {
    }

    public Restaurant(T entity_type) {
        this.entity_type = entity_type;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getApp() {
        return app;
    }

    public Optional<Slot<Miai.City>> getCity() {
        return city;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Restaurant setApp(Slot<String> app) {
        this.app = Optional.ofNullable(app);
        return this;
    }

    public Restaurant setCity(Slot<Miai.City> city) {
        this.city = Optional.ofNullable(city);
        return this;
    }

    @Required
    public Restaurant setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public Restaurant setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    /**
     * Marker entity type with no data: read returns a bare instance and write an empty object,
     * leaving the entity type to identify the sub-intent.
     */
    public static class promotion implements EntityType {

        public static promotion read(JsonNode json) {
            final promotion entity = new promotion();
            return entity;
        }

        public static ObjectNode write(promotion entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }
}
