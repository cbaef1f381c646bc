/*
 * Models a tourist-attractions intent with a required entity type and name slot plus an optional
 * location slot typed Miai.Location. read resolves the entity type through
 * IntentUtils.readEntityType, reads name without checking for the key, and reads location only
 * when its key exists. write emits name unconditionally and location only when present. Of the
 * nested entity kinds, only ticket carries data, an optional name slot; the others serialize to
 * {}.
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

public class TouristAttractions<T extends EntityType>
        extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    @Required
    private Slot<String> name;

    /**
     * Starts empty so write can test isPresent. The slot value is a Miai.Location rather than a
     * plain string, unlike name.
     */
    private Optional<Slot<Miai.Location>> location = Optional.empty();

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Miai.Location>> getLocation() {
        return location;
    }

    @Required
    public Slot<String> getName() {
        return name;
    }

    @Required
    public TouristAttractions setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Passing null resets location to empty, so write drops the key.
     */
    public TouristAttractions setLocation(Slot<Miai.Location> location) {
        this.location = Optional.ofNullable(location);
        return this;
    }

    @Required
    public TouristAttractions setName(Slot<String> name) {
        this.name = name;
        return this;
    }

    public TouristAttractions() {
    }

    public TouristAttractions(T entity_type) {
        this.entity_type = entity_type;
    }

    public TouristAttractions(T entity_type, Slot<String> name) {
        this.entity_type = entity_type;
        this.name = name;
    }

    /**
     * A missing name key passes null from jsonNode.get to IntentUtils.readSlot, and location is
     * read only when has reports the key. Checked reflection exceptions from IntentUtils reach the
     * caller.
     */
    public static TouristAttractions read(JsonNode jsonNode, Optional<String> entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TouristAttractions<EntityType> intention = new TouristAttractions(
                IntentUtils.readEntityType(jsonNode, "TouristAttractions", entity_type));
        intention.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
        if (jsonNode.has("location")) {
            intention.setLocation(IntentUtils.readSlot(jsonNode.get("location"), Miai.Location.class));
        }
        return intention;
    }

    /**
     * The (Slot) cast is needed because the raw TouristAttractions parameter erases location to a
     * raw Optional whose get() returns Object.
     */
    public static JsonNode write(TouristAttractions intention) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(intention.entity_type);
        node.set("name", IntentUtils.writeSlot(intention.name));
        if (intention.location.isPresent()) {
            node.set("location", IntentUtils.writeSlot((Slot) intention.location.get()));
        }
        return node;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * The one entity kind in this class with state: an optional name slot, empty unless read finds
     * the key or setName is given a non-null slot.
     */
    public static class ticket implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();

        public Optional<Slot<String>> getName() {
            return name;
        }

        public ticket setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        /**
         * Starts from an empty ticket and fills name only when the key exists. For example, {}
         * gives a ticket with an empty name, and {"name": …} gives one holding the slot readSlot
         * builds.
         */
        public static ticket read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ticket value = new ticket();
            if (jsonNode.has("name")) {
                value.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
            }
            return value;
        }

        /**
         * value is typed ticket, which is not generic, so name.get() is already a Slot<String> and
         * needs no cast. A ticket with no name writes {}.
         */
        public static ObjectNode write(ticket value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (value.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(value.name.get()));
            }
            return node;
        }
    }

    /**
     * Entity kind with no fields; the JSON is ignored on read and written as {}.
     */
    public static class site implements EntityType {

        public static site read(JsonNode jsonNode) {
            return new site();
        }

        public static ObjectNode write(site value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class area implements EntityType {

        public static area read(JsonNode jsonNode) {
            return new area();
        }

        public static ObjectNode write(area value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class introduction implements EntityType {

        public static introduction read(JsonNode jsonNode) {
            return new introduction();
        }

        public static ObjectNode write(introduction value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Holds no hours of its own; the JSON passed to read is not examined.
     */
    public static class businessHour implements EntityType {

        public static businessHour read(JsonNode jsonNode) {
            return new businessHour();
        }

        public static ObjectNode write(businessHour value) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }
}
