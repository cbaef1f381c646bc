/*
 * Models a housing-estate intent entity whose kind is given by the type parameter T, chosen from
 * the payload-free marker classes nested here, plus four optional slots: name, city, district and
 * area. The static read builds an estate from a JSON node. It resolves the entity type through
 * IntentUtils first and then copies each slot key that is present. The static write starts from
 * the entity type's JSON object and adds only the slots that hold a value. The fluent setters and
 * getters work on the same fields that read fills and write emits.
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

public class HousingEstate<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Marker entity type with no payload: read ignores its input and write yields an empty object,
     * so only the class itself tells it apart. Every other nested type in this class has the same
     * shape.
     */
    public static class address implements EntityType {
        public static address read(JsonNode data) {
            return new address();
        }

        public static ObjectNode write(address objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class community implements EntityType {
        public static community read(JsonNode data) {
            return new community();
        }

        public static ObjectNode write(community objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class communityProperty implements EntityType {
        public static communityProperty read(JsonNode data) {
            return new communityProperty();
        }

        public static ObjectNode write(communityProperty objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class communitySupporting implements EntityType {
        public static communitySupporting read(JsonNode data) {
            return new communitySupporting();
        }

        public static ObjectNode write(communitySupporting objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class communityType implements EntityType {
        public static communityType read(JsonNode data) {
            return new communityType();
        }

        public static ObjectNode write(communityType objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class dateBuilt implements EntityType {
        public static dateBuilt read(JsonNode data) {
            return new dateBuilt();
        }

        public static ObjectNode write(dateBuilt objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class developer implements EntityType {
        public static developer read(JsonNode data) {
            return new developer();
        }

        public static ObjectNode write(developer objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class info implements EntityType {
        public static info read(JsonNode data) {
            return new info();
        }

        public static ObjectNode write(info objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class intro implements EntityType {
        public static intro read(JsonNode data) {
            return new intro();
        }

        public static ObjectNode write(intro objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class numberBuildings implements EntityType {
        public static numberBuildings read(JsonNode data) {
            return new numberBuildings();
        }

        public static ObjectNode write(numberBuildings objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class price implements EntityType {
        public static price read(JsonNode data) {
            return new price();
        }

        public static ObjectNode write(price objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class questionAnswer implements EntityType {
        public static questionAnswer read(JsonNode data) {
            return new questionAnswer();
        }

        public static ObjectNode write(questionAnswer objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Every slot starts empty, so an estate from either constructor writes no slot keys until a
     * setter fills them.
     */
    private Optional<Slot<String>> name = Optional.empty();
    private Optional<Slot<Miai.City>> city = Optional.empty();
    private Optional<Slot<Miai.District>> district = Optional.empty();
    private Optional<Slot<String>> area = Optional.empty();
    /**
     * Set by the one-argument constructor, by read and by setEntityType. The no-argument
     * constructor leaves it unset, so it must be assigned before write, which hands it straight to
     * IntentUtils.writeEntityType.
     */
    @Required
    private T entity_type;

    public HousingEstate() {}

    public HousingEstate(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The fixed name "HousingEstate" and the caller's entityType go to IntentUtils.readEntityType
     * to pick T before any slot is read. The estate is used as a raw type.
     */
    public static HousingEstate read(JsonNode data, Optional<String> entityType) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        HousingEstate estate = new HousingEstate(
                IntentUtils.readEntityType(data, "HousingEstate", entityType));
        // Each key is optional: a missing key leaves its slot empty instead of failing, and keys
        // not listed here are ignored. For example, input with only "name" and "city" fills those
        // two and leaves district and area empty.
        if (data.has("name")) {
            estate.setName(IntentUtils.readSlot(data.get("name"), String.class));
        }
        if (data.has("city")) {
            estate.setCity(IntentUtils.readSlot(data.get("city"), Miai.City.class));
        }
        if (data.has("district")) {
            estate.setDistrict(IntentUtils.readSlot(data.get("district"), Miai.District.class));
        }
        if (data.has("area")) {
            estate.setArea(IntentUtils.readSlot(data.get("area"), String.class));
        }
        return estate;
    }

    public static JsonNode write(HousingEstate estate) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // The entity type's JSON is cast to ObjectNode and becomes the base object, so slot keys
        // are added next to whatever it already holds. The cast throws ClassCastException if
        // writeEntityType returns another kind of node.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(estate.entity_type);
        // Because estate is raw, get() returns an untyped value, hence the cast to Slot. Slots are
        // appended in the order name, city, district, area, and that is the key order of the
        // output object whatever the input order was.
        if (estate.name.isPresent()) {
            json.set("name", IntentUtils.writeSlot((Slot) estate.name.get()));
        }
        if (estate.city.isPresent()) {
            json.set("city", IntentUtils.writeSlot((Slot) estate.city.get()));
        }
        if (estate.district.isPresent()) {
            json.set("district", IntentUtils.writeSlot((Slot) estate.district.get()));
        }
        if (estate.area.isPresent()) {
            json.set("area", IntentUtils.writeSlot((Slot) estate.area.get()));
        }
        return json;
    }

    /**
     * Supplies the entity type to IntentionEntity. It returns the same field as getEntityType.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getArea() {
        return this.area;
    }

    public Optional<Slot<Miai.City>> getCity() {
        return this.city;
    }

    public Optional<Slot<Miai.District>> getDistrict() {
        return this.district;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getName() {
        return this.name;
    }

    /**
     * Setters replace the whole slot and return this for chaining, as read does once per present
     * key. The argument is wrapped with ofNullable, so a null slot may be passed.
     */
    public HousingEstate setArea(Slot<String> slot) {
        this.area = Optional.ofNullable(slot);
        return this;
    }

    public HousingEstate setCity(Slot<Miai.City> slot) {
        this.city = Optional.ofNullable(slot);
        return this;
    }

    public HousingEstate setDistrict(Slot<Miai.District> slot) {
        this.district = Optional.ofNullable(slot);
        return this;
    }

    /**
     * Lets the entity type be assigned after construction, which is how an estate made with the
     * no-argument constructor gets one before write.
     */
    @Required
    public HousingEstate setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public HousingEstate setName(Slot<String> slot) {
        this.name = Optional.ofNullable(slot);
        return this;
    }
}
