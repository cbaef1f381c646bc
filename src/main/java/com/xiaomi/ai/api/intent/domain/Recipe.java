/*
 * Models a recipe intent entity whose payload is one EntityType object, one of style, tag or
 * ingredient, each carrying a string slot under "name". The static read passes the node and
 * optional type name to IntentUtils.readEntityType with the tag "Recipe", and write hands
 * entity_type to IntentUtils.writeEntityType. The tag kind also has an optional "type" slot: read
 * fills it only when the key is in the node, and write emits it only when it is present, so an
 * absent key stays absent after a round trip through these methods.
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
 * 菜谱控制
 */
public class Recipe<T extends EntityType> extends IntentionEntity<T, general>
{
    /**
     * Required by annotation but unset after the no-argument constructor; write forwards it as is.
     */
    @Required
    private T entity_type;

    public Recipe()
    {

    }

    public Recipe(T entity_type)
    {
        this.entity_type = entity_type;
    }

    public static Recipe read(JsonNode node, Optional<String> entityType)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        EntityType t = IntentUtils.readEntityType(node, "Recipe", entityType);
        return new Recipe(t);
    }

    public static JsonNode write(Recipe entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // Relies on writeEntityType returning an ObjectNode; any other node kind makes the cast
        // throw.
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
    public Recipe setEntityType(T entity_type)
    {
        this.entity_type = entity_type;
        return this;
    }

    public static class style implements EntityType
    {
        @Required
        private Slot<String> name;

        public style()
        {

        }

        public style(Slot<String> name)
        {
            this.name = name;
        }

        public static style read(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            style sub = new style();

            Slot<String> nameSlot_0;
            // The name key is required, so it is read without a has check; when absent, node.get
            // yields null for readSlot.
            nameSlot_0 = IntentUtils.readSlot(node.get("name"), String.class);
            sub.setName(nameSlot_0);
            return sub;
        }

        public static ObjectNode write(style sub)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();

            objectNode.set("name", IntentUtils.writeSlot(sub.name));

            return objectNode;
        }

        @Required
        public Slot<String> getName()
        {
            return this.name;
        }

        @Required
        public style setName(Slot<String> name)
        {
            this.name = name;
            return this;
        }
    }

    public static class tag implements EntityType
    {
        /**
         * Starts empty so an instance built without setType writes no "type" key.
         */
        private Optional<Slot<String>> type = Optional.empty();

        @Required
        private Slot<String> name;

        public tag()
        {

        }

        public tag(Slot<String> name)
        {
            this.name = name;
        }

        public static tag read(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            tag sub = new tag();

            Slot<String> nameSlot_0;
            nameSlot_0 = IntentUtils.readSlot(node.get("name"), String.class);
            // The required name is read first and unconditionally; the optional type below is read
            // only when its key exists.
            sub.setName(nameSlot_0);

            Slot<String> typeSlot_0;
            // Jackson's has is true even when the key holds JSON null, so such a key still goes to
            // readSlot.
            if (node.has("type"))
            {
                typeSlot_0 = IntentUtils.readSlot(node.get("type"), String.class);
                sub.setType(typeSlot_0);
            }
            return sub;
        }

        public static ObjectNode write(tag sub)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();

            // The name is always written, even when the slot is null, because it is a required
            // field.
            objectNode.set("name", IntentUtils.writeSlot(sub.name));

            // Mirrors the has check in read, so a tag read without "type" is written back without
            // it.
            if (sub.type.isPresent() == true)
            {
                objectNode.set("type", IntentUtils.writeSlot(sub.type.get()));
            }
            return objectNode;
        }

        @Required
        public Slot<String> getName()
        {
            return this.name;
        }

        public Optional<Slot<String>> getType()
        {
            return this.type;
        }

        @Required
        public tag setName(Slot<String> name)
        {
            this.name = name;
            return this;
        }

        public tag setType(Slot<String> type)
        {
            // The Optional wrapper is what write tests with isPresent, so this setter decides
            // whether "type" appears in the output.
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    public static class ingredient implements EntityType
    {
        @Required
        private Slot<String> name;

        public ingredient()
        {

        }

        public ingredient(Slot<String> name)
        {
            this.name = name;
        }

        public static ingredient read(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ingredient sub = new ingredient();

            Slot<String> nameSlot_0;
            // Same required single-slot read as style; only the class differs.
            nameSlot_0 = IntentUtils.readSlot(node.get("name"), String.class);
            sub.setName(nameSlot_0);
            return sub;
        }

        public static ObjectNode write(ingredient sub)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode objectNode;
            objectNode = IntentUtils.objectMapper.createObjectNode();

            // Emits one key, "name", matching what read looks up.
            objectNode.set("name", IntentUtils.writeSlot(sub.name));

            return objectNode;
        }

        @Required
        public Slot<String> getName()
        {
            return this.name;
        }

        @Required
        public ingredient setName(Slot<String> name)
        {
            this.name = name;
            return this;
        }
    }
}
