/*
 * Models a reading-lamp intent entity whose payload is one EntityType object kept in entity_type,
 * with two nested kinds, brightness and brightnessLevel, each holding one integer slot under the
 * key "value". The static read hands the JSON node and the optional type name to
 * IntentUtils.readEntityType under the tag "ReadingLamp" and wraps what comes back. The static
 * write sends the stored type object to IntentUtils.writeEntityType. The nested kinds repeat this
 * one level down: their read and write map "value" to and from a Slot<Integer> through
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
 * 阅读灯
 * - brightness
 *     - value
 * - brightnessLevel
 *     - value
 */
public class ReadingLamp<T extends EntityType> extends IntentionEntity<T, general>
{
    /**
     * Stays null on an instance built with the no-argument constructor until setEntityType runs,
     * and both write and entityType hand it on unchanged.
     */
    @Required
    private T entity_type;

    public ReadingLamp()
    {

    }

    public ReadingLamp(T entity_type)
    {
        this.entity_type = entity_type;
    }

    public static ReadingLamp read(JsonNode node, Optional<String> entityType)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        EntityType t = IntentUtils.readEntityType(node, "ReadingLamp", entityType);
        // The raw constructor call stores whatever EntityType the reader returned; no check ties
        // it to brightness or brightnessLevel here.
        return new ReadingLamp(t);
    }

    public static JsonNode write(ReadingLamp entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // The cast requires writeEntityType to return an ObjectNode; any other JsonNode subtype
        // fails here with a ClassCastException.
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
    public ReadingLamp setEntityType(T entity_type)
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
            // Jackson's node.get returns null when "value" is absent, and that null goes straight
            // to readSlot, since this required field has no has check.
            valueSlot_0 = IntentUtils.readSlot(node.get("value"), Integer.class);
            sub.setValue(valueSlot_0);
            return sub;
        }

        public static ObjectNode write(brightness sub)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();

            // Uses the same "value" key that read looks up, so output from write has the shape
            // read expects.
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
            // Reads exactly as brightness does; the two kinds differ only by class, so the chosen
            // class is what tells them apart.
            valueSlot_0 = IntentUtils.readSlot(node.get("value"), Integer.class);
            sub.setValue(valueSlot_0);
            return sub;
        }

        public static ObjectNode write(brightnessLevel sub)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();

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
