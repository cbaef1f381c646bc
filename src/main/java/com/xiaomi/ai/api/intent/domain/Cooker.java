/*
 * Cooker is an intent entity for cooker requests: a required entity type plus seven optional slots
 * covering device, room, an all-devices flag, sub-category, service entity, description and
 * timing. The static read decodes the entity type through IntentUtils.readEntityType under the
 * name "Cooker", then copies each slot key that is present. The static write starts from the
 * entity type's JSON and adds present slots under the same keys. The nested leftTime, cooking and
 * mode classes are entity-type shapes, and the CookMode enum maps mode names to the constants that
 * the cooking and mode slots carry.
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

/**
 * Unlike ControlModule it has no required slot, so a JSON node holding only entity-type data reads
 * into a complete Cooker.
 */
public  class Cooker<T extends EntityType> extends IntentionEntity<T, general>  {
                    
    
    @Required
    private T entity_type;
    /**
     * Each optional slot starts empty, so write omits any slot that was never set or read.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    /**
     * Boolean-valued slot read with Boolean.class; an absent key stays empty rather than
     * defaulting to false.
     */
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    /**
     * The timing slot holds a Miai.Datetime value, not a duration, so it takes the same slot type
     * as ControlModule.datetime.
     */
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    public Cooker(){

    }
                    
    /**
     * Sets only the entity type; the optional slots remain empty until set individually or filled
     * by read.
     */
    public Cooker(T entity_type){
        this.entity_type = entity_type;
    }
        
    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Cooker setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }          
    public Optional<Slot<String>> getDevice() {
        return device;
    }

    public Cooker setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }          
    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public Cooker setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }          
    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return is_all_to_operate;
    }

    public Cooker setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }          
    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    public Cooker setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }          
    public Optional<Slot<String>> getServiceEntity() {
        return service_entity;
    }

    public Cooker setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }          
    public Optional<Slot<String>> getDescription() {
        return description;
    }

    public Cooker setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }          
    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    public Cooker setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }          
    /**
     * Decodes the entity type first, then each of the seven optional keys under a has guard;
     * unknown keys are ignored.
     */
    public static Cooker read(JsonNode jsonNode, Optional<String> domain) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Cooker cooker = new Cooker<>(IntentUtils.readEntityType(jsonNode, "Cooker", domain));
        if (jsonNode.has("device")) {
            cooker.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
        }
        if (jsonNode.has("room")) {
            cooker.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        if (jsonNode.has("is_all_to_operate")) {
            cooker.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
        }
        if (jsonNode.has("sub_category")) {
            cooker.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
        }
        if (jsonNode.has("service_entity")) {
            cooker.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
        }
        if (jsonNode.has("description")) {
            cooker.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
        }
        if (jsonNode.has("timing")) {
            cooker.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
        }
        return cooker;
    }
                    
    /**
     * Adds slots onto the node returned by writeEntityType, so entity-type fields and slots share
     * one JSON object.
     */
    public static JsonNode write(Cooker cooker) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType yields an object node; another node type would throw
        // ClassCastException.
        ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(cooker.entity_type);
        if (cooker.device.isPresent()) {
            jsonNode.set("device", IntentUtils.writeSlot((Slot) cooker.device.get()));
        }
        if (cooker.room.isPresent()) {
            jsonNode.set("room", IntentUtils.writeSlot((Slot) cooker.room.get()));
        }
        if (cooker.is_all_to_operate.isPresent()) {
            jsonNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) cooker.is_all_to_operate.get()));
        }
        if (cooker.sub_category.isPresent()) {
            jsonNode.set("sub_category", IntentUtils.writeSlot((Slot) cooker.sub_category.get()));
        }
        if (cooker.service_entity.isPresent()) {
            jsonNode.set("service_entity", IntentUtils.writeSlot((Slot) cooker.service_entity.get()));
        }
        if (cooker.description.isPresent()) {
            jsonNode.set("description", IntentUtils.writeSlot((Slot) cooker.description.get()));
        }
        if (cooker.timing.isPresent()) {
            jsonNode.set("timing", IntentUtils.writeSlot((Slot) cooker.timing.get()));
        }
        return jsonNode;
    }        
