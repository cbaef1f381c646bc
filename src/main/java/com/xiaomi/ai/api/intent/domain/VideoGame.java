package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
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
 * 视频游戏
 */
public class VideoGame<T extends EntityType> extends IntentionEntity<T, general>
{
    // 游戏种类
    public static class category implements EntityType
    {
        /**
         * Required; read and written without a presence check.
         */
        @Required
        private Slot<String> name;

        public category()
        {
        }

        public category(Slot<String> name)
        {
            this.name = name;
        }

        public static category read(m_2 node) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            category t = new category();
            t.setName(IntentUtils.readSlot(node.t("name"), String.class));
            return t;
        }

        public static r_2 write(category obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final r_2 node = IntentUtils.objectMapper.t();
            node.T("name", IntentUtils.writeSlot(obj.name));
            return node;
        }

        @Required
        public Slot<String> getName()
        {
            return name;
        }

        @Required
        public category setName(Slot<String> name)
        {
            this.name = name;
            return this;
        }
    }

    // 游戏攻略
    public static class strategy implements EntityType
    {
        /**
         * Marker type with no fields: the node is ignored and write emits an empty object.
         */
        public static strategy read(m_2 node)
        {
            return new strategy();
        }

        public static r_2 write(strategy obj)
        {
            final r_2 node = IntentUtils.objectMapper.t();
            return node;
        }
    }

    @Required
    private T entity_type;

    // 游戏名称
    private Optional<Slot<String>> name = Optional.empty();

    public VideoGame()
    {
    }

    public VideoGame(T entityType)
    {
        this.entity_type = entityType;
    }

    /**
     * The entity type is resolved from the node, the intent name and the raw query; name is read
     * only when present.
     */
    public static VideoGame read(m_2 obj, Optional<String> rawQuery) throws IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException
    {
        final VideoGame t = new VideoGame(IntentUtils.readEntityType(obj, "VideoGame", rawQuery));

        if (obj.v("name"))
            t.setName(IntentUtils.readSlot(obj.t("name"), String.class));

        return t;
    }

    public static m_2 write(VideoGame obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException
    {
        // name is added to the node produced for the entity type, and only when set.
        final r_2 node = (r_2) IntentUtils.writeEntityType(obj.entity_type);

        if (obj.name.isPresent())
            node.T("name", IntentUtils.writeSlot((Slot) obj.name.get()));

        return node;
    }

    @Override
    protected T entityType()
    {
        return entity_type;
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

    @Required
    public VideoGame setEntityType(T entityType)
    {
        this.entity_type = entityType;
        return this;
    }

    public VideoGame setName(Slot<String> name)
    {
        this.name = Optional.ofNullable(name);
        return this;
    }
}
