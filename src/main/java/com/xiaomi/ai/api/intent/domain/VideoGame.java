/*
 * Models the video game intent: a required entity type plus an optional game-name slot, converted
 * to and from Jackson JSON trees. The static read gets the entity type from IntentUtils under
 * "VideoGame" and then copies "name" if present. The static write starts from the node IntentUtils
 * builds for the entity type and adds "name" when set. The category and strategy classes are
 * entity types, and only category carries data, a required name slot.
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
 * 视频游戏
 */
public class VideoGame<T extends EntityType> extends IntentionEntity<T, general>
{
    // 游戏种类
    public static class category implements EntityType
    {
        /**
         * Required, so category's read and write handle it with no presence check.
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

        /**
         * Reads "name" without a has() check; a missing key passes Jackson's null to readSlot.
         */
        public static category read(JsonNode node) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            category t = new category();
            // The value type passed to readSlot is String, so a category name is kept as text.
            t.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return t;
        }

        /**
         * Always emits "name", even when it was never set.
         */
        public static ObjectNode write(category obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(obj.name));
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
         * Field-free entity type: read ignores the node and returns a new instance.
         */
        public static strategy read(JsonNode node)
        {
            return new strategy();
        }

        /**
         * Serializes to an empty JSON object because the class has no fields.
         */
        public static ObjectNode write(strategy obj)
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Set by read through IntentUtils.readEntityType, or by a constructor or setEntityType before
     * write is called.
     */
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
     * Reads in two steps, first the entity type and then the optional game name.
     */
    public static VideoGame read(JsonNode obj, Optional<String> rawQuery) throws IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException
    {
        // The literal "VideoGame" is the intent name passed to IntentUtils with the raw query.
        final VideoGame t = new VideoGame(IntentUtils.readEntityType(obj, "VideoGame", rawQuery));

        // The game name is a separate slot from category's name and is set only when the key is
        // present.
        if (obj.has("name"))
            t.setName(IntentUtils.readSlot(obj.get("name"), String.class));

        return t;
    }

    /**
     * The result merges the entity type's own fields with the optional game name in one object.
     */
    public static JsonNode write(VideoGame obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException
    {
        // The cast assumes writeEntityType returns an object node, because set is called on it
        // next.
        final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);

        // A category entity type also writes "name", so a game name set here replaces that key in
        // the merged object.
        if (obj.name.isPresent())
            node.set("name", IntentUtils.writeSlot((Slot) obj.name.get()));

        return node;
    }

    /**
     * Returns the stored entity type, so a null entity_type gives the base class null.
     */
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
