/*
 * Converts a BookStation intent between Jackson JSON trees and typed slot objects. The generic
 * parameter fixes which entity type the intent carries. The static read asks
 * IntentUtils.readEntityType for that entity and then copies each top-level key the node has. The
 * static write starts from the node IntentUtils.writeEntityType builds and adds only the slots
 * that are present. Each nested entity class repeats this pattern on its own keys with a static
 * read, a static write and setters that return the instance. Within each class, read and write use
 * the same JSON key spelling for every field.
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

/**
 * Intent holding nine optional top-level slots plus one entity of type T. Because the static read
 * and write work on the raw type, callers get a raw BookStation back and must cast if they need T.
 */
public class BookStation<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Entity with one mandatory name slot holding a Miai.Age value, plus optional free-text type
     * and tag slots. The no-argument constructor leaves name null until setName is called. Build
     * it with the one-argument constructor, setName or read before calling write.
     */
    public static class age implements EntityType {

        /**
         * Treated as mandatory by the code below: read fetches it without a presence check, and
         * write emits it with no isPresent test.
         */
        @Required
        private Slot<Miai.Age> name;

        /**
         * Optional slots start as Optional.empty(), so write skips them until a setter stores a
         * value.
         */
        private Optional<Slot<String>> type = Optional.empty();

        private Optional<Slot<String>> tag = Optional.empty();

        /**
         * Leaves name unset. read relies on this constructor and fills name right after.
         */
        public age() {

        }

        public age(Slot<Miai.Age> name) {
            this.name = name;
        }

        /**
         * Builds an age from a JSON object node. Unlike type and tag, name is fetched with get and
         * no has check, so a node without name hands null to IntentUtils.readSlot. For an object
         * with keys name and tag, the result has name and tag set and type left empty. Keys other
         * than these three are ignored.
         */
        public static age read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            age n = new age();

            n.setName(IntentUtils.readSlot(jsonNode.get("name"), Miai.Age.class));

            // Jackson's has is true even when the key holds an explicit JSON null, so such a key
            // still reaches readSlot.
            if (jsonNode.has("type")) {
                n.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
            }

            if (jsonNode.has("tag")) {
                n.setTag(IntentUtils.readSlot(jsonNode.get("tag"), String.class));
            }

            return n;
        }

        /**
         * Builds a fresh ObjectNode from IntentUtils.objectMapper. Jackson's ObjectNode keeps
         * insertion order, so the output lists name, then type, then tag when present. An entity
         * with only name set yields a one-key object.
         */
        public static ObjectNode write(age entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            // No presence check: an entity made with the no-argument constructor and never given a
            // name passes null to writeSlot.
            n.set("name", IntentUtils.writeSlot(entity.name));

            if (entity.type.isPresent()) {
                n.set("type", IntentUtils.writeSlot(entity.type.get()));
            }

            if (entity.tag.isPresent()) {
                n.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }

            return n;
        }


        /**
         * Returns the stored slot directly. It is null when the entity came from the no-argument
         * constructor and setName was never called.
         */
        @Required
        public Slot<Miai.Age> getName() {
            return this.name;
        }

        /**
         * Returns the stored Optional itself. The field starts as Optional.empty(), so before any
         * setTag call it is not null.
         */
        public Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        /**
         * Stores the slot without wrapping it and returns this, so calls can chain, for example
         * new age().setName(s).setTag(t).
         */
        @Required
        public age setName(Slot<Miai.Age> name) {
            this.name = name;
            return this;
        }

        /**
         * Wraps the slot with Optional.ofNullable. write later emits tag exactly when the stored
         * Optional reports isPresent.
         */
        public age setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public age setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    /**
     * Same shape and key handling as age, but the mandatory name holds a Miai.Artist. read and
     * write use the keys name, type and tag in that order.
     */
    public static class artist implements EntityType {

        /**
         * Mandatory by the same rule as age's name: no presence check on either the read or the
         * write side.
         */
        @Required
        private Slot<Miai.Artist> name;

        private Optional<Slot<String>> type = Optional.empty();

        private Optional<Slot<String>> tag = Optional.empty();

        public artist() {

        }

        public artist(Slot<Miai.Artist> name) {
            this.name = name;
        }

        /**
         * A node lacking name is not guarded here either. The null from jsonNode.get goes straight
         * to readSlot, while type and tag are copied only if present.
         */
        public static artist read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            artist n = new artist();

            n.setName(IntentUtils.readSlot(jsonNode.get("name"), Miai.Artist.class));

            if (jsonNode.has("type")) {
                n.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
            }

            if (jsonNode.has("tag")) {
                n.setTag(IntentUtils.readSlot(jsonNode.get("tag"), String.class));
            }

            return n;
        }

        public static ObjectNode write(artist entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            // Written unconditionally, so an artist whose name was never set passes null to
            // writeSlot.
            n.set("name", IntentUtils.writeSlot(entity.name));

            if (entity.type.isPresent()) {
                n.set("type", IntentUtils.writeSlot(entity.type.get()));
            }

            if (entity.tag.isPresent()) {
                n.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }

            return n;
        }


        @Required
        public Slot<Miai.Artist> getName() {
            return this.name;
        }

        public Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        /**
         * Setting name after construction is the only way to fill it when the no-argument
         * constructor was used.
         */
        @Required
        public artist setName(Slot<Miai.Artist> name) {
            this.name = name;
            return this;
        }

        public artist setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public artist setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    /**
     * Same three-key pattern as age, with a mandatory name typed Miai.FictionalCharacter.
     */
    public static class character implements EntityType {

        @Required
        private Slot<Miai.FictionalCharacter> name;

        private Optional<Slot<String>> type = Optional.empty();

        private Optional<Slot<String>> tag = Optional.empty();

        public character() {

        }

        public character(Slot<Miai.FictionalCharacter> name) {
            this.name = name;
        }

        /**
         * Reads name unconditionally and type and tag only when present. An object containing just
         * name yields an entity with both optional slots empty.
         */
        public static character read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            character n = new character();

            n.setName(IntentUtils.readSlot(jsonNode.get("name"), Miai.FictionalCharacter.class));

            if (jsonNode.has("type")) {
                n.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
            }

            if (jsonNode.has("tag")) {
                n.setTag(IntentUtils.readSlot(jsonNode.get("tag"), String.class));
            }

            return n;
        }

        /**
         * Output keys follow the order name, type, tag, and the optional ones are omitted when
         * empty.
         */
        public static ObjectNode write(character entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            n.set("name", IntentUtils.writeSlot(entity.name));

            if (entity.type.isPresent()) {
                n.set("type", IntentUtils.writeSlot(entity.type.get()));
            }

            if (entity.tag.isPresent()) {
                n.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }

            return n;
        }


        @Required
        public Slot<Miai.FictionalCharacter> getName() {
            return this.name;
        }

        public Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        @Required
        public character setName(Slot<Miai.FictionalCharacter> name) {
            this.name = name;
            return this;
        }

        public character setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public character setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    /**
     * Entity whose slots are all optional, so it has only the implicit constructor. An empty JSON
     * object reads into an instance with every field empty. Deprecated fields are still read and
     * written, so those keys survive a read followed by a write.
     */
    public static class combination implements EntityType {

        private Optional<Slot<String>> type = Optional.empty();

        private Optional<Slot<String>> tag = Optional.empty();

        /**
         * artist, datetime, season, episode and character reuse the same Miai slot types as the
         * standalone entities with matching names.
         */
        private Optional<Slot<Miai.Artist>> artist = Optional.empty();

        private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

        private Optional<Slot<Miai.Season>> season = Optional.empty();

        private Optional<Slot<Miai.Episode>> episode = Optional.empty();

        private Optional<Slot<Miai.FictionalCharacter>> character = Optional.empty();

        /**
         * Serialized under the camel-case key contentAge, whereas history uses content_age for the
         * same Miai.Age slot. Keep each class's spelling the same in its read and its write.
         */
        private Optional<Slot<Miai.Age>> contentAge = Optional.empty();

        /**
         * Deprecated but still read from scene and written back when present.
         */
        @Deprecated
        private Optional<Slot<String>> scene = Optional.empty();

        @Deprecated
        private Optional<Slot<String>> keyword = Optional.empty();

        /**
         * Holds a plain string here, while the top-level BookStation content_provider holds a
         * Miai.ContentProvider. The JSON key is content_provider in both places.
         */
        @Deprecated
        private Optional<Slot<String>> content_provider = Optional.empty();

        /**
         * Copies each key only when the node has it, checking in field-declaration order. A node
         * with just artist and season leaves the other nine fields empty, and unknown keys are
         * ignored.
         */
        public static combination read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            combination n = new combination();


            if (jsonNode.has("type")) {
                n.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
            }

            if (jsonNode.has("tag")) {
                n.setTag(IntentUtils.readSlot(jsonNode.get("tag"), String.class));
            }

            if (jsonNode.has("artist")) {
                n.setArtist(IntentUtils.readSlot(jsonNode.get("artist"), Miai.Artist.class));
            }

            if (jsonNode.has("datetime")) {
                n.setDatetime(IntentUtils.readSlot(jsonNode.get("datetime"), Miai.Datetime.class));
            }

            if (jsonNode.has("season")) {
                n.setSeason(IntentUtils.readSlot(jsonNode.get("season"), Miai.Season.class));
            }

            if (jsonNode.has("episode")) {
                n.setEpisode(IntentUtils.readSlot(jsonNode.get("episode"), Miai.Episode.class));
            }

            if (jsonNode.has("character")) {
                n.setCharacter(IntentUtils.readSlot(jsonNode.get("character"), Miai.FictionalCharacter.class));
            }

            if (jsonNode.has("contentAge")) {
                n.setContentAge(IntentUtils.readSlot(jsonNode.get("contentAge"), Miai.Age.class));
            }

            if (jsonNode.has("scene")) {
                n.setScene(IntentUtils.readSlot(jsonNode.get("scene"), String.class));
            }

            if (jsonNode.has("keyword")) {
                n.setKeyword(IntentUtils.readSlot(jsonNode.get("keyword"), String.class));
            }

            if (jsonNode.has("content_provider")) {
                n.setContentProvider(IntentUtils.readSlot(jsonNode.get("content_provider"), String.class));
            }

            return n;
        }

        /**
         * Emits one key per present slot, in the same order read checks them. With nothing set,
         * the result is an empty object.
         */
        public static ObjectNode write(combination entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();


            if (entity.type.isPresent()) {
                n.set("type", IntentUtils.writeSlot(entity.type.get()));
            }

            if (entity.tag.isPresent()) {
                n.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }

            if (entity.artist.isPresent()) {
                n.set("artist", IntentUtils.writeSlot(entity.artist.get()));
            }

            if (entity.datetime.isPresent()) {
                n.set("datetime", IntentUtils.writeSlot(entity.datetime.get()));
            }

            if (entity.season.isPresent()) {
                n.set("season", IntentUtils.writeSlot(entity.season.get()));
            }

            if (entity.episode.isPresent()) {
                n.set("episode", IntentUtils.writeSlot(entity.episode.get()));
            }

            if (entity.character.isPresent()) {
                n.set("character", IntentUtils.writeSlot(entity.character.get()));
            }

            if (entity.contentAge.isPresent()) {
                n.set("contentAge", IntentUtils.writeSlot(entity.contentAge.get()));
            }

            if (entity.scene.isPresent()) {
                n.set("scene", IntentUtils.writeSlot(entity.scene.get()));
            }

            if (entity.keyword.isPresent()) {
                n.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }

            if (entity.content_provider.isPresent()) {
                n.set("content_provider", IntentUtils.writeSlot(entity.content_provider.get()));
            }

            return n;
        }


        public Optional<Slot<Miai.Artist>> getArtist() {
            return this.artist;
        }

        public Optional<Slot<Miai.FictionalCharacter>> getCharacter() {
            return this.character;
        }

        public Optional<Slot<Miai.Age>> getContentAge() {
            return this.contentAge;
        }

        /**
         * The getter name is camel case, while the field and JSON key are content_provider.
         */
        @Deprecated
        public Optional<Slot<String>> getContentProvider() {
            return this.content_provider;
        }

        public Optional<Slot<Miai.Datetime>> getDatetime() {
            return this.datetime;
        }

        public Optional<Slot<Miai.Episode>> getEpisode() {
            return this.episode;
        }

        @Deprecated
        public Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        @Deprecated
        public Optional<Slot<String>> getScene() {
            return this.scene;
        }

        public Optional<Slot<Miai.Season>> getSeason() {
            return this.season;
        }

        public Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        /**
         * Replaces any earlier artist slot rather than merging with it.
         */
        public combination setArtist(Slot<Miai.Artist> artist) {
            this.artist = Optional.ofNullable(artist);
            return this;
        }

        public combination setCharacter(Slot<Miai.FictionalCharacter> character) {
            this.character = Optional.ofNullable(character);
            return this;
        }

        public combination setContentAge(Slot<Miai.Age> contentAge) {
            this.contentAge = Optional.ofNullable(contentAge);
            return this;
        }

        /**
         * Only deprecated members use this string-typed provider. The top-level setter of the same
         * name takes a Miai.ContentProvider.
         */
        @Deprecated
        public combination setContentProvider(Slot<String> content_provider) {
            this.content_provider = Optional.ofNullable(content_provider);
            return this;
        }

        public combination setDatetime(Slot<Miai.Datetime> datetime) {
            this.datetime = Optional.ofNullable(datetime);
            return this;
        }

        public combination setEpisode(Slot<Miai.Episode> episode) {
            this.episode = Optional.ofNullable(episode);
            return this;
        }

        @Deprecated
        public combination setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        @Deprecated
        public combination setScene(Slot<String> scene) {
            this.scene = Optional.ofNullable(scene);
            return this;
        }

        public combination setSeason(Slot<Miai.Season> season) {
            this.season = Optional.ofNullable(season);
            return this;
        }

        public combination setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public combination setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    /**
     * All-optional entity like combination. It adds name, typed Miai.RadioName, and sound_name,
     * and has no contentAge or scene slot.
     */
    public static class content implements EntityType {

        /**
         * Unlike the name of age or artist, this name is optional and read only when present.
         */
        private Optional<Slot<Miai.RadioName>> name = Optional.empty();

        /**
         * The JSON key sound_name maps to the accessors getSoundName and setSoundName.
         */
        private Optional<Slot<String>> sound_name = Optional.empty();

        private Optional<Slot<String>> type = Optional.empty();

        private Optional<Slot<String>> tag = Optional.empty();

        private Optional<Slot<Miai.Artist>> artist = Optional.empty();

        private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

        private Optional<Slot<Miai.Season>> season = Optional.empty();

        private Optional<Slot<Miai.Episode>> episode = Optional.empty();

        @Deprecated
        private Optional<Slot<String>> keyword = Optional.empty();

        @Deprecated
        private Optional<Slot<String>> content_provider = Optional.empty();

        private Optional<Slot<Miai.FictionalCharacter>> character = Optional.empty();

        /**
         * Reads eleven optional keys, each guarded by has. For a node holding only name and
         * episode, those two fields are set and the other nine stay empty.
         */
        public static content read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            content n = new content();


            if (jsonNode.has("name")) {
                n.setName(IntentUtils.readSlot(jsonNode.get("name"), Miai.RadioName.class));
            }

            if (jsonNode.has("sound_name")) {
                n.setSoundName(IntentUtils.readSlot(jsonNode.get("sound_name"), String.class));
            }

            if (jsonNode.has("type")) {
                n.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
            }

            if (jsonNode.has("tag")) {
                n.setTag(IntentUtils.readSlot(jsonNode.get("tag"), String.class));
            }

            if (jsonNode.has("artist")) {
                n.setArtist(IntentUtils.readSlot(jsonNode.get("artist"), Miai.Artist.class));
            }

            if (jsonNode.has("datetime")) {
                n.setDatetime(IntentUtils.readSlot(jsonNode.get("datetime"), Miai.Datetime.class));
            }

            if (jsonNode.has("season")) {
                n.setSeason(IntentUtils.readSlot(jsonNode.get("season"), Miai.Season.class));
            }

            if (jsonNode.has("episode")) {
                n.setEpisode(IntentUtils.readSlot(jsonNode.get("episode"), Miai.Episode.class));
            }

            if (jsonNode.has("keyword")) {
                n.setKeyword(IntentUtils.readSlot(jsonNode.get("keyword"), String.class));
            }

            if (jsonNode.has("content_provider")) {
                n.setContentProvider(IntentUtils.readSlot(jsonNode.get("content_provider"), String.class));
            }

            if (jsonNode.has("character")) {
                n.setCharacter(IntentUtils.readSlot(jsonNode.get("character"), Miai.FictionalCharacter.class));
            }

            return n;
        }

        /**
         * Mirrors read key for key, so output order follows the field list. character comes last
         * here, although in combination's output it comes before contentAge.
         */
        public static ObjectNode write(content entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();


            if (entity.name.isPresent()) {
                n.set("name", IntentUtils.writeSlot(entity.name.get()));
            }

            if (entity.sound_name.isPresent()) {
                n.set("sound_name", IntentUtils.writeSlot(entity.sound_name.get()));
            }

            if (entity.type.isPresent()) {
                n.set("type", IntentUtils.writeSlot(entity.type.get()));
            }

            if (entity.tag.isPresent()) {
                n.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }

            if (entity.artist.isPresent()) {
                n.set("artist", IntentUtils.writeSlot(entity.artist.get()));
            }

            if (entity.datetime.isPresent()) {
                n.set("datetime", IntentUtils.writeSlot(entity.datetime.get()));
            }

            if (entity.season.isPresent()) {
                n.set("season", IntentUtils.writeSlot(entity.season.get()));
            }

            if (entity.episode.isPresent()) {
                n.set("episode", IntentUtils.writeSlot(entity.episode.get()));
            }

            if (entity.keyword.isPresent()) {
                n.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }

            if (entity.content_provider.isPresent()) {
                n.set("content_provider", IntentUtils.writeSlot(entity.content_provider.get()));
            }

            if (entity.character.isPresent()) {
                n.set("character", IntentUtils.writeSlot(entity.character.get()));
            }

            return n;
        }


        public Optional<Slot<Miai.Artist>> getArtist() {
            return this.artist;
        }

        public Optional<Slot<Miai.FictionalCharacter>> getCharacter() {
            return this.character;
        }

        @Deprecated
        public Optional<Slot<String>> getContentProvider() {
            return this.content_provider;
        }

        public Optional<Slot<Miai.Datetime>> getDatetime() {
            return this.datetime;
        }

        public Optional<Slot<Miai.Episode>> getEpisode() {
            return this.episode;
        }

        @Deprecated
        public Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        /**
         * Returns an Optional, unlike the required getName of age or artist, so callers must check
         * isPresent.
         */
        public Optional<Slot<Miai.RadioName>> getName() {
            return this.name;
        }

        public Optional<Slot<Miai.Season>> getSeason() {
            return this.season;
        }

        public Optional<Slot<String>> getSoundName() {
            return this.sound_name;
        }

        public Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        public content setArtist(Slot<Miai.Artist> artist) {
            this.artist = Optional.ofNullable(artist);
            return this;
        }

        public content setCharacter(Slot<Miai.FictionalCharacter> character) {
            this.character = Optional.ofNullable(character);
            return this;
        }

        @Deprecated
        public content setContentProvider(Slot<String> content_provider) {
            this.content_provider = Optional.ofNullable(content_provider);
            return this;
        }

        public content setDatetime(Slot<Miai.Datetime> datetime) {
            this.datetime = Optional.ofNullable(datetime);
            return this;
        }

        public content setEpisode(Slot<Miai.Episode> episode) {
            this.episode = Optional.ofNullable(episode);
            return this;
        }

        @Deprecated
        public content setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        public content setName(Slot<Miai.RadioName> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public content setSeason(Slot<Miai.Season> season) {
            this.season = Optional.ofNullable(season);
            return this;
        }

        public content setSoundName(Slot<String> sound_name) {
            this.sound_name = Optional.ofNullable(sound_name);
            return this;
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

    /**
     * Entity with a mandatory name of type Miai.ContentProvider, the same slot type the top-level
     * content_provider uses, plus optional type and tag.
     */
    public static class contentProvider implements EntityType {

        /**
         * Mandatory by the same rule as the other name-bearing entities: read does not check for
         * it, and write always emits it.
         */
        @Required
        private Slot<Miai.ContentProvider> name;

        private Optional<Slot<String>> type = Optional.empty();

        private Optional<Slot<String>> tag = Optional.empty();

        public contentProvider() {

        }

        public contentProvider(Slot<Miai.ContentProvider> name) {
            this.name = name;
        }

        /**
         * name is read without a has check, while type and tag are copied only when present.
         */
        public static contentProvider read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            contentProvider n = new contentProvider();

            n.setName(IntentUtils.readSlot(jsonNode.get("name"), Miai.ContentProvider.class));

            if (jsonNode.has("type")) {
                n.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
            }

            if (jsonNode.has("tag")) {
                n.setTag(IntentUtils.readSlot(jsonNode.get("tag"), String.class));
            }

            return n;
        }

        /**
         * Writes name first with no presence test, then type and tag when present.
         */
        public static ObjectNode write(contentProvider entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            n.set("name", IntentUtils.writeSlot(entity.name));

            if (entity.type.isPresent()) {
                n.set("type", IntentUtils.writeSlot(entity.type.get()));
            }

            if (entity.tag.isPresent()) {
                n.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }

            return n;
        }


        @Required
        public Slot<Miai.ContentProvider> getName() {
            return this.name;
        }

        public Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        @Required
        public contentProvider setName(Slot<Miai.ContentProvider> name) {
            this.name = name;
            return this;
        }

        public contentProvider setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public contentProvider setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    /**
     * All-optional entity with twelve slots. It is the only nested class that stores the Miai.Age
     * slot under the key content_age.
     */
    public static class history implements EntityType {

        private Optional<Slot<Miai.RadioName>> name = Optional.empty();

        private Optional<Slot<String>> sound_name = Optional.empty();

        private Optional<Slot<Miai.Artist>> artist = Optional.empty();

        private Optional<Slot<Miai.FictionalCharacter>> character = Optional.empty();

        private Optional<Slot<String>> type = Optional.empty();

        private Optional<Slot<String>> tag = Optional.empty();

        private Optional<Slot<Miai.Season>> season = Optional.empty();

        private Optional<Slot<Miai.Episode>> episode = Optional.empty();

        private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

        @Deprecated
        private Optional<Slot<String>> content_provider = Optional.empty();

        /**
         * The accessors are getContentAge and setContentAge, the same names combination uses, but
         * the JSON key differs: content_age here, contentAge there.
         */
        private Optional<Slot<Miai.Age>> content_age = Optional.empty();

        @Deprecated
        private Optional<Slot<String>> keyword = Optional.empty();

        /**
         * Reads each of the twelve keys only when present. A node with name, season and episode
         * yields those three slots and leaves nine empty.
         */
        public static history read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            history n = new history();


            if (jsonNode.has("name")) {
                n.setName(IntentUtils.readSlot(jsonNode.get("name"), Miai.RadioName.class));
            }

            if (jsonNode.has("sound_name")) {
                n.setSoundName(IntentUtils.readSlot(jsonNode.get("sound_name"), String.class));
            }

            if (jsonNode.has("artist")) {
                n.setArtist(IntentUtils.readSlot(jsonNode.get("artist"), Miai.Artist.class));
            }

            if (jsonNode.has("character")) {
                n.setCharacter(IntentUtils.readSlot(jsonNode.get("character"), Miai.FictionalCharacter.class));
            }

            if (jsonNode.has("type")) {
                n.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
            }

            if (jsonNode.has("tag")) {
                n.setTag(IntentUtils.readSlot(jsonNode.get("tag"), String.class));
            }

            if (jsonNode.has("season")) {
                n.setSeason(IntentUtils.readSlot(jsonNode.get("season"), Miai.Season.class));
            }

            if (jsonNode.has("episode")) {
                n.setEpisode(IntentUtils.readSlot(jsonNode.get("episode"), Miai.Episode.class));
            }

            if (jsonNode.has("datetime")) {
                n.setDatetime(IntentUtils.readSlot(jsonNode.get("datetime"), Miai.Datetime.class));
            }

            if (jsonNode.has("content_provider")) {
                n.setContentProvider(IntentUtils.readSlot(jsonNode.get("content_provider"), String.class));
            }

            // Looks up content_age only. A node carrying contentAge instead leaves this field
            // empty in a history.
            if (jsonNode.has("content_age")) {
                n.setContentAge(IntentUtils.readSlot(jsonNode.get("content_age"), Miai.Age.class));
            }

            if (jsonNode.has("keyword")) {
                n.setKeyword(IntentUtils.readSlot(jsonNode.get("keyword"), String.class));
            }

            return n;
        }

        /**
         * Writes present slots in field-declaration order, so content_age is emitted between
         * content_provider and keyword.
         */
        public static ObjectNode write(history entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();


            if (entity.name.isPresent()) {
                n.set("name", IntentUtils.writeSlot(entity.name.get()));
            }

            if (entity.sound_name.isPresent()) {
                n.set("sound_name", IntentUtils.writeSlot(entity.sound_name.get()));
            }

            if (entity.artist.isPresent()) {
                n.set("artist", IntentUtils.writeSlot(entity.artist.get()));
            }

            if (entity.character.isPresent()) {
                n.set("character", IntentUtils.writeSlot(entity.character.get()));
            }

            if (entity.type.isPresent()) {
                n.set("type", IntentUtils.writeSlot(entity.type.get()));
            }

            if (entity.tag.isPresent()) {
                n.set("tag", IntentUtils.writeSlot(entity.tag.get()));
            }

            if (entity.season.isPresent()) {
                n.set("season", IntentUtils.writeSlot(entity.season.get()));
            }

            if (entity.episode.isPresent()) {
                n.set("episode", IntentUtils.writeSlot(entity.episode.get()));
            }

            if (entity.datetime.isPresent()) {
                n.set("datetime", IntentUtils.writeSlot(entity.datetime.get()));
            }

            if (entity.content_provider.isPresent()) {
                n.set("content_provider", IntentUtils.writeSlot(entity.content_provider.get()));
            }

            // Uses the snake-case key, matching the lookup in read, so a value read here is
            // written back under the same key.
            if (entity.content_age.isPresent()) {
                n.set("content_age", IntentUtils.writeSlot(entity.content_age.get()));
            }

            if (entity.keyword.isPresent()) {
                n.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }

            return n;
        }


        public Optional<Slot<Miai.Artist>> getArtist() {
            return this.artist;
        }

        public Optional<Slot<Miai.FictionalCharacter>> getCharacter() {
            return this.character;
        }

        public Optional<Slot<Miai.Age>> getContentAge() {
            return this.content_age;
        }

        @Deprecated
        public Optional<Slot<String>> getContentProvider() {
            return this.content_provider;
        }

        public Optional<Slot<Miai.Datetime>> getDatetime() {
            return this.datetime;
        }

        public Optional<Slot<Miai.Episode>> getEpisode() {
            return this.episode;
        }

        @Deprecated
        public Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        public Optional<Slot<Miai.RadioName>> getName() {
            return this.name;
        }

        public Optional<Slot<Miai.Season>> getSeason() {
            return this.season;
        }

        public Optional<Slot<String>> getSoundName() {
            return this.sound_name;
        }

        public Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        public history setArtist(Slot<Miai.Artist> artist) {
            this.artist = Optional.ofNullable(artist);
            return this;
        }

        public history setCharacter(Slot<Miai.FictionalCharacter> character) {
            this.character = Optional.ofNullable(character);
            return this;
        }

        /**
         * The parameter and field are content_age, while the method keeps the camel-case name
         * shared with combination.
         */
        public history setContentAge(Slot<Miai.Age> content_age) {
            this.content_age = Optional.ofNullable(content_age);
            return this;
        }

        @Deprecated
        public history setContentProvider(Slot<String> content_provider) {
            this.content_provider = Optional.ofNullable(content_provider);
            return this;
        }

        public history setDatetime(Slot<Miai.Datetime> datetime) {
            this.datetime = Optional.ofNullable(datetime);
            return this;
        }

        public history setEpisode(Slot<Miai.Episode> episode) {
            this.episode = Optional.ofNullable(episode);
            return this;
        }

        @Deprecated
        public history setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        public history setName(Slot<Miai.RadioName> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public history setSeason(Slot<Miai.Season> season) {
            this.season = Optional.ofNullable(season);
            return this;
        }

        public history setSoundName(Slot<String> sound_name) {
            this.sound_name = Optional.ofNullable(sound_name);
            return this;
        }

        public history setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public history setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

    }

    /**
     * Entity whose only non-deprecated slots are name and type, both optional strings. Unlike the
     * other entities it has no tag slot of its own.
     */
    public static class tag implements EntityType {

        /**
         * A plain string here, not a Miai type, and it may be absent.
         */
        private Optional<Slot<String>> name = Optional.empty();

        private Optional<Slot<String>> type = Optional.empty();

        /**
         * character, artist and keyword are deprecated yet still round-trip through read and
         * write.
         */
        @Deprecated
        private Optional<Slot<Miai.FictionalCharacter>> character = Optional.empty();

        @Deprecated
        private Optional<Slot<Miai.Artist>> artist = Optional.empty();

        @Deprecated
        private Optional<Slot<String>> keyword = Optional.empty();

        /**
         * Reads five optional keys. An object with only name produces a tag with name set and the
         * other four empty.
         */
        public static tag read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            tag n = new tag();


            if (jsonNode.has("name")) {
                n.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
            }

            if (jsonNode.has("type")) {
                n.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
            }

            if (jsonNode.has("character")) {
                n.setCharacter(IntentUtils.readSlot(jsonNode.get("character"), Miai.FictionalCharacter.class));
            }

            if (jsonNode.has("artist")) {
                n.setArtist(IntentUtils.readSlot(jsonNode.get("artist"), Miai.Artist.class));
            }

            if (jsonNode.has("keyword")) {
                n.setKeyword(IntentUtils.readSlot(jsonNode.get("keyword"), String.class));
            }

            return n;
        }

        /**
         * Emits name, type, character, artist and keyword in that order, each only when present.
         */
        public static ObjectNode write(tag entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();


            if (entity.name.isPresent()) {
                n.set("name", IntentUtils.writeSlot(entity.name.get()));
            }

            if (entity.type.isPresent()) {
                n.set("type", IntentUtils.writeSlot(entity.type.get()));
            }

            if (entity.character.isPresent()) {
                n.set("character", IntentUtils.writeSlot(entity.character.get()));
            }

            if (entity.artist.isPresent()) {
                n.set("artist", IntentUtils.writeSlot(entity.artist.get()));
            }

            if (entity.keyword.isPresent()) {
                n.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }

            return n;
        }


        @Deprecated
        public Optional<Slot<Miai.Artist>> getArtist() {
            return this.artist;
        }

        @Deprecated
        public Optional<Slot<Miai.FictionalCharacter>> getCharacter() {
            return this.character;
        }

        @Deprecated
        public Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        @Deprecated
        public tag setArtist(Slot<Miai.Artist> artist) {
            this.artist = Optional.ofNullable(artist);
            return this;
        }

        @Deprecated
        public tag setCharacter(Slot<Miai.FictionalCharacter> character) {
            this.character = Optional.ofNullable(character);
            return this;
        }

        @Deprecated
        public tag setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        public tag setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public tag setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }

    }

    /**
     * Builds a raw BookStation. IntentUtils.readEntityType receives the node, the fixed name
     * "BookStation" and the optional entityName, and its result becomes entity_type before any
     * slot is copied. The nine top-level keys are then read independently, each only when present.
     * For a node holding just open_app and is_purchased, only those two fields are set.
     */
    public static BookStation read(JsonNode jsonNode, final Optional<String> entityName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {


        // entity_type is set through the constructor rather than setEntityType, so it is in place
        // before the slot reads below run.
        BookStation n = new BookStation<>(
          IntentUtils.readEntityType(jsonNode, "BookStation", entityName)
        );


        if (jsonNode.has("resource_type")) {
            n.setResourceType(IntentUtils.readSlot(jsonNode.get("resource_type"), String.class));
        }

        if (jsonNode.has("payment")) {
            n.setPayment(IntentUtils.readSlot(jsonNode.get("payment"), String.class));
        }

        if (jsonNode.has("keyword")) {
            n.setKeyword(IntentUtils.readSlot(jsonNode.get("keyword"), String.class));
        }

        if (jsonNode.has("content_provider")) {
            // content_provider here is typed Miai.ContentProvider, not the String used by the
            // deprecated fields of the nested entities.
            n.setContentProvider(IntentUtils.readSlot(jsonNode.get("content_provider"), Miai.ContentProvider.class));
        }

        if (jsonNode.has("trunk_query")) {
            n.setTrunkQuery(IntentUtils.readSlot(jsonNode.get("trunk_query"), String.class));
        }

        // play_duration is read as a Miai.Duration slot.
        if (jsonNode.has("play_duration")) {
            n.setPlayDuration(IntentUtils.readSlot(jsonNode.get("play_duration"), Miai.Duration.class));
        }

        if (jsonNode.has("features")) {
            // StationFeature is unqualified and not imported, so it resolves to a type in this
            // package.
            n.setFeatures(IntentUtils.readSlot(jsonNode.get("features"), StationFeature.class));
        }

        if (jsonNode.has("open_app")) {
            // open_app and is_purchased are both read as Boolean slots.
            n.setOpenApp(IntentUtils.readSlot(jsonNode.get("open_app"), Boolean.class));
        }

        if (jsonNode.has("is_purchased")) {
            n.setIsPurchased(IntentUtils.readSlot(jsonNode.get("is_purchased"), Boolean.class));
        }


        return n;
    }

    /**
     * Builds on the node that writeEntityType makes for entity_type and adds each present
     * top-level slot to that same node, so entity keys and intent keys share one object.
     * ObjectNode.set replaces an existing key, so a slot whose key matches one the entity wrote
     * overwrites it.
     */
    public static JsonNode write(BookStation entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode. Another result type would throw
        // ClassCastException here.
        ObjectNode n = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);


        // entity is the raw type, so its Optional fields lose their type arguments and get()
        // yields an untyped value. That is why each value is cast to Slot before writeSlot.
        if (entity.resource_type.isPresent()) {
            n.set("resource_type", IntentUtils.writeSlot((Slot) entity.resource_type.get()));
        }

        if (entity.payment.isPresent()) {
            n.set("payment", IntentUtils.writeSlot((Slot) entity.payment.get()));
        }

        if (entity.keyword.isPresent()) {
            n.set("keyword", IntentUtils.writeSlot((Slot) entity.keyword.get()));
        }

        if (entity.content_provider.isPresent()) {
            n.set("content_provider", IntentUtils.writeSlot((Slot) entity.content_provider.get()));
        }

        if (entity.trunk_query.isPresent()) {
            n.set("trunk_query", IntentUtils.writeSlot((Slot) entity.trunk_query.get()));
        }

        if (entity.play_duration.isPresent()) {
            n.set("play_duration", IntentUtils.writeSlot((Slot) entity.play_duration.get()));
        }

        if (entity.features.isPresent()) {
            n.set("features", IntentUtils.writeSlot((Slot) entity.features.get()));
        }

        if (entity.open_app.isPresent()) {
            n.set("open_app", IntentUtils.writeSlot((Slot) entity.open_app.get()));
        }

        if (entity.is_purchased.isPresent()) {
            n.set("is_purchased", IntentUtils.writeSlot((Slot) entity.is_purchased.get()));
        }

        return n;
    }


    /**
     * Top-level slots, each empty until read or a setter stores a value. write emits only those
     * that report isPresent.
     */
    private Optional<Slot<String>> resource_type = Optional.empty();

    private Optional<Slot<String>> payment = Optional.empty();

    private Optional<Slot<String>> keyword = Optional.empty();

    /**
     * Unlike the nested entities' deprecated string field of the same name, this slot carries a
     * Miai.ContentProvider.
     */
    private Optional<Slot<Miai.ContentProvider>> content_provider = Optional.empty();

    private Optional<Slot<String>> trunk_query = Optional.empty();

    private Optional<Slot<Miai.Duration>> play_duration = Optional.empty();

    /**
     * Holds a StationFeature slot, read from and written to the features key.
     */
    private Optional<Slot<StationFeature>> features = Optional.empty();

    private Optional<Slot<Boolean>> open_app = Optional.empty();

    private Optional<Slot<Boolean>> is_purchased = Optional.empty();

    /**
     * Treated as required: write hands this field to IntentUtils.writeEntityType with no check.
     * The no-argument constructor leaves it null until setEntityType is called.
     */
    @Required

    private T entity_type;

    /**
     * Leaves entity_type null. Call setEntityType before write, or use the one-argument
     * constructor.
     */
    public BookStation() {

    }

    /**
     * The constructor read uses, so a read instance gets entity_type from readEntityType.
     */
    public BookStation(T entity_type) {
        this.entity_type = entity_type;
    }

    // Entity type of this intent, as required by IntentionEntity.
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<Miai.ContentProvider>> getContentProvider() {
        return this.content_provider;
    }

    /**
     * Returns the same field as entityType(), but as a public accessor.
     */
    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<StationFeature>> getFeatures() {
        return this.features;
    }

    public Optional<Slot<Boolean>> getIsPurchased() {
        return this.is_purchased;
    }

    public Optional<Slot<String>> getKeyword() {
        return this.keyword;
    }

    public Optional<Slot<Boolean>> getOpenApp() {
        return this.open_app;
    }

    public Optional<Slot<String>> getPayment() {
        return this.payment;
    }

    public Optional<Slot<Miai.Duration>> getPlayDuration() {
        return this.play_duration;
    }

    public Optional<Slot<String>> getResourceType() {
        return this.resource_type;
    }

    public Optional<Slot<String>> getTrunkQuery() {
        return this.trunk_query;
    }

    /**
     * Each setter wraps its slot with Optional.ofNullable and returns this, so the top-level
     * setters can chain.
     */
    public BookStation setContentProvider(Slot<Miai.ContentProvider> content_provider) {
        this.content_provider = Optional.ofNullable(content_provider);
        return this;
    }

    /**
     * Stores the value unwrapped. Like the other setters it returns raw BookStation rather than
     * BookStation<T>, so chained calls lose the type parameter.
     */
    @Required
    public BookStation setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public BookStation setFeatures(Slot<StationFeature> features) {
        this.features = Optional.ofNullable(features);
        return this;
    }

    /**
     * Stores the is_purchased slot that write emits under the key is_purchased.
     */
    public BookStation setIsPurchased(Slot<Boolean> is_purchased) {
        this.is_purchased = Optional.ofNullable(is_purchased);
        return this;
    }

    public BookStation setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    public BookStation setOpenApp(Slot<Boolean> open_app) {
        this.open_app = Optional.ofNullable(open_app);
        return this;
    }

    public BookStation setPayment(Slot<String> payment) {
        this.payment = Optional.ofNullable(payment);
        return this;
    }

    public BookStation setPlayDuration(Slot<Miai.Duration> play_duration) {
        this.play_duration = Optional.ofNullable(play_duration);
        return this;
    }

    public BookStation setResourceType(Slot<String> resource_type) {
        this.resource_type = Optional.ofNullable(resource_type);
        return this;
    }

    /**
     * Stores the trunk_query slot. A later call replaces the earlier value rather than merging
     * with it.
     */
    public BookStation setTrunkQuery(Slot<String> trunk_query) {
        this.trunk_query = Optional.ofNullable(trunk_query);
        return this;
    }
}
