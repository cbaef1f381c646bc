/*
 * Holds a parsed intent for the AirplaneMode domain that carries a single optional delay slot of
 * type Miai.Duration and no stored entity type. read copies delay only when the key exists, and
 * write emits a delay key only when the slot is set.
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

public class AirplaneMode<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<Miai.Duration>> delay;


    public AirplaneMode() {
        this.delay = Optional.empty();
    }



    public Optional<Slot<Miai.Duration>> getDelay() {
        return delay;
    }

    public AirplaneMode setDelay(Slot<Miai.Duration> delay) {
        this.delay = Optional.ofNullable(delay);
        return this;
    }


    /**
     * No entity_type field exists here, so each call builds a fresh general and casts it to T
     * unchecked.
     */
    @Override
    protected T entityType() {
        return (T)new general();
    }

    /**
     * Starts from an empty instance, so an empty JSON object yields an AirplaneMode with no delay.
     */
    public static AirplaneMode read(JsonNode json, Optional<String> entityStr) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AirplaneMode entity = new AirplaneMode();

        if (json.has("delay")) {
            entity.setDelay(IntentUtils.readSlot(json.get("delay"), Miai.Duration.class));
        }

        return entity;
    }

    public static JsonNode write(AirplaneMode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode ret = IntentUtils.objectMapper.createObjectNode();

        if (entity.delay.isPresent()) {
            ret.set("delay", IntentUtils.writeSlot((Slot) entity.delay.get()));
        }

        return ret;
    }


}
