/*
 * Holds an entity type that must be set plus seven optional slots, and maps them to and from a
 * JSON object. read first resolves the entity type through IntentUtils.readEntityType, passing the
 * class name and intent name, then fills each slot whose key is present. write starts from the
 * node that IntentUtils.writeEntityType produces for entity_type and adds the present slots to
 * that same object. Unlike the slot-only entities, entityType returns the stored value instead of
 * a fresh general. The nested status type carries no fields.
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

public class Switch<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    @Required
    private T entity_type;


    /**
     * The entity type is resolved first, from the whole jsonNode, with "Switch" naming this class
     * to IntentUtils.readEntityType. Slot keys absent from jsonNode stay empty; for example, JSON
     * with only "room" leaves the other six slots empty.
     */
    public static Switch read(JsonNode jsonNode, Optional<String> intentName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Switch entity = new Switch(IntentUtils.readEntityType(jsonNode, "Switch", intentName));
        if ( jsonNode.has("device") ) {
            entity.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
        }
        if ( jsonNode.has("room") ) {
            entity.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        if ( jsonNode.has("is_all_to_operate") ) {
            entity.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
        }
        if ( jsonNode.has("sub_category") ) {
            entity.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
        }
        if ( jsonNode.has("service_entity") ) {
            entity.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
        }
        if ( jsonNode.has("description") ) {
            entity.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
        }
        if ( jsonNode.has("timing") ) {
            entity.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
        }
        return entity;
    }

    /**
     * The cast requires writeEntityType to return an object node; anything else throws
     * ClassCastException. Slot keys are set onto that node, so a slot whose key matches one
     * already written for the entity type replaces it, because ObjectNode.set overwrites. Slot
     * keys follow the same order as read.
     */
    public static JsonNode write(Switch entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        ObjectNode node = (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
        if ( entity.device.isPresent() ) {
            node.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
        }
        if ( entity.room.isPresent() ) {
            node.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
        }
        if ( entity.is_all_to_operate.isPresent() ) {
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
        }
        if ( entity.sub_category.isPresent() ) {
            node.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
        }
        if ( entity.service_entity.isPresent() ) {
            node.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
        }
        if ( entity.description.isPresent() ) {
            node.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
        }
        if ( entity.timing.isPresent() ) {
            node.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
        }
        return node;
    }


    /**
     * Leaves entity_type null, so entityType and getEntityType return null until setEntityType
     * runs.
     */
    public Switch() {
        super();
    }

    /**
     * Used by read. The entity type is fixed here and can later be replaced through setEntityType.
     */
    public Switch(T entity_type)
    {
        super();
        this.entity_type = entity_type;
    }

    /**
     * Returns the stored entity_type, the value the base class sees as this entity's type.
     */
    @Override
    protected T entityType()
    {
        return entity_type;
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
    public T getEntityType()
    {
        return entity_type;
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

    /**
     * Each slot setter wraps its argument with ofNullable and returns this for chaining.
     */
    public Switch setDescription(Slot<String> description)
    {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public Switch setDevice(Slot<String> device)
    {
        this.device = Optional.ofNullable(device);
        return this;
    }

    @Required
    public Switch setEntityType(T entity_type)
    {
        this.entity_type = entity_type;
        return this;
    }

    public Switch setIsAllToOperate(Slot<Boolean> is_all_to_operate)
    {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public Switch setRoom(Slot<String> room)
    {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public Switch setServiceEntity(Slot<String> service_entity)
    {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public Switch setSubCategory(Slot<String> sub_category)
    {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public Switch setTiming(Slot<Miai.Datetime> timing)
    {
        this.timing = Optional.ofNullable(timing);
        return this;
    }


    /**
     * Entity type with no fields: read returns a new instance whatever the node holds, and write
     * returns an empty object node.
     */
    public static class status implements EntityType {
        public static status read(JsonNode jsonNode)
        {
            status entity = new status();
            return entity;
        }

        public static ObjectNode write(status entity)
        {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

}
