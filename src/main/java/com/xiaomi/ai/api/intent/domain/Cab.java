/*
 * Models a cab intent entity with an entity_type and four optional string slots: origin,
 * destination, car type and package name. read resolves the entity type through
 * IntentUtils.readEntityType with the literal "Cab", then fills each slot only when its snake_case
 * key exists. write adds the same keys into the entity-type JSON, but only for slots that are
 * present. The functions variant carries one more optional string slot named name.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Cab<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Left null by the no-argument constructor; write passes it unchecked to
     * IntentUtils.writeEntityType.
     */
    @Required
    private T entity_type;

    private Optional<Slot<String>> origin = Optional.empty();

    private Optional<Slot<String>> destination = Optional.empty();

    private Optional<Slot<String>> car_type = Optional.empty();

    private Optional<Slot<String>> package_name = Optional.empty();

    public Cab() {
    }

    public Cab(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Each optional key is checked independently, so JSON with only "destination" yields an entity
     * whose other three slots stay empty. JSON keys are snake_case while the setters are
     * camelCase; for example, "car_type" maps to setCarType.
     */
    public static Cab read(JsonNode json, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Cab entity = new Cab<>(IntentUtils.readEntityType(json, "Cab", entityType));

        if (json.has("origin")) {
            entity.setOrigin(IntentUtils.readSlot(json.get("origin"), String.class));
        }

        if (json.has("destination")) {
            entity.setDestination(IntentUtils.readSlot(json.get("destination"), String.class));
        }

        if (json.has("car_type")) {
            entity.setCarType(IntentUtils.readSlot(json.get("car_type"), String.class));
        }

        if (json.has("package_name")) {
            entity.setPackageName(IntentUtils.readSlot(json.get("package_name"), String.class));
        }

        return entity;
    }

    public static JsonNode write(Cab value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an object node, since the slot keys are
        // inserted into it.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(value.entity_type);

        if (value.origin.isPresent()) {
            // value is a raw Cab, so the Optional fields are erased and get returns Object; the
            // Slot cast is needed for writeSlot.
            json.set("origin", IntentUtils.writeSlot((Slot) value.origin.get()));
        }

        if (value.destination.isPresent()) {
            json.set("destination", IntentUtils.writeSlot((Slot) value.destination.get()));
        }

        if (value.car_type.isPresent()) {
            json.set("car_type", IntentUtils.writeSlot((Slot) value.car_type.get()));
        }

        if (value.package_name.isPresent()) {
            json.set("package_name", IntentUtils.writeSlot((Slot) value.package_name.get()));
        }

        return json;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getCarType() {
        return car_type;
    }

    public Optional<Slot<String>> getDestination() {
        return destination;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getOrigin() {
        return origin;
    }

    public Optional<Slot<String>> getPackageName() {
        return package_name;
    }

    /**
     * Optional setters wrap the slot through Optional.ofNullable and return this, and write's
     * isPresent checks then decide which keys appear.
     */
    public Cab setCarType(Slot<String> car_type) {
        this.car_type = Optional.ofNullable(car_type);
        return this;
    }

    public Cab setDestination(Slot<String> destination) {
        this.destination = Optional.ofNullable(destination);
        return this;
    }

    @Required
    public Cab setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Cab setOrigin(Slot<String> origin) {
        this.origin = Optional.ofNullable(origin);
        return this;
    }

    public Cab setPackageName(Slot<String> package_name) {
        this.package_name = Optional.ofNullable(package_name);
        return this;
    }

    /**
     * Entity-type variant with one optional string slot under "name"; an input without that key
     * reads to an instance that writes back as an empty object.
     */
    public static class functions implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();

        public static functions read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            functions entity = new functions();

            if (json.has("name")) {
                entity.setName(IntentUtils.readSlot(json.get("name"), String.class));
            }

            return entity;
        }

        public static ObjectNode write(functions value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();

            if (value.name.isPresent()) {
                json.set("name", IntentUtils.writeSlot(value.name.get()));
            }

            return json;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public functions setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }
}
