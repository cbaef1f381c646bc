/*
 * Maps a dish intention between JsonNode and typed fields, with a required name slot, an optional
 * tag_type slot and a required entity type. read resolves the entity type with the "Dishes" key
 * through IntentUtils.readEntityType, then reads name unconditionally and tag_type only when
 * present. write starts from the entity-type node, always adds name, and adds tag_type only when
 * set. The nested classes are entity types with no fields, each reading nothing and writing {}.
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

public class Dishes<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Empty entity type: read ignores the node and write returns a new empty object; prepareTime,
     * practice, ingredient, forbidden, effect, cookTime, cookSkill and tag below follow the same
     * pattern.
     */
    public static class style implements EntityType {
        public static style read(JsonNode node)
        {
            style ret = new style();
			return ret;
        }

        public static ObjectNode write(style value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class prepareTime implements EntityType {
        public static prepareTime read(JsonNode node)
        {
            prepareTime ret = new prepareTime();
			return ret;
        }

        public static ObjectNode write(prepareTime value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class practice implements EntityType {
        public static practice read(JsonNode node)
        {
            practice ret = new practice();
			return ret;
        }

        public static ObjectNode write(practice value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class ingredient implements EntityType {
        public static ingredient read(JsonNode node)
        {
            ingredient ret = new ingredient();
			return ret;
        }

        public static ObjectNode write(ingredient value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class forbidden implements EntityType {
        public static forbidden read(JsonNode node)
        {
            forbidden ret = new forbidden();
			return ret;
        }

        public static ObjectNode write(forbidden value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class effect implements EntityType {
        public static effect read(JsonNode node)
        {
            effect ret = new effect();
			return ret;
        }

        public static ObjectNode write(effect value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class cookTime implements EntityType {
        public static cookTime read(JsonNode node)
        {
            cookTime ret = new cookTime();
			return ret;
        }

        public static ObjectNode write(cookTime value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class cookSkill implements EntityType {
        public static cookSkill read(JsonNode node)
        {
            cookSkill ret = new cookSkill();
			return ret;
        }

        public static ObjectNode write(cookSkill value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    public static class tag implements EntityType {
        public static tag read(JsonNode node)
        {
            tag ret = new tag();
			return ret;
        }

        public static ObjectNode write(tag value)
        {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            return out;
        }
    }

    /**
     * Starts empty and stays so unless "tag_type" is in the input or setTagType is called.
     */
    private Optional<Slot<String>> tag_type = Optional.empty();
    @Required
    private T entity_type;
    /**
     * The name slot is stored directly rather than in an Optional, and only the two-argument
     * constructor sets it, so instances from the other constructors hold null until setName is
     * called.
     */
    @Required
    private Slot<String> name;

    public Dishes()
    {
    }

    public Dishes(T entity_type)
    {
        this.entity_type = entity_type;
    }

    /**
     * Fills both required fields at once; the one-argument constructor leaves name null, and the
     * no-argument one leaves both null.
     */
    public Dishes(T entity_type, Slot<String> name)
    {
        this.entity_type = entity_type;
        this.name = name;
    }

    /**
     * Returns a raw Dishes whose entity type is decided by IntentUtils.readEntityType from the
     * node, the "Dishes" key and the domain.
     */
    public static Dishes read(JsonNode node,
            com.xiaomi.common.Optional<String> domain)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Dishes ret = new Dishes(IntentUtils.readEntityType(node, "Dishes", domain));
        // Read with no has check because name is required; when the key is missing, Jackson's
        // node.get returns null and that null is what readSlot receives.
        ret.setName(IntentUtils.readSlot(node.get("name"),String.class));
        // tag_type follows the optional rule: an absent key leaves the field empty, and write then
        // omits it.
        if(node.has("tag_type")) {
            ret.setTagType(IntentUtils.readSlot(node.get("tag_type"),String.class));
        }
        return ret;
    }

    public static JsonNode write(Dishes intention)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // Starts from the entity type's node, so name and tag_type sit beside its fields; the cast
        // assumes writeEntityType returns an ObjectNode.
        ObjectNode out = (ObjectNode) IntentUtils.writeEntityType(intention.entity_type);
        // Written unconditionally, mirroring the unconditional read; as a plain Slot field it
        // needs no cast, while the Optional tag_type erases to Object under the raw Dishes
        // parameter and needs (Slot).
        out.set("name", 
                    IntentUtils.writeSlot(intention.name));
        if(intention.tag_type.isPresent()) {
            out.set("tag_type", 
                    IntentUtils.writeSlot((Slot) intention.tag_type.get()));
        }
        return out;
    }

    @Override
    protected T entityType()
    {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getName()
    {
        return name;
    }

    public Optional<Slot<String>> getTagType()
    {
        return tag_type;
    }

    @Required
    public Dishes setEntityType(T _value) {
        this.entity_type = _value;
        return this;
    }

    /**
     * Stores the slot as given, without an Optional wrapper, and returns this for chaining.
     */
    @Required
    public Dishes setName(Slot<String> _value)
    {
        this.name = _value;
        return this;
    }

    public Dishes setTagType(Slot<String> _value)
    {
        this.tag_type = Optional.ofNullable(_value);
        return this;
    }

}
