/*
 * Models a film intent whose kind is one of seven data-free nested EntityType classes, plus three
 * optional slots: a name string, a Miai.Artist and a Miai.Datetime play time. read resolves the
 * kind through IntentUtils.readEntityType under the name "Film", then reads each slot only if its
 * key is in the JSON. write starts from the JSON that IntentUtils.writeEntityType gives for the
 * kind and adds each slot that is present. The slots are held as Optionals that the constructors
 * set to empty, so absent slots are left out on both read and write.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Film <T extends EntityType> extends IntentionEntity<T, general>
{
    @Required()
    private T entity_type;
    /**
     * Stored under the JSON key "name"; artist and playtime below use the keys "artist" and
     * "playtime".
     */
    private Optional<Slot<String>> name;
    private Optional<Slot<Miai.Artist>> artist;
    private Optional<Slot<Miai.Datetime>> playtime;

    /**
     * Data-free kind: read ignores its input and write returns an empty object node, as do the six
     * kinds after it.
     */
    public static class boxOffice implements EntityType
    {
        public boxOffice(){}

        public static boxOffice read(JsonNode jsonNode)
        {
            return new boxOffice();
        }

        public static ObjectNode write(boxOffice entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class duration implements EntityType
    {
        public duration(){}

        public static duration read(JsonNode jsonNode)
        {
            return new duration();
        }

        public static ObjectNode write(duration entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class onShow implements EntityType
    {
        public onShow(){}

        public static onShow read(JsonNode jsonNode)
        {
            return new onShow();
        }

        public static ObjectNode write(onShow entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class rating implements EntityType
    {
        public rating(){}

        public static rating read(JsonNode jsonNode)
        {
            return new rating();
        }

        public static ObjectNode write(rating entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class review implements EntityType
    {
        public review(){}

        public static review read(JsonNode jsonNode)
        {
            return new review();
        }

        public static ObjectNode write(review entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class showtime implements EntityType
    {
        public showtime(){}

        public static showtime read(JsonNode jsonNode)
        {
            return new showtime();
        }

        public static ObjectNode write(showtime entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class upcoming implements EntityType
    {
        public upcoming(){}

        public static upcoming read(JsonNode jsonNode)
        {
            return new upcoming();
        }

        public static ObjectNode write(upcoming entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public Film() {
        super();
        this.name = Optional.empty();
        this.artist = Optional.empty();
        this.playtime = Optional.empty();
    }

    /**
     * Calls this() first so the three Optionals are empty rather than null; write calls isPresent
     * on each, which would fail on a null field.
     */
    public Film(T entityType) {
        this();
        this.entity_type = entityType;
    }

    /**
     * A slot key missing from the JSON leaves its Optional empty, so input with only "name", for
     * example, yields an entity whose artist and playtime are empty.
     */
    public static Film read(JsonNode jsonNode, Optional<String> operateTag)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Film entity = new Film(IntentUtils.readEntityType(jsonNode, "Film", operateTag));
        if(jsonNode.has("name"))
            entity.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
        if(jsonNode.has("artist"))
            entity.setArtist(IntentUtils.readSlot(jsonNode.get("artist"), Miai.Artist.class));
        if(jsonNode.has("playtime"))
            entity.setPlaytime(IntentUtils.readSlot(jsonNode.get("playtime"), Miai.Datetime.class));
        return entity;
    }

    /**
     * The entity-type JSON is the base object and must be an ObjectNode for the cast; slot keys
     * are then set on it, replacing any key of the same name it already holds.
     */
    public static JsonNode write(Film entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        ObjectNode result =(ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if(entity.name.isPresent())
            result.set("name", IntentUtils.writeSlot((Slot) entity.name.get()));
        if(entity.artist.isPresent())
            result.set("artist", IntentUtils.writeSlot((Slot) entity.artist.get()));
        if(entity.playtime.isPresent())
            result.set("playtime", IntentUtils.writeSlot((Slot) entity.playtime.get()));
        return result;
    }

    /**
     * Supplies the kind to IntentionEntity; it is the same value getEntityType returns.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<Miai.Artist>> getArtist() {
        return this.artist;
    }

    @Required()
    public T getEntityType()
    {
        return this.entity_type;
    }

    public Optional<Slot<String>> getName() {
        return this.name;
    }

    public Optional<Slot<Miai.Datetime>> getPlaytime() {
        return this.playtime;
    }

    /**
     * Setters wrap the slot with Optional.ofNullable and return this for chaining, e.g. new
     * Film(kind).setName(n).setArtist(a).
     */
    public Film setArtist(Slot<Miai.Artist> artist) {
        this.artist = Optional.ofNullable(artist);
        return this;
    }

    @Required()
    public Film setEntityType(T entityType)
    {
        this.entity_type = entityType;
        return this;
    }

    public Film setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public Film setPlaytime(Slot<Miai.Datetime> playtime) {
        this.playtime = Optional.ofNullable(playtime);
        return this;
    }
}
