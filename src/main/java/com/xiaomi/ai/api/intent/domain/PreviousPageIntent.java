/*
 * Models an intent with two optional slots, a page name and an ordinal, and converts it to and
 * from a JSON object. read fills a slot only when its key is present and write emits only filled
 * slots, so a node holding just an ordinal round-trips with page_name still empty. The entity type
 * is a fresh general on each call and does not appear in the JSON.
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

public class PreviousPageIntent<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<String>> page_name = Optional.empty();
    private Optional<Slot<Integer>> ordinal = Optional.empty();

    /**
     * entityName is not used, and keys other than page_name and ordinal are ignored.
     */
    public static PreviousPageIntent read(JsonNode node, Optional<String> entityName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PreviousPageIntent intent = new PreviousPageIntent();

        if (node.has("page_name")) {
            intent.setPageName(IntentUtils.readSlot(node.get("page_name"), String.class));
        }
        if (node.has("ordinal")) {
            intent.setOrdinal(IntentUtils.readSlot(node.get("ordinal"), Integer.class));
        }

        return intent;
    }

    /**
     * The raw parameter type erases each Optional's get() to Object, hence the (Slot) casts; the
     * output order is page_name then ordinal.
     */
    public static JsonNode write(PreviousPageIntent previousPageIntent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (previousPageIntent.page_name.isPresent()) {
            node.set("page_name", IntentUtils.writeSlot((Slot) previousPageIntent.page_name.get()));
        }
        if (previousPageIntent.ordinal.isPresent()) {
            node.set("ordinal", IntentUtils.writeSlot((Slot) previousPageIntent.ordinal.get()));
        }

        return node;
    }

    @Override
    protected T entityType() {
        // The cast is unchecked, and a new general is returned on every call.
        return (T) new general();
    }

    public Optional<Slot<Integer>> getOrdinal() {
        return ordinal;
    }

    public Optional<Slot<String>> getPageName() {
        return page_name;
    }

    public PreviousPageIntent setOrdinal(Slot<Integer> ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    public PreviousPageIntent setPageName(Slot<String> page_name) {
        this.page_name = Optional.ofNullable(page_name);
        return this;
    }
}
