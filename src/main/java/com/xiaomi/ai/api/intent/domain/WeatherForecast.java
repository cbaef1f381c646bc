/*
 * Models a weather intent as a required entity-type payload of type T plus eleven optional slots,
 * such as date, place and an in-car flag, and converts it to and from Jackson JSON trees. read
 * builds the object with the entity type first, then fills each slot whose snake_case key is
 * present. write starts from the entity type's JSON object and adds only the slots that are
 * present, so absent slots stay absent across a round trip. The nested EntityType classes are
 * payload shapes with their own read and write, and the nested enums map JSON name strings to
 * constants, falling back to the first constant for unknown names.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class WeatherForecast<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Every optional slot uses the same three parts: a getter returning the Optional, a field that
     * starts as Optional.empty() so write can call isPresent without a null check, and a setter
     * that wraps its argument with ofNullable.
     */
    public Optional<Slot<Miai.Datetime>> getDatetime() { return this.datetime; }
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();
    /**
     * Passing null clears the slot back to empty rather than storing null; the setter returns the
     * raw WeatherForecast type, so chained calls lose the T parameter.
     */
    public WeatherForecast setDatetime(Slot<Miai.Datetime> datetime0) { this.datetime = Optional.ofNullable(datetime0); return this; }

    public Optional<Slot<Miai.Date>> getDate() { return this.date; }
    private Optional<Slot<Miai.Date>> date = Optional.empty();
    public WeatherForecast setDate(Slot<Miai.Date> date0) { this.date = Optional.ofNullable(date0); return this; }

    public Optional<Slot<Miai.Duration>> getDuration() { return this.duration; }
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();
    public WeatherForecast setDuration(Slot<Miai.Duration> duration0) { this.duration = Optional.ofNullable(duration0); return this; }

    public Optional<Slot<Miai.Country>> getCountry() { return this.country; }
    private Optional<Slot<Miai.Country>> country = Optional.empty();
    public WeatherForecast setCountry(Slot<Miai.Country> country0) { this.country = Optional.ofNullable(country0); return this; }

    public Optional<Slot<Miai.Province>> getProvince() { return this.province; }
    private Optional<Slot<Miai.Province>> province = Optional.empty();
    public WeatherForecast setProvince(Slot<Miai.Province> province0) { this.province = Optional.ofNullable(province0); return this; }

    public Optional<Slot<Miai.City>> getCity() { return this.city; }
    private Optional<Slot<Miai.City>> city = Optional.empty();
    public WeatherForecast setCity(Slot<Miai.City> city0) { this.city = Optional.ofNullable(city0); return this; }

    public Optional<Slot<Miai.District>> getDistrict() { return this.district; }
    private Optional<Slot<Miai.District>> district = Optional.empty();
    public WeatherForecast setDistrict(Slot<Miai.District> district0) { this.district = Optional.ofNullable(district0); return this; }

    /**
     * poi is the only location slot typed as a plain String rather than a Miai type, so read hands
     * String.class to readSlot for it.
     */
    public Optional<Slot<String>> getPoi() { return this.poi; }
    private Optional<Slot<String>> poi = Optional.empty();
    public WeatherForecast setPoi(Slot<String> poi0) { this.poi = Optional.ofNullable(poi0); return this; }

    public Optional<Slot<Miai.Town>> getTown() { return this.town; }
    private Optional<Slot<Miai.Town>> town = Optional.empty();
    public WeatherForecast setTown(Slot<Miai.Town> town0) { this.town = Optional.ofNullable(town0); return this; }

    /**
     * The field keeps the JSON key's snake_case spelling while the accessors use camel case; read
     * and write use the key as a string literal, so renaming the field does not change the JSON.
     */
    public Optional<Slot<IsInCar>> getIsInCar() { return this.is_in_car; }
    private Optional<Slot<IsInCar>> is_in_car = Optional.empty();
    public WeatherForecast setIsInCar(Slot<IsInCar> is_in_car0) { this.is_in_car = Optional.ofNullable(is_in_car0); return this; }

    public Optional<Slot<LocationType>> getLocationType() { return this.location_type; }
    private Optional<Slot<LocationType>> location_type = Optional.empty();
    public WeatherForecast setLocationType(Slot<LocationType> location_type0) { this.location_type = Optional.ofNullable(location_type0); return this; }

    /**
     * Returns the stored payload as is; after the no-arg constructor with no setEntityType call it
     * is null.
     */
    @Override protected T entityType() { return this.entity_type; }
    @Required
    public T getEntityType() { return this.entity_type; }
    /**
     * The setter stores its argument without any null check, unlike the Optional slot setters
     * which wrap with ofNullable.
     */
    @Required
    public WeatherForecast setEntityType(T entity_type0) { this.entity_type = entity_type0; return this; }
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null; read never uses this constructor, but write passes entity_type
     * straight to IntentUtils.writeEntityType, so an instance built this way reaches write with a
     * null payload unless setEntityType is called first.
     */
    public WeatherForecast() { }
    public WeatherForecast(T entity_type0) {
        this.entity_type = entity_type0;
    }

    /**
     * Resolves the payload from the whole node via readEntityType, passing the literal intent name
     * and the namespace, then checks each of the eleven slot keys independently; missing keys
     * leave the slot empty. Jackson's has() is true even for a key whose value is an explicit JSON
     * null, so such a key still reaches readSlot with a NullNode. Example: a node with only "city"
     * and "date" keys beside the payload yields an object where only getCity() and getDate() are
     * present.
     */
    public static WeatherForecast read(JsonNode json_node, Optional<String> namespace) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The payload is read before any slot so the constructor can set entity_type; any
        // reflection exception thrown from readEntityType or readSlot propagates to the caller
        // unchanged, since read declares them and catches none.
        WeatherForecast result = new WeatherForecast(IntentUtils.readEntityType(json_node, "WeatherForecast", namespace));
        if (json_node.has("datetime")) {
            // Each slot passes its element class to readSlot, matching the generic parameter of
            // the corresponding setter.
            result.setDatetime(IntentUtils.readSlot(json_node.get("datetime"), Miai.Datetime.class));
        }
        if (json_node.has("date")) {
            result.setDate(IntentUtils.readSlot(json_node.get("date"), Miai.Date.class));
        }
        if (json_node.has("duration")) {
            result.setDuration(IntentUtils.readSlot(json_node.get("duration"), Miai.Duration.class));
        }
        if (json_node.has("country")) {
            result.setCountry(IntentUtils.readSlot(json_node.get("country"), Miai.Country.class));
        }
        if (json_node.has("province")) {
            result.setProvince(IntentUtils.readSlot(json_node.get("province"), Miai.Province.class));
        }
        if (json_node.has("city")) {
            result.setCity(IntentUtils.readSlot(json_node.get("city"), Miai.City.class));
        }
        if (json_node.has("district")) {
            result.setDistrict(IntentUtils.readSlot(json_node.get("district"), Miai.District.class));
        }
        if (json_node.has("poi")) {
            result.setPoi(IntentUtils.readSlot(json_node.get("poi"), String.class));
        }
        if (json_node.has("town")) {
            result.setTown(IntentUtils.readSlot(json_node.get("town"), Miai.Town.class));
        }
        if (json_node.has("is_in_car")) {
            result.setIsInCar(IntentUtils.readSlot(json_node.get("is_in_car"), WeatherForecast.IsInCar.class));
        }
        if (json_node.has("location_type")) {
            result.setLocationType(IntentUtils.readSlot(json_node.get("location_type"), WeatherForecast.LocationType.class));
        }
        return result;
    }

    /**
     * Builds the output on top of the node returned for the payload, so slot keys and the
     * payload's own fields share one JSON object; the cast requires writeEntityType to return an
     * ObjectNode, otherwise a ClassCastException is thrown. A payload field named like a slot key
     * would be replaced by set, since each slot is written after the payload.
     */
    public static JsonNode write(WeatherForecast intention) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode json_node = (ObjectNode)IntentUtils.writeEntityType(intention.entity_type);
        // Only present slots are emitted, leaving the key absent instead of writing null, which
        // matches read treating a missing key as an empty slot.
        if (intention.datetime.isPresent()) {
            // The raw Slot cast discards the generic element type so the same writeSlot call
            // serves every slot type.
            json_node.set("datetime", IntentUtils.writeSlot((Slot) intention.datetime.get()));
        }
        if (intention.date.isPresent()) {
            json_node.set("date", IntentUtils.writeSlot((Slot) intention.date.get()));
        }
        if (intention.duration.isPresent()) {
            json_node.set("duration", IntentUtils.writeSlot((Slot) intention.duration.get()));
        }
        if (intention.country.isPresent()) {
            json_node.set("country", IntentUtils.writeSlot((Slot) intention.country.get()));
        }
        if (intention.province.isPresent()) {
            json_node.set("province", IntentUtils.writeSlot((Slot) intention.province.get()));
        }
        if (intention.city.isPresent()) {
            json_node.set("city", IntentUtils.writeSlot((Slot) intention.city.get()));
        }
        if (intention.district.isPresent()) {
            json_node.set("district", IntentUtils.writeSlot((Slot) intention.district.get()));
        }
        if (intention.poi.isPresent()) {
            json_node.set("poi", IntentUtils.writeSlot((Slot) intention.poi.get()));
        }
        if (intention.town.isPresent()) {
            json_node.set("town", IntentUtils.writeSlot((Slot) intention.town.get()));
        }
        if (intention.is_in_car.isPresent()) {
            // Enum slots go through the same writeSlot path as the Miai slots; no enum-specific
            // write call is made here.
            json_node.set("is_in_car", IntentUtils.writeSlot((Slot) intention.is_in_car.get()));
        }
        if (intention.location_type.isPresent()) {
            json_node.set("location_type", IntentUtils.writeSlot((Slot) intention.location_type.get()));
        }
        return json_node;
    }

    /**
     * windSpeed and the other field-less payload classes (ultraviolet, sportIndex, humidity,
     * carWashIndex, allergy, airQuality) carry no data: read ignores its node and returns a fresh
     * instance, and write always returns an empty JSON object, so all their information lies in
     * which class is chosen.
     */
    public static class windSpeed implements EntityType {
        public windSpeed() { }

        public static windSpeed read(JsonNode json_node) {
            windSpeed result = new windSpeed();
            return result;
        }

        /**
         * The argument is never read; a null o still yields an empty object.
         */
        public static ObjectNode write(windSpeed o) {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    public static class ultraviolet implements EntityType {
        public ultraviolet() { }

        public static ultraviolet read(JsonNode json_node) {
            ultraviolet result = new ultraviolet();
            return result;
        }

        public static ObjectNode write(ultraviolet o) {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    /**
     * Payload with one mandatory enum slot naming which temperature is asked for; sunTime,
     * meteorologyTime, meteorologyEndTime and meteorology share this exact shape with their own
     * enum.
     */
    public static class temperature implements EntityType {
        @Required
        public Slot<TemperatureType> getType() { return this.type; }
        @Required
        private Slot<TemperatureType> type;
        @Required
        public temperature setType(Slot<TemperatureType> type0) { this.type = type0; return this; }

        public temperature() { }
        public temperature(Slot<TemperatureType> type0) {
            this.type = type0;
        }

        /**
         * Unlike the optional slots there is no has() check: Jackson's get returns null for a
         * missing "type" key, and that null is handed to readSlot as is.
         */
        public static temperature read(JsonNode json_node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            temperature result = new temperature();
            result.setType(IntentUtils.readSlot(json_node.get("type"), WeatherForecast.TemperatureType.class));
            return result;
        }

        public static ObjectNode write(temperature o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            // Writes the type slot unconditionally, so an instance from the no-arg constructor
            // without setType passes null to writeSlot.
            result.set("type", IntentUtils.writeSlot(o.type));
            return result;
        }
    }

    /**
     * Same pattern as temperature, with the slot restricted to SunTimeType, whose constants are
     * Sunrise and Sunset.
     */
    public static class sunTime implements EntityType {
        @Required
        public Slot<SunTimeType> getType() { return this.type; }
        @Required
        private Slot<SunTimeType> type;
        @Required
        public sunTime setType(Slot<SunTimeType> type0) { this.type = type0; return this; }

        public sunTime() { }
        public sunTime(Slot<SunTimeType> type0) {
            this.type = type0;
        }

        public static sunTime read(JsonNode json_node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            sunTime result = new sunTime();
            // Reads the slot with SunTimeType.class; like temperature.read it does no presence
            // check on "type".
            result.setType(IntentUtils.readSlot(json_node.get("type"), WeatherForecast.SunTimeType.class));
            return result;
        }

        public static ObjectNode write(sunTime o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.set("type", IntentUtils.writeSlot(o.type));
            return result;
        }
    }

    public static class sportIndex implements EntityType {
        public sportIndex() { }

        public static sportIndex read(JsonNode json_node) {
            sportIndex result = new sportIndex();
            return result;
        }

        public static ObjectNode write(sportIndex o) {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    /**
     * meteorologyTime, meteorologyEndTime and meteorology are three separate payload classes with
     * identical code, all typed by MeteorologyType; only the class chosen distinguishes them.
     */
    public static class meteorologyTime implements EntityType {
        @Required
        public Slot<MeteorologyType> getType() { return this.type; }
        @Required
        private Slot<MeteorologyType> type;
        @Required
        public meteorologyTime setType(Slot<MeteorologyType> type0) { this.type = type0; return this; }

        public meteorologyTime() { }
        public meteorologyTime(Slot<MeteorologyType> type0) {
            this.type = type0;
        }

        public static meteorologyTime read(JsonNode json_node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            meteorologyTime result = new meteorologyTime();
            result.setType(IntentUtils.readSlot(json_node.get("type"), WeatherForecast.MeteorologyType.class));
            return result;
        }

        public static ObjectNode write(meteorologyTime o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.set("type", IntentUtils.writeSlot(o.type));
            return result;
        }
    }

    public static class meteorologyEndTime implements EntityType {
        @Required
        public Slot<MeteorologyType> getType() { return this.type; }
        @Required
        private Slot<MeteorologyType> type;
        @Required
        public meteorologyEndTime setType(Slot<MeteorologyType> type0) { this.type = type0; return this; }

        public meteorologyEndTime() { }
        public meteorologyEndTime(Slot<MeteorologyType> type0) {
            this.type = type0;
        }

        /**
         * Reads type the same way as meteorologyTime.read, so a node without "type" gives readSlot
         * null here too.
         */
        public static meteorologyEndTime read(JsonNode json_node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            meteorologyEndTime result = new meteorologyEndTime();
            result.setType(IntentUtils.readSlot(json_node.get("type"), WeatherForecast.MeteorologyType.class));
            return result;
        }

        public static ObjectNode write(meteorologyEndTime o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.set("type", IntentUtils.writeSlot(o.type));
            return result;
        }
    }

    public static class meteorology implements EntityType {
        @Required
        public Slot<MeteorologyType> getType() { return this.type; }
        @Required
        private Slot<MeteorologyType> type;
        @Required
        public meteorology setType(Slot<MeteorologyType> type0) { this.type = type0; return this; }

        public meteorology() { }
        public meteorology(Slot<MeteorologyType> type0) {
            this.type = type0;
        }

        public static meteorology read(JsonNode json_node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            meteorology result = new meteorology();
            result.setType(IntentUtils.readSlot(json_node.get("type"), WeatherForecast.MeteorologyType.class));
            return result;
        }

        public static ObjectNode write(meteorology o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.set("type", IntentUtils.writeSlot(o.type));
            return result;
        }
    }

    public static class humidity implements EntityType {
        public humidity() { }

        public static humidity read(JsonNode json_node) {
            humidity result = new humidity();
            return result;
        }

        public static ObjectNode write(humidity o) {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    /**
     * Payload whose single Boolean slot is optional, so it follows the Optional pattern of the
     * outer class: an absent key means empty, and write omits it.
     */
    public static class earthquake implements EntityType {
        public Optional<Slot<Boolean>> getIsRightnow() { return this.is_rightnow; }
        private Optional<Slot<Boolean>> is_rightnow = Optional.empty();
        public earthquake setIsRightnow(Slot<Boolean> is_rightnow0) { this.is_rightnow = Optional.ofNullable(is_rightnow0); return this; }

        public earthquake() { }

        public static earthquake read(JsonNode json_node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            earthquake result = new earthquake();
            if (json_node.has("is_rightnow")) {
                result.setIsRightnow(IntentUtils.readSlot(json_node.get("is_rightnow"), Boolean.class));
            }
            return result;
        }

        public static ObjectNode write(earthquake o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            // Only a present slot is written, so an earthquake with no is_rightnow serialises to
            // an empty object.
            if (o.is_rightnow.isPresent()) {
                result.set("is_rightnow", IntentUtils.writeSlot(o.is_rightnow.get()));
            }
            return result;
        }
    }

    /**
     * Optional Clothes slot; a missing "clothes" key leaves it empty and write then returns an
     * empty object.
     */
    public static class clothesIndex implements EntityType {
        public Optional<Slot<Clothes>> getClothes() { return this.clothes; }
        private Optional<Slot<Clothes>> clothes = Optional.empty();
        public clothesIndex setClothes(Slot<Clothes> clothes0) { this.clothes = Optional.ofNullable(clothes0); return this; }

        public clothesIndex() { }

        public static clothesIndex read(JsonNode json_node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            clothesIndex result = new clothesIndex();
            if (json_node.has("clothes")) {
                result.setClothes(IntentUtils.readSlot(json_node.get("clothes"), WeatherForecast.Clothes.class));
            }
            return result;
        }

        public static ObjectNode write(clothesIndex o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (o.clothes.isPresent()) {
                result.set("clothes", IntentUtils.writeSlot(o.clothes.get()));
            }
            return result;
        }
    }

    public static class carWashIndex implements EntityType {
        public carWashIndex() { }

        public static carWashIndex read(JsonNode json_node) {
            carWashIndex result = new carWashIndex();
            return result;
        }

        public static ObjectNode write(carWashIndex o) {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    public static class allergy implements EntityType {
        public allergy() { }

        public static allergy read(JsonNode json_node) {
            allergy result = new allergy();
            return result;
        }

        public static ObjectNode write(allergy o) {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    public static class airQuality implements EntityType {
        public airQuality() { }

        public static airQuality read(JsonNode json_node) {
            airQuality result = new airQuality();
            return result;
        }

        public static ObjectNode write(airQuality o) {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    public static enum TemperatureType {
        @JsonEnumDefaultValue Default(0, "Default")
        , Maximum(1, "Maximum")
        , Minimum(2, "Minimum")
        , Apparent(3, "Apparent")
        ;

        public int getId() { return this.id; }
        private int id;

        public String getName() { return this.name; }
        private String name;

        /**
         * Enum constructors are implicitly private; id and name are fixed per constant and have no
         * setters.
         */
        private TemperatureType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Unknown names fall back to the first constant.
        public static TemperatureType find(String name) {
            // Matches case-sensitively on the name field, not Enum.name(); a null argument matches
            // nothing, since equals(null) is false, so it also falls back rather than throwing.
            // Example: find("Maximum") returns Maximum, find("maximum") returns Default.
            for (TemperatureType e : values()) { if (e.name.equals(name)) return e; }
            if (values().length > 0) { return values()[0]; }
            return null;
        }
        /**
         * read and write form the string-level pair for this enum: write(read(s)) returns s only
         * when s is one of the exact names, otherwise the first constant's name "Default".
         */
        public static TemperatureType read(String name) { return TemperatureType.find(name); }
        /**
         * Returns the JSON name string; a null v throws NullPointerException.
         */
        public static String write(TemperatureType v) { return v.getName(); }
    }

    /**
     * Two constants only; an unrecognised name such as "Noon" resolves to Sunrise.
     */
    public static enum SunTimeType {
        @JsonEnumDefaultValue Sunrise(0, "Sunrise")
        , Sunset(1, "Sunset")
        ;

        public int getId() { return this.id; }
        private int id;

        public String getName() { return this.name; }
        private String name;

        private SunTimeType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Unknown names fall back to the first constant.
        public static SunTimeType find(String name) {
            // Same linear scan as TemperatureType.find: find("Sunset") returns Sunset,
            // find("sunset") returns Sunrise.
            for (SunTimeType e : values()) { if (e.name.equals(name)) return e; }
            if (values().length > 0) { return values()[0]; }
            return null;
        }
        public static SunTimeType read(String name) { return SunTimeType.find(name); }
        public static String write(SunTimeType v) { return v.getName(); }
    }

    /**
     * The JSON name usually equals the constant name, but Hail's is lowercase "hail": find("hail")
     * returns Hail, while find("Hail") matches nothing and falls back to Typhoon. Ids run 0 to 21
     * in declaration order.
     */
    public static enum MeteorologyType {
        @JsonEnumDefaultValue Typhoon(0, "Typhoon")
        , RainStorm(1, "RainStorm")
        , SnowStorm(2, "SnowStorm")
        , ColdWave(3, "ColdWave")
        , Lightning(4, "Lightning")
        , Drought(5, "Drought")
        , Frost(6, "Frost")
        , Gale(7, "Gale")
        , SandStorm(8, "SandStorm")
        , ColdSpell(9, "ColdSpell")
        , HeatWave(10, "HeatWave")
        , Hail(11, "hail")
        , HeavyFog(12, "HeavyFog")
        , RoadIcing(13, "RoadIcing")
        , Haze(14, "Haze")
        , Rain(15, "Rain")
        , Snow(16, "Snow")
        , Fog(17, "Fog")
        , Overcast(18, "Overcast")
        , ClearSky(19, "ClearSky")
        , Cloudy(20, "Cloudy")
        , Precipitation(21, "Precipitation")
        ;

        public int getId() { return this.id; }
        private int id;

        public String getName() { return this.name; }
        private String name;

        private MeteorologyType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Unknown names fall back to the first constant.
        public static MeteorologyType find(String name) {
            for (MeteorologyType e : values()) { if (e.name.equals(name)) return e; }
            if (values().length > 0) { return values()[0]; }
            return null;
        }
        /**
         * For Hail, write returns "hail", so read(write(Hail)) gives Hail back even though the
         * JSON name differs in case from the constant.
         */
        public static MeteorologyType read(String name) { return MeteorologyType.find(name); }
        public static String write(MeteorologyType v) { return v.getName(); }
    }

    /**
     * Default's JSON name is lowercase "default", so find("Default") misses it; that still returns
     * Default only because it is also the first constant.
     */
    public static enum LocationType {
        @JsonEnumDefaultValue Default(0, "default")
        , Destination(1, "Destination")
        ;

        public int getId() { return this.id; }
        private int id;

        public String getName() { return this.name; }
        private String name;

        private LocationType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Unknown names fall back to the first constant.
        public static LocationType find(String name) {
            // Example: find("Destination") returns Destination; find("destination") and null both
            // return Default.
            for (LocationType e : values()) { if (e.name.equals(name)) return e; }
            if (values().length > 0) { return values()[0]; }
            return null;
        }
        public static LocationType read(String name) { return LocationType.find(name); }
        /**
         * write(Default) gives "default", which read maps back to Default.
         */
        public static String write(LocationType v) { return v.getName(); }
    }

    public static enum IsInCar {
        @JsonEnumDefaultValue Out(0, "Out")
        , In(1, "In")
        , Default(2, "default")
        ;

        public int getId() { return this.id; }
        private int id;

        public String getName() { return this.name; }
        private String name;

        private IsInCar(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Unknown names fall back to the first constant.
        public static IsInCar find(String name) {
            for (IsInCar e : values()) { if (e.name.equals(name)) return e; }
            if (values().length > 0) { return values()[0]; }
            return null;
        }
        public static IsInCar read(String name) { return IsInCar.find(name); }
        /**
         * write(Default) gives "default" and read("default") returns Default, so the round trip
         * holds for every constant.
         */
        public static String write(IsInCar v) { return v.getName(); }
    }

    /**
     * Twenty garment constants with ids 0 to 19; any name outside this list resolves to Skirt
     * through find.
     */
    public static enum Clothes {
        @JsonEnumDefaultValue Skirt(0, "Skirt")
        , Jeans(1, "Jeans")
        , LongSleeve(2, "LongSleeve")
        , Scarf(3, "Scarf")
        , Cap(4, "Cap")
        , CottonCoat(5, "CottonCoat")
        , SportPants(6, "SportPants")
        , WoollenSweater(7, "WoollenSweater")
        , Shirt(8, "Shirt")
        , ThermalPants(9, "ThermalPants")
        , Leggings(10, "Leggings")
        , Sweater(11, "Sweater")
        , Coat(12, "Coat")
        , WoolenCoat(13, "WoolenCoat")
        , ThermalTop(14, "ThermalTop")
        , Glove(15, "Glove")
        , Fleece(16, "Fleece")
        , DownCoat(17, "DownCoat")
        , CottonClothes(18, "CottonClothes")
        , ShortSleeve(19, "ShortSleeve")
        ;

        public int getId() { return this.id; }
        private int id;

        public String getName() { return this.name; }
        private String name;

        private Clothes(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Unknown names fall back to the first constant.
        public static Clothes find(String name) {
            // Example: find("Coat") returns Coat; find("coat") or null returns Skirt, since
            // matching is exact.
            for (Clothes e : values()) { if (e.name.equals(name)) return e; }
            if (values().length > 0) { return values()[0]; }
            return null;
        }
        public static Clothes read(String name) { return Clothes.find(name); }
        public static String write(Clothes v) { return v.getName(); }
    }
}
