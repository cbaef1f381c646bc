/*
 * Maps the account-sync intent between JSON and an object with one optional delay slot typed as
 * Miai.Duration. Unlike the sibling intents, it keeps no entity type field. read ignores the
 * version and looks only for a "delay" key, write emits that key alone, and entityType reports a
 * general instance.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class AccountsSync<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * 延迟
     */
    private Optional<Slot<Miai.Duration>> delay = Optional.empty();

    public AccountsSync() {
        super();
    }

    public static AccountsSync read(JsonNode node, Optional<String> version) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AccountsSync value = new AccountsSync<>();

        if (node.has("delay")) {
            Slot<Miai.Duration> delay = IntentUtils.readSlot(node.get("delay"), Miai.Duration.class);
            value.setDelay(delay);
        }

        return value;
    }

    public static JsonNode write(AccountsSync intention) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();

        // With no delay the result is {}, which read turns back into an empty delay.
        if (intention.delay.isPresent()) {
            node.set("delay", IntentUtils.writeSlot((Slot) intention.delay.get()));
        }

        return node;
    }

    @Override
    protected T entityType() {
        // A new general object is built on every call. The cast to T is unchecked and is erased at
        // runtime, so it does not fail here whatever T is.
        return (T) new general();
    }

    /**
     * 获取延迟
     */
    public Optional<Slot<Miai.Duration>> getDelay() {
        return delay;
    }

    /**
     * 设置延迟
     *
     * @param delay 延迟
     * @return AccountsSync
     */
    public AccountsSync setDelay(Slot<Miai.Duration> delay) {
        // A null argument clears the delay instead of storing null.
        this.delay = Optional.ofNullable(delay);
        return this;
    }

}
