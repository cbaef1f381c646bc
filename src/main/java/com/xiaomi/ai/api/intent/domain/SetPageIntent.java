/*
 * Page-setting intent with three optional slots: a page name, an integer ordinal and a relative
 * string. read sets a slot only for keys present in the JSON, and write emits a key only for slots
 * that are present. The digest argument is not consulted, so a round trip keeps exactly the keys
 * that were there.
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

/**
 * SetPageIntent
 */
public class SetPageIntent<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static SetPageIntent read(JsonNode json, Optional<String> entityTypeDigest) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SetPageIntent setPageIntent = new SetPageIntent();
        // A key present with an explicit JSON null still counts, since has reports it; an absent
        // key keeps the slot empty.
        if (json.has("page_name")) {
            setPageIntent.setPageName(IntentUtils.readSlot(json.get("page_name"), String.class));
        }
        if (json.has("ordinal")) {
            setPageIntent.setOrdinal(IntentUtils.readSlot(json.get("ordinal"), Integer.class));
        }
        if (json.has("relative")) {
            setPageIntent.setRelative(IntentUtils.readSlot(json.get("relative"), String.class));
        }
        return setPageIntent;
    }

    public static JsonNode write(SetPageIntent value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Keys come out in the fixed order page_name, ordinal, relative, regardless of input
        // order.
        ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        if (value.getPageName().isPresent()) {
            json.set("page_name", IntentUtils.writeSlot((Slot) value.getPageName().get()));
        }
        if (value.getOrdinal().isPresent()) {
            json.set("ordinal", IntentUtils.writeSlot((Slot) value.getOrdinal().get()));
        }
        if (value.getRelative().isPresent()) {
            json.set("relative", IntentUtils.writeSlot((Slot) value.getRelative().get()));
        }
        return json;
    }

    /**
     * All three are non-null Optionals from construction on, which lets write call isPresent
     * without a null check.
     */
    private Optional<Slot<String>> page_name;
    private Optional<Slot<Integer>> ordinal;
    private Optional<Slot<String>> relative;

    public SetPageIntent() {
        page_name = Optional.empty();
        ordinal = Optional.empty();
        relative = Optional.empty();
    }

    @Override
    protected T entityType() {
        // Answers a new general on each call.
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

    public SetPageIntent setOrdinal(Slot<Integer> ordinal) {
        // Null clears the slot, and the setter returns this so calls can be chained; e.g. new
        // SetPageIntent().setOrdinal(s).setRelative(null) leaves only ordinal present.
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    public SetPageIntent setPageName(Slot<String> page_name) {
        this.page_name = Optional.ofNullable(page_name);
        return this;
    }

    public SetPageIntent setRelative(Slot<String> relative) {
        this.relative = Optional.ofNullable(relative);
        return this;
    }
}
