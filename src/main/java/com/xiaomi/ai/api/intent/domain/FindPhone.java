/*
 * Models a find-phone intent with one data-free kind, setting, a required name slot and optional
 * resource_id, phone_brief and device_type slots. read resolves the kind via
 * IntentUtils.readEntityType under the name "FindPhone", reads name unconditionally and reads the
 * others only when their keys exist. write builds the kind's JSON and adds name plus each present
 * optional slot. DeviceType lists two device kinds and maps names to constants, falling back to
 * Phone.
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
import java.util.EnumSet;
import java.util.Iterator;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class FindPhone <T extends EntityType> extends IntentionEntity<T, general>
{
    @Required()
    private T entity_type;
    /**
     * Unlike the Optional fields, it is not initialized by the constructors that lack a name
     * argument, so it stays null until setName or read sets it.
     */
    @Required()
    private Slot<String> name;
    private Optional<Slot<String>> resource_id;
    private Optional<Slot<String>> phone_brief;
    private Optional<Slot<DeviceType>> device_type;

    public static class setting implements EntityType
    {
        public setting(){}

        public static setting read(JsonNode jsonNode)
        {
            return new setting();
        }

        public static ObjectNode write(setting entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * The other constructors call this() so the three Optional fields start empty and write can
     * call isPresent on them.
     */
    public FindPhone() {
        super();
        this.resource_id = Optional.empty();
        this.phone_brief = Optional.empty();
        this.device_type = Optional.empty();
    }

    public FindPhone(T entityType) {
        this();
        this.entity_type = entityType;
    }

    public FindPhone(T entityType, Slot<String> name) {
        this();
        this.entity_type = entityType;
        this.name = name;
    }

    /**
     * The required name is read with no has() check; resource_id, phone_brief and device_type are
     * read only when present and otherwise stay empty.
     */
    public static FindPhone read(JsonNode jsonNode, Optional<String> operateTag)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        FindPhone entity = new FindPhone(IntentUtils.readEntityType(jsonNode, "FindPhone", operateTag));
        entity.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
        if(jsonNode.has("resource_id"))
            entity.setResourceId(IntentUtils.readSlot(jsonNode.get("resource_id"), String.class));
        if(jsonNode.has("phone_brief"))
            entity.setPhoneBrief(IntentUtils.readSlot(jsonNode.get("phone_brief"), String.class));
        if(jsonNode.has("device_type"))
            entity.setDeviceType(IntentUtils.readSlot(jsonNode.get("device_type"), DeviceType.class));
        return entity;
    }

    /**
     * Keys are set onto the ObjectNode from writeEntityType in a fixed order, name first and then
     * each present optional slot; the cast needs that JSON to be an ObjectNode.
     */
    public static JsonNode write(FindPhone entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        ObjectNode result =(ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        result.set("name", IntentUtils.writeSlot(entity.name));
        if(entity.resource_id.isPresent())
            result.set("resource_id", IntentUtils.writeSlot((Slot) entity.resource_id.get()));
        if(entity.phone_brief.isPresent())
            result.set("phone_brief", IntentUtils.writeSlot((Slot) entity.phone_brief.get()));
        if(entity.device_type.isPresent())
            result.set("device_type", IntentUtils.writeSlot((Slot) entity.device_type.get()));
        return result;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<DeviceType>> getDeviceType() {
        return this.device_type;
    }

    @Required()
    public T getEntityType()
    {
        return this.entity_type;
    }

    @Required()
    public Slot<String> getName() {
        return this.name;
    }

    public Optional<Slot<String>> getPhoneBrief() {
        return this.phone_brief;
    }

    public Optional<Slot<String>> getResourceId() {
        return this.resource_id;
    }

    /**
     * Setters for optional slots wrap the value with Optional.ofNullable, while setName stores the
     * slot directly; all return this for chaining.
     */
    public FindPhone setDeviceType(Slot<DeviceType> deviceType) {
        this.device_type = Optional.ofNullable(deviceType);
        return this;
    }

    @Required()
    public FindPhone setEntityType(T entityType)
    {
        this.entity_type = entityType;
        return this;
    }

    @Required()
    public FindPhone setName(Slot<String> name) {
        this.name = name;
        return this;
    }

    public FindPhone setPhoneBrief(Slot<String> phoneBrief) {
        this.phone_brief = Optional.ofNullable(phoneBrief);
        return this;
    }

    public FindPhone setResourceId(Slot<String> resourceId) {
        this.resource_id = Optional.ofNullable(resourceId);
        return this;
    }

    /**
     * Ids start at 1 here, not 0; Phone is the Jackson default and the fallback of find.
     */
    public static enum DeviceType {
        @JsonEnumDefaultValue
        Phone(1, "Phone"),
        Pad(2, "Pad");

        private int id;
        private String name;

        private DeviceType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Exact-match scan over both constants: find("Pad") gives Pad, while find("Tablet") or a
         * null name returns values()[0], which is Phone.
         */
        public static DeviceType find(String name) {
            Iterator iterator = EnumSet.allOf(DeviceType.class).iterator();

            while(iterator.hasNext()) {
                DeviceType item = (DeviceType)iterator.next();
                if (item.name.equals(name)) {
                    return item;
                }
            }

            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static DeviceType read(String value) {
            return find(value);
        }

        /**
         * value must be non-null; e.g. Pad writes "Pad".
         */
        public static String write(DeviceType value) {
            return value.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
