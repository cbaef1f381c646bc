/*
 * Converts a backward-slide intent between a JSON payload and a typed object holding up to three
 * optional slots. read looks for the keys page_name, relative and ordinal and passes each present
 * value to IntentUtils.readSlot, typed as String, String and Integer. write goes the other way:
 * IntentUtils.writeSlot turns each filled slot back into a node under the same key. Both
 * directions use the same three keys, so an object read from a payload writes back with the same
 * set of keys, in the fixed order page_name, relative, ordinal.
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

public class SlideBackwardIntent<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Each slot starts empty, so write leaves out the key of any slot that was never set.
     */
    private Optional<Slot<String>> page_name = Optional.empty();
    private Optional<Slot<String>> relative = Optional.empty();
    private Optional<Slot<Integer>> ordinal = Optional.empty();

    /**
     * Keys other than the three slot names are ignored. has() is true even when a key holds a JSON
     * null, so that null node is still handed to readSlot. For {"relative": ..., "ordinal": ...},
     * page_name stays empty and the other two are set.
     */
    public static SlideBackwardIntent read(JsonNode payload, Optional<String> modelId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SlideBackwardIntent intention = new SlideBackwardIntent();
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

    public static JsonNode write(SlideBackwardIntent intention) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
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

    public Optional<Slot<Integer>> getOrdinal() {
        return this.ordinal;
    }

    public Optional<Slot<String>> getPageName() {
        return this.page_name;
    }

    public Optional<Slot<String>> getRelative() {
        return this.relative;
    }

    public SlideBackwardIntent setOrdinal(Slot<Integer> ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    public SlideBackwardIntent setPageName(Slot<String> pageName) {
        this.page_name = Optional.ofNullable(pageName);
        return this;
    }

    public SlideBackwardIntent setRelative(Slot<String> relative) {
        this.relative = Optional.ofNullable(relative);
        return this;
    }
}
