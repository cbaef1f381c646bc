/*
 * Models the verse-explanation intent: a required content slot and entity type, plus optional
 * poet, name, dynasty, type and property slots. The static read gets the entity type from
 * IntentUtils under "VerseInfo", always reads content, and copies each optional key that is
 * present. The static write starts from the node IntentUtils builds for the entity type, always
 * adds content, and emits optional keys only when set. The nested classes are the entity types
 * this intent can carry. All of them but wordsNotes hold no fields and serialize to an empty
 * object, while wordsNotes carries one required name slot.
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
 * 诗词解释
 */
public class VerseInfo<T extends EntityType> extends IntentionEntity<T, general>
{

    /**
     * Field-free entity type: read ignores its node and write returns an empty object, so the
     * class alone carries the meaning.
     */
    public static class poet implements EntityType
    {
        public static poet read(JsonNode node)
        {
            return new poet();
        }

        public static ObjectNode write(poet obj)
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * The one entity type here with data, a single required name slot.
     */
    public static class wordsNotes implements EntityType
    {
        /**
         * Required, so read and write handle it with no presence check.
         */
        @Required
        private Slot<String> name;

        public wordsNotes()
        {
        }

        public wordsNotes(Slot<String> name)
        {
            this.name = name;
        }

        /**
         * Reads "name" without a has() check; a missing key passes Jackson's null to readSlot.
         */
        public static wordsNotes read(JsonNode node) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            wordsNotes t = new wordsNotes();
            t.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return t;
        }

        public static ObjectNode write(wordsNotes obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Always emits "name", even when the field was never set.
            node.set("name", IntentUtils.writeSlot(obj.name));
            return node;
        }

        @Required
        public Slot<String> getName()
        {
            return name;
        }

        @Required
        public wordsNotes setName(Slot<String> name)
        {
            this.name = name;
            return this;
        }
    }

    /**
     * Shares its simple name with the name field below; inside VerseInfo the type and the field do
     * not clash because Java keeps them in separate namespaces.
     */
    public static class name implements EntityType
    {
        public static name read(JsonNode node)
        {
            return new name();
        }

        public static ObjectNode write(name obj)
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Field-free entity type whose read and write carry no data.
     */
    public static class dynasty implements EntityType
    {
        public static dynasty read(JsonNode node)
        {
            return new dynasty();
        }

        public static ObjectNode write(dynasty obj)
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Field-free entity type, serialized as an empty JSON object.
     */
    public static class appreciation implements EntityType
    {
        public static appreciation read(JsonNode node)
        {
            return new appreciation();
        }

        public static ObjectNode write(appreciation obj)
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Field-free entity type, serialized as an empty JSON object.
     */
    public static class meaning implements EntityType
    {
        public static meaning read(JsonNode node)
        {
            return new meaning();
        }

        public static ObjectNode write(meaning obj)
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Field-free entity type, serialized as an empty JSON object.
     */
    public static class previous implements EntityType
    {
        public static previous read(JsonNode node)
        {
            return new previous();
        }

        public static ObjectNode write(previous obj)
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Field-free entity type, serialized as an empty JSON object.
     */
    public static class next implements EntityType
    {
        public static next read(JsonNode node)
        {
            return new next();
        }

        public static ObjectNode write(next obj)
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Set by read through IntentUtils.readEntityType, or else by a constructor or setEntityType
     * before write is called.
     */
    @Required
    private T entity_type;

    /**
     * The text the intent is about; it has no Optional wrapper and is read and written
     * unconditionally.
     */
    @Required
    private Slot<String> content;

    // 诗人姓名
    private Optional<Slot<String>> poet = Optional.empty();

    // 诗词名称
    private Optional<Slot<String>> name = Optional.empty();

    // 朝代
    private Optional<Slot<String>> dynasty = Optional.empty();

    // 种类
    private Optional<Slot<String>> type = Optional.empty();

    /**
     * Unlike Verse, this intent has no tag slot, so a "tag" key in the input is ignored.
     */
    private Optional<Slot<String>> property = Optional.empty();

    /**
     * Leaves entity_type and content null, so both must be set before write.
     */
    public VerseInfo()
    {
    }

