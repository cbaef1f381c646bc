/*
 * Models a next-page intent entity with two optional slots, a string page name and an integer
 * ordinal, and no stored entity type. read copies each slot whose key exists into a new instance.
 * write rebuilds a fresh ObjectNode holding only the present slots, so {"ordinal": ...}
 * round-trips without page_name.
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

public class NextPageIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> page_name = Optional.empty();

    private Optional<Slot<Integer>> ordinal = Optional.empty();

    public static NextPageIntent read(final JsonNode nextPage,
                                      final Optional<String> placeholder)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final NextPageIntent domain = new NextPageIntent();
        // Keys are checked independently; a node with neither yields an instance whose write
        // output is {}.
        if (nextPage.has("page_name")) {
            domain.setPageName(IntentUtils.readSlot(nextPage.get("page_name"),
                String.class));
        }
        if (nextPage.has("ordinal")) {
            domain.setOrdinal(IntentUtils.readSlot(nextPage.get("ordinal"),
                Integer.class));
        }
        return domain;
    }

    public static JsonNode write(final NextPageIntent nextPage)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ObjectNode root =
            IntentUtils.objectMapper.createObjectNode();
        // page_name is written before ordinal whenever both are present.
        if (nextPage.page_name.isPresent()) {
            root.set("page_name",
                IntentUtils.writeSlot((Slot) nextPage.page_name.get()));
        }
        if (nextPage.ordinal.isPresent()) {
            root.set("ordinal",
                IntentUtils.writeSlot((Slot) nextPage.ordinal.get()));
        }
        return root;
    }

    @Override
    protected T entityType() {
        // Returns a freshly built general cast to T, as the class keeps no entity type.
        return (T) new general();
    }

    public Optional<Slot<Integer>> getOrdinal() {
        return ordinal;
    }

    public Optional<Slot<String>> getPageName() {
        return page_name;
    }

    public NextPageIntent setOrdinal(Slot<Integer> ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    /**
     * Stores under page_name, the same key read and write use.
     */
    public NextPageIntent setPageName(Slot<String> pageName) {
        this.page_name = Optional.ofNullable(pageName);
        return this;
    }
}
