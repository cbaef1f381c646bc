/*
 * ScheduleIntent intent entity with one optional Miai.Datetime slot named datetime. read sets it
 * only when the JSON has a datetime key, and write adds that key only when the slot is present, so
 * an empty object reads and writes back as an empty object. The entity type is a fresh general.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class ScheduleIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    public static ScheduleIntent read(JsonNode entity, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ScheduleIntent scheduleIntent = new ScheduleIntent();
        if (entity.has("datetime")) {
            scheduleIntent.setDatetime(IntentUtils.readSlot(entity.get("datetime"), Miai.Datetime.class));
        }
        return scheduleIntent;
    }

    public static JsonNode write(ScheduleIntent entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        if (entity.datetime.isPresent()) {
            // The (Slot) cast is needed because the raw ScheduleIntent parameter makes
            // datetime.get() return Object.
            result.set("datetime", IntentUtils.writeSlot((Slot) entity.datetime.get()));
        }
        return result;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
        return this.datetime;
    }

    /**
     * Wraps the argument with ofNullable and returns this for chaining.
     */
    public ScheduleIntent setDatetime(Slot<Miai.Datetime> datetime) {
        this.datetime = Optional.ofNullable(datetime);
        return this;
    }
}
