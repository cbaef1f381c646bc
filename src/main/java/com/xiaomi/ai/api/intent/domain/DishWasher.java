/*
 * Maps a dish-washer intention between Jackson JSON trees and typed fields: the static read builds
 * an instance from a JsonNode, and the static write turns one back into an ObjectNode. read first
 * resolves the entity type through IntentUtils.readEntityType with the "DishWasher" key and the
 * domain, then copies each optional slot only when its key is present. write starts from the node
 * produced for the entity type and adds only the slots that are set, so absent keys stay absent
 * after a round trip. The nested classes are entity types that read and write their own small
 * objects, and DishWasherMode lists the wash programs a mode slot can name.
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

public class DishWasher<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Carries no fields: read ignores the node and returns a fresh instance, and write always
     * returns a new empty object, so its JSON form is {} in both directions.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode node)
        {
            __switch ret = new __switch();
			return ret;
        }

        public static ObjectNode write(__switch value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    /**
     * Entity type whose only content is an optional wash-program slot under "name", converted by
     * IntentUtils.readSlot with DishWasherMode as the target class.
     */
    public static class mode implements EntityType {
        private Optional<Slot<DishWasherMode>> name = Optional.empty();

        public static mode read(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            mode ret = new mode();
            // The key is optional: when it is missing the field stays empty and write leaves
            // "name" out, so {} reads back as {}.
            if(node.has("name")) {
                ret.setName(IntentUtils.readSlot(node.get("name"), DishWasherMode.class));
            }
			return ret;
        }

        public static ObjectNode write(mode value)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            // Only a set slot is emitted; because this field is typed, no cast is needed here,
            // unlike the raw casts in the outer write.
            if(value.name.isPresent()) {
                out.set("name", 
                    IntentUtils.writeSlot(value.name.get()));
            }
            return out;
        }

        public Optional<Slot<DishWasherMode>> getName()
        {
            return name;
        }

        public mode setName(Slot<DishWasherMode> _value)
        {
            this.name = Optional.ofNullable(_value);
            return this;
        }
    }

    public static class temperature implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static temperature read(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            temperature ret = new temperature();
            // Same present-only rule as mode: without a "value" key the slot stays empty and write
            // emits {}.
            if(node.has("value")) {
                ret.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));
            }
			return ret;
        }

        public static ObjectNode write(temperature value)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            if(value.value.isPresent()) {
                out.set("value", 
                    IntentUtils.writeSlot(value.value.get()));
            }
            return out;
        }

        public Optional<Slot<Miai.Number>> getValue()
        {
            return value;
        }

        public temperature setValue(Slot<Miai.Number> _value)
        {
            this.value = Optional.ofNullable(_value);
            return this;
        }
    }

    /**
     * Like __switch, and like alarm and childLock below, this type reads nothing from the node and
     * writes {}.
     */
    public static class leftTime implements EntityType {
        public static leftTime read(JsonNode node)
        {
            leftTime ret = new leftTime();
			return ret;
        }

        public static ObjectNode write(leftTime value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class alarm implements EntityType {
        public static alarm read(JsonNode node)
        {
            alarm ret = new alarm();
			return ret;
        }

        public static ObjectNode write(alarm value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class childLock implements EntityType {
        public static childLock read(JsonNode node)
        {
            childLock ret = new childLock();
			return ret;
        }

        public static ObjectNode write(childLock value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public enum DishWasherMode {
        @JsonEnumDefaultValue
        Basic(1,"Basic"),
        EnergySaving(2,"EnergySaving"),
        QuickWash(3,"QuickWash"),
        Intensive(4,"Intensive"),
        Glass(5,"Glass"),
        Prewash(6,"Prewash"),
        BitWash(7,"BitWash"),
        Dry(8,"Dry"),
        SelfClean(9,"SelfClean"),
        Disinfecting(10,"Disinfecting"),
        Bottle(11,"Bottle"),
        Fresh(12,"Fresh"),
        Seafood(13,"Seafood");
        
        private int id;
        private String name; 
        DishWasherMode(int id, String name) { 
            this.id = id; 
            this.name = name; 
        } 

        // Falls back to the first constant when no name matches.
        public static DishWasherMode find(String name) {
            // Linear scan with case-sensitive String.equals on the stored name: find("Glass")
            // returns Glass, while find("glass"), an unknown "Turbo", or null (equals(null) is
            // false) match no constant and fall through.
            for(DishWasherMode obj : DishWasherMode.values()) {
                if(obj.name.equals(name)) { 
                    return obj; 
                }
            }
            if(DishWasherMode.values().length > 0) {
                return DishWasherMode.values()[0];
            } else {
                return null;
            }
        }

        /**
         * read inherits find's fallback, so an unknown string becomes Basic instead of failing.
         */
        public static DishWasherMode read(String name) {
            return DishWasherMode.find(name);
        }

        /**
         * Returns the stored name, so write(read(s)) gives s back only for a known name;
         * write(read("Turbo")) gives "Basic". A null argument throws NullPointerException.
         */
        public static String write(DishWasherMode obj) {
            return obj.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Each optional slot starts empty and is filled only by read when its key appears, or by its
     * setter; write skips the empty ones.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    @Required
    private T entity_type;

    public DishWasher()
    {
    }

    public DishWasher(T entity_type)
    {
        this.entity_type = entity_type;
    }

    /**
     * Returns a raw DishWasher because the entity type is chosen at run time by
     * IntentUtils.readEntityType; the seven optional keys are then checked one by one with
     * node.has, and readSlot converts each present one to its slot's value class (String, Boolean
     * or Miai.Datetime).
     */
    public static DishWasher read(JsonNode node,
            com.xiaomi.common.Optional<String> domain)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // The entity type is resolved first so the instance exists before any setter runs; the
        // "DishWasher" name and the domain are passed through unchanged.
        DishWasher ret = new DishWasher(IntentUtils.readEntityType(node, "DishWasher", domain));
        if(node.has("device")) {
            ret.setDevice(IntentUtils.readSlot(node.get("device"),String.class));
        }
        if(node.has("room")) {
            ret.setRoom(IntentUtils.readSlot(node.get("room"),String.class));
        }
        if(node.has("is_all_to_operate")) {
            ret.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"),Boolean.class));
        }
        if(node.has("sub_category")) {
            ret.setSubCategory(IntentUtils.readSlot(node.get("sub_category"),String.class));
        }
        if(node.has("service_entity")) {
            ret.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"),String.class));
        }
        if(node.has("description")) {
            ret.setDescription(IntentUtils.readSlot(node.get("description"),String.class));
        }
        if(node.has("timing")) {
            ret.setTiming(IntentUtils.readSlot(node.get("timing"),Miai.Datetime.class));
        }
        return ret;
    }

    /**
     * Mirrors read key for key: the same seven names are written, each only when its Optional is
     * present.
     */
    public static JsonNode write(DishWasher intention)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // Builds on the node returned for the entity type, so slot keys sit beside whatever fields
        // that node already holds; the cast throws ClassCastException if writeEntityType returns a
        // node that is not an object.
        ObjectNode out = (ObjectNode) IntentUtils.writeEntityType(intention.entity_type);
        if(intention.device.isPresent()) {
            // The (Slot) casts are needed because intention is a raw DishWasher, which erases the
            // field generics and makes get() return Object.
            out.set("device", 
                    IntentUtils.writeSlot((Slot) intention.device.get()));
        }
        if(intention.room.isPresent()) {
            out.set("room", 
                    IntentUtils.writeSlot((Slot) intention.room.get()));
        }
        if(intention.is_all_to_operate.isPresent()) {
            out.set("is_all_to_operate", 
                    IntentUtils.writeSlot((Slot) intention.is_all_to_operate.get()));
        }
        if(intention.sub_category.isPresent()) {
            out.set("sub_category", 
                    IntentUtils.writeSlot((Slot) intention.sub_category.get()));
        }
        if(intention.service_entity.isPresent()) {
            out.set("service_entity", 
                    IntentUtils.writeSlot((Slot) intention.service_entity.get()));
        }
        if(intention.description.isPresent()) {
            out.set("description", 
                    IntentUtils.writeSlot((Slot) intention.description.get()));
        }
        if(intention.timing.isPresent()) {
            out.set("timing", 
                    IntentUtils.writeSlot((Slot) intention.timing.get()));
        }
        return out;
    }

    /**
     * Returns the same value as getEntityType; this is the override of the entityType method
     * IntentionEntity declares.
     */
    @Override
    protected T entityType()
    {
        return this.entity_type;
    }

    public Optional<Slot<String>> getDescription()
    {
        return description;
    }

    public Optional<Slot<String>> getDevice()
    {
        return device;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate()
    {
        return is_all_to_operate;
    }

    public Optional<Slot<String>> getRoom()
    {
        return room;
    }

    public Optional<Slot<String>> getServiceEntity()
    {
        return service_entity;
    }

    public Optional<Slot<String>> getSubCategory()
    {
        return sub_category;
    }

    public Optional<Slot<Miai.Datetime>> getTiming()
    {
        return timing;
    }

    public DishWasher setDescription(Slot<String> _value)
    {
        this.description = Optional.ofNullable(_value);
        return this;
    }

    public DishWasher setDevice(Slot<String> _value)
    {
        this.device = Optional.ofNullable(_value);
        return this;
    }

    @Required
    public DishWasher setEntityType(T _value) {
        this.entity_type = _value;
        return this;
    }

    public DishWasher setIsAllToOperate(Slot<Boolean> _value)
    {
        this.is_all_to_operate = Optional.ofNullable(_value);
        return this;
    }

    public DishWasher setRoom(Slot<String> _value)
    {
        this.room = Optional.ofNullable(_value);
        return this;
    }

    public DishWasher setServiceEntity(Slot<String> _value)
    {
        this.service_entity = Optional.ofNullable(_value);
        return this;
    }

    public DishWasher setSubCategory(Slot<String> _value)
    {
        this.sub_category = Optional.ofNullable(_value);
        return this;
    }

    public DishWasher setTiming(Slot<Miai.Datetime> _value)
    {
        this.timing = Optional.ofNullable(_value);
        return this;
    }

}
