/*
 * Maps an estate-service intent between a Jackson JSON tree and a typed entity whose type
 * parameter is the entity type. read builds the instance from readEntityType under the name
 * "EstateService", then copies each optional slot key found in the node through the chainable
 * setters. write goes the other way: it starts from the node produced for the stored entity type
 * and adds one key per present slot. The entity type is the only required field; the slots stay
 * empty unless set.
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

public class EstateService<T extends EntityType> extends IntentionEntity<T, general>{

    /**
     * Marker entity type with no data of its own, like evaluation and rent below: read ignores the
     * node, and write returns a new empty object node.
     */
    public static class purchase implements EntityType {
        public static purchase read(JsonNode node) {
            return new purchase();
        }

        public static ObjectNode write(purchase t) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class evaluation implements EntityType {
        public static evaluation read(JsonNode node) {
            return new evaluation();
        }

        public static ObjectNode write(evaluation t) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class rent implements EntityType {
        public static rent read(JsonNode node) {
            return new rent();
        }

        public static ObjectNode write(rent t) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Every slot starts empty, so a node missing a key leaves that slot empty and write then omits
     * the key.
     */
    private Optional<Slot<String>> name = Optional.empty();
    private Optional<Slot<Miai.City>> city = Optional.empty();
    private Optional<Slot<Miai.District>> district = Optional.empty();
    private Optional<Slot<String>> area = Optional.empty();
    @Required
    private T entity_type;

    public EstateService(){
    }

    public EstateService(T _entity_type){
        this.entity_type = _entity_type;
    }

    /**
     * Each key is checked with has before reading, so absent keys never reach readSlot. The types
     * argument is passed unchanged to readEntityType. The raw return type leaves T unchecked for
     * callers.
     */
    public static EstateService read(JsonNode node, Optional<String> types) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        EstateService res = new EstateService(IntentUtils.readEntityType(node, "EstateService", types));
        if (node.has("name") )res.setName(IntentUtils.readSlot(node.get("name"), String.class));
        if (node.has("city") )res.setCity(IntentUtils.readSlot(node.get("city"), Miai.City.class));
        if (node.has("district") )res.setDistrict(IntentUtils.readSlot(node.get("district"), Miai.District.class));
        if (node.has("area") )res.setArea(IntentUtils.readSlot(node.get("area"), String.class));
        return res;
    }

    public static JsonNode write(EstateService v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // The cast assumes writeEntityType returns an ObjectNode; a different node kind would fail here
        // with ClassCastException.
        ObjectNode res = (ObjectNode) IntentUtils.writeEntityType(v.entity_type);

        // Slots are set in a fixed order on top of the entity-type node, and ObjectNode keeps
        // insertion order, so with all four set the added keys come out as name, city, district,
        // area. The raw Slot casts let writeSlot accept each typed slot.
        if (v.name.isPresent()) {
            res.set("name", IntentUtils.writeSlot((Slot) v.name.get()));
        }
        if (v.city.isPresent()) {
            res.set("city", IntentUtils.writeSlot((Slot) v.city.get()));
        }
        if (v.district.isPresent()) {
            res.set("district", IntentUtils.writeSlot((Slot) v.district.get()));
        }
        if (v.area.isPresent()) {
            res.set("area", IntentUtils.writeSlot((Slot) v.area.get()));
        }
        return res;
    }
    /**
     * Returns the stored entity type, which is null when the no-argument constructor was used and
     * setEntityType was never called.
     */
    @Override
    protected T entityType(){
        return this.entity_type;
    }


    public Optional<Slot<String>> getArea(){
        return this.area;
    }

    public Optional<Slot<Miai.City>> getCity(){
        return this.city;
    }

    public Optional<Slot<Miai.District>> getDistrict(){
        return this.district;
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }

    public Optional<Slot<String>> getName(){
        return this.name;
    }

    /**
     * Each setter replaces one slot wholesale and returns this so calls can be chained.
     */
    public EstateService setArea(Slot<String> v){
        this.area = Optional.ofNullable(v);
        return this;
    }

    public EstateService setCity(Slot<Miai.City> v){
        this.city = Optional.ofNullable(v);
        return this;
    }

    public EstateService setDistrict(Slot<Miai.District> v){
        this.district = Optional.ofNullable(v);
        return this;
    }

    @Required
    public EstateService setEntityType(T v){
        this.entity_type = v;
        return this;
    }

    public EstateService setName(Slot<String> v){
        this.name = Optional.ofNullable(v);
        return this;
    }
}
