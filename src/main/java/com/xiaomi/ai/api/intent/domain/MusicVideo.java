/*
 * Holds a music-video intent, made of a required entity type T plus twelve optional slots, and
 * converts it to and from Jackson JSON trees. read resolves the entity type first through
 * IntentUtils.readEntityType, then fills each slot whose key is present in the node. write runs
 * the other way: it starts from the node IntentUtils.writeEntityType produces and adds one key per
 * present slot. The nested static classes are the entity-type payloads, each with its own read and
 * write pair over an ObjectNode. Setters return this, so calls chain.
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

public class MusicVideo<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Each of the twelve slot fields starts as an empty Optional, and read and write test
     * isPresent to decide whether its JSON key appears. An empty slot therefore means the key is
     * left out, not written as a JSON null.
     */
    private Optional<Slot<MusicPlayer>> media_player = Optional.empty();
    private Optional<Slot<PlaybackMode.PlayMode>> play_mode = Optional.empty();
    private Optional<Slot<Long>> play_duration = Optional.empty();
    private Optional<Slot<Boolean>> is_whole_house_play = Optional.empty();
    private Optional<Slot<Integer>> offset = Optional.empty();
    private Optional<Slot<String>> trunk_query = Optional.empty();
    private Optional<Slot<PlayIntent.AudioSourceType>> audio_source = Optional.empty();
    private Optional<Slot<MusicEmotion>> emotion = Optional.empty();
    private Optional<Slot<MusicFeature>> features = Optional.empty();
    private Optional<Slot<Boolean>> open_app = Optional.empty();
    private Optional<Slot<Boolean>> is_continue_play = Optional.empty();
    private Optional<Slot<VehiclePosition>> audio_position = Optional.empty();
    /**
     * Set only by the one-argument constructor or setEntityType, so the no-arg constructor leaves
     * it null. entityType(), getEntityType and write all read it directly, and write passes it to
     * IntentUtils.writeEntityType without a null check.
     */
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null and every slot empty, so setEntityType has to be called before write
     * or entityType() is used.
     */
    public MusicVideo() {

    }

    public MusicVideo(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Decodes a JSON object into a MusicVideo. The entity type is resolved from the whole node by
     * passing the literal "MusicVideo" and context_ to IntentUtils.readEntityType. Each of the
     * twelve slot keys is then checked with has() and, only if present, decoded by
     * IntentUtils.readSlot with the matching value class. For example, a node with just "offset"
     * and "open_app" besides the entity-type data yields an instance with those two slots present
     * and the other ten empty. Reflection exceptions from IntentUtils propagate unchanged.
     */
    public static MusicVideo read(JsonNode node, Optional<String> context_) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The resolved entity type goes straight into the constructor, so entity_type is set
        // before any slot is read. The result is a raw MusicVideo.
        MusicVideo t = new MusicVideo(IntentUtils.readEntityType(node, "MusicVideo", context_));
        // has() guards each optional key. An absent key skips the setter and leaves the slot
        // empty, while a key present with an explicit JSON null still reaches readSlot, because
        // Jackson reports such a field as present.
        if (node.has("media_player")) {
            t.setMediaPlayer(IntentUtils.readSlot(node.get("media_player"), MusicPlayer.class));
        }
        if (node.has("play_mode")) {
            t.setPlayMode(IntentUtils.readSlot(node.get("play_mode"), PlaybackMode.PlayMode.class));
        }
        if (node.has("play_duration")) {
            t.setPlayDuration(IntentUtils.readSlot(node.get("play_duration"), Long.class));
        }
        if (node.has("is_whole_house_play")) {
            t.setIsWholeHousePlay(IntentUtils.readSlot(node.get("is_whole_house_play"), Boolean.class));
        }
        if (node.has("offset")) {
            t.setOffset(IntentUtils.readSlot(node.get("offset"), Integer.class));
        }
        if (node.has("trunk_query")) {
            t.setTrunkQuery(IntentUtils.readSlot(node.get("trunk_query"), String.class));
        }
        if (node.has("audio_source")) {
            t.setAudioSource(IntentUtils.readSlot(node.get("audio_source"), PlayIntent.AudioSourceType.class));
        }
        if (node.has("emotion")) {
            t.setEmotion(IntentUtils.readSlot(node.get("emotion"), MusicEmotion.class));
        }
        if (node.has("features")) {
            t.setFeatures(IntentUtils.readSlot(node.get("features"), MusicFeature.class));
        }
        if (node.has("open_app")) {
            t.setOpenApp(IntentUtils.readSlot(node.get("open_app"), Boolean.class));
        }
        if (node.has("is_continue_play")) {
            t.setIsContinuePlay(IntentUtils.readSlot(node.get("is_continue_play"), Boolean.class));
        }
        if (node.has("audio_position")) {
            t.setAudioPosition(IntentUtils.readSlot(node.get("audio_position"), VehiclePosition.class));
        }
        return t;
    }

    /**
     * Encodes a MusicVideo into a JSON object. The entity type is written first and the result is
     * cast to ObjectNode, so the slot keys go into that same object rather than into a wrapper; a
     * non-object result would throw ClassCastException at the cast. Present slots are then added
     * under their snake_case keys in field-declaration order, and empty slots add nothing. Because
     * Jackson's ObjectNode keeps insertion order, entity-type keys come first in the output. A
     * slot key equal to one already written by writeEntityType replaces it through node.set.
     */
    public static JsonNode write(MusicVideo t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode)IntentUtils.writeEntityType(t.entity_type);
        if (t.media_player.isPresent()) {
            node.set("media_player", IntentUtils.writeSlot((Slot) t.media_player.get()));
        }
        if (t.play_mode.isPresent()) {
            node.set("play_mode", IntentUtils.writeSlot((Slot) t.play_mode.get()));
        }
        if (t.play_duration.isPresent()) {
            node.set("play_duration", IntentUtils.writeSlot((Slot) t.play_duration.get()));
        }
        if (t.is_whole_house_play.isPresent()) {
            node.set("is_whole_house_play", IntentUtils.writeSlot((Slot) t.is_whole_house_play.get()));
        }
        if (t.offset.isPresent()) {
            node.set("offset", IntentUtils.writeSlot((Slot) t.offset.get()));
        }
        if (t.trunk_query.isPresent()) {
            node.set("trunk_query", IntentUtils.writeSlot((Slot) t.trunk_query.get()));
        }
        if (t.audio_source.isPresent()) {
            node.set("audio_source", IntentUtils.writeSlot((Slot) t.audio_source.get()));
        }
        if (t.emotion.isPresent()) {
            node.set("emotion", IntentUtils.writeSlot((Slot) t.emotion.get()));
        }
        if (t.features.isPresent()) {
            node.set("features", IntentUtils.writeSlot((Slot) t.features.get()));
        }
        if (t.open_app.isPresent()) {
            node.set("open_app", IntentUtils.writeSlot((Slot) t.open_app.get()));
        }
        if (t.is_continue_play.isPresent()) {
            node.set("is_continue_play", IntentUtils.writeSlot((Slot) t.is_continue_play.get()));
        }
        if (t.audio_position.isPresent()) {
            node.set("audio_position", IntentUtils.writeSlot((Slot) t.audio_position.get()));
        }
        return node;
    }

    /**
     * Hook required by IntentionEntity. It returns the stored field as is, so it yields null for
     * an instance built with the no-arg constructor that has not yet been given a type.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Slot getters hand back the stored Optional itself rather than unwrapping it, so callers test
     * isPresent just as write does.
     */
    public Optional<Slot<VehiclePosition>> getAudioPosition() {
        return audio_position;
    }

    public Optional<Slot<PlayIntent.AudioSourceType>> getAudioSource() {
        return audio_source;
    }

    public Optional<Slot<MusicEmotion>> getEmotion() {
        return emotion;
    }

    /**
     * Returns the same field as entityType(), with no null check.
     */
    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<MusicFeature>> getFeatures() {
        return features;
    }

    public Optional<Slot<Boolean>> getIsContinuePlay() {
        return is_continue_play;
    }

    public Optional<Slot<Boolean>> getIsWholeHousePlay() {
        return is_whole_house_play;
    }

    public Optional<Slot<MusicPlayer>> getMediaPlayer() {
        return media_player;
    }

    public Optional<Slot<Integer>> getOffset() {
        return offset;
    }

    public Optional<Slot<Boolean>> getOpenApp() {
        return open_app;
    }

    public Optional<Slot<Long>> getPlayDuration() {
        return play_duration;
    }

    public Optional<Slot<PlaybackMode.PlayMode>> getPlayMode() {
        return play_mode;
    }

    public Optional<Slot<String>> getTrunkQuery() {
        return trunk_query;
    }

    /**
     * Slot setters wrap the argument with Optional.ofNullable and return this, which is how read
     * chains one call per key it finds. write later emits the key only when the wrapped value is
     * present.
     */
    public MusicVideo setAudioPosition(Slot<VehiclePosition> audio_position) {
        this.audio_position = Optional.ofNullable(audio_position);
        return this;
    }

    public MusicVideo setAudioSource(Slot<PlayIntent.AudioSourceType> audio_source) {
        this.audio_source = Optional.ofNullable(audio_source);
        return this;
    }

    public MusicVideo setEmotion(Slot<MusicEmotion> emotion) {
        this.emotion = Optional.ofNullable(emotion);
        return this;
    }

    /**
     * Unlike the slot setters, this stores the value directly without wrapping it. Passing null
     * therefore leaves write and entityType() with no entity type.
     */
    @Required
    public MusicVideo setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public MusicVideo setFeatures(Slot<MusicFeature> features) {
        this.features = Optional.ofNullable(features);
        return this;
    }

    public MusicVideo setIsContinuePlay(Slot<Boolean> is_continue_play) {
        this.is_continue_play = Optional.ofNullable(is_continue_play);
        return this;
    }

    public MusicVideo setIsWholeHousePlay(Slot<Boolean> is_whole_house_play) {
        this.is_whole_house_play = Optional.ofNullable(is_whole_house_play);
        return this;
    }

    public MusicVideo setMediaPlayer(Slot<MusicPlayer> media_player) {
        this.media_player = Optional.ofNullable(media_player);
        return this;
    }

    public MusicVideo setOffset(Slot<Integer> offset) {
        this.offset = Optional.ofNullable(offset);
        return this;
    }

    public MusicVideo setOpenApp(Slot<Boolean> open_app) {
        this.open_app = Optional.ofNullable(open_app);
        return this;
    }

    public MusicVideo setPlayDuration(Slot<Long> play_duration) {
        this.play_duration = Optional.ofNullable(play_duration);
        return this;
    }

    public MusicVideo setPlayMode(Slot<PlaybackMode.PlayMode> play_mode) {
        this.play_mode = Optional.ofNullable(play_mode);
        return this;
    }

    public MusicVideo setTrunkQuery(Slot<String> trunk_query) {
        this.trunk_query = Optional.ofNullable(trunk_query);
        return this;
    }

    /**
     * Entity type whose payload is a single required album-name slot, read and written under the
     * JSON key "name".
     */
    public static class album implements EntityType {

        /**
         * A plain Slot with no Optional wrapper and no default, so it is null until the
         * constructor or setName assigns it.
         */
        @Required
        private Slot<Miai.MusicAlbum> name;

        public album() {

        }

        public album(Slot<Miai.MusicAlbum> name) {
            this.name = name;
        }

        /**
         * Reads "name" without a has() check. Jackson's get returns null for a missing key, and
         * that null is passed to IntentUtils.readSlot as is.
         */
        public static album read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            album t = new album();
            t.setName(IntentUtils.readSlot(node.get("name"), Miai.MusicAlbum.class));
            return t;
        }

        /**
         * Builds a fresh empty object and always sets "name", even when the slot was never
         * assigned. The output is a one-key object of the form {"name": slot}.
         */
        public static ObjectNode write(album t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(t.name));
            return node;
        }

        @Required
        public Slot<Miai.MusicAlbum> getName() {
            return name;
        }

        @Required
        public album setName(Slot<Miai.MusicAlbum> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Same shape as album, but the required slot holds a Miai.Artist. read and write use the key
     * "name" with the same unguarded read.
     */
    public static class artist implements EntityType {

        @Required
        private Slot<com.xiaomi.ai.api.intent.slots.Miai.Artist> name;

        public artist() {

        }

        public artist(Slot<Miai.Artist> name) {
            this.name = name;
        }

        /**
         * Like album.read, there is no has() check, so a node without "name" hands null to
         * readSlot.
         */
        public static artist read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            artist t = new artist();
            t.setName(IntentUtils.readSlot(node.get("name"), Miai.Artist.class));
            return t;
        }

        public static ObjectNode write(artist t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(t.name));
            return node;
        }

        @Required
        public Slot<Miai.Artist> getName() {
            return name;
        }

        @Required
        public artist setName(Slot<Miai.Artist> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Entity type with six optional slots and no required field, so any subset of them, including
     * none, is accepted by read and produced by write.
     */
    public static class combination implements EntityType {

        /**
         * Fields start empty, so a combination built with the no-arg constructor serializes to an
         * empty object until setters are called.
         */
        private Optional<Slot<Miai.MusicAlbum>> album = Optional.empty();
        private Optional<Slot<Miai.Artist>> artist = Optional.empty();
        private Optional<Slot<String>> tag = Optional.empty();
        private Optional<Slot<Miai.Song>> song = Optional.empty();
        private Optional<Slot<Miai.Lyricist>> lyricist = Optional.empty();
        private Optional<Slot<Miai.Composer>> composer = Optional.empty();

        public combination() {

        }

        /**
         * Decodes only the keys that are present. For a node holding just "artist" and "song", the
         * result has those two slots set and the other four empty. Each key is checked
         * independently, so the order of the checks does not affect the result.
         */
        public static combination read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            combination t = new combination();
            if (node.has("album")) {
                t.setAlbum(IntentUtils.readSlot(node.get("album"), Miai.MusicAlbum.class));
            }
            if (node.has("artist")) {
                t.setArtist(IntentUtils.readSlot(node.get("artist"), Miai.Artist.class));
            }
            if (node.has("tag")) {
                t.setTag(IntentUtils.readSlot(node.get("tag"), String.class));
            }
            if (node.has("song")) {
                t.setSong(IntentUtils.readSlot(node.get("song"), Miai.Song.class));
            }
            if (node.has("lyricist")) {
                t.setLyricist(IntentUtils.readSlot(node.get("lyricist"), Miai.Lyricist.class));
            }
            if (node.has("composer")) {
                t.setComposer(IntentUtils.readSlot(node.get("composer"), Miai.Composer.class));
            }
            return t;
        }

        /**
         * Writes the present slots in the order album, artist, tag, song, lyricist, composer. With
         * nothing set it returns the fresh object from createObjectNode unchanged, that is {}.
         */
        public static ObjectNode write(combination t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (t.album.isPresent()) {
                node.set("album", IntentUtils.writeSlot(t.album.get()));
            }
            if (t.artist.isPresent()) {
                node.set("artist", IntentUtils.writeSlot(t.artist.get()));
            }
            if (t.tag.isPresent()) {
                node.set("tag", IntentUtils.writeSlot(t.tag.get()));
            }
            if (t.song.isPresent()) {
                node.set("song", IntentUtils.writeSlot(t.song.get()));
            }
            if (t.lyricist.isPresent()) {
                node.set("lyricist", IntentUtils.writeSlot(t.lyricist.get()));
            }
            if (t.composer.isPresent()) {
                node.set("composer", IntentUtils.writeSlot(t.composer.get()));
            }
            return node;
        }

        public Optional<Slot<Miai.MusicAlbum>> getAlbum() {
            return album;
        }

        public Optional<Slot<Miai.Artist>> getArtist() {
            return artist;
        }

        public Optional<Slot<Miai.Composer>> getComposer() {
            return composer;
        }

        public Optional<Slot<Miai.Lyricist>> getLyricist() {
            return lyricist;
        }

        public Optional<Slot<Miai.Song>> getSong() {
            return song;
        }

        public Optional<Slot<String>> getTag() {
            return tag;
        }

        /**
         * Setters wrap with ofNullable and return this, matching the MusicVideo slot setters that
         * read relies on.
         */
        public combination setAlbum(Slot<Miai.MusicAlbum> album) {
            this.album = Optional.ofNullable(album);
            return this;
        }

        public combination setArtist(Slot<Miai.Artist> artist) {
            this.artist = Optional.ofNullable(artist);
            return this;
        }

        public combination setComposer(Slot<Miai.Composer> composer) {
            this.composer = Optional.ofNullable(composer);
            return this;
        }

        public combination setLyricist(Slot<Miai.Lyricist> lyricist) {
            this.lyricist = Optional.ofNullable(lyricist);
            return this;
        }

        public combination setSong(Slot<Miai.Song> song) {
            this.song = Optional.ofNullable(song);
            return this;
        }

        public combination setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }
    }

    /**
     * Entity type holding one required Miai.Composer slot under "name". Its read and write follow
     * the same unguarded single-key pattern as album.
     */
    public static class composer implements EntityType {

        @Required
        private Slot<com.xiaomi.ai.api.intent.slots.Miai.Composer> name;

        public composer() {

        }

        public composer(Slot<Miai.Composer> name) {
            this.name = name;
        }

        /**
         * A missing "name" key reaches readSlot as null, because there is no has() guard.
         */
        public static composer read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            composer t = new composer();
            t.setName(IntentUtils.readSlot(node.get("name"), Miai.Composer.class));
            return t;
        }

        public static ObjectNode write(composer t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(t.name));
            return node;
        }

        @Required
        public Slot<Miai.Composer> getName() {
            return name;
        }

        @Required
        public composer setName(Slot<Miai.Composer> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Entity type that pairs a required date-time slot with an optional tag slot. It is the only
     * nested type that mixes a required field with an optional one.
     */
    public static class history implements EntityType {

        private Optional<Slot<String>> tag = Optional.empty();
        /**
         * datetime has no Optional wrapper and no default, so it stays null until the constructor
         * or setDatetime assigns it.
         */
        @Required
        private Slot<Miai.Datetime> datetime;

        public history() {

        }

        public history(Slot<Miai.Datetime> datetime) {
            this.datetime = datetime;
        }

        /**
         * datetime is read unconditionally, so a missing key passes null to readSlot. tag is read
         * only when has("tag") is true, and otherwise stays empty.
         */
        public static history read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            history t = new history();
            t.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
            if (node.has("tag")) {
                t.setTag(IntentUtils.readSlot(node.get("tag"), String.class));
            }
            return t;
        }

        /**
         * Writes "datetime" first and then "tag" only if present. Since ObjectNode keeps insertion
         * order, the output is either {"datetime": ...} or {"datetime": ..., "tag": ...}.
         */
        public static ObjectNode write(history t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("datetime", IntentUtils.writeSlot(t.datetime));
            if (t.tag.isPresent()) {
                node.set("tag", IntentUtils.writeSlot(t.tag.get()));
            }
            return node;
        }

        @Required
        public Slot<Miai.Datetime> getDatetime() {
            return datetime;
        }

        public Optional<Slot<String>> getTag() {
            return tag;
        }

        /**
         * Stores its argument directly, unlike setTag, which wraps its argument with ofNullable.
         */
        @Required
        public history setDatetime(Slot<Miai.Datetime> datetime) {
            this.datetime = datetime;
            return this;
        }

        public history setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }
    }

    /**
     * Entity type with a single required plain String slot under "name". This differs from album
     * or artist, whose slot value classes come from Miai.
     */
    public static class keyword implements EntityType {

        @Required
        private Slot<String> name;

        public keyword() {

        }

        public keyword(Slot<String> name) {
            this.name = name;
        }

        /**
         * The value class passed to readSlot is String.class, so the slot is decoded as raw text.
         * A missing "name" key reaches readSlot as null.
         */
        public static keyword read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            keyword t = new keyword();
            t.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return t;
        }

        public static ObjectNode write(keyword t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(t.name));
            return node;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public keyword setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Entity type whose required slot is a Miai.Song stored under the key "song" rather than
     * "name". Its JSON therefore differs from the song entity type even though both carry the same
     * slot type.
     */
    public static class lyric implements EntityType {

        @Required
        private Slot<Miai.Song> song;

        public lyric() {

        }

        public lyric(Slot<Miai.Song> song) {
            this.song = song;
        }

        /**
         * Reads only the "song" key. A node shaped like a song entity, with "name" instead, would
         * pass null to readSlot.
         */
        public static lyric read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            lyric t = new lyric();
            t.setSong(IntentUtils.readSlot(node.get("song"), Miai.Song.class));
            return t;
        }

        /**
         * Always writes the "song" key, even when the field is still null.
         */
        public static ObjectNode write(lyric t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("song", IntentUtils.writeSlot(t.song));
            return node;
        }

        @Required
        public Slot<Miai.Song> getSong() {
            return song;
        }

        @Required
        public lyric setSong(Slot<Miai.Song> song) {
            this.song = song;
            return this;
        }
    }

    /**
     * Single required Miai.Lyricist slot under "name", with the same read and write pattern as
     * composer.
     */
    public static class lyricist implements EntityType {

        @Required
        private Slot<com.xiaomi.ai.api.intent.slots.Miai.Lyricist> name;

        public lyricist() {

        }

        public lyricist(Slot<Miai.Lyricist> name) {
            this.name = name;
        }

        /**
         * No has() guard, so a missing "name" key reaches readSlot as null.
         */
        public static lyricist read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            lyricist t = new lyricist();
            t.setName(IntentUtils.readSlot(node.get("name"), Miai.Lyricist.class));
            return t;
        }

        public static ObjectNode write(lyricist t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(t.name));
            return node;
        }

        @Required
        public Slot<Miai.Lyricist> getName() {
            return name;
        }

        @Required
        public lyricist setName(Slot<Miai.Lyricist> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Single required Miai.Song slot written under "name". Compare lyric, which keys the same slot
     * type as "song".
     */
    public static class song implements EntityType {

        @Required
        private Slot<com.xiaomi.ai.api.intent.slots.Miai.Song> name;

        public song() {

        }

        public song(Slot<Miai.Song> name) {
            this.name = name;
        }

        /**
         * Decodes "name" with Miai.Song.class, so this type and lyric accept different JSON for
         * the same slot type.
         */
        public static song read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            song t = new song();
            t.setName(IntentUtils.readSlot(node.get("name"), Miai.Song.class));
            return t;
        }

        public static ObjectNode write(song t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(t.name));
            return node;
        }

        @Required
        public Slot<Miai.Song> getName() {
            return name;
        }

        @Required
        public song setName(Slot<Miai.Song> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Single required String slot under "name", structurally identical to keyword. Only the class,
     * and so which entity type an instance stands for, differs.
     */
    public static class tag implements EntityType {

        @Required
        private Slot<String> name;

        public tag() {

        }

        public tag(Slot<String> name) {
            this.name = name;
        }

        /**
         * Mirrors keyword.read exactly: an unguarded read of "name" with String.class.
         */
        public static tag read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            tag t = new tag();
            t.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return t;
        }

        public static ObjectNode write(tag t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(t.name));
            return node;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public tag setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

}
