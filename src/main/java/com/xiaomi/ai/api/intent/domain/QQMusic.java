/*
 * Converts a QQ Music intent between JSON trees and a typed entity that holds a kind plus a
 * required package_name string slot. The outer read resolves the kind through
 * IntentUtils.readEntityType under the "QQMusic" name and then reads package_name. The outer write
 * starts from the kind's JSON and always adds package_name to it. Each nested kind either carries
 * no data, in which case it reads nothing and writes an empty object, or carries one optional
 * slot. That slot is filled only when its key exists and written only when present. playMode
 * reuses the PlaybackMode.PlayMode type for its slot.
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

public class QQMusic<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    /**
     * Unlike the nested kinds' slots, this field is a bare Slot rather than an Optional, and both
     * read and write always touch it.
     */
    @Required
    private Slot<String> package_name;

    public QQMusic() {
    }

    /**
     * Sets both required fields; the one-argument constructor below leaves package_name null until
     * setPackageName is called.
     */
    public QQMusic(final T entity_type, final Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    public QQMusic(final T entity_type) {
        this.entity_type = entity_type;
    }


    public static QQMusic read(final JsonNode node,
                               final Optional<String> implType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final QQMusic entity = new QQMusic(IntentUtils.readEntityType(node, "QQMusic", implType));
        // There is no has check here, unlike the optional fields; Jackson's get returns null when
        // the key is absent, and that null goes straight to readSlot.
        entity.setPackageName(IntentUtils.readSlot(node.get("package_name"), String.class));
        return entity;
    }


    public static JsonNode write(final QQMusic entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The kind's JSON is the base object; the cast throws ClassCastException if
        // writeEntityType returns a node that is not an object.
        final ObjectNode o = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        // Written unconditionally, so the output always has a "package_name" key, even for an
        // entity whose field was never set.
        o.set("package_name", IntentUtils.writeSlot(entity.package_name));
        return o;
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
    public QQMusic setEntityType(final T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Unlike the Optional setters in the nested kinds, this one stores the argument directly, so
     * passing null leaves the field null.
     */
    @Required
    public QQMusic setPackageName(final Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }

    /**
     * Field-less kind: read ignores the node and write returns an empty object.
     */
    public static class openRecentMusic implements EntityType {

        public static QQMusic.openRecentMusic read(final JsonNode node) {
            return new QQMusic.openRecentMusic();
        }

        public static ObjectNode write(final QQMusic.openRecentMusic entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Kind with one optional string slot under the key "name".
     */
    public static class page implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();


        public static QQMusic.page read(final JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final QQMusic.page entity = new QQMusic.page();
            // A node without "name" leaves the slot empty and write later omits the key.
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }
            return entity;
        }


        public static ObjectNode write(final QQMusic.page entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode o = IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                o.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            return o;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public QQMusic.page setName(final Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

    }

    /**
     * Field-less kind, same as openRecentMusic.
     */
    public static class playCollection implements EntityType {

        public static QQMusic.playCollection read(final JsonNode node) {
            return new QQMusic.playCollection();
        }

        public static ObjectNode write(final QQMusic.playCollection entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Field-less kind, same as playCollection.
     */
    public static class playLocalMusic implements EntityType {

        public static QQMusic.playLocalMusic read(final JsonNode node) {
            return new QQMusic.playLocalMusic();
        }

        public static ObjectNode write(final QQMusic.playLocalMusic entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * The slot holds a PlaybackMode.PlayMode value under the key "mode" instead of a string.
     */
    public static class playMode implements EntityType {

        private Optional<Slot<PlaybackMode.PlayMode>> mode = Optional.empty();


        public static QQMusic.playMode read(final JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final QQMusic.playMode entity = new QQMusic.playMode();
            if (node.has("mode")) {
                // The class given to readSlot matches the field's declared element type,
                // Slot<PlaybackMode.PlayMode>; passing a different class would not fit the
                // setter's parameter.
                entity.setMode(IntentUtils.readSlot(node.get("mode"), PlaybackMode.PlayMode.class));
            }
            return entity;
        }


        public static ObjectNode write(final QQMusic.playMode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode o = IntentUtils.objectMapper.createObjectNode();
            if (entity.mode.isPresent()) {
                o.set("mode", IntentUtils.writeSlot(entity.mode.get()));
            }
            return o;
        }

        public Optional<Slot<PlaybackMode.PlayMode>> getMode() {
            return this.mode;
        }

        public QQMusic.playMode setMode(final Slot<PlaybackMode.PlayMode> mode) {
            this.mode = Optional.ofNullable(mode);
            return this;
        }

    }

    /**
     * One optional string slot under "song_name"; searchMusic below has the same key and shape, so
     * the two kinds differ only by class.
     */
    public static class playSpecificMusic implements EntityType {

        private Optional<Slot<String>> song_name = Optional.empty();


        public static QQMusic.playSpecificMusic read(final JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final QQMusic.playSpecificMusic entity = new QQMusic.playSpecificMusic();
            if (node.has("song_name")) {
                entity.setSongName(IntentUtils.readSlot(node.get("song_name"), String.class));
            }
            return entity;
        }


        public static ObjectNode write(final QQMusic.playSpecificMusic entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode o = IntentUtils.objectMapper.createObjectNode();
            // Only a present slot writes "song_name"; an empty one yields an empty object.
            if (entity.song_name.isPresent()) {
                o.set("song_name", IntentUtils.writeSlot(entity.song_name.get()));
            }
            return o;
        }

        public Optional<Slot<String>> getSongName() {
            return this.song_name;
        }

        public QQMusic.playSpecificMusic setSongName(final Slot<String> song_name) {
            this.song_name = Optional.ofNullable(song_name);
            return this;
        }

    }

    /**
     * Field-less kind, same as playLocalMusic.
     */
    public static class radio implements EntityType {

        public static QQMusic.radio read(final JsonNode node) {
            return new QQMusic.radio();
        }

        public static ObjectNode write(final QQMusic.radio entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Same key and handling as playSpecificMusic; which class is chosen is what tells a search
     * apart from a play.
     */
    public static class searchMusic implements EntityType {

        private Optional<Slot<String>> song_name = Optional.empty();


        public static QQMusic.searchMusic read(final JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final QQMusic.searchMusic entity = new QQMusic.searchMusic();
            if (node.has("song_name")) {
                entity.setSongName(IntentUtils.readSlot(node.get("song_name"), String.class));
            }
            return entity;
        }


        public static ObjectNode write(final QQMusic.searchMusic entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode o = IntentUtils.objectMapper.createObjectNode();
            if (entity.song_name.isPresent()) {
                o.set("song_name", IntentUtils.writeSlot(entity.song_name.get()));
            }
            return o;
        }

        public Optional<Slot<String>> getSongName() {
            return this.song_name;
        }

        public QQMusic.searchMusic setSongName(final Slot<String> song_name) {
            this.song_name = Optional.ofNullable(song_name);
            return this;
        }

    }

}
