/*
 * Models an intent carrying up to four optional slots (keyword, measure word, ordinal and
 * position) and converts it to and from a JSON object. read builds an empty instance and fills
 * only the slots whose keys exist in the node. write emits only the slots that are present, so an
 * absent slot round-trips as an absent key. The entity type is a new general on each call, is
 * never read from or written to the JSON, and the entityName argument is not consulted.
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

public class PreviousIntent<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Each slot starts empty, so write skips it until a setter or read fills it.
     */
    private Optional<Slot<String>> keyword = Optional.empty();
    private Optional<Slot<SelectIntent.MeasureWord>> measure_word = Optional.empty();
    private Optional<Slot<Integer>> ordinal = Optional.empty();
    private Optional<Slot<String>> position = Optional.empty();

    /**
     * Each key is checked with has before it is read, so a missing key leaves the slot empty
     * instead of passing null to readSlot; keys other than these four are ignored.
     */
    public static PreviousIntent read(JsonNode node, Optional<String> entityName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PreviousIntent intent = new PreviousIntent();

        if (node.has("keyword")) {
            intent.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
        }
        if (node.has("ordinal")) {
            intent.setOrdinal(IntentUtils.readSlot(node.get("ordinal"), Integer.class));
        }
        if (node.has("measure_word")) {
            intent.setMeasureWord(IntentUtils.readSlot(node.get("measure_word"), SelectIntent.MeasureWord.class));
        }
        if (node.has("position")) {
            intent.setPosition(IntentUtils.readSlot(node.get("position"), String.class));
        }

        return intent;
    }

    /**
     * The parameter is the raw type, so each field's get() erases to Object and needs the (Slot)
     * cast before writeSlot. Keys go in as keyword, ordinal, measure_word, position, and the
     * Jackson ObjectNode keeps that insertion order in the output.
     */
    public static JsonNode write(PreviousIntent previousIntent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (previousIntent.keyword.isPresent()) {
            node.set("keyword", IntentUtils.writeSlot((Slot) previousIntent.keyword.get()));
        }
        if (previousIntent.ordinal.isPresent()) {
            node.set("ordinal", IntentUtils.writeSlot((Slot) previousIntent.ordinal.get()));
        }
        if (previousIntent.measure_word.isPresent()) {
            node.set("measure_word", IntentUtils.writeSlot((Slot) previousIntent.measure_word.get()));
        }
        if (previousIntent.position.isPresent()) {
            node.set("position", IntentUtils.writeSlot((Slot) previousIntent.position.get()));
        }

        return node;
    }

    @Override
    protected T entityType() {
        // The cast is unchecked because T is erased, so this returns a fresh general whatever T
        // the caller named.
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
     * Each setter wraps its argument with ofNullable and returns this, so calls can be chained.
     */
    public PreviousIntent setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    public PreviousIntent setMeasureWord(Slot<SelectIntent.MeasureWord> measure_word) {
        this.measure_word = Optional.ofNullable(measure_word);
        return this;
    }

    public PreviousIntent setOrdinal(Slot<Integer> ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    public PreviousIntent setPosition(Slot<String> position) {
        this.position = Optional.ofNullable(position);
        return this;
    }
}
