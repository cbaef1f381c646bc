/*
 * Converts a Navigation intent between Jackson JSON trees and a Java object. read resolves the
 * entity type through IntentUtils.readEntityType from the node, the fixed name "Navigation" and
 * the raw text, then fills the required direct_mode slot and every optional slot whose key is
 * present. write does the reverse: it starts from the JSON object produced for the entity type and
 * adds direct_mode plus each present optional slot. The nested static classes are EntityType
 * implementations, most of them empty, while destination and routePoint carry optional string
 * slots. Optional fields start empty and their setters wrap the argument with ofNullable, so null
 * clears a field.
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

public class Navigation<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Carries no fields, so read discards its input and write always yields an empty ObjectNode;
     * currentLocation, currentRoad, guide, route, speed and trafficSignal follow exactly the same
     * pattern.
     */
    public static class alongPoint implements EntityType {
        public static alongPoint read(JsonNode object) {
            return new alongPoint();
        }

        public static ObjectNode write(alongPoint entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class currentLocation implements EntityType {
        public static currentLocation read(JsonNode object) {
            return new currentLocation();
        }

        public static ObjectNode write(currentLocation entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class currentRoad implements EntityType {
        public static currentRoad read(JsonNode object) {
            return new currentRoad();
        }

        public static ObjectNode write(currentRoad entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Holds two optional string slots, source and target; an absent JSON key leaves its field
     * empty and write emits a key only for a present field, so a destination read from {} writes
     * back as {}.
     */
    public static class destination implements EntityType {
        private Optional<Slot<String>> source = Optional.empty();
        private Optional<Slot<String>> target = Optional.empty();

        /**
         * The declared reflection exceptions are those of IntentUtils.readSlot, propagated without
         * handling.
         */
        public static destination read(JsonNode object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            destination entity = new destination();
            // JsonNode.has is true for a key with an explicit JSON null as well, so such a key
            // still reaches readSlot.
            if (object.has("source")) {
                entity.setSource(IntentUtils.readSlot(object.get("source"), String.class));
            }
            if (object.has("target")) {
                entity.setTarget(IntentUtils.readSlot(object.get("target"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(destination entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            ObjectNode object = IntentUtils.objectMapper.createObjectNode();
            if (entity.source.isPresent()) {
                object.set("source", IntentUtils.writeSlot(entity.source.get()));
            }
            if (entity.target.isPresent()) {
                object.set("target", IntentUtils.writeSlot(entity.target.get()));
            }
            return object;
        }

        public Optional<Slot<String>> getSource() {
            return source;
        }

        public Optional<Slot<String>> getTarget() {
            return target;
        }

        /**
         * ofNullable means passing null resets the field to empty instead of storing null;
         * returning this allows chained setters.
         */
        public destination setSource(Slot<String> source) {
            this.source = Optional.ofNullable(source);
            return this;
        }

        public destination setTarget(Slot<String> target) {
            this.target = Optional.ofNullable(target);
            return this;
        }
    }

    public static class guide implements EntityType {
        public static guide read(JsonNode object) {
            return new guide();
        }

        public static ObjectNode write(guide entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class route implements EntityType {
        public static route read(JsonNode object) {
            return new route();
        }

        public static ObjectNode write(route entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Holds a single optional name slot, read and written under the same presence rules as
     * destination's fields.
     */
    public static class routePoint implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();

        public static routePoint read(JsonNode object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            routePoint entity = new routePoint();
            if (object.has("name")) {
                entity.setName(IntentUtils.readSlot(object.get("name"), String.class));
            }
            return entity;
        }

        /**
         * Emits name only when present, so a routePoint with no name writes an empty object.
         */
        public static ObjectNode write(routePoint entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            ObjectNode object = IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                object.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            return object;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        public routePoint setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    public static class speed implements EntityType {
        public static speed read(JsonNode object) {
            return new speed();
        }

        public static ObjectNode write(speed entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class trafficSignal implements EntityType {
        public static trafficSignal read(JsonNode object) {
            return new trafficSignal();
        }

        public static ObjectNode write(trafficSignal entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Each optional slot starts as Optional.empty, so write omits it unless read saw its key or a
     * setter stored a non-null value.
     */
    private Optional<Slot<String>> aggregate_rating = Optional.empty();
    private Optional<Slot<String>> app = Optional.empty();
    private Optional<Slot<String>> brand = Optional.empty();
    private Optional<Slot<String>> destination = Optional.empty();
    /**
     * Not wrapped in Optional: read always sets it and write always emits it, with no presence
     * check either way.
     */
    @Required
    private Slot<String> direct_mode;
    private Optional<Slot<String>> distance = Optional.empty();
    /**
     * The entity-type payload; entityType() returns it and write uses its serialized form as the
     * base object for all other keys.
     */
    @Required
    private T entity_type;
    /**
     * The only slot typed MapFeature; read decodes it with MapFeature.class.
     */
    private Optional<Slot<MapFeature>> features = Optional.empty();
    /**
     * The only integer slot; read decodes it with Integer.class while every other slot uses
     * String.class or MapFeature.class.
     */
    private Optional<Slot<Integer>> offset = Optional.empty();
    private Optional<Slot<String>> origin = Optional.empty();
    private Optional<Slot<String>> parking_type = Optional.empty();
    private Optional<Slot<String>> pass_point = Optional.empty();
    private Optional<Slot<String>> poi_type = Optional.empty();
    private Optional<Slot<String>> price = Optional.empty();
    private Optional<Slot<String>> properties = Optional.empty();
    private Optional<Slot<String>> relative_loc = Optional.empty();
    private Optional<Slot<String>> status = Optional.empty();
    private Optional<Slot<String>> tag = Optional.empty();
    private Optional<Slot<String>> travel_prefer = Optional.empty();

    /**
     * Leaves entity_type and direct_mode null, so callers must set both before write, which reads
     * them without any presence check.
     */
    public Navigation() {
    }

    /**
     * read uses this constructor and then supplies direct_mode through setDirectMode.
     */
    public Navigation(T entity_type) {
        this.entity_type = entity_type;
    }

    public Navigation(T entity_type, Slot<String> direct_mode) {
        this.entity_type = entity_type;
        this.direct_mode = direct_mode;
    }

    /**
     * For input {"direct_mode": ..., "origin": ...} the result has entity_type and direct_mode
     * set, origin present, and the other fifteen optional slots empty. Each key lands in its own
     * field, so the order of the checks below does not affect the result.
     */
    public static Navigation read(JsonNode object, Optional<String> rawText) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Navigation entity = new Navigation(IntentUtils.readEntityType(object, "Navigation", rawText));
        // Read with no has check: when the key is missing, object.get returns null and that null
        // is what readSlot receives.
        entity.setDirectMode(IntentUtils.readSlot(object.get("direct_mode"), String.class));
        // Each optional key is copied only when present; an absent key leaves its field at
        // Optional.empty.
        if (object.has("destination")) {
            entity.setDestination(IntentUtils.readSlot(object.get("destination"), String.class));
        }
        if (object.has("travel_prefer")) {
            entity.setTravelPrefer(IntentUtils.readSlot(object.get("travel_prefer"), String.class));
        }
        if (object.has("origin")) {
            entity.setOrigin(IntentUtils.readSlot(object.get("origin"), String.class));
        }
        if (object.has("tag")) {
            entity.setTag(IntentUtils.readSlot(object.get("tag"), String.class));
        }
        if (object.has("pass_point")) {
            entity.setPassPoint(IntentUtils.readSlot(object.get("pass_point"), String.class));
        }
        // The one slot decoded as Integer rather than String.
        if (object.has("offset")) {
            entity.setOffset(IntentUtils.readSlot(object.get("offset"), Integer.class));
        }
        if (object.has("app")) {
            entity.setApp(IntentUtils.readSlot(object.get("app"), String.class));
        }
        if (object.has("poi_type")) {
            entity.setPoiType(IntentUtils.readSlot(object.get("poi_type"), String.class));
        }
        if (object.has("parking_type")) {
            entity.setParkingType(IntentUtils.readSlot(object.get("parking_type"), String.class));
        }
        if (object.has("aggregate_rating")) {
            entity.setAggregateRating(IntentUtils.readSlot(object.get("aggregate_rating"), String.class));
        }
        if (object.has("price")) {
            entity.setPrice(IntentUtils.readSlot(object.get("price"), String.class));
        }
        if (object.has("distance")) {
            entity.setDistance(IntentUtils.readSlot(object.get("distance"), String.class));
        }
        if (object.has("brand")) {
            entity.setBrand(IntentUtils.readSlot(object.get("brand"), String.class));
        }
        if (object.has("properties")) {
            entity.setProperties(IntentUtils.readSlot(object.get("properties"), String.class));
        }
        if (object.has("status")) {
            entity.setStatus(IntentUtils.readSlot(object.get("status"), String.class));
        }
        if (object.has("relative_loc")) {
            entity.setRelativeLoc(IntentUtils.readSlot(object.get("relative_loc"), String.class));
        }
        // Decoded as MapFeature, unlike the string slots above.
        if (object.has("features")) {
            entity.setFeatures(IntentUtils.readSlot(object.get("features"), MapFeature.class));
        }
        return entity;
    }

    /**
     * Jackson's ObjectNode keeps insertion order, so output lists the entity type's keys first,
     * then direct_mode, then the optional keys in the order read checks them. ObjectNode.set
     * replaces an existing key, so a slot written here overrides a same-named key from the entity
     * type's output.
     */
    public static JsonNode write(Navigation entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // The entity type's own output is the base object and is cast to ObjectNode, so that writer must
        // return an ObjectNode; the other keys are added onto it.
        ObjectNode object = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        // Written unconditionally, unlike the optional slots below.
        object.set("direct_mode", IntentUtils.writeSlot(entity.direct_mode));
        if (entity.destination.isPresent()) {
            // Each present optional slot is cast to the raw Slot type before writeSlot, and the
            // same pattern repeats for every key below.
            object.set("destination", IntentUtils.writeSlot((Slot)entity.destination.get()));
        }
        if (entity.travel_prefer.isPresent()) {
            object.set("travel_prefer", IntentUtils.writeSlot((Slot)entity.travel_prefer.get()));
        }
        if (entity.origin.isPresent()) {
            object.set("origin", IntentUtils.writeSlot((Slot)entity.origin.get()));
        }
        if (entity.tag.isPresent()) {
            object.set("tag", IntentUtils.writeSlot((Slot)entity.tag.get()));
        }
        if (entity.pass_point.isPresent()) {
            object.set("pass_point", IntentUtils.writeSlot((Slot)entity.pass_point.get()));
        }
        if (entity.offset.isPresent()) {
            object.set("offset", IntentUtils.writeSlot((Slot)entity.offset.get()));
        }
        if (entity.app.isPresent()) {
            object.set("app", IntentUtils.writeSlot((Slot)entity.app.get()));
        }
        if (entity.poi_type.isPresent()) {
            object.set("poi_type", IntentUtils.writeSlot((Slot)entity.poi_type.get()));
        }
        if (entity.parking_type.isPresent()) {
            object.set("parking_type", IntentUtils.writeSlot((Slot)entity.parking_type.get()));
        }
        if (entity.aggregate_rating.isPresent()) {
            object.set("aggregate_rating", IntentUtils.writeSlot((Slot)entity.aggregate_rating.get()));
        }
        if (entity.price.isPresent()) {
            object.set("price", IntentUtils.writeSlot((Slot)entity.price.get()));
        }
        if (entity.distance.isPresent()) {
            object.set("distance", IntentUtils.writeSlot((Slot)entity.distance.get()));
        }
        if (entity.brand.isPresent()) {
            object.set("brand", IntentUtils.writeSlot((Slot)entity.brand.get()));
        }
        if (entity.properties.isPresent()) {
            object.set("properties", IntentUtils.writeSlot((Slot)entity.properties.get()));
        }
        if (entity.status.isPresent()) {
            object.set("status", IntentUtils.writeSlot((Slot)entity.status.get()));
        }
        if (entity.relative_loc.isPresent()) {
            object.set("relative_loc", IntentUtils.writeSlot((Slot)entity.relative_loc.get()));
        }
        if (entity.features.isPresent()) {
            object.set("features", IntentUtils.writeSlot((Slot)entity.features.get()));
        }
        // The returned node is the one built from the entity type, now extended with the slot
        // keys.
        return object;
    }

    /**
     * Gives IntentionEntity the stored entity_type; it stays null until a constructor or
     * setEntityType provides one.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Optional getters never return null, because every optional field starts as Optional.empty
     * and is only ever reassigned through ofNullable.
     */
    public Optional<Slot<String>> getAggregateRating() {
        return this.aggregate_rating;
    }

    public Optional<Slot<String>> getApp() {
        return this.app;
    }

    public Optional<Slot<String>> getBrand() {
        return this.brand;
    }

    public Optional<Slot<String>> getDestination() {
        return this.destination;
    }

    /**
     * Returns the slot itself rather than an Optional, so the result is null on an entity built
     * with the no-arg constructor and never given a direct_mode.
     */
    @Required
    public Slot<String> getDirectMode() {
        return this.direct_mode;
    }

    public Optional<Slot<String>> getDistance() {
        return this.distance;
    }

    /**
     * Returns the same object entityType() returns.
     */
    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<MapFeature>> getFeatures() {
        return this.features;
    }

    public Optional<Slot<Integer>> getOffset() {
        return this.offset;
    }

    public Optional<Slot<String>> getOrigin() {
        return this.origin;
    }

    public Optional<Slot<String>> getParkingType() {
        return this.parking_type;
    }

    public Optional<Slot<String>> getPassPoint() {
        return this.pass_point;
    }

    public Optional<Slot<String>> getPoiType() {
        return this.poi_type;
    }

    public Optional<Slot<String>> getPrice() {
        return this.price;
    }

    public Optional<Slot<String>> getProperties() {
        return this.properties;
    }

    public Optional<Slot<String>> getRelativeLoc() {
        return this.relative_loc;
    }

    public Optional<Slot<String>> getStatus() {
        return this.status;
    }

    public Optional<Slot<String>> getTag() {
        return this.tag;
    }

    public Optional<Slot<String>> getTravelPrefer() {
        return this.travel_prefer;
    }

    /**
     * Optional setters return the raw Navigation for chaining; read also uses them to fill each
     * field whose key it finds.
     */
    public Navigation setAggregateRating(Slot<String> aggregate_rating) {
        this.aggregate_rating = Optional.ofNullable(aggregate_rating);
        return this;
    }

    public Navigation setApp(Slot<String> app) {
        this.app = Optional.ofNullable(app);
        return this;
    }

    public Navigation setBrand(Slot<String> brand) {
        this.brand = Optional.ofNullable(brand);
        return this;
    }

    public Navigation setDestination(Slot<String> destination) {
        this.destination = Optional.ofNullable(destination);
        return this;
    }

    /**
     * Stores the argument as given, null included, since direct_mode is not wrapped in Optional.
     */
    @Required
    public Navigation setDirectMode(Slot<String> direct_mode) {
        this.direct_mode = direct_mode;
        return this;
    }

    public Navigation setDistance(Slot<String> distance) {
        this.distance = Optional.ofNullable(distance);
        return this;
    }

    /**
     * Also stores null unchanged; the value becomes the base of write's output and the result of
     * entityType().
     */
    @Required
    public Navigation setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * A null argument empties features, and write then omits the "features" key.
     */
    public Navigation setFeatures(Slot<MapFeature> features) {
        this.features = Optional.ofNullable(features);
        return this;
    }

    /**
     * Takes an Integer slot, matching the Integer.class decoding that read uses for "offset".
     */
    public Navigation setOffset(Slot<Integer> offset) {
        this.offset = Optional.ofNullable(offset);
        return this;
    }

    public Navigation setOrigin(Slot<String> origin) {
        this.origin = Optional.ofNullable(origin);
        return this;
    }

    public Navigation setParkingType(Slot<String> parking_type) {
        this.parking_type = Optional.ofNullable(parking_type);
        return this;
    }

    public Navigation setPassPoint(Slot<String> pass_point) {
        this.pass_point = Optional.ofNullable(pass_point);
        return this;
    }

    public Navigation setPoiType(Slot<String> poi_type) {
        this.poi_type = Optional.ofNullable(poi_type);
        return this;
    }

    public Navigation setPrice(Slot<String> price) {
        this.price = Optional.ofNullable(price);
        return this;
    }

    public Navigation setProperties(Slot<String> properties) {
        this.properties = Optional.ofNullable(properties);
        return this;
    }

    public Navigation setRelativeLoc(Slot<String> relative_loc) {
        this.relative_loc = Optional.ofNullable(relative_loc);
        return this;
    }

    public Navigation setStatus(Slot<String> status) {
        this.status = Optional.ofNullable(status);
        return this;
    }

    public Navigation setTag(Slot<String> tag) {
        this.tag = Optional.ofNullable(tag);
        return this;
    }

    /**
     * Like the other optional setters, null resets travel_prefer to empty, so write omits the
     * "travel_prefer" key.
     */
    public Navigation setTravelPrefer(Slot<String> travel_prefer) {
        this.travel_prefer = Optional.ofNullable(travel_prefer);
        return this;
    }

}
