/*
 * Models a rear-fog-light intent entity that wraps one EntityType object, either brightness or
 * brightnessLevel, each carrying a single Slot<Integer> under the JSON key "value". Reading goes
 * through IntentUtils.readEntityType with the tag "RearFogLight" plus the caller's optional type
 * name, and the result is stored in entity_type. Writing reverses this through
 * IntentUtils.writeEntityType, and each nested kind converts its own slot with
 * IntentUtils.readSlot and writeSlot.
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

/**
 * 后雾灯
 * - brightness
 *     - value
 * - brightnessLevel
 *     - value
 */
public class RearFogLight<T extends EntityType> extends IntentionEntity<T, general>
{
    /**
     * Null after the no-argument constructor; callers must set it before write, which passes it to
     * writeEntityType without a check.
     */
    @Required
    private T entity_type;

    public RearFogLight()
    {

    }

    public RearFogLight(T entity_type)
    {
        this.entity_type = entity_type;
    }

    public static RearFogLight read(JsonNode node, Optional<String> entityType)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // Only the tag string differs from the other single-field entities; the node and the
        // optional name are forwarded unchanged.
        EntityType t = IntentUtils.readEntityType(node, "RearFogLight", entityType);
        return new RearFogLight(t);
    }

    public static JsonNode write(RearFogLight entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // Casting to ObjectNode means writeEntityType must produce an object node for this type,
        // or a ClassCastException is thrown.
        return (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
    }

    @Override
    protected T entityType()
    {
        return entity_type;
    }

    @Required
    public T getEntityType()
    {
        return this.entity_type;
    }

    @Required
    public RearFogLight setEntityType(T entity_type)
    {
        this.entity_type = entity_type;
        return this;
    }

    public static class brightness implements EntityType
    {
        @Required
        private Slot<Integer> value;

        public brightness()
        {

        }

        public brightness(Slot<Integer> value)
        {
            this.value = value;
        }

        public static brightness read(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            brightness sub = new brightness();

            Slot<Integer> valueSlot_0;
            // A missing "value" key makes node.get return null, which readSlot then receives as
            // its input.
            valueSlot_0 = IntentUtils.readSlot(node.get("value"), Integer.class);
            sub.setValue(valueSlot_0);
            return sub;
        }

        public static ObjectNode write(brightness sub)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();

            // Writes the slot under "value", the key read consumes, into a fresh node from the
            // shared objectMapper.
            objectNode.set("value", IntentUtils.writeSlot(sub.value));

            return objectNode;
        }

        @Required
        public Slot<Integer> getValue()
        {
            return this.value;
        }

        @Required
        public brightness setValue(Slot<Integer> value)
        {
            this.value = value;
            return this;
        }
    }

    public static class brightnessLevel implements EntityType
    {
        @Required
        private Slot<Integer> value;

        public brightnessLevel()
        {

        }

        public brightnessLevel(Slot<Integer> value)
        {
            this.value = value;
        }

        public static brightnessLevel read(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            brightnessLevel sub = new brightnessLevel();

            Slot<Integer> valueSlot_0;
            // Same single-slot mapping as brightness; only the class identity separates the two
            // kinds.
            valueSlot_0 = IntentUtils.readSlot(node.get("value"), Integer.class);
            sub.setValue(valueSlot_0);
            return sub;
        }

        public static ObjectNode write(brightnessLevel sub)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();

            // Produces an object with exactly one key, "value", just like brightness.write.
            objectNode.set("value", IntentUtils.writeSlot(sub.value));

            return objectNode;
        }

        @Required
        public Slot<Integer> getValue()
        {
            return this.value;
        }

        @Required
        public brightnessLevel setValue(Slot<Integer> value)
        {
            this.value = value;
            return this;
        }
    }
}
