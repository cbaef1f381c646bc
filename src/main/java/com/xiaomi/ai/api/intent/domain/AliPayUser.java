/*
 * Models a user entity with one required name slot, serialised as a plain object holding only
 * "name", and stores no entity type of its own.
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

public class AliPayUser<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<String> name;

    public AliPayUser() {
    }

    public AliPayUser(Slot<String> name) {
        this.name = name;
    }

    @Override
    protected T entityType() {
        // Creates a fresh general on every call; the cast to T is unchecked because of erasure.
        return (T) new general();
    }

    /**
     * The name is read without a has check, so a missing key hands readSlot the null from
     * node.get.
     */
    public static AliPayUser read(JsonNode node, Optional<String> entityTypeId)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AliPayUser domain = new AliPayUser();
        domain.setName(
                IntentUtils.readSlot(node.get("name"), String.class));
        return domain;
    }

    public static JsonNode write(AliPayUser domain)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Starts from a fresh ObjectNode and writes "name" even if the field was never set.
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        node.set("name", IntentUtils.writeSlot(domain.name));
        return node;
    }

    @Required
    public Slot<String> getName() {
        return name;
    }

    @Required
    public AliPayUser setName(Slot<String> name) {
        this.name = name;
        return this;
    }
}
