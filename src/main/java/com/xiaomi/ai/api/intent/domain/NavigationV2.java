/*
 * Models a navigation intent as a generic entity whose type argument is one of the nested classes,
 * and converts it to and from Jackson trees. read gets the entity type from
 * IntentUtils.readEntityType under the key "NavigationV2". It then fills the direct-mode slot and
 * each optional slot whose key appears in the node. write reverses this: it starts from the node
 * IntentUtils.writeEntityType produces and adds direct_mode plus only the optional slots that are
 * present. Every nested type has the same static read/write pair, and the three enums map between
 * constants and their string names.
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

/**
 * The type argument T picks the sub-intent; it is stored in entity_type and handed to
 * IntentionEntity through entityType().
 */
public class NavigationV2<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Carries no fields, like speed, origin, guide, overSpeed, electricity, originLocation,
     * vehicleViolation and alongPoint: read ignores the node's contents and write always yields an
     * empty object node.
     */
    public static class backToLastNavi implements EntityType {

        /**
         * Any keys in the node are dropped, so a read followed by write turns any input object
         * into an empty one.
         */
        public static backToLastNavi read(JsonNode node) {
            return new backToLastNavi();
        }

        public static ObjectNode write(backToLastNavi value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class speed implements EntityType {

        public static speed read(JsonNode node) {
            return new speed();
        }

        public static ObjectNode write(speed value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Sub-intent holding a single optional Route slot under the key "route".
     */
    public static class route implements EntityType {
        private Optional<Slot<Route>> route = Optional.empty();

        public static route read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            route entity = new route();
            // The key check leaves the field empty when "route" is absent; write then omits the
            // key, so absence survives a read/write round trip.
            if (node.has("route")) {
                entity.setRoute(IntentUtils.readSlot(node.get("route"), Route.class));
            }
            return entity;
        }

        public static ObjectNode write(route value)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            // Only a present slot is emitted; an empty field produces no "route" key at all, not a
            // null value.
            if (value.route.isPresent()) {
                result.set("route", IntentUtils.writeSlot(value.route.get()));
            }
            return result;
        }

        public Optional<Slot<Route>> getRoute() {
            return route;
        }

        /**
         * Returns this so calls can be chained after construction.
         */
        public route setRoute(Slot<Route> route) {
            this.route = Optional.ofNullable(route);
            return this;
        }
    }
    /**
     * Sub-intent with two independent optional PoiLocation slots, source and target. For example,
     * an input with only "target" reads into an entity with source empty, and writes back with
     * only "target".
     */
    public static class destination implements EntityType {
        private Optional<Slot<PoiLocation>> source = Optional.empty();

        private Optional<Slot<PoiLocation>> target = Optional.empty();

        public static destination read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            destination entity = new destination();
            // source and target are checked separately, so either, both or neither may be set.
            if (node.has("source")) {
                entity.setSource(IntentUtils.readSlot(node.get("source"), PoiLocation.class));
            }
            if (node.has("target")) {
                entity.setTarget(IntentUtils.readSlot(node.get("target"), PoiLocation.class));
            }
            return entity;
        }

        public static ObjectNode write(destination value)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            // Keys are emitted in the order source then target, and only for present slots.
            if (value.source.isPresent()) {
                result.set("source", IntentUtils.writeSlot(value.source.get()));
            }
            if (value.target.isPresent()) {
                result.set("target", IntentUtils.writeSlot(value.target.get()));
            }
            return result;
        }

        public Optional<Slot<PoiLocation>> getSource() {
            return source;
        }

        public Optional<Slot<PoiLocation>> getTarget() {
            return target;
        }

        public destination setSource(Slot<PoiLocation> source) {
            this.source = Optional.ofNullable(source);
            return this;
        }

        public destination setTarget(Slot<PoiLocation> target) {
            this.target = Optional.ofNullable(target);
            return this;
        }
    }
    public static class origin implements EntityType {

        public static origin read(JsonNode node) {
            return new origin();
        }

        public static ObjectNode write(origin value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class guide implements EntityType {

        public static guide read(JsonNode node) {
            return new guide();
        }

        public static ObjectNode write(guide value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class overSpeed implements EntityType {

        public static overSpeed read(JsonNode node) {
            return new overSpeed();
        }

        public static ObjectNode write(overSpeed value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class electricity implements EntityType {

        public static electricity read(JsonNode node) {
            return new electricity();
        }

        public static ObjectNode write(electricity value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class originLocation implements EntityType {

        public static originLocation read(JsonNode node) {
            return new originLocation();
        }

        public static ObjectNode write(originLocation value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class vehicleViolation implements EntityType {

        public static vehicleViolation read(JsonNode node) {
            return new vehicleViolation();
        }

        public static ObjectNode write(vehicleViolation value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class alongPoint implements EntityType {

        public static alongPoint read(JsonNode node) {
            return new alongPoint();
        }

        public static ObjectNode write(alongPoint value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Sub-intent holding one optional PoiLocation slot under the key "name".
     */
    public static class routePoint implements EntityType {
        private Optional<Slot<PoiLocation>> name = Optional.empty();

        public static routePoint read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            routePoint entity = new routePoint();
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), PoiLocation.class));
            }
            return entity;
        }

        public static ObjectNode write(routePoint value)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (value.name.isPresent()) {
                result.set("name", IntentUtils.writeSlot(value.name.get()));
            }
            return result;
        }

        public Optional<Slot<PoiLocation>> getName() {
            return name;
        }

        public routePoint setName(Slot<PoiLocation> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * Each constant pairs an id, equal to its declaration position (0 to 20), with a string name.
     * read and write go through the name only; the id is exposed by getId but used by neither.
     */
    public static enum AddressType {
        /**
         * Normal is both the Jackson default for unknown values and the constant find falls back
         * to, since it is listed first.
         */
        @JsonEnumDefaultValue
        Normal(0, "Normal"),

        PoiTag(1, "PoiTag"),

        Home(2, "Home"),

        Company(3, "Company"),

        Here(4, "Here"),

        Favorite(5, "Favorite"),

        Region(6, "Region"),

        Destination(7, "Destination"),

        PassPoint(8, "PassPoint"),

        Road(9, "Road"),

        Origin(10, "Origin"),

        ForeignPoi(11, "ForeignPoi"),

        Screen(12, "Screen"),

        Personal(13, "Personal"),

        School(14, "School"),

        Delivery(15, "Delivery"),

        Frequent(16, "Frequent"),

        Phone(17, "Phone"),

        History(18, "History"),

        Parking(19, "Parking"),

        FavoriteParking(20, "FavoriteParking")
        ;

        private int id;

        private String name;

        private AddressType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear, case-sensitive scan over the stored names. For example, "Home" gives Home, while
         * "home" or null gives Normal, because String.equals is case-sensitive and equals(null) is
         * false.
         */
        public static AddressType find(String name) {
            for (AddressType value : values()) {
                if (value.name.equals(name)) {
                    return value;
                }
            }
            // The enum declares constants, so values() is non-empty and an unmatched name yields
            // the first constant, Normal.
            return values().length > 0 ? values()[0] : null;
        }

        public static AddressType read(String name) {
            return find(name);
        }

        /**
         * Emits the stored name, so write(find(s)) returns s whenever s exactly matches a constant
         * name; value must be non-null because getName is called on it directly.
         */
        public static String write(AddressType value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Travel modes with ids 0 to 6 in declaration order; the lookup and fallback rules match
     * AddressType.
     */
    public static enum DirectMode {
        @JsonEnumDefaultValue
        Driving(0, "Driving"),

        Walking(1, "Walking"),

        Riding(2, "Riding"),

        Transit(3, "Transit"),

        Taxi(4, "Taxi"),

        Other(5, "Other"),

        Flight(6, "Flight")
        ;

        private int id;

        private String name;

        private DirectMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * For example, "Flight" gives Flight, while an unknown "Bus" falls back to Driving, the
         * first constant.
         */
        public static DirectMode find(String name) {
            for (DirectMode value : values()) {
                if (value.name.equals(name)) {
                    return value;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static DirectMode read(String name) {
            return find(name);
        }

        public static String write(DirectMode value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * App identifiers with ids 0 to 14 in declaration order; an unmatched name resolves to Gaode,
     * the first constant.
     */
    public static enum MapAppType {
        @JsonEnumDefaultValue
        Gaode(0, "Gaode"),

        Baidu(1, "Baidu"),

        Tencent(2, "Tencent"),

        Other(3, "Other"),

        DianPing(4, "DianPing"),

        XiaoHongShu(5, "XiaoHongShu"),

        MeiTuan(6, "MeiTuan"),

        ELeMe(7, "ELeMe"),

        XieCheng(8, "XieCheng"),

        TongCheng(9, "TongCheng"),

        DiDi(10, "DiDi"),

        DouYin(11, "DouYin"),

        QuNaEr(12, "QuNaEr"),

        WeiXin(13, "WeiXin"),

        ZhiFuBao(14, "ZhiFuBao")
        ;

        private int id;

        private String name;

        private MapAppType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Same scan as the other enums: an exact name match wins, otherwise values()[0].
         */
        public static MapAppType find(String name) {
            for (MapAppType value : values()) {
                if (value.name.equals(name)) {
                    return value;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static MapAppType read(String name) {
            return find(name);
        }

        public static String write(MapAppType value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Marked required and, unlike the optional fields, set by read without first checking that its
     * key is present.
     */
    @Required
    private Slot<DirectMode> direct_mode;

    /**
     * Holds the nested sub-intent instance; write serializes it first and builds the rest of the
     * node on top of it.
     */
    @Required
    private T entity_type;

    /**
     * The optional slots start empty, and read only sets those whose keys exist in the node.
     */
    private Optional<Slot<PoiLocation>> destination = Optional.empty();

    private Optional<Slot<PoiLocation>> origin = Optional.empty();

    private Optional<Slot<PoiLocation>> pass_point = Optional.empty();

    private Optional<Slot<Route>> route = Optional.empty();

    private Optional<Slot<MapAppType>> app = Optional.empty();

    private Optional<Slot<MapFeature>> features = Optional.empty();

    /**
     * Leaves both required fields null until setEntityType and setDirectMode are called.
     */
    public NavigationV2() {
    }

    public NavigationV2(T entityType) {
        this.entity_type = entityType;
    }

    public NavigationV2(T entityType, Slot<DirectMode> direct_mode) {
        this.entity_type = entityType;
        this.direct_mode = direct_mode;
    }

    /**
     * The reflective exceptions in the signature come from the IntentUtils calls. domain is passed
     * through to readEntityType unchanged.
     */
    public static NavigationV2 read(JsonNode node, Optional<String> domain)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
        // The entity type must be resolved first because it is the constructor argument; the raw
        // NavigationV2 type is used because T is only known at runtime.
        NavigationV2 intentionEntity = new NavigationV2(IntentUtils.readEntityType(node, "NavigationV2", domain));
        // The node is passed to readSlot without a has check, so an input missing "direct_mode"
        // hands readSlot whatever node.get returns for a missing key.
        intentionEntity.setDirectMode(IntentUtils.readSlot(node.get("direct_mode"), DirectMode.class));
        // Each optional key is checked with has before reading, so missing keys leave the matching
        // field empty.
        if (node.has("destination")) {
            intentionEntity.setDestination(IntentUtils.readSlot(node.get("destination"), PoiLocation.class));
        }
        if (node.has("origin")) {
            intentionEntity.setOrigin(IntentUtils.readSlot(node.get("origin"), PoiLocation.class));
        }
        if (node.has("pass_point")) {
            intentionEntity.setPassPoint(IntentUtils.readSlot(node.get("pass_point"), PoiLocation.class));
        }
        if (node.has("route")) {
            intentionEntity.setRoute(IntentUtils.readSlot(node.get("route"), Route.class));
        }
        if (node.has("app")) {
            intentionEntity.setApp(IntentUtils.readSlot(node.get("app"), MapAppType.class));
        }
        if (node.has("features")) {
            intentionEntity.setFeatures(IntentUtils.readSlot(node.get("features"), MapFeature.class));
        }
        return intentionEntity;
    }

    /**
     * Output keys follow a fixed order: the entity-type content, then direct_mode, then
     * destination, origin, pass_point, route, app and features as present.
     */
    public static JsonNode write(NavigationV2 entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an object node; any other node kind would
        // throw ClassCastException here.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        // Written unconditionally, because direct_mode is required.
        node.set("direct_mode", IntentUtils.writeSlot(entity.direct_mode));
        if (entity.destination.isPresent()) {
            // Because entity is a raw NavigationV2, its Optional fields lose their type arguments
            // and get() returns Object, so the cast to Slot is needed to call writeSlot.
            node.set("destination", IntentUtils.writeSlot((Slot) entity.destination.get()));
        }
        if (entity.origin.isPresent()) {
            node.set("origin", IntentUtils.writeSlot((Slot) entity.origin.get()));
        }
        if (entity.pass_point.isPresent()) {
            node.set("pass_point", IntentUtils.writeSlot((Slot) entity.pass_point.get()));
        }
        if (entity.route.isPresent()) {
            node.set("route", IntentUtils.writeSlot((Slot) entity.route.get()));
        }
        if (entity.app.isPresent()) {
            node.set("app", IntentUtils.writeSlot((Slot) entity.app.get()));
        }
        if (entity.features.isPresent()) {
            node.set("features", IntentUtils.writeSlot((Slot) entity.features.get()));
        }
        return node;
    }

    /**
     * Supplies the sub-intent to IntentionEntity; it returns the same field as getEntityType.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<MapAppType>> getApp() {
        return app;
    }

    public Optional<Slot<PoiLocation>> getDestination() {
        return destination;
    }

    /**
     * Returns the bare slot rather than an Optional, so the value is null on an instance built
     * without a direct mode and never given one.
     */
    @Required
    public Slot<DirectMode> getDirectMode() {
        return direct_mode;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<MapFeature>> getFeatures() {
        return features;
    }

    public Optional<Slot<PoiLocation>> getOrigin() {
        return origin;
    }

    public Optional<Slot<PoiLocation>> getPassPoint() {
        return pass_point;
    }

    public Optional<Slot<Route>> getRoute() {
        return route;
    }

    /**
     * Optional-field setters wrap the argument with Optional.ofNullable and return this for
     * chaining; write later checks isPresent on that wrapper.
     */
    public NavigationV2 setApp(Slot<MapAppType> app) {
        this.app = Optional.ofNullable(app);
        return this;
    }

    public NavigationV2 setDestination(Slot<PoiLocation> destination) {
        this.destination = Optional.ofNullable(destination);
        return this;
    }

    /**
     * Stores the slot as is, with no Optional wrapper, matching the required field's declared
     * type.
     */
    @Required
    public NavigationV2 setDirectMode(Slot<DirectMode> directMode) {
        this.direct_mode = directMode;
        return this;
    }

    @Required
    public NavigationV2 setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public NavigationV2 setFeatures(Slot<MapFeature> features) {
        this.features = Optional.ofNullable(features);
        return this;
    }

    public NavigationV2 setOrigin(Slot<PoiLocation> origin) {
        this.origin = Optional.ofNullable(origin);
        return this;
    }

    public NavigationV2 setPassPoint(Slot<PoiLocation> passPoint) {
        this.pass_point = Optional.ofNullable(passPoint);
        return this;
    }

    public NavigationV2 setRoute(Slot<Route> route) {
        this.route = Optional.ofNullable(route);
        return this;
    }
}
