/*
 * Models a play-source request with two optional slots, a content type and a keyword, and converts
 * it to and from a Jackson JSON object. read sets a slot only when its key is present in the
 * input, write adds a key only for a present slot, and setters store null as an empty Optional, so
 * an unset slot never appears in output. The ContentType enum maps its three names to constants
 * and defaults to Name for anything it does not match exactly.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class PlaySource<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<ContentType>> about_slot = Optional.empty();

    private Optional<Slot<String>> keyword = Optional.empty();

    public static PlaySource read(JsonNode jsonNode, Optional<String> entityTypeString) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PlaySource v = new PlaySource<EntityType>();
        // The about_slot value is parsed into ContentType, and the keyword value into a plain
        // String.
        if (jsonNode.has("about_slot")) {
            v.setAboutSlot(IntentUtils.readSlot(jsonNode.get("about_slot"), ContentType.class));
        }
        if (jsonNode.has("keyword")) {
            v.setKeyword(IntentUtils.readSlot(jsonNode.get("keyword"), String.class));
        }
        return v;
    }

    public static JsonNode write(PlaySource v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        // The cast restores the slot's element type, which is lost because v is a raw PlaySource.
        if (v.about_slot.isPresent()) {
            node.put("about_slot", IntentUtils.writeSlot((Slot<ContentType>) v.about_slot.get()));
        }
        if (v.keyword.isPresent()) {
            node.put("keyword", IntentUtils.writeSlot((Slot<String>) v.keyword.get()));
        }
        return node;
    }

    @Override
    protected T entityType() {
        // Returns a fresh general per call, so the entity type is fixed whatever T a caller
        // declares.
        return (T) new general();
    }

    public Optional<Slot<ContentType>> getAboutSlot() {
        return about_slot;
    }

    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    public PlaySource setAboutSlot(Slot<ContentType> about_slot) {
        this.about_slot = Optional.ofNullable(about_slot);
        return this;
    }

    public PlaySource setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    public enum ContentType {

        @JsonEnumDefaultValue
        Name(1, "Name"),

        Artist(2, "Artist"),

        Episode(3, "Episode");

        private int id;
        private String name;

        private ContentType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Example: find("Artist") returns Artist, while find("artist") or find(null) has no exact
         * match and returns Name, the first constant and also the Jackson default.
         */
        public static ContentType find(String name) {
            for (ContentType m : ContentType.values()) {
                if (m.name.equals(name)) {
                    return m;
                }
            }
            if (ContentType.values().length > 0) {
                return ContentType.values()[0];
            }
            return null;
        }

        public static ContentType read(String v) {
            return find(v);
        }

        /**
         * Returns the wire name, not the numeric id; v must be non-null.
         */
        public static String write(ContentType v) {
            return v.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
