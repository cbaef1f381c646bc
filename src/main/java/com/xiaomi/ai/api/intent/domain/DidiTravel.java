/*
 * Holds a travel intent entity with a required package_name slot, three optional string slots and
 * entity_type, and converts it to and from Jackson JSON trees. read resolves entity_type through
 * IntentUtils.readEntityType with the literal "DidiTravel" and the intent name. It always reads
 * package_name and reads origin, destination and car_type only when json.has finds their keys.
 * write always adds package_name to the object from writeEntityType and adds each optional slot
 * only when present. The nested classes are slot-less EntityType markers.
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

public class DidiTravel<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Slot-less marker: read ignores json and write returns an empty ObjectNode, and the seven
     * marker classes that follow behave the same way.
     */
    public static class toHomeZ implements EntityType {

        public toHomeZ() {
        }

        public static toHomeZ read(JsonNode json) {
            return new toHomeZ();
        }

        public static ObjectNode write(toHomeZ entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class toCompanyZ implements EntityType {

        public toCompanyZ() {
        }

        public static toCompanyZ read(JsonNode json) {
            return new toCompanyZ();
        }

        public static ObjectNode write(toCompanyZ entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class taxiToDestZ implements EntityType {

        public taxiToDestZ() {
        }

        public static taxiToDestZ read(JsonNode json) {
            return new taxiToDestZ();
        }

        public static ObjectNode write(taxiToDestZ entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class taxiFreeToFreeZ implements EntityType {

        public taxiFreeToFreeZ() {
        }

        public static taxiFreeToFreeZ read(JsonNode json) {
            return new taxiFreeToFreeZ();
        }

        public static ObjectNode write(taxiFreeToFreeZ entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class helpSbZ implements EntityType {

        public helpSbZ() {
        }

        public static helpSbZ read(JsonNode json) {
            return new helpSbZ();
        }

        public static ObjectNode write(helpSbZ entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class helpSbK implements EntityType {

        public helpSbK() {
        }

        public static helpSbK read(JsonNode json) {
            return new helpSbK();
        }

        public static ObjectNode write(helpSbK entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class defaultToHomeZ implements EntityType {

        public defaultToHomeZ() {
        }

        public static defaultToHomeZ read(JsonNode json) {
            return new defaultToHomeZ();
        }

        public static ObjectNode write(defaultToHomeZ entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class defaultToCompanyZ implements EntityType {

        public defaultToCompanyZ() {
        }

        public static defaultToCompanyZ read(JsonNode json) {
            return new defaultToCompanyZ();
        }

        public static ObjectNode write(defaultToCompanyZ entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * 源程序名
     */
    @Required
    private Slot<String> package_name;

    /**
     * 出发地
     */
    private Optional<Slot<String>> origin = Optional.empty();

    /**
     * 目的地
     */
    private Optional<Slot<String>> destination = Optional.empty();

    /**
     * 车种
     */
    private Optional<Slot<String>> car_type = Optional.empty();

    /**
     * entity_type
     */
    @Required
    private T entity_type;

    /**
     * Hands entity_type to IntentionEntity; it is null if only the no-argument constructor ran.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * 得到 car_type.
     */
    public Optional<Slot<String>> getCarType() {
        // Returns the Optional itself, which is empty unless read found "car_type" or setCarType
        // received a non-null slot.
        return car_type;
    }

    /**
     * 得到 destination.
     */
    public Optional<Slot<String>> getDestination() {
        return destination;
    }

    /**
     * 得到 entity_type.
     */
    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * 得到 origin.
     */
    public Optional<Slot<String>> getOrigin() {
        return origin;
    }

    /**
     * 得到 package_name.
     */
    @Required
    public Slot<String> getPackageName() {
        // Returns the raw slot, not an Optional, because package_name is required; it is null
        // until read, setPackageName or the two-argument constructor sets it.
        return package_name;
    }

    /**
     * 设置 car_type.
     *
     * @param car_type car_type.
     */
    public DidiTravel setCarType(Slot<String> car_type) {
        // Optional.ofNullable makes a null argument an empty slot, so write then omits "car_type".
        this.car_type = Optional.ofNullable(car_type);
        return this;
    }

    /**
     * 设置 destination.
     *
     * @param destination destination.
     */
    public DidiTravel setDestination(Slot<String> destination) {
        this.destination = Optional.ofNullable(destination);
        return this;
    }

    /**
     * Returns a raw entity whose entity_type comes from readEntityType before any slot is read; a
     * null json throws NullPointerException inside that chain.
     */
    public static DidiTravel read(JsonNode json, Optional<String> intentName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final DidiTravel result = new DidiTravel(IntentUtils.readEntityType(json, "DidiTravel", intentName));
        // Read without a json.has guard: a missing key makes json.get return null, and that null
        // is passed to readSlot.
        result.setPackageName(IntentUtils.readSlot(json.get("package_name"), String.class));
        // For example, input with "origin" but no "destination" or "car_type" sets origin and
        // leaves the other two empty.
        if (json.has("origin")) {
            result.setOrigin(IntentUtils.readSlot(json.get("origin"), String.class));
        }
        if (json.has("destination")) {
            result.setDestination(IntentUtils.readSlot(json.get("destination"), String.class));
        }
        if (json.has("car_type")) {
            result.setCarType(IntentUtils.readSlot(json.get("car_type"), String.class));
        }
        return result;
    }

    /**
     * 设置 entity_type.
     *
     * @param entity_type entity_type.
     */
    @Required
    public DidiTravel setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * 设置 origin.
     *
     * @param origin origin.
     */
    public DidiTravel setOrigin(Slot<String> origin) {
        // A null argument clears the slot, so write then omits "origin".
        this.origin = Optional.ofNullable(origin);
        return this;
    }

    /**
     * 设置 package_name.
     *
     * @param package_name package_name.
     */
    @Required
    public DidiTravel setPackageName(Slot<String> package_name) {
        // Stored without an Optional, so unlike setOrigin a null argument is kept as null rather
        // than becoming empty.
        this.package_name = package_name;
        return this;
    }

    /**
     * The result of writeEntityType is cast to ObjectNode, so it must be an object node. For
     * example, an entity with package_name and destination set gets both keys added to the
     * entity-type object and no origin or car_type key.
     */
    public static JsonNode write(DidiTravel entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ObjectNode json = (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
        // package_name is passed to writeSlot even when null, while the optional slots below are
        // skipped when empty.
        json.set("package_name", IntentUtils.writeSlot(entity.package_name));
        if (entity.origin.isPresent()) {
            json.set("origin", IntentUtils.writeSlot((Slot) entity.origin.get()));
        }
        if (entity.destination.isPresent()) {
            json.set("destination", IntentUtils.writeSlot((Slot) entity.destination.get()));
        }
        if (entity.car_type.isPresent()) {
            json.set("car_type", IntentUtils.writeSlot((Slot) entity.car_type.get()));
        }
        return json;
    }

    /**
     * Leaves entity_type and package_name null and the three optional slots empty.
     */
    public DidiTravel() {
    }

    /**
     * Sets only entity_type; read uses this constructor and fills package_name afterwards.
     */
    public DidiTravel(
            T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Sets both values that have no Optional wrapper; the three optional slots start empty.
     */
    public DidiTravel(
            T entity_type,
            Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

}
