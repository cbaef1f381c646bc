/*
 * Models a music-app intent as a generic entity whose type argument is one of the nested
 * sub-intent classes, and converts it to and from Jackson trees. read gets the entity type from
 * IntentUtils.readEntityType under the key "NeteaseMusic" and then always reads the package_name
 * slot. write starts from the node IntentUtils.writeEntityType produces and adds package_name.
 * Unlike NavigationV2, there are no optional top-level slots: all variable content lives in the
 * nested types' own optional slots.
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
 * T selects the sub-intent; entityType() exposes it to IntentionEntity.
 */
public class NeteaseMusic<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Sub-intent with one optional String slot under "song_name", read only when the key exists
     * and written only when present.
     */
    public static class playSpecificMusic implements EntityType {
        private Optional<Slot<String>> song_name = Optional.empty();

        /**
         * An input with no "song_name" yields an entity whose getSongName is empty.
         */
        public static playSpecificMusic read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            playSpecificMusic entity = new playSpecificMusic();
            if (node.has("song_name")) {
                entity.setSongName(IntentUtils.readSlot(node.get("song_name"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(playSpecificMusic value)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (value.song_name.isPresent()) {
                result.set("song_name", IntentUtils.writeSlot(value.song_name.get()));
            }
            return result;
        }

        public Optional<Slot<String>> getSongName() {
            return song_name;
        }

        public playSpecificMusic setSongName(Slot<String> songName) {
            this.song_name = Optional.ofNullable(songName);
            return this;
        }
    }
    /**
     * Carries no fields, like playCollection, playLocalMusic and openRecentMusic: read ignores the
     * node and write always returns an empty object node.
     */
    public static class radio implements EntityType {

        public static radio read(JsonNode node) {
            return new radio();
        }

        public static ObjectNode write(radio value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Sub-intent with one optional String slot under the key "name", handled the same way as
     * song_name.
     */
    public static class page implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();

        public static page read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page entity = new page();
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(page value)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (value.name.isPresent()) {
                result.set("name", IntentUtils.writeSlot(value.name.get()));
            }
            return result;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        public page setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }
    public static class playCollection implements EntityType {

        public static playCollection read(JsonNode node) {
            return new playCollection();
        }

        public static ObjectNode write(playCollection value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Same shape and key as playSpecificMusic: one optional "song_name" String slot. The two
     * differ only in which sub-intent type they are.
     */
    public static class searchMusic implements EntityType {
        private Optional<Slot<String>> song_name = Optional.empty();

        public static searchMusic read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            searchMusic entity = new searchMusic();
            if (node.has("song_name")) {
                entity.setSongName(IntentUtils.readSlot(node.get("song_name"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(searchMusic value)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (value.song_name.isPresent()) {
                result.set("song_name", IntentUtils.writeSlot(value.song_name.get()));
            }
            return result;
        }

        public Optional<Slot<String>> getSongName() {
            return song_name;
        }

        public searchMusic setSongName(Slot<String> songName) {
            this.song_name = Optional.ofNullable(songName);
            return this;
        }
    }
    public static class playLocalMusic implements EntityType {

        public static playLocalMusic read(JsonNode node) {
            return new playLocalMusic();
        }

        public static ObjectNode write(playLocalMusic value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class openRecentMusic implements EntityType {

        public static openRecentMusic read(JsonNode node) {
            return new openRecentMusic();
        }

        public static ObjectNode write(openRecentMusic value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Sub-intent whose optional "mode" slot holds a PlaybackMode.PlayMode value.
     */
    public static class playMode implements EntityType {
        private Optional<Slot<PlaybackMode.PlayMode>> mode = Optional.empty();

        public static playMode read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            playMode entity = new playMode();
            if (node.has("mode")) {
                // The slot's element type is PlaybackMode.PlayMode, so conversion of the value is
                // left to readSlot with that class.
                entity.setMode(IntentUtils.readSlot(node.get("mode"), PlaybackMode.PlayMode.class));
            }
            return entity;
        }

        public static ObjectNode write(playMode value)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (value.mode.isPresent()) {
                result.set("mode", IntentUtils.writeSlot(value.mode.get()));
            }
            return result;
        }

        public Optional<Slot<PlaybackMode.PlayMode>> getMode() {
            return mode;
        }

        public playMode setMode(Slot<PlaybackMode.PlayMode> mode) {
            this.mode = Optional.ofNullable(mode);
            return this;
        }
    }

    /**
     * Holds the nested sub-intent; write serializes it first and adds package_name onto the
     * resulting object.
     */
    @Required
    private T entity_type;

    /**
     * Required, and read sets it without a presence check, so the value always comes from whatever
     * readSlot returns for node.get("package_name").
     */
    @Required
    private Slot<String> package_name;

    /**
     * Leaves both required fields null until their setters are called.
     */
    public NeteaseMusic() {
    }

    public NeteaseMusic(T entityType) {
        this.entity_type = entityType;
    }

    public NeteaseMusic(T entityType, Slot<String> package_name) {
        this.entity_type = entityType;
        this.package_name = package_name;
    }

    /**
     * The reflective exceptions come from the IntentUtils calls. Only package_name is read at this
     * level; sub-intent fields are left to the entity type returned by readEntityType.
     */
    public static NeteaseMusic read(JsonNode node, Optional<String> domain)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
        // The entity type is resolved before construction because it is the constructor argument;
        // the raw type is used since T is chosen at runtime.
        NeteaseMusic intentionEntity = new NeteaseMusic(IntentUtils.readEntityType(node, "NeteaseMusic", domain));
        intentionEntity.setPackageName(IntentUtils.readSlot(node.get("package_name"), String.class));
        return intentionEntity;
    }

    /**
     * The output holds the entity-type content followed by package_name, which is always set
     * because the field is required.
     */
    public static JsonNode write(NeteaseMusic entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an object node; any other node kind would
        // throw ClassCastException.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        node.set("package_name", IntentUtils.writeSlot(entity.package_name));
        return node;
    }

    /**
     * Returns the same field as getEntityType, supplying the sub-intent to IntentionEntity.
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
     * Returns the bare slot, which is null on an instance built without a package name and never
     * given one.
     */
    @Required
    public Slot<String> getPackageName() {
        return package_name;
    }

    @Required
    public NeteaseMusic setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    /**
     * Stores the slot directly, without an Optional wrapper, and returns this for chaining.
     */
    @Required
    public NeteaseMusic setPackageName(Slot<String> packageName) {
        this.package_name = packageName;
        return this;
    }
}
