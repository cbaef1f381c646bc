/*
 * Holds an intent entity whose type parameter selects the seat feature being addressed, with
 * required position and unit slots, and defines the feature types and the unit and mode enums that
 * can fill it. read builds the wrapper from the entity type IntentUtils extracts under the
 * "VehicleSeat" label, then fills both slots from the "position" and "unit" keys. write goes the
 * other way, starting from the node written for the entity type and adding those two keys. Each
 * feature type has its own static read and write and serializes to a flat object holding at most
 * one slot.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class VehicleSeat<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Both slots are read with no presence check, so a missing key hands readSlot a null node,
     * since Jackson's get returns null for an absent field; the sun roof, shade and window
     * entities check for position first.
     */
    public static VehicleSeat read(JsonNode jsonNode, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        VehicleSeat entity = new VehicleSeat(IntentUtils.readEntityType(jsonNode, "VehicleSeat", name));
        entity.setPosition(IntentUtils.readSlot(jsonNode.get("position"), VehiclePosition.class));
        entity.setUnit(IntentUtils.readSlot(jsonNode.get("unit"), VehicleSeat.SeatUnit.class));
        return entity;
    }

    public static JsonNode write(VehicleSeat entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast needs writeEntityType to return an ObjectNode, otherwise it throws
        // ClassCastException; position and unit are then set on that same node, replacing any keys
        // of those names it already held.
        ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        jsonNode.set("position", IntentUtils.writeSlot(entity.position));
        jsonNode.set("unit", IntentUtils.writeSlot(entity.unit));
        return jsonNode;
    }

    /**
     * The required fields have no defaults, so an instance made with the no-argument constructor
     * holds nulls until the setters run.
     */
    @Required
    private T entity_type;
    @Required
    private Slot<VehiclePosition> position;
    @Required
    private Slot<VehicleSeat.SeatUnit> unit;

    public VehicleSeat() {
    }

    public VehicleSeat(T entityType) {
        entity_type = entityType;
    }

    public VehicleSeat(T entityType, Slot<VehiclePosition> position,
            Slot<VehicleSeat.SeatUnit> unit) {
        entity_type = entityType;
        this.position = position;
        this.unit = unit;
    }

    /**
     * Hands the stored entity type to the IntentionEntity base; it is null until a constructor or
     * setEntityType has set it.
     */
    @Override protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Slot<VehiclePosition> getPosition() {
        return position;
    }

    @Required
    public Slot<VehicleSeat.SeatUnit> getUnit() {
        return unit;
    }

    /**
     * Each setter returns this, so an entity can be built in one chain, e.g. new
     * VehicleSeat(t).setPosition(p).setUnit(u).
     */
    @Required
    public VehicleSeat setEntityType(T value) {
        entity_type = value;
        return this;
    }

    @Required
    public VehicleSeat setPosition(Slot<VehiclePosition> value) {
        position = value;
        return this;
    }

    @Required
    public VehicleSeat setUnit(Slot<VehicleSeat.SeatUnit> value) {
        unit = value;
        return this;
    }

    /**
     * Feature type with no slots: read ignores its input and write always returns an empty object
     * node, so only the type itself carries meaning.
     */
    public static class ventilation implements EntityType {
        public static VehicleSeat.ventilation read(JsonNode jsonNode) {
            return new VehicleSeat.ventilation();
        }

        public static ObjectNode write(VehicleSeat.ventilation entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Feature type with one required Double slot, stored under the key "value".
     */
    public static class temperature implements EntityType {
        @Required private Slot<Double> value;

        public temperature() {
        }

        public temperature(Slot<Double> value) {
            this.value = value;
        }

        /**
         * Like the other required-slot features, it reads "value" without checking that the key
         * exists; heating is the one that checks.
         */
        public static VehicleSeat.temperature read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            VehicleSeat.temperature entity = new VehicleSeat.temperature();
            entity.setValue(IntentUtils.readSlot(jsonNode.get("value"), Double.class));
            return entity;
        }

        public static ObjectNode write(VehicleSeat.temperature entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            jsonNode.set("value", IntentUtils.writeSlot(entity.value));
            return jsonNode;
        }

        @Required public Slot<Double> getValue() {
            return value;
        }

        @Required public VehicleSeat.temperature setValue(
                Slot<Double> value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Same shape as temperature, but the slot holds an Integer.
     */
    public static class reclineDegree implements EntityType {
        @Required private Slot<Integer> value;

        public reclineDegree() {
        }

        public reclineDegree(Slot<Integer> value) {
            this.value = value;
        }

        public static VehicleSeat.reclineDegree read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            VehicleSeat.reclineDegree entity = new VehicleSeat.reclineDegree();
            entity.setValue(IntentUtils.readSlot(jsonNode.get("value"), Integer.class));
            return entity;
        }

        public static ObjectNode write(VehicleSeat.reclineDegree entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            jsonNode.set("value", IntentUtils.writeSlot(entity.value));
            return jsonNode;
        }

        @Required public Slot<Integer> getValue() {
            return value;
        }

        @Required public VehicleSeat.reclineDegree setValue(
                Slot<Integer> value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Unlike the other feature types, its slot is keyed "name" rather than "value" and is typed by
     * SeatMode.
     */
    public static class mode implements EntityType {
        @Required private Slot<VehicleSeat.SeatMode> name;

        public mode() {
        }

        public mode(Slot<VehicleSeat.SeatMode> name) {
            this.name = name;
        }

        public static VehicleSeat.mode read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            VehicleSeat.mode entity = new VehicleSeat.mode();
            entity.setName(IntentUtils.readSlot(jsonNode.get("name"), VehicleSeat.SeatMode.class));
            return entity;
        }

        public static ObjectNode write(VehicleSeat.mode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            jsonNode.set("name", IntentUtils.writeSlot(entity.name));
            return jsonNode;
        }

        @Required public Slot<VehicleSeat.SeatMode> getName() {
            return name;
        }

        @Required public VehicleSeat.mode setName(
                Slot<VehicleSeat.SeatMode> value) {
            this.name = value;
            return this;
        }
    }

    /**
     * The only seat feature whose slot is optional. read sets it only when the input has a "value"
     * key, and write emits that key only when a slot is held, so an input without a value
     * round-trips as an empty object.
     */
    public static class heating implements EntityType {
        private Optional<Slot<Integer>> value = Optional.empty();

        public static VehicleSeat.heating read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            VehicleSeat.heating entity = new VehicleSeat.heating();
            if (jsonNode.has("value")) {
                entity.setValue(IntentUtils.readSlot(jsonNode.get("value"), Integer.class));
            }
            return entity;
        }

        public static ObjectNode write(VehicleSeat.heating entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            if (entity.value.isPresent()) {
                jsonNode.set("value", IntentUtils.writeSlot(entity.value.get()));
            }
            return jsonNode;
        }

        public Optional<Slot<Integer>> getValue() {
            return value;
        }

        /**
         * Takes the bare slot and stores it wrapped, so getValue returns the wrapper while
         * setValue accepts the slot itself.
         */
        public VehicleSeat.heating setValue(
                Slot<Integer> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Integer-valued like reclineDegree, with the same unconditional read of "value".
     */
    public static class fanLevel implements EntityType {
        @Required private Slot<Integer> value;

        public fanLevel() {
        }

        public fanLevel(Slot<Integer> value) {
            this.value = value;
        }

        public static VehicleSeat.fanLevel read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            VehicleSeat.fanLevel entity = new VehicleSeat.fanLevel();
            entity.setValue(IntentUtils.readSlot(jsonNode.get("value"), Integer.class));
            return entity;
        }

        public static ObjectNode write(VehicleSeat.fanLevel entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            jsonNode.set("value", IntentUtils.writeSlot(entity.value));
            return jsonNode;
        }

        @Required public Slot<Integer> getValue() {
            return value;
        }

        @Required public VehicleSeat.fanLevel setValue(
                Slot<Integer> value) {
            this.value = value;
            return this;
        }
    }

    /**
     * The string form of each constant is its own name; JsonEnumDefaultValue marks UNKNOWN as the
     * constant Jackson uses for unrecognized values when read-unknown-as-default is enabled.
     */
    public enum SeatUnit {
        @JsonEnumDefaultValue
        UNKNOWN(-1, "UNKNOWN"),
        BACK(0, "BACK"),
        LUMBAR(1, "LUMBAR"),
        FRONT_BACK(2, "FRONT_BACK"),
        ;

        private int id;
        private String name;

        /**
         * Case-sensitive lookup by name, falling back to UNKNOWN, the first constant, for null or
         * unmatched input; e.g. find("LUMBAR") gives LUMBAR and find("lumbar") gives UNKNOWN.
         */
        public static VehicleSeat.SeatUnit find(String name) {
            for (VehicleSeat.SeatUnit e : values()) {
                if (e.name.equals(name)) {
                    return e;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        SeatUnit(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static VehicleSeat.SeatUnit read(String value) {
            return find(value);
        }

        /**
         * value must be non-null, because getName is called on it directly.
         */
        public static String write(VehicleSeat.SeatUnit value) {
            return value.getName();
        }
    }

    /**
     * Declares a single constant, so find, and therefore read, returns DEFAULT for every input,
     * whether or not it matches.
     */
    public enum SeatMode {
        @JsonEnumDefaultValue
        DEFAULT(0, "DEFAULT"),
        ;

        private int id;
        private String name;

        public static VehicleSeat.SeatMode find(String name) {
            for (VehicleSeat.SeatMode e : values()) {
                if (e.name.equals(name)) {
                    return e;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        SeatMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static VehicleSeat.SeatMode read(String value) {
            return find(value);
        }

        public static String write(VehicleSeat.SeatMode value) {
            return value.getName();
        }
    }
}
