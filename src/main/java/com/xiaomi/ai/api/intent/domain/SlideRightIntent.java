/*
 * Converts a right-slide intent between its JSON payload and an object carrying three optional
 * slots. read turns each present key among page_name, relative and ordinal into a slot with
 * IntentUtils.readSlot, reading the first two as String and ordinal as Integer, and stores it with
 * the matching setter. write builds a fresh ObjectNode and adds a node from IntentUtils.writeSlot
 * for every slot that holds a value. Keys therefore round-trip by name.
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

public class SlideRightIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> page_name = Optional.empty();
    private Optional<Slot<String>> relative = Optional.empty();
    /**
     * Integer-typed, unlike the two String slots above it.
     */
    private Optional<Slot<Integer>> ordinal = Optional.empty();

    /**
     * The intent is created empty before any key is checked. A payload such as {"page_name": ...}
     * returns an intent with relative and ordinal still empty.
     */
    public static SlideRightIntent read(JsonNode payload, Optional<String> modelId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SlideRightIntent intention = new SlideRightIntent();
        if (payload.has("page_name")) {
            intention.setPageName(IntentUtils.readSlot(payload.get("page_name"), String.class));
        }
        if (payload.has("relative")) {
            intention.setRelative(IntentUtils.readSlot(payload.get("relative"), String.class));
        }
        if (payload.has("ordinal")) {
            intention.setOrdinal(IntentUtils.readSlot(payload.get("ordinal"), Integer.class));
        }
        return intention;
    }

    /**
     * Empty slots add no key at all, rather than a null entry, so the output contains only the
     * filled slots.
     */
    public static JsonNode write(SlideRightIntent intention) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        ObjectNode payload = IntentUtils.objectMapper.createObjectNode();
        if (intention.page_name.isPresent()) {
            payload.set("page_name", IntentUtils.writeSlot((Slot) intention.page_name.get()));
        }
        if (intention.relative.isPresent()) {
            payload.set("relative", IntentUtils.writeSlot((Slot) intention.relative.get()));
        }
        if (intention.ordinal.isPresent()) {
            payload.set("ordinal", IntentUtils.writeSlot((Slot) intention.ordinal.get()));
        }
        return payload;
    }

    /**
     * The entity type is built fresh on each call and cast to T.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<Integer>> getOrdinal() {
        return this.ordinal;
    }

    public Optional<Slot<String>> getPageName() {
        return this.page_name;
    }

    public Optional<Slot<String>> getRelative() {
        return this.relative;
    }

    /**
     * The new value replaces any slot set earlier; the stored Optional is swapped, not changed.
     */
    public SlideRightIntent setOrdinal(Slot<Integer> ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    public SlideRightIntent setPageName(Slot<String> pageName) {
        this.page_name = Optional.ofNullable(pageName);
        return this;
    }

    public SlideRightIntent setRelative(Slot<String> relative) {
        this.relative = Optional.ofNullable(relative);
        return this;
    }
}
