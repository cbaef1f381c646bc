/*
 * Reads and writes a left-slide intent as a JSON object with the optional keys page_name, relative
 * and ordinal. read creates an empty intent and fills it through the setters, one slot per present
 * key, from IntentUtils.readSlot; ordinal is typed Integer and the other two String. write mirrors
 * that order, asking IntentUtils.writeSlot for a node per filled slot and skipping empty ones. The
 * two methods share only the key names and the slot fields.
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

public class SlideLeftIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> page_name = Optional.empty();
    private Optional<Slot<String>> relative = Optional.empty();
    /**
     * A slot holds a value only after read finds its key or a setter is called.
     */
    private Optional<Slot<Integer>> ordinal = Optional.empty();

    /**
     * Each key is handled on its own, so a payload with just "ordinal" sets only the Integer slot.
     * Any other keys in the payload are ignored.
     */
    public static SlideLeftIntent read(JsonNode payload, Optional<String> modelId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SlideLeftIntent intention = new SlideLeftIntent();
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
     * An intent with no slots set writes an empty object {}. One with all three set writes
     * page_name, relative, ordinal in that order.
     */
    public static JsonNode write(SlideLeftIntent intention) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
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

    /**
     * Returns this, which allows chained calls such as setPageName(...).setOrdinal(...).
     */
    public SlideLeftIntent setOrdinal(Slot<Integer> ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    public SlideLeftIntent setPageName(Slot<String> pageName) {
        this.page_name = Optional.ofNullable(pageName);
        return this;
    }

    public SlideLeftIntent setRelative(Slot<String> relative) {
        this.relative = Optional.ofNullable(relative);
        return this;
    }
}
