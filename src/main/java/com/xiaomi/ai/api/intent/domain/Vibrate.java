/*
 * Models the vibrate intent, whose only data is an optional delay slot of type Miai.Duration, and
 * converts it to and from Jackson JSON trees. read copies "delay" only when present and write
 * emits it only when set; no entity type is stored, and entityType returns a new general instance
 * on each call.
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

public class Vibrate<T extends EntityType> extends IntentionEntity<T, general>
{
    /**
     * Empty until setDelay runs or read finds a "delay" key.
     */
    private Optional<Slot<Miai.Duration>> delay = Optional.empty();

    public Vibrate()
    {
    }

    /**
     * No entity type is read; an input without "delay" yields an instance with an empty delay.
     */
    public static Vibrate read(JsonNode obj, Optional<String> rawQuery) throws IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException
    {
        final Vibrate t = new Vibrate();

        // IntentUtils.readSlot is given Miai.Duration as the slot's value type.
        if (obj.has("delay"))
            t.setDelay(IntentUtils.readSlot(obj.get("delay"), Miai.Duration.class));

        return t;
    }

    public static JsonNode write(Vibrate obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException
    {
        // Starts from a fresh empty node, so an unset delay produces an empty JSON object.
        final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

        if (obj.delay.isPresent())
            node.set("delay", IntentUtils.writeSlot((Slot) obj.delay.get()));

        return node;
    }

    /**
     * Unchecked cast of a new general to T on each call.
     */
    @Override
    protected T entityType()
    {
        return (T) new general();
    }

    public Optional<Slot<Miai.Duration>> getDelay()
    {
        return delay;
    }

    public Vibrate setDelay(Slot<Miai.Duration> delay)
    {
        this.delay = Optional.ofNullable(delay);
        return this;
    }
}
