package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Intent entity for the Doorbell domain. The entity type is required, and every slot is optional
 * and starts out empty rather than null.
 */
public class Doorbell<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;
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


    public Doorbell setIsAllToOperate(Slot<Boolean> is_all_to_operate){
        // A null slot is stored as empty, so the getters never return null and write() leaves the
        // key out.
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

    @Override
    protected T entityType(){
        return this.entity_type;
    }

    /**
     * Entity type with no fields. read() ignores the node, and write() always produces an empty
     * object.
     */
    public static class battery implements EntityType{

        public static battery read(m_2 node){
            return new battery();
        }

        public static r_2 write(battery entity){
            return IntentUtils.objectMapper.t();
        }
    }


    /**
     * Convert a JSON node to a Doorbell instance
     */
    public static Doorbell read(m_2 node, Optional<String> task) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // The entity type is read first under the domain name "Doorbell", then each slot key is
        // copied only when the node has it. An absent key leaves the slot empty.
        EntityType entity_type = IntentUtils.readEntityType(node, "Doorbell", task);
        Doorbell<EntityType> instance = new Doorbell<>(entity_type);
        if(node.v("is_all_to_operate")){
            instance.setIsAllToOperate(
                IntentUtils.readSlot(node.t("is_all_to_operate"), Boolean.class)
            );
        }
        if(node.v("timing")){
            instance.setTiming(
                IntentUtils.readSlot(node.t("timing"), Miai.Datetime.class)
            );
        }
        if(node.v("description")){
            instance.setDescription(
                IntentUtils.readSlot(node.t("description"), String.class)
            );
        }
        if(node.v("room")){
            instance.setRoom(
                IntentUtils.readSlot(node.t("room"), String.class)
            );
        }
        if(node.v("sub_category")){
            instance.setSubCategory(
                IntentUtils.readSlot(node.t("sub_category"), String.class)
            );
        }
        if(node.v("service_entity")){
            instance.setServiceEntity(
                IntentUtils.readSlot(node.t("service_entity"), String.class)
            );
        }
        if(node.v("device")){
            instance.setDevice(
                IntentUtils.readSlot(node.t("device"), String.class)
            );
        }
        return instance;
    }

    /**
     * Convert a Doorbell instance to a JSON node
     */
    public static m_2 write(Doorbell instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // The entity type's node is the base, and slots are added onto it as extra keys. The cast
        // assumes writeEntityType returns an r_2 object node.
        r_2 node = (r_2) IntentUtils.writeEntityType(instance.getEntityType());
        // Only present slots are written. This order differs from read(), but key order does not
        // affect what is read back.
        if(instance.getDevice().isPresent()){
            node.T("device", IntentUtils.writeSlot((Slot) instance.getDevice().get()));
        }
        if(instance.getRoom().isPresent()){
            node.T("room", IntentUtils.writeSlot((Slot) instance.getRoom().get()));
        }
        if(instance.getIsAllToOperate().isPresent()){
            node.T("is_all_to_operate", IntentUtils.writeSlot((Slot) instance.getIsAllToOperate().get()));
        }
        if(instance.getSubCategory().isPresent()){
            node.T("sub_category", IntentUtils.writeSlot((Slot) instance.getSubCategory().get()));
        }
        if(instance.getServiceEntity().isPresent()){
            node.T("service_entity", IntentUtils.writeSlot((Slot) instance.getServiceEntity().get()));
        }
        if(instance.getDescription().isPresent()){
            node.T("description", IntentUtils.writeSlot((Slot) instance.getDescription().get()));
        }
        if(instance.getTiming().isPresent()){
            node.T("timing", IntentUtils.writeSlot((Slot) instance.getTiming().get()));
        }
        return node;
    }
}