    /**
     * Content stays null until setContent is called.
     */
    public VerseInfo(T entityType)
    {
        this.entity_type = entityType;
    }

    /**
     * Sets both required fields, so only optional slots remain to be filled.
     */
    public VerseInfo(T entityType, Slot<String> content)
    {
        this.entity_type = entityType;
        this.content = content;
    }

    /**
     * Builds the instance in a fixed order: entity type first, then content, then the optional
     * slots.
     */
    public static VerseInfo read(JsonNode obj, Optional<String> rawQuery) throws IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException
    {
        // The literal "VerseInfo" is the intent name handed to IntentUtils with the raw query.
        final VerseInfo t = new VerseInfo(IntentUtils.readEntityType(obj, "VerseInfo", rawQuery));

        // Content has no has() check, so a node without "content" passes Jackson's null to
        // readSlot.
        t.setContent(IntentUtils.readSlot(obj.get("content"), String.class));

        // The optional keys that follow are read only when present, so missing ones leave their
        // slots empty.
        if (obj.has("poet"))
            t.setPoet(IntentUtils.readSlot(obj.get("poet"), String.class));

        if (obj.has("name"))
            t.setName(IntentUtils.readSlot(obj.get("name"), String.class));

        if (obj.has("dynasty"))
            t.setDynasty(IntentUtils.readSlot(obj.get("dynasty"), String.class));

        if (obj.has("type"))
            t.setType(IntentUtils.readSlot(obj.get("type"), String.class));

        if (obj.has("property"))
            t.setProperty(IntentUtils.readSlot(obj.get("property"), String.class));

        return t;
    }

    /**
     * Output is one JSON object that merges the entity type's fields with content and any optional
     * slots that are set.
     */
    public static JsonNode write(VerseInfo obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException
    {
        // The cast assumes writeEntityType returns an object node, because set is called on it
        // below.
        final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);

        // Written unconditionally, whatever content holds at this point.
        node.set("content", IntentUtils.writeSlot(obj.content));

        if (obj.poet.isPresent())
            node.set("poet", IntentUtils.writeSlot((Slot) obj.poet.get()));

        if (obj.name.isPresent())
            node.set("name", IntentUtils.writeSlot((Slot) obj.name.get()));

        if (obj.dynasty.isPresent())
            node.set("dynasty", IntentUtils.writeSlot((Slot) obj.dynasty.get()));

        if (obj.type.isPresent())
            node.set("type", IntentUtils.writeSlot((Slot) obj.type.get()));

        if (obj.property.isPresent())
            node.set("property", IntentUtils.writeSlot((Slot) obj.property.get()));

        return node;
    }

    /**
     * Returns the stored entity type, not a fixed general instance as Verse does.
     */
    @Override
    protected T entityType()
    {
        return entity_type;
    }

    @Required
    public Slot<String> getContent()
    {
        return content;
    }

    public Optional<Slot<String>> getDynasty()
    {
        return dynasty;
    }

    @Required
    public T getEntityType()
    {
        return entity_type;
    }

    public Optional<Slot<String>> getName()
    {
        return name;
    }

    public Optional<Slot<String>> getPoet()
    {
        return poet;
    }

    public Optional<Slot<String>> getProperty()
    {
        return property;
    }

    public Optional<Slot<String>> getType()
    {
        return type;
    }

    /**
     * Stores the slot as given, with no Optional wrapper, so passing null leaves content null.
     */
    @Required
    public VerseInfo setContent(Slot<String> content)
    {
        this.content = content;
        return this;
    }

    public VerseInfo setDynasty(Slot<String> dynasty)
    {
        this.dynasty = Optional.ofNullable(dynasty);
        return this;
    }

    @Required
    public VerseInfo setEntityType(T entityType)
    {
        this.entity_type = entityType;
        return this;
    }

    public VerseInfo setName(Slot<String> name)
    {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public VerseInfo setPoet(Slot<String> poet)
    {
        this.poet = Optional.ofNullable(poet);
        return this;
    }

    public VerseInfo setProperty(Slot<String> property)
    {
        this.property = Optional.ofNullable(property);
        return this;
    }

    public VerseInfo setType(Slot<String> type)
    {
        this.type = Optional.ofNullable(type);
        return this;
    }
}
