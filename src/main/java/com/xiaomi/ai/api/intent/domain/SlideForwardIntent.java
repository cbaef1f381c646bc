/*
 * Turns a forward-slide intent's JSON payload into an object with three optional slots, and back
 * again. read fills page_name and relative as String slots and ordinal as an Integer slot, each
 * only when its key is present, using IntentUtils.readSlot and the setters. write builds a new
 * ObjectNode from whichever slots hold a value, using IntentUtils.writeSlot. Reading a payload and
 * writing the result gives the same keys, since both methods use the same names.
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

public class SlideForwardIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> page_name = Optional.empty();
    private Optional<Slot<String>> relative = Optional.empty();
    /**
     * ordinal is the one slot read with Integer.class rather than String.class.
     */
    private Optional<Slot<Integer>> ordinal = Optional.empty();

    /**
     * has() is checked before get(), so a missing key leaves its slot empty instead of passing a
     * missing node to readSlot.
     */
    public static SlideForwardIntent read(JsonNode payload, Optional<String> modelId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SlideForwardIntent intention = new SlideForwardIntent();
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

    public static JsonNode write(SlideForwardIntent intention) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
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

    @Override
    protected T entityType() {
        return (T) new general();
    }

    /**
     * Getters hand back the Optional stored in the field, not a copy of the slot.
     */
    public Optional<Slot<Integer>> getOrdinal() {
        return this.ordinal;
    }

    public Optional<Slot<String>> getPageName() {
        return this.page_name;
    }

    public Optional<Slot<String>> getRelative() {
        return this.relative;
    }

    public SlideForwardIntent setOrdinal(Slot<Integer> ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    public SlideForwardIntent setPageName(Slot<String> pageName) {
        this.page_name = Optional.ofNullable(pageName);
        return this;
    }

    public SlideForwardIntent setRelative(Slot<String> relative) {
        this.relative = Optional.ofNullable(relative);
        return this;
    }
}
