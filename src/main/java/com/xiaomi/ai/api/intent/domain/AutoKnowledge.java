/*
 * Maps the AutoKnowledge intent between JSON and objects. read builds the entity from
 * IntentUtils.readEntityType with the domain name and language, then adds an optional status slot
 * of type AutoStatus. write puts status onto the object produced for the entity type. Every slot
 * in this file, at the top level and in the nested types, is held in an Optional that starts
 * empty: read sets it only when json.has finds the key, and write emits the key only when the
 * Optional is present. The three nested EntityType classes follow that pattern with one, five and
 * ten optional slots.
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
 * Only entity_type is required. status may stay empty, and no constructor takes it, so it is set
 * through setStatus.
 */
public class AutoKnowledge<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    private Optional<Slot<AutoStatus>> status = Optional.empty();

    public static AutoKnowledge read(JsonNode json, Optional<String> language)
        throws
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        AutoKnowledge object = new AutoKnowledge<>(
            IntentUtils.readEntityType(json, "AutoKnowledge", language)
        );
        // has is checked before get, so a missing status leaves the field empty instead of passing
        // null to readSlot.
        if (json.has("status")) {
            object.setStatus(IntentUtils.readSlot(json.get("status"), AutoStatus.class));
        }
        return object;
    }

    public static JsonNode write(AutoKnowledge object)
        throws
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        // The entity-type JSON becomes the base object and status is added after it, so a status
        // key in the entity type's own output would be overwritten.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(object.entity_type);
        if (object.status.isPresent()) {
            // object is a raw AutoKnowledge, so its status field is seen through its erased type
            // and the value is cast back to Slot for writeSlot; the nested types are not generic,
            // so their write methods need no such cast.
            json.set("status", IntentUtils.writeSlot((Slot) object.status.get()));
        }
        return json;
    }

    public AutoKnowledge() {
    }

    /**
     * Leaves status empty; callers add it with setStatus, which returns this so the calls chain.
     */
    public AutoKnowledge(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Returns null when no entity type was passed to a constructor or setEntityType.
     */
    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<AutoStatus>> getStatus() {
        return this.status;
    }

    @Required
    public AutoKnowledge setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * A null argument becomes empty through ofNullable, so setStatus(null) removes status from the
     * next write.
     */
    public AutoKnowledge setStatus(Slot<AutoStatus> status) {
        this.status = Optional.ofNullable(status);
        return this;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * An entity type with a single optional entity_name slot; an input without that key reads into
     * an object that writes back as {}.
     */
    public static class entity implements EntityType {

        private Optional<Slot<String>> entity_name = Optional.empty();

        public static entity read(JsonNode json)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            entity object = new entity();
            if (json.has("entity_name")) {
                object.setEntityName(IntentUtils.readSlot(json.get("entity_name"), String.class));
            }
            return object;
        }

        /**
         * Produces a new object on each call, and entity_name is the only key it can contain.
         */
        public static ObjectNode write(entity object)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (object.entity_name.isPresent()) {
                json.set("entity_name", IntentUtils.writeSlot(object.entity_name.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getEntityName() {
            return this.entity_name;
        }

        public entity setEntityName(Slot<String> entity_name) {
            this.entity_name = Optional.ofNullable(entity_name);
            return this;
        }
    }

    /**
     * An entity type with five optional slots: a String code and four slots typed by Miai nested
     * classes.
     */
    public static class autoPlate implements EntityType {

        private Optional<Slot<String>> code = Optional.empty();

        private Optional<Slot<Miai.Province>> province = Optional.empty();

        private Optional<Slot<Miai.City>> city = Optional.empty();

        private Optional<Slot<Miai.District>> district = Optional.empty();

        private Optional<Slot<Miai.Location>> location = Optional.empty();

        /**
         * Each key is checked on its own, so any subset may be present. For an input holding only
         * city and code, those two are set and province, district and location stay empty.
         */
        public static autoPlate read(JsonNode json)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            // A new autoPlate starts with all five slots empty, so only the keys found below are
            // filled.
            autoPlate object = new autoPlate();
            if (json.has("code")) {
                object.setCode(IntentUtils.readSlot(json.get("code"), String.class));
            }
            if (json.has("province")) {
                object.setProvince(IntentUtils.readSlot(json.get("province"), Miai.Province.class));
            }
            if (json.has("city")) {
                object.setCity(IntentUtils.readSlot(json.get("city"), Miai.City.class));
            }
            if (json.has("district")) {
                object.setDistrict(IntentUtils.readSlot(json.get("district"), Miai.District.class));
            }
            if (json.has("location")) {
                object.setLocation(IntentUtils.readSlot(json.get("location"), Miai.Location.class));
            }
            return object;
        }

        public static ObjectNode write(autoPlate object)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            // Keys are set in a fixed order, and Jackson's ObjectNode keeps insertion order, so an
            // input with city before code is written back with code first.
            if (object.code.isPresent()) {
                json.set("code", IntentUtils.writeSlot(object.code.get()));
            }
            if (object.province.isPresent()) {
                json.set("province", IntentUtils.writeSlot(object.province.get()));
            }
            if (object.city.isPresent()) {
                json.set("city", IntentUtils.writeSlot(object.city.get()));
            }
            if (object.district.isPresent()) {
                json.set("district", IntentUtils.writeSlot(object.district.get()));
            }
            if (object.location.isPresent()) {
                json.set("location", IntentUtils.writeSlot(object.location.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getCode() {
            return this.code;
        }

        public Optional<Slot<Miai.Province>> getProvince() {
            return this.province;
        }

        public Optional<Slot<Miai.City>> getCity() {
            return this.city;
        }

        public Optional<Slot<Miai.District>> getDistrict() {
            return this.district;
        }

        public Optional<Slot<Miai.Location>> getLocation() {
            return this.location;
        }

        /**
         * Each setter wraps its argument with ofNullable and returns this, so calls chain and
         * passing null clears that slot.
         */
        public autoPlate setCode(Slot<String> code) {
            this.code = Optional.ofNullable(code);
            return this;
        }

        public autoPlate setProvince(Slot<Miai.Province> province) {
            this.province = Optional.ofNullable(province);
            return this;
        }

        public autoPlate setCity(Slot<Miai.City> city) {
            this.city = Optional.ofNullable(city);
            return this;
        }

        public autoPlate setDistrict(Slot<Miai.District> district) {
            this.district = Optional.ofNullable(district);
            return this;
        }

        public autoPlate setLocation(Slot<Miai.Location> location) {
            this.location = Optional.ofNullable(location);
            return this;
        }
    }

    /**
     * An entity type with ten optional slots; all are String slots except degree, which uses
     * Miai.Fraction.
     */
    public static class legislation implements EntityType {

        private Optional<Slot<String>> car_type = Optional.empty();

        private Optional<Slot<String>> car_status = Optional.empty();

        private Optional<Slot<String>> seat = Optional.empty();

        private Optional<Slot<String>> road_type = Optional.empty();

        private Optional<Slot<String>> road_condition = Optional.empty();

        private Optional<Slot<String>> illegal_action = Optional.empty();

        private Optional<Slot<String>> punish_type = Optional.empty();

        private Optional<Slot<String>> goods = Optional.empty();

        private Optional<Slot<String>> injury_degree = Optional.empty();

        private Optional<Slot<Miai.Fraction>> degree = Optional.empty();

        /**
         * Reads the ten keys independently. An absent key leaves its Optional empty, and other
         * keys in the input are ignored because only these names are looked up.
         */
        public static legislation read(JsonNode json)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            legislation object = new legislation();
            if (json.has("car_type")) {
                object.setCarType(IntentUtils.readSlot(json.get("car_type"), String.class));
            }
            if (json.has("car_status")) {
                object.setCarStatus(IntentUtils.readSlot(json.get("car_status"), String.class));
            }
            if (json.has("seat")) {
                object.setSeat(IntentUtils.readSlot(json.get("seat"), String.class));
            }
            if (json.has("road_type")) {
                object.setRoadType(IntentUtils.readSlot(json.get("road_type"), String.class));
            }
            if (json.has("road_condition")) {
                object.setRoadCondition(IntentUtils.readSlot(json.get("road_condition"), String.class));
            }
            if (json.has("illegal_action")) {
                object.setIllegalAction(IntentUtils.readSlot(json.get("illegal_action"), String.class));
            }
            if (json.has("punish_type")) {
                object.setPunishType(IntentUtils.readSlot(json.get("punish_type"), String.class));
            }
            if (json.has("goods")) {
                object.setGoods(IntentUtils.readSlot(json.get("goods"), String.class));
            }
            if (json.has("injury_degree")) {
                object.setInjuryDegree(IntentUtils.readSlot(json.get("injury_degree"), String.class));
            }
            // degree is the only slot here not read as a String, so readSlot is given
            // Miai.Fraction.class instead.
            if (json.has("degree")) {
                object.setDegree(IntentUtils.readSlot(json.get("degree"), Miai.Fraction.class));
            }
            return object;
        }

        public static ObjectNode write(legislation object)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            // Writes keys in field order whatever the input order; an object whose slots are all
            // empty writes as {}.
            if (object.car_type.isPresent()) {
                json.set("car_type", IntentUtils.writeSlot(object.car_type.get()));
            }
            if (object.car_status.isPresent()) {
                json.set("car_status", IntentUtils.writeSlot(object.car_status.get()));
            }
            if (object.seat.isPresent()) {
                json.set("seat", IntentUtils.writeSlot(object.seat.get()));
            }
            if (object.road_type.isPresent()) {
                json.set("road_type", IntentUtils.writeSlot(object.road_type.get()));
            }
            if (object.road_condition.isPresent()) {
                json.set("road_condition", IntentUtils.writeSlot(object.road_condition.get()));
            }
            if (object.illegal_action.isPresent()) {
                json.set("illegal_action", IntentUtils.writeSlot(object.illegal_action.get()));
            }
            if (object.punish_type.isPresent()) {
                json.set("punish_type", IntentUtils.writeSlot(object.punish_type.get()));
            }
            if (object.goods.isPresent()) {
                json.set("goods", IntentUtils.writeSlot(object.goods.get()));
            }
            if (object.injury_degree.isPresent()) {
                json.set("injury_degree", IntentUtils.writeSlot(object.injury_degree.get()));
            }
            if (object.degree.isPresent()) {
                json.set("degree", IntentUtils.writeSlot(object.degree.get()));
            }
            return json;
        }

        /**
         * Getters hand back the stored Optional, so a caller checks isPresent before get, as write
         * does.
         */
        public Optional<Slot<String>> getCarType() {
            return this.car_type;
        }

        public Optional<Slot<String>> getCarStatus() {
            return this.car_status;
        }

        public Optional<Slot<String>> getSeat() {
            return this.seat;
        }

        public Optional<Slot<String>> getRoadType() {
            return this.road_type;
        }

        public Optional<Slot<String>> getRoadCondition() {
            return this.road_condition;
        }

        public Optional<Slot<String>> getIllegalAction() {
            return this.illegal_action;
        }

        public Optional<Slot<String>> getPunishType() {
            return this.punish_type;
        }

        public Optional<Slot<String>> getGoods() {
            return this.goods;
        }

        public Optional<Slot<String>> getInjuryDegree() {
            return this.injury_degree;
        }

        /**
         * Returns the Optional holding the Miai.Fraction slot, which read fills only when the
         * degree key exists.
         */
        public Optional<Slot<Miai.Fraction>> getDegree() {
            return this.degree;
        }

        /**
         * Each setter stores its argument through ofNullable and returns this, so several can be
         * chained after new legislation(), and a null argument empties that slot.
         */
        public legislation setCarType(Slot<String> car_type) {
            this.car_type = Optional.ofNullable(car_type);
            return this;
        }

        public legislation setCarStatus(Slot<String> car_status) {
            this.car_status = Optional.ofNullable(car_status);
            return this;
        }

        public legislation setSeat(Slot<String> seat) {
            this.seat = Optional.ofNullable(seat);
            return this;
        }

        public legislation setRoadType(Slot<String> road_type) {
            this.road_type = Optional.ofNullable(road_type);
            return this;
        }

        public legislation setRoadCondition(Slot<String> road_condition) {
            this.road_condition = Optional.ofNullable(road_condition);
            return this;
        }

        public legislation setIllegalAction(Slot<String> illegal_action) {
            this.illegal_action = Optional.ofNullable(illegal_action);
            return this;
        }

        public legislation setPunishType(Slot<String> punish_type) {
            this.punish_type = Optional.ofNullable(punish_type);
            return this;
        }

        public legislation setGoods(Slot<String> goods) {
            this.goods = Optional.ofNullable(goods);
            return this;
        }

        public legislation setInjuryDegree(Slot<String> injury_degree) {
            this.injury_degree = Optional.ofNullable(injury_degree);
            return this;
        }

        public legislation setDegree(Slot<Miai.Fraction> degree) {
            this.degree = Optional.ofNullable(degree);
            return this;
        }
    }
}
