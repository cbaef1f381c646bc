/*
 * Models a BodyHealth intent entity: a typed entity_type, a required HealthCategory slot, and
 * optional datetime and fitness-mode slots, plus the category enum and two entity-type variants.
 * The static read first resolves the entity type through IntentUtils and then fills the slots
 * through the setters. The static write reverses this: it starts from the JSON produced for the
 * entity type and adds one key per slot. Optional slots are emitted only when present, so a read
 * followed by a write leaves absent keys absent.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

/**
 * The type parameter selects the entity-type variant the instance carries, such as left or sleep
 * below; the second IntentionEntity parameter is fixed to general.
 */
public class BodyHealth<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * The no-argument constructor leaves this null, and write passes it straight to
     * IntentUtils.writeEntityType, so assign it before writing.
     */
    @Required
    private T entity_type;

    @Required
    private Slot<HealthCategory> category;

    /**
     * Starts as an empty Optional rather than null, so write can call isPresent on it without a
     * null check.
     */
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    private Optional<Slot<Fitness.FitnessMode>> mode = Optional.empty();

    public BodyHealth() {
    }

    public BodyHealth(T entity_type) {
        this.entity_type = entity_type;
    }

    public BodyHealth(T entity_type, Slot<HealthCategory> category) {
        this.entity_type = entity_type;
        this.category = category;
    }

    /**
     * Resolves the entity type first, passing the literal "BodyHealth" and the caller's optional
     * type name to IntentUtils.readEntityType, then reads the slots. The checked reflection
     * exceptions can only arise from the IntentUtils calls.
     */
    public static BodyHealth read(JsonNode json, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        BodyHealth entity = new BodyHealth<>(IntentUtils.readEntityType(json, "BodyHealth", entityType));

        // Category is read without a has check: when the key is missing, Jackson's get returns
        // null, and that null is what readSlot receives.
        entity.setCategory(IntentUtils.readSlot(json.get("category"), HealthCategory.class));

        // Optional keys are read only when present, so a missing datetime leaves the field as its
        // initial empty Optional and the setter is never called.
        if (json.has("datetime")) {
            entity.setDatetime(IntentUtils.readSlot(json.get("datetime"), Miai.Datetime.class));
        }

        if (json.has("mode")) {
            entity.setMode(IntentUtils.readSlot(json.get("mode"), Fitness.FitnessMode.class));
        }

        return entity;
    }

    public static JsonNode write(BodyHealth value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Slot keys are inserted into the entity-type JSON, so writeEntityType must return an
        // object node; any other node type makes this cast throw ClassCastException.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(value.entity_type);

        // Category is written unconditionally, with no presence check, in line with its @Required
        // mark.
        json.set("category", IntentUtils.writeSlot(value.category));

        if (value.datetime.isPresent()) {
            // Because value is the raw BodyHealth type, its Optional fields are erased and get
            // returns Object; the cast back to Slot is what lets writeSlot accept it.
            json.set("datetime", IntentUtils.writeSlot((Slot) value.datetime.get()));
        }

        if (value.mode.isPresent()) {
            json.set("mode", IntentUtils.writeSlot((Slot) value.mode.get()));
        }

        return json;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public Slot<HealthCategory> getCategory() {
        return category;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
        return datetime;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Fitness.FitnessMode>> getMode() {
        return mode;
    }

    /**
     * Unlike the optional setters, this one stores the slot as given without wrapping, and it
     * returns this for chaining.
     */
    @Required
    public BodyHealth setCategory(Slot<HealthCategory> category) {
        this.category = category;
        return this;
    }

    public BodyHealth setDatetime(Slot<Miai.Datetime> datetime) {
        // Wraps the slot with Optional.ofNullable, and write then emits the datetime key based on
        // that wrapper's presence.
        this.datetime = Optional.ofNullable(datetime);
        return this;
    }

    @Required
    public BodyHealth setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public BodyHealth setMode(Slot<Fitness.FitnessMode> mode) {
        this.mode = Optional.ofNullable(mode);
        return this;
    }

    /**
     * Each constant pairs a numeric id with a name string identical to its identifier; read, find
     * and write go through the name and never the id.
     */
    public enum HealthCategory {

        /**
         * Jackson deserializes unrecognized values to this constant when its
         * read-unknown-enum-values-as-default feature is enabled. find below also falls back to
         * it, because it is declared first.
         */
        @JsonEnumDefaultValue
        Unknown(0, "Unknown"),
        HeartRate(1, "HeartRate"),
        Energy(2, "Energy"),
        Pressure(3, "Pressure"),
        Sleep(4, "Sleep"),
        Standing(5, "Standing"),
        Steps(6, "Steps"),
        OxygenUptake(7, "OxygenUptake"),
        Calories(8, "Calories"),
        Oxygen(9, "Oxygen"),
        Distance(10, "Distance"),
        Time(11, "Time"),
        Freq(12, "Freq"),
        SleepTime(13, "SleepTime"),
        SleepScore(14, "SleepScore"),
        SleepGeneral(15, "SleepGeneral"),
        GasPressure(16, "GasPressure"),
        Height(17, "Height"),
        SportRecord(18, "SportRecord"),
        BloodOxygen(19, "BloodOxygen"),
        TrainingExercise(20, "TrainingExercise"),
        WomenHealth(21, "WomenHealth"),
        ActivityGoal(22, "ActivityGoal"),
        ActivityRecord(23, "ActivityRecord"),
        SportMode(24, "SportMode"),
        DeepSleepTime(25, "DeepSleepTime"),
        ShallowSleepTime(26, "ShallowSleepTime"),
        EyeMoveTime(27, "EyeMoveTime"),
        FallSleepTime(28, "FallSleepTime"),
        WakeTime(29, "WakeTime");

        private int id;
        private String name;

        HealthCategory(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static HealthCategory read(String name) {
            return find(name);
        }

        /**
         * Linear, case-sensitive scan over values(). For example, find("Sleep") returns Sleep,
         * while find("sleep"), an unlisted name or null returns the first constant, Unknown. The
         * length check always passes, since the enum declares thirty constants.
         */
        public static HealthCategory find(String name) {
            for (HealthCategory healthCategory : HealthCategory.values()) {
                if (healthCategory.getName().equals(name)) {
                    return healthCategory;
                }
            }
            return HealthCategory.values().length > 0 ? HealthCategory.values()[0] : null;
        }

        /**
         * Returns the name string, for example "HeartRate" for HeartRate. item must be non-null,
         * because getName is called on it directly.
         */
        public static String write(HealthCategory item) {
            return item.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Entity-type variant with no fields: read ignores its input, and write always yields an empty
     * JSON object.
     */
    public static class left implements EntityType {
        public static left read(JsonNode json) {
            return new left();
        }

        public static ObjectNode write(left value) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Entity-type variant holding two optional Boolean slots under the keys "time" and "score";
     * each key is read only when present and written only when its slot is set.
     */
    public static class sleep implements EntityType {
        private Optional<Slot<Boolean>> time = Optional.empty();

        private Optional<Slot<Boolean>> score = Optional.empty();

        public static sleep read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            sleep entity = new sleep();
            if (json.has("time")) {
                entity.setTime(IntentUtils.readSlot(json.get("time"), Boolean.class));
            }
            if (json.has("score")) {
                entity.setScore(IntentUtils.readSlot(json.get("score"), Boolean.class));
            }
            return entity;
        }

        public static ObjectNode write(sleep value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();

            // sleep is not generic, so its fields keep their Slot<Boolean> type and, unlike in
            // BodyHealth.write, need no cast.
            if (value.time.isPresent()) {
                json.set("time", IntentUtils.writeSlot(value.time.get()));
            }
            if (value.score.isPresent()) {
                json.set("score", IntentUtils.writeSlot(value.score.get()));
            }

            return json;
        }

        public Optional<Slot<Boolean>> getScore() {
            return this.score;
        }

        public Optional<Slot<Boolean>> getTime() {
            return this.time;
        }

        public sleep setScore(Slot<Boolean> score) {
            this.score = Optional.ofNullable(score);
            return this;
        }

        public sleep setTime(Slot<Boolean> time) {
            this.time = Optional.ofNullable(time);
            return this;
        }
    }
}
