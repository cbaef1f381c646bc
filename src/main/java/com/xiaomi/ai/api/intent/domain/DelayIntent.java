/*
 * Maps a delay intent with one optional duration slot between a Jackson JSON object and this
 * entity. read copies a present "duration" key into the slot, and write emits that key only when
 * the slot holds a value, so an absent slot round-trips as an absent key. The entity type is a new
 * general instance each time.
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

/**
 * The domain for IntentionEntity of Delay.
 *
 */
public class DelayIntent<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Starts empty rather than null, so write can test isPresent without a null check.
     */
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();

    public static DelayIntent read(JsonNode node, Optional<String> readOption) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DelayIntent delayIntent = new DelayIntent();

        if (node.has("duration")) {
            delayIntent.setDuration(IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
        }

        return delayIntent;
    }

    public static JsonNode write(DelayIntent delayIntent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

        if (delayIntent.duration.isPresent()) {
            objectNode.set("duration", IntentUtils.writeSlot((Slot) delayIntent.duration.get()));
        }

        return objectNode;
    }

    @Override
    protected T entityType() {
        // Builds a new general on every call; the cast to T is unchecked.
        return (T)new general();
    }

    public Optional<Slot<Miai.Duration>> getDuration() {
        return this.duration;
    }

    public DelayIntent setDuration(Slot<Miai.Duration> duration) {
        // ofNullable means passing null clears the slot, and write then omits "duration".
        this.duration = Optional.ofNullable(duration);
        return this;
    }

}
