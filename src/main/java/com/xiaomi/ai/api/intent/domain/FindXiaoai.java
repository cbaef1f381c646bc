/*
 * Models the FindXiaoai intent, with a kind resolved by IntentUtils.readEntityType under the name
 * "FindXiaoai", a required name slot and optional resource_id and phone_brief slots. read and
 * write follow the same steps as FindPhone's, without device_type.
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

import com.fasterxml.jackson.databind.node.ObjectNode;

public class FindXiaoai <T extends EntityType> extends IntentionEntity<T, general>
{
    @Required()
    private T entity_type;
    /**
     * Left null by the constructors without a name argument until setName or read sets it.
     */
    @Required()
    private Slot<String> name;
    private Optional<Slot<String>> resource_id;
    private Optional<Slot<String>> phone_brief;

    /**
     * Sets both Optionals to empty; the other constructors call this() first so write never meets
     * a null Optional field.
     */
    public FindXiaoai() {
        super();
        this.resource_id = Optional.empty();
        this.phone_brief = Optional.empty();
    }

    public FindXiaoai(T entityType) {
        this();
        this.entity_type = entityType;
    }

    public FindXiaoai(T entityType, Slot<String> name) {
        this();
        this.entity_type = entityType;
        this.name = name;
    }

    /**
     * name is read without a has() check, so the input is expected to carry it; the two optional
     * keys are read only when present.
     */
    public static FindXiaoai read(JsonNode jsonNode, Optional<String> operateTag)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        FindXiaoai entity = new FindXiaoai(IntentUtils.readEntityType(jsonNode, "FindXiaoai", operateTag));
        entity.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
        if(jsonNode.has("resource_id"))
            entity.setResourceId(IntentUtils.readSlot(jsonNode.get("resource_id"), String.class));
        if(jsonNode.has("phone_brief"))
            entity.setPhoneBrief(IntentUtils.readSlot(jsonNode.get("phone_brief"), String.class));
        return entity;
    }

    /**
     * Starts from the ObjectNode that writeEntityType returns for the kind and adds name, then
     * each present optional slot; an entity with only a phone brief, for example, writes name and
     * phone_brief.
     */
    public static JsonNode write(FindXiaoai entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        ObjectNode result =(ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        result.set("name", IntentUtils.writeSlot(entity.name));
        if(entity.resource_id.isPresent())
            result.set("resource_id", IntentUtils.writeSlot((Slot) entity.resource_id.get()));
        if(entity.phone_brief.isPresent())
            result.set("phone_brief", IntentUtils.writeSlot((Slot) entity.phone_brief.get()));
        return result;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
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

    @Required()
    public FindXiaoai setEntityType(T entityType)
    {
        this.entity_type = entityType;
        return this;
    }

    @Required()
    public FindXiaoai setName(Slot<String> name) {
        this.name = name;
        return this;
    }

    /**
     * Wraps the slot in Optional.ofNullable and returns this for chaining; setResourceId does the
     * same.
     */
    public FindXiaoai setPhoneBrief(Slot<String> phoneBrief) {
        this.phone_brief = Optional.ofNullable(phoneBrief);
        return this;
    }

    public FindXiaoai setResourceId(Slot<String> resourceId) {
        this.resource_id = Optional.ofNullable(resourceId);
        return this;
    }
}
