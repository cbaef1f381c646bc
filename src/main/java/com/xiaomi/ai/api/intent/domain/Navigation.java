package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

public class Navigation<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Marker entity type with no fields: read ignores its input and write always yields an empty
     * object.
     */
    public static class alongPoint implements EntityType {
        public static alongPoint read(m_2 object) {
            return new alongPoint();
        }

        public static r_2 write(alongPoint entity) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class currentLocation implements EntityType {
        public static currentLocation read(m_2 object) {
            return new currentLocation();
        }

        public static r_2 write(currentLocation entity) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class currentRoad implements EntityType {
        public static currentRoad read(m_2 object) {
            return new currentRoad();
        }

        public static r_2 write(currentRoad entity) {
            return IntentUtils.objectMapper.t();
        }
    }

    /**
     * Entity type carrying optional source and target slots; a key absent from the input leaves
     * the matching slot empty.
     */
    public static class destination implements EntityType {
        private Optional<Slot<String>> source = Optional.empty();
        private Optional<Slot<String>> target = Optional.empty();

        /**
         * Each key is read only when present, so a missing source or target stays empty rather
         * than failing.
         */
        public static destination read(m_2 object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            destination entity = new destination();
            if (object.v("source")) {
                entity.setSource(IntentUtils.readSlot(object.t("source"), String.class));
            }
            if (object.v("target")) {
                entity.setTarget(IntentUtils.readSlot(object.t("target"), String.class));
            }
            return entity;
        }

        /**
         * Keys are written only for present slots, so read followed by write keeps absent keys
         * absent.
         */
        public static r_2 write(destination entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            r_2 object = IntentUtils.objectMapper.t();
            if (entity.source.isPresent()) {
                object.T("source", IntentUtils.writeSlot(entity.source.get()));
            }
            if (entity.target.isPresent()) {
                object.T("target", IntentUtils.writeSlot(entity.target.get()));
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
         * Passing null clears the slot to empty rather than storing null, which write relies on
         * when it calls get().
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
        public static guide read(m_2 object) {
            return new guide();
        }

        public static r_2 write(guide entity) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class route implements EntityType {
        public static route read(m_2 object) {
            return new route();
        }

        public static r_2 write(route entity) {
            return IntentUtils.objectMapper.t();
        }
    }

    /**
     * Entity type with a single optional name slot, read and written under the key "name".
     */
    public static class routePoint implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();

        public static routePoint read(m_2 object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            routePoint entity = new routePoint();
            if (object.v("name")) {
                entity.setName(IntentUtils.readSlot(object.t("name"), String.class));
            }
            return entity;
        }

        public static r_2 write(routePoint entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            r_2 object = IntentUtils.objectMapper.t();
            if (entity.name.isPresent()) {
                object.T("name", IntentUtils.writeSlot(entity.name.get()));
            }
            return object;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        /**
         * Null empties the slot instead of storing null.
         */
        public routePoint setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    public static class speed implements EntityType {
        public static speed read(m_2 object) {
            return new speed();
        }

        public static r_2 write(speed entity) {
            return IntentUtils.objectMapper.t();
        }
    }

    public static class trafficSignal implements EntityType {
        public static trafficSignal read(m_2 object) {
            return new trafficSignal();
        }

        public static r_2 write(trafficSignal entity) {
            return IntentUtils.objectMapper.t();
        }
    }

    private Optional<Slot<String>> aggregate_rating = Optional.empty();
    private Optional<Slot<String>> app = Optional.empty();
    private Optional<Slot<String>> brand = Optional.empty();
    private Optional<Slot<String>> destination = Optional.empty();
    /**
     * Not wrapped in Optional: write always emits it, so it must be set before write.
     */
    @Required
    private Slot<String> direct_mode;
    private Optional<Slot<String>> distance = Optional.empty();
    /**
     * Supplies entityType() and the base object that write builds on.
     */
    @Required
    private T entity_type;
    private Optional<Slot<MapFeature>> features = Optional.empty();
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
     * Leaves both required fields null; set them before write.
     */
    public Navigation() {
    }

    public Navigation(T entity_type) {
        this.entity_type = entity_type;
    }

    public Navigation(T entity_type, Slot<String> direct_mode) {
        this.entity_type = entity_type;
        this.direct_mode = direct_mode;
    }

    /**
     * Entity type is read first with the "Navigation" name and rawText, then each optional key
     * only if present.
     */
    public static Navigation read(m_2 object, Optional<String> rawText) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Navigation entity = new Navigation(IntentUtils.readEntityType(object, "Navigation", rawText));
        // Read with no presence check, unlike every optional key below, so direct_mode is treated
        // as mandatory in the input.
        entity.setDirectMode(IntentUtils.readSlot(object.t("direct_mode"), String.class));
        if (object.v("destination")) {
            entity.setDestination(IntentUtils.readSlot(object.t("destination"), String.class));
        }
        if (object.v("travel_prefer")) {
            entity.setTravelPrefer(IntentUtils.readSlot(object.t("travel_prefer"), String.class));
        }
        if (object.v("origin")) {
            entity.setOrigin(IntentUtils.readSlot(object.t("origin"), String.class));
        }
        if (object.v("tag")) {
            entity.setTag(IntentUtils.readSlot(object.t("tag"), String.class));
        }
        if (object.v("pass_point")) {
            entity.setPassPoint(IntentUtils.readSlot(object.t("pass_point"), String.class));
        }
        if (object.v("offset")) {
            // offset is the only Integer slot; the others are String except features, which is
            // MapFeature.
            entity.setOffset(IntentUtils.readSlot(object.t("offset"), Integer.class));
        }
        if (object.v("app")) {
            entity.setApp(IntentUtils.readSlot(object.t("app"), String.class));
        }
        if (object.v("poi_type")) {
            entity.setPoiType(IntentUtils.readSlot(object.t("poi_type"), String.class));
        }
        if (object.v("parking_type")) {
            entity.setParkingType(IntentUtils.readSlot(object.t("parking_type"), String.class));
        }
        if (object.v("aggregate_rating")) {
            entity.setAggregateRating(IntentUtils.readSlot(object.t("aggregate_rating"), String.class));
        }
        if (object.v("price")) {
            entity.setPrice(IntentUtils.readSlot(object.t("price"), String.class));
        }
        if (object.v("distance")) {
            entity.setDistance(IntentUtils.readSlot(object.t("distance"), String.class));
        }
        if (object.v("brand")) {
            entity.setBrand(IntentUtils.readSlot(object.t("brand"), String.class));
        }
        if (object.v("properties")) {
            entity.setProperties(IntentUtils.readSlot(object.t("properties"), String.class));
        }
        if (object.v("status")) {
            entity.setStatus(IntentUtils.readSlot(object.t("status"), String.class));
        }
        if (object.v("relative_loc")) {
            entity.setRelativeLoc(IntentUtils.readSlot(object.t("relative_loc"), String.class));
        }
        if (object.v("features")) {
            // features is read with the MapFeature element type, not String.
            entity.setFeatures(IntentUtils.readSlot(object.t("features"), MapFeature.class));
        }
        return entity;
    }

    /**
     * Output order follows the read order rather than field order; only present optional slots are
     * emitted.
     */
    public static m_2 write(Navigation entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // The entity type's own output is the base object and is cast to r_2, so that writer must
        // return an r_2; the other keys are added onto it.
        r_2 object = (r_2) IntentUtils.writeEntityType(entity.entity_type);
        // Written without checking, so a null direct_mode reaches writeSlot.
        object.T("direct_mode", IntentUtils.writeSlot(entity.direct_mode));
        if (entity.destination.isPresent()) {
            // Raw Slot cast drops the element type; the value is written as-is.
            object.T("destination", IntentUtils.writeSlot((Slot)entity.destination.get()));
        }
        if (entity.travel_prefer.isPresent()) {
            object.T("travel_prefer", IntentUtils.writeSlot((Slot)entity.travel_prefer.get()));
        }
        if (entity.origin.isPresent()) {
            object.T("origin", IntentUtils.writeSlot((Slot)entity.origin.get()));
        }
        if (entity.tag.isPresent()) {
            object.T("tag", IntentUtils.writeSlot((Slot)entity.tag.get()));
        }
        if (entity.pass_point.isPresent()) {
            object.T("pass_point", IntentUtils.writeSlot((Slot)entity.pass_point.get()));
        }
        if (entity.offset.isPresent()) {
            object.T("offset", IntentUtils.writeSlot((Slot)entity.offset.get()));
        }
        if (entity.app.isPresent()) {
            object.T("app", IntentUtils.writeSlot((Slot)entity.app.get()));
        }
        if (entity.poi_type.isPresent()) {
            object.T("poi_type", IntentUtils.writeSlot((Slot)entity.poi_type.get()));
        }
        if (entity.parking_type.isPresent()) {
            object.T("parking_type", IntentUtils.writeSlot((Slot)entity.parking_type.get()));
        }
        if (entity.aggregate_rating.isPresent()) {
            object.T("aggregate_rating", IntentUtils.writeSlot((Slot)entity.aggregate_rating.get()));
        }
        if (entity.price.isPresent()) {
            object.T("price", IntentUtils.writeSlot((Slot)entity.price.get()));
        }
        if (entity.distance.isPresent()) {
            object.T("distance", IntentUtils.writeSlot((Slot)entity.distance.get()));
        }
        if (entity.brand.isPresent()) {
            object.T("brand", IntentUtils.writeSlot((Slot)entity.brand.get()));
        }
        if (entity.properties.isPresent()) {
            object.T("properties", IntentUtils.writeSlot((Slot)entity.properties.get()));
        }
        if (entity.status.isPresent()) {
            object.T("status", IntentUtils.writeSlot((Slot)entity.status.get()));
        }
        if (entity.relative_loc.isPresent()) {
            object.T("relative_loc", IntentUtils.writeSlot((Slot)entity.relative_loc.get()));
        }
        if (entity.features.isPresent()) {
            object.T("features", IntentUtils.writeSlot((Slot)entity.features.get()));
        }
        return object;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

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

    @Required
    public Slot<String> getDirectMode() {
        return this.direct_mode;
    }

    public Optional<Slot<String>> getDistance() {
        return this.distance;
    }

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
     * Stores null as given, with no Optional wrapping, unlike the optional setters.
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
     * Replaces the type that entityType() and write use.
     */
    @Required
    public Navigation setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Null clears the slot to empty; the same holds for every optional setter in this class.
     */
    public Navigation setFeatures(Slot<MapFeature> features) {
        this.features = Optional.ofNullable(features);
        return this;
    }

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

    public Navigation setTravelPrefer(Slot<String> travel_prefer) {
        this.travel_prefer = Optional.ofNullable(travel_prefer);
        return this;
    }

}
