/*
 * Describes a station-info intent entity: a required entity type plus four optional slots for a
 * radio name, a sound name, an artist and a content provider. read first builds the type via
 * readEntityType under the name "StationInfo", then fills each optional slot only when its key is
 * present. write starts from the type's own JSON object and adds each present slot under the same
 * key that read uses, so the keys stay symmetric. The three nested entity types follow the same
 * static read/write pattern: artist carries nothing, content holds optional type and tag strings,
 * and seasonEpisode holds optional season and episode slots.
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

public class StationInfo<T extends EntityType> extends IntentionEntity<T, general>{

    /**
     * Each optional slot starts empty and is written only when present, so a field that is never
     * set leaves its key out of the JSON.
     */
    private Optional<Slot<Miai.RadioName>> name = Optional.empty();

    private Optional<Slot<String>> sound_name = Optional.empty();

    private Optional<Slot<Miai.Artist>> artist = Optional.empty();

    private Optional<Slot<Miai.ContentProvider>> content_provider = Optional.empty();

    /**
     * Required, but the no-arg constructor leaves it null, and both write and entityType read it
     * without checks.
     */
    @Required
    private T entity_type;

    public static StationInfo read(JsonNode json, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The type is resolved before any slot is read because the item is constructed around it.
        EntityType entity_type = IntentUtils.readEntityType(json, "StationInfo", type);
        StationInfo item = new StationInfo(entity_type);
        // Keys are checked with has(), so a missing key leaves the matching Optional empty rather
        // than passing null to readSlot. For example, JSON with only "name" and "artist" yields an
        // item whose getSoundName and getContentProvider stay empty.
        if (json.has("name")) {
            Slot<Miai.RadioName> value = IntentUtils.readSlot(json.get("name"), Miai.RadioName.class);
            item.setName(value);
        }
        if (json.has("sound_name")) {
            Slot<String> value = IntentUtils.readSlot(json.get("sound_name"), String.class);
            item.setSoundName(value);
        }
        if (json.has("artist")) {
            Slot<Miai.Artist> value = IntentUtils.readSlot(json.get("artist"), Miai.Artist.class);
            item.setArtist(value);
        }
        if (json.has("content_provider")) {
            Slot<Miai.ContentProvider> value = IntentUtils.readSlot(json.get("content_provider"), Miai.ContentProvider.class);
            item.setContentProvider(value);
        }
        return item;
    }

    public static JsonNode write(StationInfo item) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Slot keys are added to the object produced for the entity type, so both share one flat
        // JSON object. A slot key equal to a key written by the type would replace it, since put
        // overwrites existing fields.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(item.entity_type);
        if (item.name.isPresent()) {
            // The (Slot) cast is needed because the raw StationInfo parameter erases the field's
            // generic type, making get() return Object.
            json.put("name", IntentUtils.writeSlot((Slot) item.name.get()));
        }
        if (item.sound_name.isPresent()) {
            json.put("sound_name", IntentUtils.writeSlot((Slot) item.sound_name.get()));
        }
        if (item.artist.isPresent()) {
            json.put("artist", IntentUtils.writeSlot((Slot) item.artist.get()));
        }
        if (item.content_provider.isPresent()) {
            json.put("content_provider", IntentUtils.writeSlot((Slot) item.content_provider.get()));
        }
        return json;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<Miai.Artist>> getArtist() {
        return artist;
    }

    public Optional<Slot<Miai.ContentProvider>> getContentProvider() {
        return content_provider;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Miai.RadioName>> getName() {
        return name;
    }

    public Optional<Slot<String>> getSoundName() {
        return sound_name;
    }

    public StationInfo setArtist(Slot<Miai.Artist> artist) {
        this.artist = Optional.ofNullable(artist);
        return this;
    }

    public StationInfo setContentProvider(Slot<Miai.ContentProvider> content_provider) {
        this.content_provider = Optional.ofNullable(content_provider);
        return this;
    }

    /**
     * Replaces the type used by write and entityType; the optional slots are left as they are.
     */
    @Required
    public StationInfo setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public StationInfo setName(Slot<Miai.RadioName> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public StationInfo setSoundName(Slot<String> sound_name) {
        this.sound_name = Optional.ofNullable(sound_name);
        return this;
    }

    public StationInfo() {
    }

    /**
     * Used by read so the required type is set before any optional slot is attached.
     */
    public StationInfo(T entity_type) {
        this.entity_type = entity_type;
    }

    public static class artist implements EntityType {

        /**
         * The JSON argument is ignored and write returns an empty object, so this type carries no
         * data beyond its class.
         */
        public static artist read(JsonNode json) {
            return new artist();
        }

        public static ObjectNode write(artist item) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }
    public static class content implements EntityType {

        /**
         * This is a slot inside the content type and is unrelated to the type argument of the
         * outer read.
         */
        private Optional<Slot<String>> type = Optional.empty();

        private Optional<Slot<String>> tag = Optional.empty();

        public static content read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            content item = new content();
            if (json.has("type")) {
                Slot<String> value = IntentUtils.readSlot(json.get("type"), String.class);
                item.setType(value);
            }
            if (json.has("tag")) {
                Slot<String> value = IntentUtils.readSlot(json.get("tag"), String.class);
                item.setTag(value);
            }
            return item;
        }

        public static ObjectNode write(content item) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (item.type.isPresent()) {
                // No cast is needed here because content is not generic, so get() already yields a
                // Slot<String>.
                json.put("type", IntentUtils.writeSlot(item.type.get()));
            }
            if (item.tag.isPresent()) {
                json.put("tag", IntentUtils.writeSlot(item.tag.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getTag() {
            return tag;
        }

        public Optional<Slot<String>> getType() {
            return type;
        }

        public content setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public content setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    public static class seasonEpisode implements EntityType {

        private Optional<Slot<Miai.Season>> season = Optional.empty();

        private Optional<Slot<Miai.Episode>> episode = Optional.empty();

        /**
         * As in content.read, each of the two keys is optional and read only when present, so an
         * empty object gives an item with both slots empty.
         */
        public static seasonEpisode read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            seasonEpisode item = new seasonEpisode();
            if (json.has("season")) {
                Slot<Miai.Season> value = IntentUtils.readSlot(json.get("season"), Miai.Season.class);
                item.setSeason(value);
            }
            if (json.has("episode")) {
                Slot<Miai.Episode> value = IntentUtils.readSlot(json.get("episode"), Miai.Episode.class);
                item.setEpisode(value);
            }
            return item;
        }

        public static ObjectNode write(seasonEpisode item) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (item.season.isPresent()) {
                json.put("season", IntentUtils.writeSlot(item.season.get()));
            }
            if (item.episode.isPresent()) {
                json.put("episode", IntentUtils.writeSlot(item.episode.get()));
            }
            return json;
        }

        public Optional<Slot<Miai.Episode>> getEpisode() {
            return episode;
        }

        public Optional<Slot<Miai.Season>> getSeason() {
            return season;
        }

        public seasonEpisode setEpisode(Slot<Miai.Episode> episode) {
            this.episode = Optional.ofNullable(episode);
            return this;
        }

        public seasonEpisode setSeason(Slot<Miai.Season> season) {
            this.season = Optional.ofNullable(season);
            return this;
        }
    }
}