/**
 * Marker entity type with no fields: read discards its input and write always emits {}.
 */
public  static class leftTime implements EntityType  {
                    
        public static leftTime read(JsonNode jsonNode) {
            leftTime leftTime = new leftTime();
            return leftTime;
        }
                    
        public static ObjectNode write(leftTime leftTime) {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            return jsonNode;
        
        }        
    }    
/**
 * Entity-type shape carrying the selected CookMode under the JSON key "mode".
 */
public  static class cooking implements EntityType  {
                    
        private Optional<Slot<CookMode>> mode = Optional.empty();

        
        public Optional<Slot<CookMode>> getMode() {
            return mode;
        }

        public cooking setMode(Slot<CookMode> mode) {
            this.mode = Optional.ofNullable(mode);
            return this;
        }          
        public static cooking read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            cooking cooking = new cooking();
            if (jsonNode.has("mode")) {
                cooking.setMode(IntentUtils.readSlot(jsonNode.get("mode"), CookMode.class));
            }
            return cooking;
        }
                    
        public static ObjectNode write(cooking cooking) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            if (cooking.mode.isPresent()) {
                jsonNode.set("mode", IntentUtils.writeSlot(cooking.mode.get()));
            }
            return jsonNode;
        
        }        
    }    
/**
 * Carries a CookMode too, but under the key "name", so the same mode value is encoded differently
 * depending on whether this shape or cooking is used.
 */
public  static class mode implements EntityType  {
                    
        private Optional<Slot<CookMode>> name = Optional.empty();

        
        public Optional<Slot<CookMode>> getName() {
            return name;
        }

        public mode setName(Slot<CookMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }          
        public static mode read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode mode = new mode();
            if (jsonNode.has("name")) {
                mode.setName(IntentUtils.readSlot(jsonNode.get("name"), CookMode.class));
            }
            return mode;
        }
                    
        public static ObjectNode write(mode mode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            if (mode.name.isPresent()) {
                jsonNode.set("name", IntentUtils.writeSlot(mode.name.get()));
            }
            return jsonNode;
        
        }        
    }   static public enum CookMode {
    /**
     * With Jackson's read-unknown-enum-values-using-default-value setting enabled, unrecognised
     * strings map to FineCook, matching what find returns for unknown names.
     */
    @JsonEnumDefaultValue
                    
    FineCook(1,"FineCook"),
                
    QuickCook(2,"QuickCook"),
                
    CookCongee(3,"CookCongee"),
                
    KeepWarm(4,"KeepWarm"),
                
    ClaypotRice(5,"ClaypotRice"),
                
    MultigrainRice(6,"MultigrainRice"),
            ;

    /**
     * Numbered 1 to 6, one above each constant's ordinal; no method here looks a constant up by
     * id.
     */
    private int id;
    private String name;
    
    CookMode(int index, String name) {
        this.id= index;
        this.name = name;
    }
    
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    
    /**
     * Matches the argument against each constant's name, not its id, returning the first match and
     * otherwise the first constant. For example find("KeepWarm") gives KeepWarm, while find("4"),
     * find("Bake") and find(null) all give FineCook.
     */
    public static CookMode find(String id) {
        for (CookMode value: values()) {
            if (value.name.equals(id)) {
                return value;
            }
        }
        
        // This fallback makes unknown names resolve to FineCook instead of failing.
        if(Cooker.CookMode.values().length>0){
            return Cooker.CookMode.values()[0];
        }
        return null;
    }
    
    /**
     * Delegates to find, so read inherits its FineCook fallback for unknown strings.
     */
    public static CookMode read(String id) {
        return Cooker.CookMode.find(id);
    }
    
    /**
     * Emits the constant's name string, which find maps back to the same constant, so write then
     * read round-trips; a null argument throws NullPointerException.
     */
    public static String write(Cooker.CookMode value) {
        return value.getName();
    }
}    @Override
    protected T entityType() {
        // Returns the instance's stored entity type to IntentionEntity, the same field read fills
        // and write serialises.
        return entity_type;
    }
}
