/*
 * Models a follow-up intent entity that carries no entity type of its own and up to four optional
 * slots: a keyword, an ordinal number, a measure word whose type comes from SelectIntent, and a
 * position. read creates an empty instance and copies each slot whose key is present. write starts
 * from a fresh empty ObjectNode, not from an entity-type node as Network and News do, and adds
 * each present slot. entityType supplies a newly built general on every call.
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

public class NextIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> keyword = Optional.empty();

    private Optional<Slot<Integer>> ordinal = Optional.empty();

    private Optional<Slot<SelectIntent.MeasureWord>> measure_word = Optional.empty();

    private Optional<Slot<String>> position = Optional.empty();

    public static NextIntent read(final JsonNode next,
                                  final Optional<String> placeholder)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // No entity type is read here, unlike Network and News, because the class has no
        // entity-type field.
        final NextIntent domain = new NextIntent();
        if (next.has("keyword")) {
            domain.setKeyword(IntentUtils.readSlot(next.get("keyword"),
                String.class));
        }
        if (next.has("ordinal")) {
            domain.setOrdinal(IntentUtils.readSlot(next.get("ordinal"),
                Integer.class));
        }
        // SelectIntent.MeasureWord.class tells readSlot which value type to build for
        // measure_word.
        if (next.has("measure_word")) {
            domain.setMeasureWord(IntentUtils.readSlot(next.get("measure_word"),
                SelectIntent.MeasureWord.class));
        }
        if (next.has("position")) {
            domain.setPosition(IntentUtils.readSlot(next.get("position"),
                String.class));
        }
        return domain;
    }

    public static JsonNode write(final NextIntent next)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ObjectNode root =
            IntentUtils.objectMapper.createObjectNode();
        // Present slots are emitted in the order keyword, ordinal, measure_word, position; an
        // instance with none set writes {}.
        if (next.keyword.isPresent()) {
            root.set("keyword",
                IntentUtils.writeSlot((Slot) next.keyword.get()));
        }
        if (next.ordinal.isPresent()) {
            root.set("ordinal",
                IntentUtils.writeSlot((Slot) next.ordinal.get()));
        }
        if (next.measure_word.isPresent()) {
            root.set("measure_word",
                IntentUtils.writeSlot((Slot) next.measure_word.get()));
        }
        if (next.position.isPresent()) {
            root.set("position",
                IntentUtils.writeSlot((Slot) next.position.get()));
        }
        return root;
    }

    @Override
    protected T entityType() {
        // Builds a new general each call and casts it to T, since there is no stored entity type
        // to return.
        return (T) new general();
    }

    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    public Optional<Slot<SelectIntent.MeasureWord>> getMeasureWord() {
        return measure_word;
    }

    public Optional<Slot<Integer>> getOrdinal() {
        return ordinal;
    }

    public Optional<Slot<String>> getPosition() {
        return position;
    }

    /**
     * Setters return this for chaining, e.g. setOrdinal(o).setMeasureWord(m).
     */
    public NextIntent setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    public NextIntent setMeasureWord(Slot<SelectIntent.MeasureWord> measureWord) {
        this.measure_word = Optional.ofNullable(measureWord);
        return this;
    }

    public NextIntent setOrdinal(Slot<Integer> ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    public NextIntent setPosition(Slot<String> position) {
        this.position = Optional.ofNullable(position);
        return this;
    }
}
