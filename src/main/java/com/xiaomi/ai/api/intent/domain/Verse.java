/*
 * Models the poem verse intent as six optional string slots and converts it to and from Jackson
 * JSON trees. The static read method copies each key that is present into its slot, and the static
 * write method emits a key only for slots that hold a value, so absent keys stay absent through a
 * round trip. No entity type is stored or serialized; entityType always builds a fresh general
 * instance.
 */
package com.xiaomi.ai.api.intent.domain;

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
 * 诗词名句的意图
 */
public class Verse<T extends EntityType> extends IntentionEntity<T, general>
{
    // 诗人姓名
    private Optional<Slot<String>> poet = Optional.empty();

    // 诗词名称
    private Optional<Slot<String>> name = Optional.empty();

    // 朝代
    private Optional<Slot<String>> dynasty = Optional.empty();

    // 种类
    private Optional<Slot<String>> type = Optional.empty();

    // 标签
    private Optional<Slot<String>> tag = Optional.empty();

    /**
     * Like the other slots here, it holds a slot only after its setter runs or read finds the key.
     */
    private Optional<Slot<String>> property = Optional.empty();

    /**
     * No entity type is read here, unlike the intents that call IntentUtils.readEntityType.
     */
    public static Verse read(JsonNode obj, Optional<String> rawQuery) throws IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException
    {
        // The object starts with every field empty, so a node with none of the keys yields an
        // instance with all six slots empty.
        final Verse t = new Verse();

        if (obj.has("poet"))
            t.setPoet(IntentUtils.readSlot(obj.get("poet"), String.class));

        if (obj.has("name"))
            t.setName(IntentUtils.readSlot(obj.get("name"), String.class));

        if (obj.has("dynasty"))
            t.setDynasty(IntentUtils.readSlot(obj.get("dynasty"), String.class));

        if (obj.has("type"))
            t.setType(IntentUtils.readSlot(obj.get("type"), String.class));

        if (obj.has("tag"))
            t.setTag(IntentUtils.readSlot(obj.get("tag"), String.class));
        // Every optional key follows the same has-then-read pattern, so a key is copied only when
        // the input node contains it.
        if (obj.has("property"))
            t.setProperty(IntentUtils.readSlot(obj.get("property"), String.class));

        return t;
    }

    /**
     * The output holds only the slot keys, because nothing is merged from an entity type.
     */
    public static JsonNode write(Verse obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException
    {
        // Jackson's ObjectNode keeps insertion order, so keys come out as poet, name, dynasty,
        // type, tag, property.
        final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

        if (obj.poet.isPresent())
            node.set("poet", IntentUtils.writeSlot((Slot) obj.poet.get()));

        if (obj.name.isPresent())
            node.set("name", IntentUtils.writeSlot((Slot) obj.name.get()));

        if (obj.dynasty.isPresent())
            node.set("dynasty", IntentUtils.writeSlot((Slot) obj.dynasty.get()));

        if (obj.type.isPresent())
            node.set("type", IntentUtils.writeSlot((Slot) obj.type.get()));

        if (obj.tag.isPresent())
            node.set("tag", IntentUtils.writeSlot((Slot) obj.tag.get()));
        
        // The cast to raw Slot matches writeSlot's parameter for each String slot.
        if (obj.property.isPresent())
            node.set("property", IntentUtils.writeSlot((Slot) obj.property.get()));

        return node;
    }

    public Verse()
    {
    }

    /**
     * Each call returns a new general instance through an unchecked cast to T.
     */
    @Override
    protected T entityType()
    {
        return (T) new general();
    }

    public Optional<Slot<String>> getDynasty()
    {
        return dynasty;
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

    public Optional<Slot<String>> getTag()
    {
        return tag;
    }

    public Optional<Slot<String>> getType()
    {
        return type;
    }

    

    /**
     * Each setter wraps its argument with Optional.ofNullable and returns this for chaining.
     */
    public Verse setDynasty(Slot<String> dynasty)
    {
        this.dynasty = Optional.ofNullable(dynasty);
        return this;
    }

    public Verse setName(Slot<String> name)
    {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public Verse setPoet(Slot<String> poet)
    {
        this.poet = Optional.ofNullable(poet);
        return this;
    }

    public Verse setProperty(Slot<String> property)
    {
        this.property = Optional.ofNullable(property);
        return this;
    }

    public Verse setTag(Slot<String> tag)
    {
        this.tag = Optional.ofNullable(tag);
        return this;
    }

    public Verse setType(Slot<String> type)
    {
        this.type = Optional.ofNullable(type);
        return this;
    }
}
