/*
 * Maps a translation intent between Jackson JSON trees and a typed object whose generic parameter
 * holds the entity type, with a required word slot and optional source and target language slots.
 * The static read builds the entity type from the node first through IntentUtils.readEntityType.
 * It then fills the word and, only when their keys exist, the language slots. write reverses this
 * by taking the node produced for the entity type and adding the slot keys into it. The nested
 * classes are entity types: several carry no data and map to an empty JSON object,
 * dialogTranslation carries two required slots, and morphology carries one slot of the
 * MorphologyType enum.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Translation<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    /**
     * Optional slots start as Optional.empty(), so an instance from any constructor reports them
     * absent and write omits them until a setter stores a value.
     */
    private Optional<Slot<String>> source_language = Optional.empty();
    private Optional<Slot<String>> target_language = Optional.empty();
    /**
     * The no-arg and single-argument constructors leave this null; read fills it through setWord
     * right after construction.
     */
    @Required
    private Slot<String> word;

    public Translation() {}

    public Translation(T entity_type) {
        this.entity_type = entity_type;
    }

    public Translation(T entity_type, Slot<String> word) {
        this.entity_type = entity_type;
        this.word = word;
    }

    /**
     * The entity type is resolved before any slot because it is the constructor argument; the
     * literal "Translation" and the optional entityType name both go to
     * IntentUtils.readEntityType. The word is read with no presence check, so when the key is
     * missing node.get returns null and readSlot receives that null.
     */
    public static Translation read(JsonNode node, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Translation data = new Translation(IntentUtils.readEntityType(node, "Translation", entityType));
        data.setWord(IntentUtils.readSlot(node.get("word"), String.class));
        // Optional keys are read only when node.has finds them; JsonNode.has is also true for a
        // key whose value is an explicit JSON null.
        if (node.has("source_language")) data.setSourceLanguage(IntentUtils.readSlot(node.get("source_language"), String.class));
        if (node.has("target_language")) data.setTargetLanguage(IntentUtils.readSlot(node.get("target_language"), String.class));
        return data;
    }

    public static JsonNode write(Translation data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType yields an ObjectNode, and the slot keys are then set
        // into that same object, so entity-type fields and slots share one flat JSON object and
        // ObjectNode.set replaces any key of the same name already there.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(data.entity_type);
        node.set("word", IntentUtils.writeSlot(data.word));
        // Absent optional slots produce no key at all, which matches read skipping keys that
        // node.has does not find.
        if (data.source_language.isPresent()) node.set("source_language", IntentUtils.writeSlot((Slot) data.source_language.get()));
        if (data.target_language.isPresent()) node.set("target_language", IntentUtils.writeSlot((Slot) data.target_language.get()));
        return node;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getSourceLanguage() {
        return source_language;
    }

    public Optional<Slot<String>> getTargetLanguage() {
        return target_language;
    }

    @Required
    public Slot<String> getWord() {
        return word;
    }

    @Required
    public Translation setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public Translation setSourceLanguage(Slot<String> sourceLanguage) {
        // The slot is wrapped through Optional.ofNullable rather than stored directly; write emits
        // source_language only when that Optional reports isPresent.
        this.source_language = Optional.ofNullable(sourceLanguage);
        return this;
    }

    public Translation setTargetLanguage(Slot<String> targetLanguage) {
        this.target_language = Optional.ofNullable(targetLanguage);
        return this;
    }

    @Required
    public Translation setWord(Slot<String> word) {
        this.word = word;
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public enum MorphologyType {
        /**
         * JsonEnumDefaultValue makes Plural the constant Jackson uses for an unknown value when
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled; find's own fallback, the first
         * constant, is the same one.
         */
        @JsonEnumDefaultValue
        Plural(1, "Plural"),
        Done(2, "Done"),
        Past(3, "Past"),
        Ing(4, "Ing"),
        Adj(5, "Adj"),
        Conn(6, "Conn"),
        Adv(7, "Adv"),
        Noun(8, "Noun"),
        Third(9, "Third"),
        Verb(10, "Verb"),
        Prep(11, "Prep"),
        Er(12, "Er"),
        Est(13, "Est"),
        Synonym(14, "Synonym"),
        Antonym(15, "Antonym");

        private int id;
        private String name;

        /**
         * Each constant stores an id and a name string; every name here equals the constant's
         * identifier, and that string is what find compares against.
         */
        MorphologyType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear scan comparing each constant's name with v using equals, which is case-sensitive.
         * find("Past") gives Past, while find("past"), an unknown string or null all fall through
         * to values()[0], which is Plural. The null return is reached only by an enum with no
         * constants.
         */
        public static MorphologyType find(String v) {
            for (MorphologyType value : MorphologyType.values()) {
                if (value.name.equals(v)) {
                    return value;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static MorphologyType read(String object) {
            return find(object);
        }

        /**
         * Calls getName on the argument, so it needs a non-null constant; read is simply find.
         */
        public static String write(MorphologyType object) {
            return object.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Carries no data: read ignores the node and write returns a fresh empty object from
     * IntentUtils.objectMapper. screen, scan, wordSpelling and simultaneous follow the same
     * pattern.
     */
    public static class aiSubtitle implements EntityType {
        public static aiSubtitle read(JsonNode node) {
            return new aiSubtitle();
        }

        public static ObjectNode write(aiSubtitle data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Entity type holding two required slots, time_gap as Long and round as Integer; with no
     * optional fields, read and write touch both keys unconditionally.
     */
    public static class dialogTranslation implements EntityType {
        @Required
        private Slot<Long> time_gap;
        @Required
        private Slot<Integer> round;

        public dialogTranslation() {}

        public dialogTranslation(Slot<Long> time_gap, Slot<Integer> round) {
            this.time_gap = time_gap;
            this.round = round;
        }

        public static dialogTranslation read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            dialogTranslation data = new dialogTranslation();
            // Neither key is checked with has, so a missing one passes null from node.get to
            // readSlot.
            data.setTimeGap(IntentUtils.readSlot(node.get("time_gap"), Long.class));
            data.setRound(IntentUtils.readSlot(node.get("round"), Integer.class));
            return data;
        }

        public static ObjectNode write(dialogTranslation data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("time_gap", IntentUtils.writeSlot(data.time_gap));
            node.set("round", IntentUtils.writeSlot(data.round));
            return node;
        }

        @Required
        public Slot<Integer> getRound() {
            return round;
        }

        @Required
        public Slot<Long> getTimeGap() {
            return time_gap;
        }

        @Required
        public dialogTranslation setRound(Slot<Integer> round) {
            this.round = round;
            return this;
        }

        @Required
        public dialogTranslation setTimeGap(Slot<Long> timeGap) {
            this.time_gap = timeGap;
            return this;
        }
    }

    /**
     * Entity type whose single required slot is typed MorphologyType, read by passing
     * MorphologyType.class to readSlot.
     */
    public static class morphology implements EntityType {
        @Required
        private Slot<MorphologyType> name;

        public morphology() {}

        public morphology(Slot<MorphologyType> name) {
            this.name = name;
        }

        public static morphology read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            morphology data = new morphology();
            data.setName(IntentUtils.readSlot(node.get("name"), MorphologyType.class));
            return data;
        }

        public static ObjectNode write(morphology data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(data.name));
            return node;
        }

        @Required
        public Slot<MorphologyType> getName() {
            return name;
        }

        @Required
        public morphology setName(Slot<MorphologyType> name) {
            this.name = name;
            return this;
        }
    }

    public static class screen implements EntityType {
        public static screen read(JsonNode node) {
            return new screen();
        }

        public static ObjectNode write(screen data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class scan implements EntityType {
        public static scan read(JsonNode node) {
            return new scan();
        }

        public static ObjectNode write(scan data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class wordSpelling implements EntityType {
        public static wordSpelling read(JsonNode node) {
            return new wordSpelling();
        }

        public static ObjectNode write(wordSpelling data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Like aiSubtitle, a data-free entity type written as an empty object.
     */
    public static class simultaneous implements EntityType {
        public static simultaneous read(JsonNode node) {
            return new simultaneous();
        }

        public static ObjectNode write(simultaneous data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
