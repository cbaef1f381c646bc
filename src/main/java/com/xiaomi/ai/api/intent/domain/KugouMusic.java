/*
 * Music-app intent whose type parameter T is the concrete action, one of the nested EntityType
 * classes such as playMode or searchMusic. read asks IntentUtils.readEntityType to build that
 * action from the JSON using the domain name "KugouMusic" and the caller's hint, then reads the
 * package_name slot from the same node. write goes the other way: it serializes the action into an
 * ObjectNode and adds package_name to that same object, so both share one flat JSON object. Each
 * nested action has static read and write methods; those with an optional slot read or write their
 * key only when it is present, and those without fields ignore their input and produce an empty
 * object.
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

public class KugouMusic<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * The concrete action object; entityType() hands it to IntentionEntity.
     */
    @Required
    private T entity_type;
    /**
     * Required slot written next to the action's own keys; read and write always handle it, with
     * no presence check.
     */
    @Required
    private Slot<String> package_name;

    public KugouMusic() {
    }

    /**
     * Leaves package_name null until setPackageName is called, and write passes that null straight
     * to IntentUtils.writeSlot.
     */
    public KugouMusic(T entity_type) {
        this.entity_type = entity_type;
    }

    public KugouMusic(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    @SuppressWarnings("unchecked")
    public static KugouMusic read(JsonNode jsonNode, Optional<String> hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        KugouMusic ret = new KugouMusic(IntentUtils.readEntityType(jsonNode, "KugouMusic", hint));
        ret.setPackageName(IntentUtils.readSlot(jsonNode.get("package_name"), String.class));
        return ret;
    }

    @SuppressWarnings("unchecked")
    public static JsonNode write(KugouMusic kugouMusic) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode object node; any other node type throws
        // ClassCastException here.
        ObjectNode entityNode = (ObjectNode) IntentUtils.writeEntityType(kugouMusic.entity_type);
        // ObjectNode.set replaces any existing key, so if the action itself wrote a "package_name"
        // field, the slot written here overwrites it.
        entityNode.set("package_name", IntentUtils.writeSlot(kugouMusic.package_name));
        // Same node as entityNode; the action fields and package_name are returned together as one
        // object.
        ObjectNode ret = entityNode;
        return ret;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getPackageName() {
        return this.package_name;
    }

    @Required
    public KugouMusic setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public KugouMusic setPackageName(Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }

    /**
     * Action carrying an optional name slot.
     */
    public static class page implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();

        public static page read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page ret = new page();
            // The slot is read only when the key exists, so input without "name" leaves name empty
            // instead of failing.
            if (jsonNode.has("name")) {
                ret.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
            }
            return ret;
        }

        /**
         * Emits "name" only when present; an empty page writes {}, and reading {} back gives an
         * empty page again.
         */
        public static ObjectNode write(page page) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (page.name.isPresent()) {
                json.set("name", IntentUtils.writeSlot(page.name.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public page setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * Action with no fields: read ignores the node and write always returns a new empty object.
     */
    public static class playCollection implements EntityType {

        public static playCollection read(JsonNode jsonNode) {
            playCollection ret = new playCollection();
            return ret;
        }

        public static ObjectNode write(playCollection playCollection) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Field-less action handled the same way as playCollection.
     */
    public static class playLocalMusic implements EntityType {

        public static playLocalMusic read(JsonNode jsonNode) {
            playLocalMusic ret = new playLocalMusic();
            return ret;
        }

        public static ObjectNode write(playLocalMusic playLocalMusic) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Action whose optional mode slot holds a PlaybackMode.PlayMode value rather than a string.
     */
    public static class playMode implements EntityType {
        private Optional<Slot<PlaybackMode.PlayMode>> mode = Optional.empty();

        @SuppressWarnings("unchecked")
        public static playMode read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            playMode ret = new playMode();
            if (jsonNode.has("mode")) {
                // Passes the PlayMode enum class so that IntentUtils.readSlot builds a slot of
                // that enum type.
                ret.setMode(IntentUtils.readSlot(jsonNode.get("mode"), PlaybackMode.PlayMode.class));
            }
            return ret;
        }

        @SuppressWarnings("unchecked")
        public static ObjectNode write(playMode playMode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (playMode.mode.isPresent()) {
                json.set("mode", IntentUtils.writeSlot(playMode.mode.get()));
            }
            return json;
        }

        public Optional<Slot<PlaybackMode.PlayMode>> getMode() {
            return this.mode;
        }

        public playMode setMode(Slot<PlaybackMode.PlayMode> mode) {
            this.mode = Optional.ofNullable(mode);
            return this;
        }
    }

    /**
     * Action with an optional song_name slot; it reads and writes the same "song_name" key as
     * searchMusic.
     */
    public static class playSpecificMusic implements EntityType {
        private Optional<Slot<String>> song_name = Optional.empty();

        public static playSpecificMusic read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            playSpecificMusic ret = new playSpecificMusic();
            if (jsonNode.has("song_name")) {
                ret.setSongName(IntentUtils.readSlot(jsonNode.get("song_name"), String.class));
            }
            return ret;
        }

        public static ObjectNode write(playSpecificMusic playSpecificMusic) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (playSpecificMusic.song_name.isPresent()) {
                json.set("song_name", IntentUtils.writeSlot(playSpecificMusic.song_name.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getSongName() {
            return this.song_name;
        }

        public playSpecificMusic setSongName(Slot<String> song_name) {
            this.song_name = Optional.ofNullable(song_name);
            return this;
        }
    }

    /**
     * Field-less action: any input reads as a new radio, and write yields {}.
     */
    public static class radio implements EntityType {

        public static radio read(JsonNode jsonNode) {
            radio ret = new radio();
            return ret;
        }

        public static ObjectNode write(radio radio) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Same shape as playSpecificMusic: a single optional song_name slot that is read and written
     * only when present.
     */
    public static class searchMusic implements EntityType {
        private Optional<Slot<String>> song_name = Optional.empty();

        public static searchMusic read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            searchMusic ret = new searchMusic();
            if (jsonNode.has("song_name")) {
                ret.setSongName(IntentUtils.readSlot(jsonNode.get("song_name"), String.class));
            }
            return ret;
        }

        public static ObjectNode write(searchMusic searchMusic) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (searchMusic.song_name.isPresent()) {
                json.set("song_name", IntentUtils.writeSlot(searchMusic.song_name.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getSongName() {
            return this.song_name;
        }

        public searchMusic setSongName(Slot<String> song_name) {
            this.song_name = Optional.ofNullable(song_name);
            return this;
        }
    }

    /**
     * Field-less action; read and write carry no data.
     */
    public static class openRecentMusic implements EntityType {

        public static openRecentMusic read(JsonNode jsonNode) {
            openRecentMusic ret = new openRecentMusic();
            return ret;
        }

        public static ObjectNode write(openRecentMusic openRecentMusic) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

}
