/*
 * Selection intent made of ten optional slots, among them an ordinal, a measure word, a part word,
 * a keyword, a target and an app, each mapped to a snake_case JSON key. read creates an empty
 * instance and calls the matching setter only for keys present in the node. write mirrors it by
 * emitting a key only for slots that are present, so absent fields stay absent on both sides. The
 * entity-type digest is not used, and the entity type is always a new general. Two nested enums
 * hold the wire strings for measure words and part words.
 */
package com.xiaomi.ai.api.intent.domain;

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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * SelectIntent
 */
public class SelectIntent<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static SelectIntent read(JsonNode json, Optional<String> entityTypeDigest) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Keys are checked with has, so a key present with an explicit JSON null still reaches
        // readSlot; keys not listed here are ignored.
        SelectIntent accessor = new SelectIntent();
        if (json.has("ordinal")) {
            // The ordinal slot is typed Integer, unlike the String slots that follow.
            accessor.setOrdinal(IntentUtils.readSlot(json.get("ordinal"), Integer.class));
        }
        if (json.has("match_info")) {
            accessor.setMatchInfo(IntentUtils.readSlot(json.get("match_info"), String.class));
        }
        if (json.has("meta_id")) {
            accessor.setMetaId(IntentUtils.readSlot(json.get("meta_id"), String.class));
        }
        if (json.has("interaction_id")) {
            accessor.setInteractionId(IntentUtils.readSlot(json.get("interaction_id"), String.class));
        }
        if (json.has("episode")) {
            // Episode here is the enum nested in the Miai slots class, not this file's
            // MeasureWord.Episode constant.
            accessor.setEpisode(IntentUtils.readSlot(json.get("episode"), com.xiaomi.ai.api.intent.slots.Miai.Episode.class));
        }
        if (json.has("measure_word")) {
            // The slot type is this file's nested MeasureWord enum, not the Miai Episode used just
            // above.
            accessor.setMeasureWord(IntentUtils.readSlot(json.get("measure_word"), MeasureWord.class));
        }
        if (json.has("part_word")) {
            accessor.setPartWord(IntentUtils.readSlot(json.get("part_word"), PartWord.class));
        }
        if (json.has("keyword")) {
            accessor.setKeyword(IntentUtils.readSlot(json.get("keyword"), String.class));
        }
        if (json.has("target")) {
            accessor.setTarget(IntentUtils.readSlot(json.get("target"), String.class));
        }
        if (json.has("app")) {
            accessor.setApp(IntentUtils.readSlot(json.get("app"), String.class));
        }
        return accessor;
    }

    /**
     * Declares the same reflection exceptions as read, passed up from IntentUtils.writeSlot.
     */
    public static JsonNode write(SelectIntent value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Keys are emitted in the order of these checks, the same order read uses, regardless of
        // the input order.
        ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        if (value.getOrdinal().isPresent()) {
            // The raw Slot cast drops the generic parameter before the slot is handed to
            // writeSlot.
            json.set("ordinal", IntentUtils.writeSlot((Slot) value.getOrdinal().get()));
        }
        if (value.getMatchInfo().isPresent()) {
            json.set("match_info", IntentUtils.writeSlot((Slot) value.getMatchInfo().get()));
        }
        if (value.getMetaId().isPresent()) {
            json.set("meta_id", IntentUtils.writeSlot((Slot) value.getMetaId().get()));
        }
        if (value.getInteractionId().isPresent()) {
            json.set("interaction_id", IntentUtils.writeSlot((Slot) value.getInteractionId().get()));
        }
        if (value.getEpisode().isPresent()) {
            json.set("episode", IntentUtils.writeSlot((Slot) value.getEpisode().get()));
        }
        if (value.getMeasureWord().isPresent()) {
            json.set("measure_word", IntentUtils.writeSlot((Slot) value.getMeasureWord().get()));
        }
        if (value.getPartWord().isPresent()) {
            json.set("part_word", IntentUtils.writeSlot((Slot) value.getPartWord().get()));
        }
        if (value.getKeyword().isPresent()) {
            json.set("keyword", IntentUtils.writeSlot((Slot) value.getKeyword().get()));
        }
        if (value.getTarget().isPresent()) {
            json.set("target", IntentUtils.writeSlot((Slot) value.getTarget().get()));
        }
        if (value.getApp().isPresent()) {
            json.set("app", IntentUtils.writeSlot((Slot) value.getApp().get()));
        }
        return json;
    }

    /**
     * Each field is non-null after construction: the constructor sets every one to empty and every
     * setter wraps its argument with ofNullable.
     */
    private Optional<Slot<Integer>> ordinal;
    /**
     * The three deprecated slots are still read and written exactly like the others.
     */
    @Deprecated
    private Optional<Slot<String>> match_info;
    @Deprecated
    private Optional<Slot<String>> meta_id;
    @Deprecated
    private Optional<Slot<String>> interaction_id;
    private Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode>> episode;
    private Optional<Slot<MeasureWord>> measure_word;
    private Optional<Slot<PartWord>> part_word;
    private Optional<Slot<String>> keyword;
    private Optional<Slot<String>> target;
    private Optional<Slot<String>> app;

    /**
     * Every slot starts empty, so a default instance serialises to {}.
     */
    public SelectIntent() {
        ordinal = Optional.empty();
        match_info = Optional.empty();
        meta_id = Optional.empty();
        interaction_id = Optional.empty();
        episode = Optional.empty();
        measure_word = Optional.empty();
        part_word = Optional.empty();
        keyword = Optional.empty();
        target = Optional.empty();
        app = Optional.empty();
    }

    @Override
    protected T entityType() {
        // Ignores T and always answers a new general object.
        return (T) new general();
    }

    public Optional<Slot<String>> getApp() {
        return this.app;
    }

    public Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode>> getEpisode() {
        return this.episode;
    }

    @Deprecated
    public Optional<Slot<String>> getInteractionId() {
        return this.interaction_id;
    }

    public Optional<Slot<String>> getKeyword() {
        return this.keyword;
    }

    @Deprecated
    public Optional<Slot<String>> getMatchInfo() {
        return this.match_info;
    }

    public Optional<Slot<MeasureWord>> getMeasureWord() {
        return this.measure_word;
    }

    @Deprecated
    public Optional<Slot<String>> getMetaId() {
        return this.meta_id;
    }

    public Optional<Slot<Integer>> getOrdinal() {
        return this.ordinal;
    }

    public Optional<Slot<PartWord>> getPartWord() {
        return this.part_word;
    }

    public Optional<Slot<String>> getTarget() {
        return this.target;
    }

    /**
     * Each setter returns this for chaining, and a null argument resets the slot to empty instead
     * of storing null; e.g. setApp(null) makes getApp().isPresent() false, and write then omits
     * app.
     */
    public SelectIntent setApp(Slot<String> app) {
        this.app = Optional.ofNullable(app);
        return this;
    }

    public SelectIntent setEpisode(Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode> episode) {
        this.episode = Optional.ofNullable(episode);
        return this;
    }

    @Deprecated
    public SelectIntent setInteractionId(Slot<String> interaction_id) {
        this.interaction_id = Optional.ofNullable(interaction_id);
        return this;
    }

    public SelectIntent setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    @Deprecated
    public SelectIntent setMatchInfo(Slot<String> match_info) {
        this.match_info = Optional.ofNullable(match_info);
        return this;
    }

    public SelectIntent setMeasureWord(Slot<MeasureWord> measure_word) {
        this.measure_word = Optional.ofNullable(measure_word);
        return this;
    }

    @Deprecated
    public SelectIntent setMetaId(Slot<String> meta_id) {
        this.meta_id = Optional.ofNullable(meta_id);
        return this;
    }

    public SelectIntent setOrdinal(Slot<Integer> ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    public SelectIntent setPartWord(Slot<PartWord> part_word) {
        this.part_word = Optional.ofNullable(part_word);
        return this;
    }

    public SelectIntent setTarget(Slot<String> target) {
        this.target = Optional.ofNullable(target);
        return this;
    }

    /**
     * Constant ids run from 1 to 13 in declaration order; the name field holds the exact string
     * used in JSON, here identical to the constant name.
     */
    public enum MeasureWord {
        @JsonEnumDefaultValue
        Ordinal(1, "Ordinal"),
        Chapter(2, "Chapter"),
        Episode(3, "Episode"),
        Season(4, "Season"),
        Scroll(5, "Scroll"),
        Volume(6, "Volume"),
        Lesson(7, "Lesson"),
        Page(8, "Page"),
        Module(9, "Module"),
        Part(10, "Part"),
        Row(11, "Row"),
        Song(12, "Song"),
        Channel(13, "Channel");
        
        private int id;
        private String name;

        private MeasureWord(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear, case-sensitive match on the name field; an unrecognised or null name returns
         * Ordinal, the first constant. So find("Page") gives Page, while find("page") falls back
         * to Ordinal.
         */
        public static MeasureWord find(String name) {
            for (MeasureWord i : MeasureWord.values()) {
                if (i.name.equals(name)) {
                    return i;
                }
            }
            if (MeasureWord.values().length > 0) {
                return MeasureWord.values()[0];
            } else {
                return null;
            }
        }

        /**
         * Same result as find, including the fallback to Ordinal.
         */
        public static MeasureWord read(String name) {
            return find(name);
        }

        /**
         * Emits the name field, so write(read(s)) returns s only when s is one of the thirteen
         * names.
         */
        public static String write(MeasureWord e) {
            return e.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Three positions with ids 1 to 3, whose wire strings equal the constant names.
     */
    public enum PartWord {
        @JsonEnumDefaultValue
        Upper(1, "Upper"),
        Middle(2, "Middle"),
        Lower(3, "Lower");
        
        private int id;
        private String name;

        private PartWord(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Unknown or null names fall back to Upper; e.g. find("Lower") gives Lower and
         * find("bottom") gives Upper.
         */
        public static PartWord find(String name) {
            for (PartWord i : PartWord.values()) {
                if (i.name.equals(name)) {
                    return i;
                }
            }
            if (PartWord.values().length > 0) {
                return PartWord.values()[0];
            } else {
                return null;
            }
        }

        /**
         * Delegates to find, so it shares the fallback to Upper.
         */
        public static PartWord read(String name) {
            return find(name);
        }

        public static String write(PartWord e) {
            return e.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

}
