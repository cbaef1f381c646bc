/*
 * Models a music-information intent entity whose whole state is one required entity type: either
 * one of the nested classes here or some other EntityType. The static read builds the wrapper by
 * passing the JSON node, the tag "MusicInfo" and the optional type name to
 * IntentUtils.readEntityType. The static write turns it back through IntentUtils.writeEntityType.
 * Each nested type has its own static read and write. song and lyric hold one Song slot under a
 * fixed key, and the rest have no fields, ignore their input on read and write an empty object.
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
 * T fixes which entity variant an instance holds, and the second IntentionEntity type argument is
 * always general here.
 */
public class MusicInfo<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * The entity type is the entire payload. The no-argument constructor leaves it null until
     * setEntityType is called, so write on such an instance passes null to writeEntityType.
     */
    @Required
    private T entity_type;

    public MusicInfo() {
    }

    public MusicInfo(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Returns the raw type because the concrete entity class is known only at run time, from the
     * JSON or from entityType. Nothing else is copied, since MusicInfo has no other fields, and
     * the declared reflection exceptions come from the IntentUtils call.
     */
    public static MusicInfo read(
            final JsonNode jsonNode,
            final Optional<String> entityType)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final EntityType entity_type = IntentUtils.readEntityType(jsonNode, "MusicInfo", entityType);
        MusicInfo target = new MusicInfo<>(entity_type);
        return target;
    }

    public static JsonNode write(final MusicInfo o)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode node; a different node type would fail
        // here with ClassCastException.
        ObjectNode target = (ObjectNode) IntentUtils.writeEntityType(o.entity_type);
        // The result is exactly the node writeEntityType produced, because MusicInfo adds no keys
        // of its own, unlike MusicPlaylist.write.
        return target;
    }

    /**
     * Backs the base-class hook with the same field that getEntityType returns, so the two always
     * agree.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * Returns the raw MusicInfo, so a chained call drops the type argument T.
     */
    @Required
    public MusicInfo setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public static class song implements EntityType {
        @Required
        private Slot<com.xiaomi.ai.api.intent.slots.Miai.Song> name;

        public song() {
        }

        public song(Slot<com.xiaomi.ai.api.intent.slots.Miai.Song> name) {
            this.name = name;
        }

        /**
         * Reads only the "name" key and ignores every other key. If "name" is missing,
         * jsonNode.get yields null, and that null is what reaches readSlot.
         */
        public static song read(final JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            song target = new song();
            target.setName(IntentUtils.readSlot(jsonNode.get("name"), com.xiaomi.ai.api.intent.slots.Miai.Song.class));
            return target;
        }

        /**
         * Writes the slot under the same "name" key that read uses, so this one field round-trips.
         */
        public static ObjectNode write(final song o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode target = IntentUtils.objectMapper.createObjectNode();
            target.set("name", IntentUtils.writeSlot(o.name));
            return target;
        }

        @Required
        public Slot<com.xiaomi.ai.api.intent.slots.Miai.Song> getName() {
            return name;
        }

        @Required
        public song setName(Slot<com.xiaomi.ai.api.intent.slots.Miai.Song> name) {
            this.name = name;
            return this;
        }
    }

    public static class album implements EntityType {
        public album() {
        }

        /**
         * album has no state, so the node is never inspected and any input, null included, gives a
         * fresh instance.
         */
        public static album read(final JsonNode jsonNode) {
            album target = new album();
            return target;
        }

        /**
         * Always yields an empty JSON object, and the argument is unused.
         */
        public static ObjectNode write(final album o) {
            ObjectNode target = IntentUtils.objectMapper.createObjectNode();
            return target;
        }
    }

    public static class lyricist implements EntityType {
        public lyricist() {
        }

        /**
         * Same stateless pattern as album: the input is ignored on read and write gives an empty
         * object.
         */
        public static lyricist read(final JsonNode jsonNode) {
            lyricist target = new lyricist();
            return target;
        }

        public static ObjectNode write(final lyricist o) {
            ObjectNode target = IntentUtils.objectMapper.createObjectNode();
            return target;
        }
    }

    public static class lyric implements EntityType {
        @Required
        private Slot<com.xiaomi.ai.api.intent.slots.Miai.Song> song;

        public lyric() {
        }

        public lyric(Slot<com.xiaomi.ai.api.intent.slots.Miai.Song> song) {
            this.song = song;
        }

        /**
         * Unlike song, the Song slot here lives under the key "song", so the JSON of the two
         * variants differs only in that key name.
         */
        public static lyric read(final JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            lyric target = new lyric();
            target.setSong(IntentUtils.readSlot(jsonNode.get("song"), com.xiaomi.ai.api.intent.slots.Miai.Song.class));
            return target;
        }

        /**
         * Mirrors read by writing the slot back under "song".
         */
        public static ObjectNode write(final lyric o) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode target = IntentUtils.objectMapper.createObjectNode();
            target.set("song", IntentUtils.writeSlot(o.song));
            return target;
        }

        @Required
        public Slot<com.xiaomi.ai.api.intent.slots.Miai.Song> getSong() {
            return song;
        }

        @Required
        public lyric setSong(Slot<com.xiaomi.ai.api.intent.slots.Miai.Song> song) {
            this.song = song;
            return this;
        }
    }

    public static class songwriter implements EntityType {
        public songwriter() {
        }

        /**
         * Stateless like album, so the node is ignored.
         */
        public static songwriter read(final JsonNode jsonNode) {
            songwriter target = new songwriter();
            return target;
        }

        public static ObjectNode write(final songwriter o) {
            ObjectNode target = IntentUtils.objectMapper.createObjectNode();
            return target;
        }
    }

    public static class artist implements EntityType {
        public artist() {
        }

        /**
         * Stateless, and any input returns a new empty artist.
         */
        public static artist read(final JsonNode jsonNode) {
            artist target = new artist();
            return target;
        }

        public static ObjectNode write(final artist o) {
            ObjectNode target = IntentUtils.objectMapper.createObjectNode();
            return target;
        }
    }

    public static class composer implements EntityType {
        public composer() {
        }

        /**
         * Stateless, so write below always gives an empty object.
         */
        public static composer read(final JsonNode jsonNode) {
            composer target = new composer();
            return target;
        }

        public static ObjectNode write(final composer o) {
            ObjectNode target = IntentUtils.objectMapper.createObjectNode();
            return target;
        }
    }
}
