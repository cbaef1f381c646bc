/*
 * Models a takeaway entity with a required entity type T and two optional slots, a string name and
 * a Miai.City. read first builds the entity from readEntityType with the type name Takeaway, then
 * adds each slot only if its key exists; write starts from the node returned by writeEntityType
 * and sets the present slots onto it. The nested arrivalTime and trace hold nothing and map to an
 * empty object, while history carries one required Miai.Datetime slot.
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

public class Takeaway<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Initialised at declaration rather than in a constructor, so both constructors start name and
     * city empty and the isPresent checks in write never see null.
     */
    private Optional<Slot<String>> name = Optional.empty();
    private Optional<Slot<Miai.City>> city = Optional.empty();
    @Required
    private T entity_type;

    public static Takeaway read(JsonNode node, Optional<String> language)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is read before the slots because the constructor needs it; the slots are
        // then set on the new instance.
        Takeaway result = new Takeaway<>(IntentUtils.readEntityType(node, "Takeaway", language));
        if (node.has("name")) {
            result.setName(IntentUtils.readSlot(node.get("name"), String.class));
        }
        if (node.has("city")) {
            result.setCity(IntentUtils.readSlot(node.get("city"), Miai.City.class));
        }
        return result;
    }

    public static JsonNode write(Takeaway entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // name and city are set on the entity type's own node, so they sit beside its fields, and
        // Jackson's set replaces any field of the same name already there.
        ObjectNode result = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.name.isPresent()) {
            result.set("name", IntentUtils.writeSlot((Slot) entity.name.get()));
        }
        if (entity.city.isPresent()) {
            result.set("city", IntentUtils.writeSlot((Slot) entity.city.get()));
        }
        return result;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Leaves entity_type null until setEntityType; the slot fields are still empty thanks to their
     * initialisers.
     */
    public Takeaway() {
    }

    public Takeaway(T entity_type) {
        this.entity_type = entity_type;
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

    public Takeaway setCity(Slot<Miai.City> city) {
        this.city = Optional.ofNullable(city);
        return this;
    }

    @Required
    public Takeaway setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Takeaway setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public static class arrivalTime implements EntityType {
        /**
         * Ignores the node: arrivalTime has no fields, and write returns an empty object.
         */
        public static arrivalTime read(JsonNode node) {
            arrivalTime result = new arrivalTime();
            return result;
        }

        public static ObjectNode write(arrivalTime entity) {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    /**
     * Same empty shape as arrivalTime.
     */
    public static class trace implements EntityType {
        public static trace read(JsonNode node) {
            trace result = new trace();
            return result;
        }

        public static ObjectNode write(trace entity) {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    public static class history implements EntityType {
        @Required
        private Slot<Miai.Datetime> datetime;

        public static history read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            history result = new history();
            // The datetime key is required, so it is read without a has check and a missing key
            // passes null to readSlot.
            result.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
            return result;
        }

        public static ObjectNode write(history entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.set("datetime", IntentUtils.writeSlot(entity.datetime));
            return result;
        }

        public history() {
        }

        public history(Slot<Miai.Datetime> datetime) {
            this.datetime = datetime;
        }

        @Required
        public Slot<Miai.Datetime> getDatetime() {
            return datetime;
        }

        @Required
        public history setDatetime(Slot<Miai.Datetime> datetime) {
            this.datetime = datetime;
            return this;
        }
    }
}
