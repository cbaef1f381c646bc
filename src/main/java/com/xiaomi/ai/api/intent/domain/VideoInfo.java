/*
 * Models a video-information intent and converts it to and from Jackson JSON trees. Its payload is
 * a pluggable entity type T plus an optional content-provider slot. read builds the entity type
 * through IntentUtils.readEntityType with the tag "VideoInfo" and the caller's type hint, then
 * attaches content_provider if the node has that key. write works the other way, adding
 * content_provider into the very node that writeEntityType returns. The nested seasonEpisode,
 * artist and name classes are entity types with their own read/write pairs, and the ArtistType and
 * EpisodeType enums supply values for their typed slots.
 */
package com.xiaomi.ai.api.intent.domain;

/**
 * 视频信息
 */
public class VideoInfo<T extends com.xiaomi.ai.api.intent.EntityType> extends com.xiaomi.ai.api.intent.IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    /**
     * Required payload. It is null after the no-argument constructor until setEntityType runs, and
     * both entityType() and write read this field directly with no check.
     */
    @com.xiaomi.ai.api.common.Required
    private T entity_type;

    /**
     * Starts as an empty Optional rather than null, so write can call isPresent without a null
     * check. It only changes through setContentProvider.
     */
    private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.ContentProvider>> content_provider = com.xiaomi.common.Optional.empty();

    /**
     * Stores the entity type and returns this for chaining. The return type is the raw VideoInfo,
     * so a chained call no longer carries T.
     */
    @com.xiaomi.ai.api.common.Required
    public com.xiaomi.ai.api.intent.domain.VideoInfo setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @com.xiaomi.ai.api.common.Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Returns the stored Optional itself, which is empty when no provider was set or read.
     */
    public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.ContentProvider>> getContentProvider() {
        return this.content_provider;
    }

    /**
     * Wraps the argument with ofNullable, so this setter does not reject null itself, then returns
     * this for chaining.
     */
    public com.xiaomi.ai.api.intent.domain.VideoInfo setContentProvider(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.ContentProvider> content_provider) {
        this.content_provider = com.xiaomi.common.Optional.ofNullable(content_provider);
        return this;
    }

    /**
     * Hands the base IntentionEntity the same object stored in entity_type. The payload-less
     * intents in this package instead build a new general instance on each call.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Leaves entity_type null, so until setEntityType is called, entityType() returns null and
     * write passes null to writeEntityType.
     */
    public VideoInfo() {
    }

    /**
     * Used by read, so the decoded entity type is in place before any slot is attached.
     */
    public VideoInfo(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Decodes in two steps: the entity type first, then the optional content_provider. The
     * reflection exceptions in the throws clause come from the IntentUtils calls and are passed on
     * unchanged.
     */
    public static com.xiaomi.ai.api.intent.domain.VideoInfo read(com.fasterxml.jackson.databind.JsonNode node, com.xiaomi.common.Optional<String> entityType) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        // The literal "VideoInfo" and the entityType hint both go to readEntityType, and its
        // result becomes the constructor argument, so the intent is typed by whatever that call
        // produces.
        com.xiaomi.ai.api.intent.domain.VideoInfo intent = new com.xiaomi.ai.api.intent.domain.VideoInfo(com.xiaomi.ai.api.intent.IntentUtils.readEntityType(node, "VideoInfo", entityType));
        // A missing key leaves content_provider empty. write then skips it, so the key's absence
        // survives a read followed by a write.
        if (node.has("content_provider")) {
            intent.setContentProvider(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("content_provider"), com.xiaomi.ai.api.intent.slots.Miai.ContentProvider.class));
        }
        return intent;
    }

    /**
     * Serializes into the node produced for the entity type rather than a fresh one, so the
     * entity's own fields and content_provider end up side by side in one JSON object.
     */
    public static com.fasterxml.jackson.databind.JsonNode write(com.xiaomi.ai.api.intent.domain.VideoInfo intent) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        // The cast needs writeEntityType to return an ObjectNode. Any other node kind throws
        // ClassCastException here, before any slot is written.
        com.fasterxml.jackson.databind.node.ObjectNode node = (com.fasterxml.jackson.databind.node.ObjectNode) com.xiaomi.ai.api.intent.IntentUtils.writeEntityType(intent.entity_type);
        // Only a present provider is written. An empty Optional adds no key at all rather than a
        // null value.
        if (intent.content_provider.isPresent()) {
            // The raw Slot cast is needed because the parameter uses the raw VideoInfo type, which
            // erases the field's generic type, so get() yields Object.
            node.put("content_provider", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((com.xiaomi.ai.api.intent.Slot) intent.content_provider.get()));
        }
        return node;
    }

    /**
     * 季 - 集
     */
    public static class seasonEpisode implements com.xiaomi.ai.api.intent.EntityType {
        /**
         * Entity type with eight optional slots, each starting empty. read fills them from JSON
         * keys with the same snake_case names, and write emits only the ones that are present.
         */
        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> name = com.xiaomi.common.Optional.empty();

        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> main_name = com.xiaomi.common.Optional.empty();

        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> sub_name = com.xiaomi.common.Optional.empty();

        /**
         * cur_episode and episode share the Episode slot type but are separate keys, so setting
         * one never fills the other.
         */
        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode>> cur_episode = com.xiaomi.common.Optional.empty();

        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Artist>> artist = com.xiaomi.common.Optional.empty();

        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Season>> season = com.xiaomi.common.Optional.empty();

        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode>> episode = com.xiaomi.common.Optional.empty();

        /**
         * Typed with this file's EpisodeType enum, whose read and write methods map between
         * constants and their name strings.
         */
        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.domain.VideoInfo.EpisodeType>> episode_type = com.xiaomi.common.Optional.empty();

        /**
         * Every setter in this class wraps its argument with ofNullable and returns this, so calls
         * can be chained, e.g. new seasonEpisode().setSeason(s).setEpisode(e).
         */
        public com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode setName(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName> name) {
            this.name = com.xiaomi.common.Optional.ofNullable(name);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> getName() {
            return this.name;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode setMainName(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName> main_name) {
            this.main_name = com.xiaomi.common.Optional.ofNullable(main_name);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> getMainName() {
            return this.main_name;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode setSubName(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName> sub_name) {
            this.sub_name = com.xiaomi.common.Optional.ofNullable(sub_name);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> getSubName() {
            return this.sub_name;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode setCurEpisode(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode> cur_episode) {
            this.cur_episode = com.xiaomi.common.Optional.ofNullable(cur_episode);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode>> getCurEpisode() {
            return this.cur_episode;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode setArtist(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Artist> artist) {
            this.artist = com.xiaomi.common.Optional.ofNullable(artist);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Artist>> getArtist() {
            return this.artist;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode setSeason(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Season> season) {
            this.season = com.xiaomi.common.Optional.ofNullable(season);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Season>> getSeason() {
            return this.season;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode setEpisode(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode> episode) {
            this.episode = com.xiaomi.common.Optional.ofNullable(episode);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode>> getEpisode() {
            return this.episode;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode setEpisodeType(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.domain.VideoInfo.EpisodeType> episode_type) {
            this.episode_type = com.xiaomi.common.Optional.ofNullable(episode_type);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.domain.VideoInfo.EpisodeType>> getEpisodeType() {
            return this.episode_type;
        }

        /**
         * Creates an instance with all eight slots empty. read starts from this and fills only the
         * keys it finds.
         */
        public seasonEpisode() {
        }

        /**
         * Checks each of the eight keys on its own. For example, a node holding only season and
         * episode yields an object whose other six getters return empty Optionals.
         */
        public static com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode read(com.fasterxml.jackson.databind.JsonNode node) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode append = new com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode();
            if (node.has("name")) {
                append.setName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("name"), com.xiaomi.ai.api.intent.slots.Miai.MovieName.class));
            }
            if (node.has("main_name")) {
                append.setMainName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("main_name"), com.xiaomi.ai.api.intent.slots.Miai.MovieName.class));
            }
            if (node.has("sub_name")) {
                append.setSubName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("sub_name"), com.xiaomi.ai.api.intent.slots.Miai.MovieName.class));
            }
            if (node.has("cur_episode")) {
                append.setCurEpisode(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("cur_episode"), com.xiaomi.ai.api.intent.slots.Miai.Episode.class));
            }
            if (node.has("artist")) {
                append.setArtist(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("artist"), com.xiaomi.ai.api.intent.slots.Miai.Artist.class));
            }
            if (node.has("season")) {
                append.setSeason(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("season"), com.xiaomi.ai.api.intent.slots.Miai.Season.class));
            }
            if (node.has("episode")) {
                append.setEpisode(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("episode"), com.xiaomi.ai.api.intent.slots.Miai.Episode.class));
            }
            if (node.has("episode_type")) {
                append.setEpisodeType(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("episode_type"), com.xiaomi.ai.api.intent.domain.VideoInfo.EpisodeType.class));
            }
            return append;
        }

        /**
         * Starts from a new empty ObjectNode made by the shared IntentUtils.objectMapper and adds
         * keys in field order. Unlike VideoInfo.write, no Slot cast is needed because
         * seasonEpisode is not generic.
         */
        public static com.fasterxml.jackson.databind.node.ObjectNode write(com.xiaomi.ai.api.intent.domain.VideoInfo.seasonEpisode append) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.fasterxml.jackson.databind.node.ObjectNode node = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            if (append.name.isPresent()) {
                node.put("name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.name.get()));
            }
            if (append.main_name.isPresent()) {
                node.put("main_name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.main_name.get()));
            }
            if (append.sub_name.isPresent()) {
                node.put("sub_name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.sub_name.get()));
            }
            if (append.cur_episode.isPresent()) {
                node.put("cur_episode", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.cur_episode.get()));
            }
            if (append.artist.isPresent()) {
                node.put("artist", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.artist.get()));
            }
            if (append.season.isPresent()) {
                node.put("season", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.season.get()));
            }
            if (append.episode.isPresent()) {
                node.put("episode", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.episode.get()));
            }
            if (append.episode_type.isPresent()) {
                node.put("episode_type", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.episode_type.get()));
            }
            // An instance with no slots set yields an empty JSON object {}, not null.
            return node;
        }
    }

    /**
     * 影人类型
     */
    public enum ArtistType {
        /**
         * Marks Artist as Jackson's fallback constant for unrecognized values when
         * unknown-enum-default reading is enabled. find falls back to the same constant because it
         * is declared first.
         */
        @com.fasterxml.jackson.annotation.JsonEnumDefaultValue
        Artist(0, "Artist"),
        Actor(1, "Actor"),
        Director(2, "Director"),
        Singer(3, "Singer");

        /**
         * The key that find compares against and the string that write emits. Here it equals each
         * constant's identifier.
         */
        private String name;

        /**
         * Numeric code running from 0 for Artist to 3 for Singer in declaration order. Within this
         * file only getId exposes it.
         */
        private int id;

        private ArtistType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear scan comparing the stored name exactly and case-sensitively. For example,
         * find("Director") returns Director, while find("director"), find("Producer") or
         * find(null) fall through to Artist.
         */
        public static com.xiaomi.ai.api.intent.domain.VideoInfo.ArtistType find(String name) {
            for (com.xiaomi.ai.api.intent.domain.VideoInfo.ArtistType e : com.xiaomi.ai.api.intent.domain.VideoInfo.ArtistType.values()) {
                if (e.name.equals(name)) {
                    return e;
                }
            }
            // This enum declares four constants, so this branch is always taken and an unmatched
            // name maps to the first constant instead of null.
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Delegates to find, so reading never fails on an unknown name but silently yields Artist.
         */
        public static com.xiaomi.ai.api.intent.domain.VideoInfo.ArtistType read(String name) {
            return find(name);
        }

        /**
         * Dereferences e, so a null argument throws NullPointerException. For any constant,
         * find(write(e)) returns e because the names are distinct.
         */
        public static String write(com.xiaomi.ai.api.intent.domain.VideoInfo.ArtistType e) {
            return e.getName();
        }
    }

    /**
     * 集数类型
     */
    public enum EpisodeType {
        /**
         * Default is the fallback both for Jackson's unknown-enum handling and for find, because
         * it is the first constant.
         */
        @com.fasterxml.jackson.annotation.JsonEnumDefaultValue
        Default(0, "Default"),
        UpdateEpisode(1, "UpdateEpisode"),
        TotalEpisode(2, "TotalEpisode"),
        CurEpisode(3, "CurEpisode"),
        LeftEpisode(4, "LeftEpisode");

        private String name;

        /**
         * Ids run from 0 for Default to 4 for LeftEpisode in declaration order.
         */
        private int id;

        private EpisodeType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public int getId() {
            return id;
        }

        /**
         * Uses the same exact-match scan as ArtistType.find. For example, find("TotalEpisode")
         * gives TotalEpisode, while find("Total") or find(null) gives Default.
         */
        public static com.xiaomi.ai.api.intent.domain.VideoInfo.EpisodeType find(String name) {
            for (com.xiaomi.ai.api.intent.domain.VideoInfo.EpisodeType e : com.xiaomi.ai.api.intent.domain.VideoInfo.EpisodeType.values()) {
                if (e.name.equals(name)) {
                    return e;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Unknown or null names decode to Default rather than failing.
         */
        public static com.xiaomi.ai.api.intent.domain.VideoInfo.EpisodeType read(String name) {
            return find(name);
        }

        /**
         * A null argument throws NullPointerException. Each constant writes its own name, e.g.
         * LeftEpisode becomes "LeftEpisode".
         */
        public static String write(com.xiaomi.ai.api.intent.domain.VideoInfo.EpisodeType e) {
            return e.getName();
        }
    }

    /**
     * 影人信息
     */
    public static class artist implements com.xiaomi.ai.api.intent.EntityType {
        /**
         * Entity type with the three MovieName name slots plus an artist_type slot. All four start
         * empty and map to JSON keys of the same names.
         */
        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> name = com.xiaomi.common.Optional.empty();

        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> main_name = com.xiaomi.common.Optional.empty();

        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> sub_name = com.xiaomi.common.Optional.empty();

        /**
         * Uses this file's ArtistType enum as the slot's value type.
         */
        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.domain.VideoInfo.ArtistType>> artist_type = com.xiaomi.common.Optional.empty();

        public com.xiaomi.ai.api.intent.domain.VideoInfo.artist setName(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName> name) {
            this.name = com.xiaomi.common.Optional.ofNullable(name);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> getName() {
            return this.name;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.artist setMainName(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName> main_name) {
            this.main_name = com.xiaomi.common.Optional.ofNullable(main_name);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> getMainName() {
            return this.main_name;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.artist setSubName(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName> sub_name) {
            this.sub_name = com.xiaomi.common.Optional.ofNullable(sub_name);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> getSubName() {
            return this.sub_name;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.artist setArtistType(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.domain.VideoInfo.ArtistType> artist_type) {
            this.artist_type = com.xiaomi.common.Optional.ofNullable(artist_type);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.domain.VideoInfo.ArtistType>> getArtistType() {
            return this.artist_type;
        }

        public artist() {
        }

        /**
         * Fills only the keys that are present. For example, a node with just artist_type leaves
         * name, main_name and sub_name empty.
         */
        public static com.xiaomi.ai.api.intent.domain.VideoInfo.artist read(com.fasterxml.jackson.databind.JsonNode node) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.VideoInfo.artist append = new com.xiaomi.ai.api.intent.domain.VideoInfo.artist();
            if (node.has("name")) {
                append.setName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("name"), com.xiaomi.ai.api.intent.slots.Miai.MovieName.class));
            }
            if (node.has("main_name")) {
                append.setMainName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("main_name"), com.xiaomi.ai.api.intent.slots.Miai.MovieName.class));
            }
            if (node.has("sub_name")) {
                append.setSubName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("sub_name"), com.xiaomi.ai.api.intent.slots.Miai.MovieName.class));
            }
            if (node.has("artist_type")) {
                append.setArtistType(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("artist_type"), com.xiaomi.ai.api.intent.domain.VideoInfo.ArtistType.class));
            }
            return append;
        }

        /**
         * Emits keys in the order name, main_name, sub_name, artist_type and skips empty ones, so
         * an untouched instance becomes {}.
         */
        public static com.fasterxml.jackson.databind.node.ObjectNode write(com.xiaomi.ai.api.intent.domain.VideoInfo.artist append) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.fasterxml.jackson.databind.node.ObjectNode node = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            if (append.name.isPresent()) {
                node.put("name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.name.get()));
            }
            if (append.main_name.isPresent()) {
                node.put("main_name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.main_name.get()));
            }
            if (append.sub_name.isPresent()) {
                node.put("sub_name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.sub_name.get()));
            }
            if (append.artist_type.isPresent()) {
                node.put("artist_type", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.artist_type.get()));
            }
            return node;
        }
    }

    /**
     * 名称
     */
    public static class name implements com.xiaomi.ai.api.intent.EntityType {
        /**
         * Entity type with the same three MovieName slots as seasonEpisode and artist, and no
         * extra slot.
         */
        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> name = com.xiaomi.common.Optional.empty();

        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> main_name = com.xiaomi.common.Optional.empty();

        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> sub_name = com.xiaomi.common.Optional.empty();

        public com.xiaomi.ai.api.intent.domain.VideoInfo.name setName(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName> name) {
            this.name = com.xiaomi.common.Optional.ofNullable(name);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> getName() {
            return this.name;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.name setMainName(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName> main_name) {
            this.main_name = com.xiaomi.common.Optional.ofNullable(main_name);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> getMainName() {
            return this.main_name;
        }

        public com.xiaomi.ai.api.intent.domain.VideoInfo.name setSubName(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName> sub_name) {
            this.sub_name = com.xiaomi.common.Optional.ofNullable(sub_name);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.slots.Miai.MovieName>> getSubName() {
            return this.sub_name;
        }

        public name() {
        }

        /**
         * Mirrors artist.read for the three name keys. Any other keys in the node are ignored.
         */
        public static com.xiaomi.ai.api.intent.domain.VideoInfo.name read(com.fasterxml.jackson.databind.JsonNode node) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.VideoInfo.name append = new com.xiaomi.ai.api.intent.domain.VideoInfo.name();
            if (node.has("name")) {
                append.setName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("name"), com.xiaomi.ai.api.intent.slots.Miai.MovieName.class));
            }
            if (node.has("main_name")) {
                append.setMainName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("main_name"), com.xiaomi.ai.api.intent.slots.Miai.MovieName.class));
            }
            if (node.has("sub_name")) {
                append.setSubName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("sub_name"), com.xiaomi.ai.api.intent.slots.Miai.MovieName.class));
            }
            return append;
        }

        /**
         * Writes only present slots into a fresh ObjectNode, so the output has exactly one key per
         * present slot.
         */
        public static com.fasterxml.jackson.databind.node.ObjectNode write(com.xiaomi.ai.api.intent.domain.VideoInfo.name append) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.fasterxml.jackson.databind.node.ObjectNode node = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            if (append.name.isPresent()) {
                node.put("name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.name.get()));
            }
            if (append.main_name.isPresent()) {
                node.put("main_name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.main_name.get()));
            }
            if (append.sub_name.isPresent()) {
                node.put("sub_name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.sub_name.get()));
            }
            return node;
        }
    }
}
