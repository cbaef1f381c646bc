/*
 * Reads and writes a menstrual period intent with four optional slots: period type, duration,
 * date-time and circle. read sets a slot only when its key is in the JSON, going through setters
 * that wrap values in Optional. write emits a key only for slots that are present, so reading and
 * then writing keeps the same set of keys. There is no stored entity type; entityType() supplies a
 * fresh general.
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

/**
 * Entity without an entity type; all four slots are optional and start empty.
 */
public class MenstrualPeriod<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * All four fields start as Optional.empty(), so write can test isPresent on a freshly built
     * object.
     */
    private Optional<Slot<String>> period_type = Optional.empty();
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();
    private Optional<Slot<Double>> circle = Optional.empty();

    /**
     * Only keys present in the JSON are set; options is not used.
     */
    public static MenstrualPeriod read(JsonNode json, Optional<String> options) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Example: input holding only "datetime" and "circle" sets those two slots and leaves
        // period_type and duration empty.
        final MenstrualPeriod thiz = new MenstrualPeriod();
        if (json.has("period_type")) {
            thiz.setPeriodType(IntentUtils.readSlot(json.get("period_type"), String.class));
        }
        if (json.has("duration")) {
            thiz.setDuration(IntentUtils.readSlot(json.get("duration"), Miai.Duration.class));
        }
        if (json.has("datetime")) {
            thiz.setDatetime(IntentUtils.readSlot(json.get("datetime"), Miai.Datetime.class));
        }
        if (json.has("circle")) {
            // circle is read with Double.class, so its slot carries a number, unlike the
            // string-typed period_type.
            thiz.setCircle(IntentUtils.readSlot(json.get("circle"), Double.class));
        }
        return thiz;
    }

    /**
     * The raw Slot casts drop the generic types before writeSlot is called; absent slots produce
     * no key.
     */
    public static JsonNode write(MenstrualPeriod entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Present slots are written in the fixed order period_type, duration, datetime, circle.
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
        if (entity.period_type.isPresent()) {
            // The raw Slot cast matches writeSlot's parameter without carrying the value type
            // along.
            objectNode.put("period_type", IntentUtils.writeSlot((Slot) entity.period_type.get()));
        }
        if (entity.duration.isPresent()) {
            objectNode.put("duration", IntentUtils.writeSlot((Slot) entity.duration.get()));
        }
        if (entity.datetime.isPresent()) {
            objectNode.put("datetime", IntentUtils.writeSlot((Slot) entity.datetime.get()));
        }
        if (entity.circle.isPresent()) {
            objectNode.put("circle", IntentUtils.writeSlot((Slot) entity.circle.get()));
        }
        return objectNode;
    }

    /**
     * Always returns a new general through an unchecked cast, as there is no stored entity type.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    /**
     * Getters return the stored Optional itself; callers test isPresent before get.
     */
    public Optional<Slot<Double>> getCircle() {
        return circle;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
        return datetime;
    }

    public Optional<Slot<Miai.Duration>> getDuration() {
        return duration;
    }

    public Optional<Slot<String>> getPeriodType() {
        return period_type;
    }

    /**
     * A null argument clears the slot, because ofNullable stores an empty Optional.
     */
    public MenstrualPeriod setCircle(Slot<Double> circle) {
        this.circle = Optional.ofNullable(circle);
        return this;
    }

    /**
     * A null argument leaves the slot empty, so write omits "datetime".
     */
    public MenstrualPeriod setDatetime(Slot<Miai.Datetime> datetime) {
        this.datetime = Optional.ofNullable(datetime);
        return this;
    }

    public MenstrualPeriod setDuration(Slot<Miai.Duration> duration) {
        this.duration = Optional.ofNullable(duration);
        return this;
    }

    /**
     * Each setter returns this, which lets read and callers chain several calls.
     */
    public MenstrualPeriod setPeriodType(Slot<String> period_type) {
        this.period_type = Optional.ofNullable(period_type);
        return this;
    }
}
