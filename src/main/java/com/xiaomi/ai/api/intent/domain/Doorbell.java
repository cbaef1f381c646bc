/*
 * Models a doorbell intent as an entity-type object plus seven optional slots, and converts it to
 * and from Jackson JSON trees. read gets the entity type from IntentUtils.readEntityType, then
 * fills each slot whose key the node has. write starts from the node IntentUtils.writeEntityType
 * returns and adds each present slot under the same key read uses, so a slot read to a non-null
 * value is written back under its original key. Setters chain by returning the instance, and the
 * nested battery type carries no data.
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

public class Doorbell<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;
    /**
     * Each slot starts as Optional.empty() and the setters wrap with ofNullable, so these fields
     * are never null and the isPresent() checks in write need no null guard.
     */
    private Optional<Slot<Boolean>>        is_all_to_operate = Optional.empty();
    private Optional<Slot<Miai.Datetime>>  timing            = Optional.empty();
    private Optional<Slot<String>>         description       = Optional.empty();
    private Optional<Slot<String>>         room              = Optional.empty();
    private Optional<Slot<String>>         sub_category      = Optional.empty();
    private Optional<Slot<String>>         service_entity    = Optional.empty();
    private Optional<Slot<String>>         device            = Optional.empty();

    public Doorbell(){
    }

    public Doorbell(T entity_type){
        this.entity_type = entity_type;
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }


    public Optional<Slot<Boolean>> getIsAllToOperate(){
        return this.is_all_to_operate;
    }
    public Optional<Slot<Miai.Datetime>> getTiming(){
        return this.timing;
    }
    public Optional<Slot<String>> getDescription(){
        return this.description;
    }
    public Optional<Slot<String>> getRoom(){
        return this.room;
    }
    public Optional<Slot<String>> getSubCategory(){
        return this.sub_category;
    }
    public Optional<Slot<String>> getServiceEntity(){
        return this.service_entity;
    }
    public Optional<Slot<String>> getDevice(){
        return this.device;
    }

    /**
    @param entityType member of generic '&lt;T&gt;'
    @return this instance
    */
    @Required
    public Doorbell setEntityType(T entityType){
        this.entity_type = entityType;
        return this;
    }


    /**
     * Passing null stores Optional.empty(), which clears the slot so that write leaves its key
     * out; every optional setter below behaves the same way.
     */
    public Doorbell setIsAllToOperate(Slot<Boolean> is_all_to_operate){
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }
    public Doorbell setTiming(Slot<Miai.Datetime> timing){
        this.timing = Optional.ofNullable(timing);
        return this;
    }
    public Doorbell setDescription(Slot<String> description){
        this.description = Optional.ofNullable(description);
        return this;
    }
    public Doorbell setRoom(Slot<String> room){
        this.room = Optional.ofNullable(room);
        return this;
    }
    public Doorbell setSubCategory(Slot<String> sub_category){
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }
    public Doorbell setServiceEntity(Slot<String> service_entity){
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }
    public Doorbell setDevice(Slot<String> device){
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Hook required by IntentionEntity; it returns the same stored value as getEntityType.
     */
    @Override
    protected T entityType(){
        return this.entity_type;
    }

    /**
     * Entity type with no fields: read ignores the node it is given and write always returns a new
     * empty object, so the type conveys nothing beyond which class was chosen.
     */
    public static class battery implements EntityType{

        public static battery read(JsonNode node){
            return new battery();
        }

        public static ObjectNode write(battery entity){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }


    /**
     * Convert a JSON node to a Doorbell instance
     */
    public static Doorbell read(JsonNode node, Optional<String> task) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // The intent name "Doorbell" and the optional task go to IntentUtils, which produces the
        // entity type; this comes first because the constructor takes it.
        EntityType entity_type = IntentUtils.readEntityType(node, "Doorbell", task);
        Doorbell<EntityType> instance = new Doorbell<>(entity_type);
        // Jackson's has() is also true for a key whose value is an explicit JSON null, so such a
        // key still reaches readSlot, while an absent key leaves the slot empty.
        if(node.has("is_all_to_operate")){
            instance.setIsAllToOperate(
                IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class)
            );
        }
        if(node.has("timing")){
            instance.setTiming(
                IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class)
            );
        }
        if(node.has("description")){
            instance.setDescription(
                IntentUtils.readSlot(node.get("description"), String.class)
            );
        }
        if(node.has("room")){
            instance.setRoom(
                IntentUtils.readSlot(node.get("room"), String.class)
            );
        }
        if(node.has("sub_category")){
            instance.setSubCategory(
                IntentUtils.readSlot(node.get("sub_category"), String.class)
            );
        }
        if(node.has("service_entity")){
            instance.setServiceEntity(
                IntentUtils.readSlot(node.get("service_entity"), String.class)
            );
        }
        if(node.has("device")){
            instance.setDevice(
                IntentUtils.readSlot(node.get("device"), String.class)
            );
        }
        return instance;
    }

    /**
     * Convert a Doorbell instance to a JSON node
     */
    public static JsonNode write(Doorbell instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // The entity type's node is the base, and slots are added onto it as extra keys. The cast
        // assumes writeEntityType returns an ObjectNode object node.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(instance.getEntityType());
        // Slots are appended in this fixed order, which differs from read's order. Jackson's
        // ObjectNode keeps insertion order, so the output lists the entity type's keys first, then
        // device, room, is_all_to_operate and the rest. A slot key equal to one already present
        // replaces it.
        if(instance.getDevice().isPresent()){
            // The parameter is the raw Doorbell type, so getDevice() yields a raw Optional whose
            // get() returns Object; the cast to Slot is what lets writeSlot accept it.
            node.set("device", IntentUtils.writeSlot((Slot) instance.getDevice().get()));
        }
        if(instance.getRoom().isPresent()){
            node.set("room", IntentUtils.writeSlot((Slot) instance.getRoom().get()));
        }
        if(instance.getIsAllToOperate().isPresent()){
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) instance.getIsAllToOperate().get()));
        }
        if(instance.getSubCategory().isPresent()){
            node.set("sub_category", IntentUtils.writeSlot((Slot) instance.getSubCategory().get()));
        }
        if(instance.getServiceEntity().isPresent()){
            node.set("service_entity", IntentUtils.writeSlot((Slot) instance.getServiceEntity().get()));
        }
        if(instance.getDescription().isPresent()){
            node.set("description", IntentUtils.writeSlot((Slot) instance.getDescription().get()));
        }
        if(instance.getTiming().isPresent()){
            node.set("timing", IntentUtils.writeSlot((Slot) instance.getTiming().get()));
        }
        return node;
    }
}
