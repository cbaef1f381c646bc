package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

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
     * Unlike the other fields this one is optional; no nested entity type is read or written for
     * Verse.
     */
    private Optional<Slot<String>> property = Optional.empty();

    /**
     * Every field is optional, and a field absent from the node stays empty.
     */
    public static Verse read(m_2 obj, Optional<String> rawQuery) throws IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException
    {
        final Verse t = new Verse();

        if (obj.v("poet"))
            t.setPoet(IntentUtils.readSlot(obj.t("poet"), String.class));

        if (obj.v("name"))
            t.setName(IntentUtils.readSlot(obj.t("name"), String.class));

        if (obj.v("dynasty"))
            t.setDynasty(IntentUtils.readSlot(obj.t("dynasty"), String.class));

        if (obj.v("type"))
            t.setType(IntentUtils.readSlot(obj.t("type"), String.class));

        if (obj.v("tag"))
            t.setTag(IntentUtils.readSlot(obj.t("tag"), String.class));
        if (obj.v("property"))
            t.setProperty(IntentUtils.readSlot(obj.t("property"), String.class));

        return t;
    }

    public static m_2 write(Verse obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException
    {
        // Verse starts from a fresh empty node because it has no entity type to serialize; only
        // present fields are written.
        final r_2 node = IntentUtils.objectMapper.t();

        if (obj.poet.isPresent())
            node.T("poet", IntentUtils.writeSlot((Slot) obj.poet.get()));

        if (obj.name.isPresent())
            node.T("name", IntentUtils.writeSlot((Slot) obj.name.get()));

        if (obj.dynasty.isPresent())
            node.T("dynasty", IntentUtils.writeSlot((Slot) obj.dynasty.get()));

        if (obj.type.isPresent())
            node.T("type", IntentUtils.writeSlot((Slot) obj.type.get()));

        if (obj.tag.isPresent())
            node.T("tag", IntentUtils.writeSlot((Slot) obj.tag.get()));
        
        if (obj.property.isPresent())
            node.T("property", IntentUtils.writeSlot((Slot) obj.property.get()));

        return node;
    }

    public Verse()
    {
    }

    @Override
    protected T entityType()
    {
        // Always a new general instance, not a stored field.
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
