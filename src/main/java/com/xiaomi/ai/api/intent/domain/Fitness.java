/*
 * Models a fitness intent entity that has no stored entity type, with a required mode slot and
 * optional reminder type, goal and unit slots. read fills mode from the "mode" key unconditionally
 * and the other slots only when their keys exist; write emits mode always and the others only when
 * set. Three nested enums list the allowed values for mode, reminder type and unit; each converts
 * to and from its name string, and an unmatched string maps to the enum's first constant.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Fitness<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Unlike FishTank, no entity type is read here and the path argument goes unused.
     */
    public static Fitness read(JsonNode from, Optional<String> path)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Fitness res = new Fitness();
        // mode is read without a has check, so a missing key hands null from from.get to readSlot.
        res.setMode(IntentUtils.readSlot(from.get("mode"), FitnessMode.class));
        if (from.has("reminder_type")) {
            res.setReminderType(IntentUtils.readSlot(from.get("reminder_type"), ReminderType.class));
        }
        if (from.has("goal")) {
            res.setGoal(IntentUtils.readSlot(from.get("goal"), Double.class));
        }
        if (from.has("unit")) {
            res.setUnit(IntentUtils.readSlot(from.get("unit"), UnitType.class));
        }
        return res;
    }

    public static JsonNode write(Fitness from)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode to = IntentUtils.objectMapper.createObjectNode();
        // mode is set without a presence check because it is a plain required field, not an
        // Optional.
        to.set("mode", IntentUtils.writeSlot(from.mode));
        if (from.reminder_type.isPresent()) {
            // The raw Fitness parameter erases the Optional's type, so get() returns Object and
            // needs the Slot cast.
            to.set("reminder_type", IntentUtils.writeSlot((Slot) from.reminder_type.get()));
        }
        if (from.goal.isPresent()) {
            to.set("goal", IntentUtils.writeSlot((Slot) from.goal.get()));
        }
        if (from.unit.isPresent()) {
            to.set("unit", IntentUtils.writeSlot((Slot) from.unit.get()));
        }
        return to;
    }

    /**
     * Required and not wrapped in Optional, so it stays null until the constructor with a mode or
     * setMode supplies one.
     */
    @com.xiaomi.ai.api.common.Required
    private Slot<FitnessMode> mode;
    private Optional<Slot<ReminderType>> reminder_type = Optional.empty();
    private Optional<Slot<Double>> goal = Optional.empty();
    private Optional<Slot<UnitType>> unit = Optional.empty();

    public Fitness() {
    }

    public Fitness(Slot<FitnessMode> mode) {
        this.mode = mode;
    }

    /**
     * Builds a new general on each call and casts it unchecked to T; no entity type is stored in
     * this class.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    @com.xiaomi.ai.api.common.Required
    public Slot<FitnessMode> getMode() {
        return this.mode;
    }

    public Optional<Slot<ReminderType>> getReminderType() {
        return this.reminder_type;
    }

    public Optional<Slot<Double>> getGoal() {
        return this.goal;
    }

    public Optional<Slot<UnitType>> getUnit() {
        return this.unit;
    }

    @com.xiaomi.ai.api.common.Required
    public Fitness setMode(Slot<FitnessMode> mode) {
        this.mode = mode;
        return this;
    }

    public Fitness setReminderType(Slot<ReminderType> reminder_type) {
        this.reminder_type = Optional.ofNullable(reminder_type);
        return this;
    }

    public Fitness setGoal(Slot<Double> goal) {
        this.goal = Optional.ofNullable(goal);
        return this;
    }

    public Fitness setUnit(Slot<UnitType> unit) {
        this.unit = Optional.ofNullable(unit);
        return this;
    }

    /**
     * Ids run 0 to 76 in declaration order and each name string equals its constant's name.
     * RUNNING_INDOOR is first, so it is both the find fallback and the constant marked for
     * Jackson's unknown-value default.
     */
    public enum FitnessMode {
        @JsonEnumDefaultValue RUNNING_INDOOR(0, "RUNNING_INDOOR"),
        RUNNING_OUTDOOR(1, "RUNNING_OUTDOOR"),
        WAKING_OUTDOOR(2, "WAKING_OUTDOOR"),
        SWIMMING_INDOOR(3, "SWIMMING_INDOOR"),
        SWIMMING_OUTDOOR(4, "SWIMMING_OUTDOOR"),
        BIKING_INDOOR(5, "BIKING_INDOOR"),
        BIKING_OUTDOOR(6, "BIKING_OUTDOOR"),
        CROSS_COUNTRY(7, "CROSS_COUNTRY"),
        ACTIVITY(8, "ACTIVITY"),
        ELLIPTICAL_TRAINER(9, "ELLIPTICAL_TRAINER"),
        SKIING(10, "SKIING"),
        TENNIS(11, "TENNIS"),
        FOOTBALL(12, "FOOTBALL"),
        JUMPING(13, "JUMPING"),
        CLIMBING(14, "CLIMBING"),
        BREATH_EXERCISE(15, "BREATH_EXERCISE"),
        ZUMBA(16, "ZUMBA"),
        FREE_BOXING(17, "FREE_BOXING"),
        DIRT_SKI(18, "DIRT_SKI"),
        BADMINTON(19, "BADMINTON"),
        YOGA(20, "YOGA"),
        BICYCLE_MOTOCROSS(21, "BICYCLE_MOTOCROSS"),
        DANCE(22, "DANCE"),
        KONGFU(23, "KONGFU"),
        GYMNASTICS(24, "GYMNASTICS"),
        THAI_BOXING(25, "THAI_BOXING"),
        TAI_CHI(26, "TAI_CHI"),
        TEAKWONDO(27, "TEAKWONDO"),
        STEP_TRAINING(28, "STEP_TRAINING"),
        STEPPER(29, "STEPPER"),
        SKIING_DOUBLE(30, "SKIING_DOUBLE"),
        WRESTLING(31, "WRESTLING"),
        HANDBALL(32, "HANDBALL"),
        INDOOR_FITNESS(33, "INDOOR_FITNESS"),
        INDOOR_SKATING(34, "INDOOR_SKATING"),
        ARCHERY(35, "ARCHERY"),
        MOUNTAIN_RIDE(36, "MOUNTAIN_RIDE"),
        SOFT_TRAINING(37, "SOFT_TRAINING"),
        JUDO(38, "JUDO"),
        BOXING(39, "BOXING"),
        PILATES(40, "PILATES"),
        TABLE_TENNIS(41, "TABLE_TENNIS"),
        TREADMILL(42, "TREADMILL"),
        CLIMBING_ROCK(43, "CLIMBING_ROCK"),
        VOLLEYBAL(44, "VOLLEYBAL"),
        CLIMBE(45, "CLIMBE"),
        GATEBALL(46, "GATEBALL"),
        HORSEMANSHIP(47, "HORSEMANSHIP"),
        ROLLER_SKATING(48, "ROLLER_SKATING"),
        WEIGHT_TRAINING(49, "WEIGHT_TRAINING"),
        SOFTBALL(50, "SOFTBALL"),
        BASKETBALL(51, "BASKETBALL"),
        STRETCHING(52, "STRETCHING"),
        KARATE(53, "KARATE"),
        HIPHOP(54, "HIPHOP"),
        SOCIAL_DANCING(55, "SOCIAL_DANCING"),
        SURFING(56, "SURFING"),
        FENCING(57, "FENCING"),
        MIXED_AEROBIC(58, "MIXED_AEROBIC"),
        ROWING_MACHINE(59, "ROWING_MACHINE"),
        OUTDOOR_SKATING(60, "OUTDOOR_SKATING"),
        CORE_TRAINING(61, "CORE_TRAINING"),
        SQUARE_DANCING(62, "SQUARE_DANCING"),
        MOUNTAIN_SKI(63, "MOUNTAIN_SKI"),
        HIIT(64, "HIIT"),
        YACHTING(65, "YACHTING"),
        BELLY_DANCE(66, "BELLY_DANCE"),
        FISHING(67, "FISHING"),
        SNOWBOARD_SKI(68, "SNOWBOARD_SKI"),
        HUNT(69, "HUNT"),
        CURLING(70, "CURLING"),
        SQUASH_RACKETS(71, "SQUASH_RACKETS"),
        BOWLING(72, "BOWLING"),
        BASEBALL(73, "BASEBALL"),
        CRICKET(74, "CRICKET"),
        BALLET(75, "BALLET"),
        /**
         * Although named Unknown, this last constant is not the fallback: find("Unknown") returns
         * it, but an unmatched string returns RUNNING_INDOOR.
         */
        Unknown(76, "Unknown");

        private int id;
        private String name;
        private FitnessMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear, case-sensitive scan on the name field. For example, find("YOGA") returns YOGA,
         * while find("yoga") or find(null) matches nothing (equals on a non-null name is false for
         * null) and falls back to RUNNING_INDOOR, the first constant.
         */
        public static FitnessMode find(String name) {
            FitnessMode[] modes = values();
            for (FitnessMode v : modes) {
                if (v.name.equals(name)) {
                    return v;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Delegates to find, so reading never fails on an unknown string; it yields the first
         * constant instead.
         */
        public static FitnessMode read(String object) {
            return find(object);
        }

        /**
         * The argument must be non-null since getName is called on it directly.
         */
        public static String write(FitnessMode object) {
            return object.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Ids here start at 1 rather than 0; CounterDown is first and so is what find returns for any
     * unmatched string, e.g. find("speed") gives CounterDown because matching is case-sensitive.
     */
    public enum ReminderType {
        @JsonEnumDefaultValue CounterDown(1, "CounterDown"),
        Speed(2, "Speed");

        private int id;
        private String name;
        private ReminderType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Same lookup as FitnessMode.find: exact name match, else the first constant.
         */
        public static ReminderType find(String name) {
            ReminderType[] types = values();
            for (ReminderType v : types) {
                if (v.name.equals(name)) {
                    return v;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static ReminderType read(String object) {
            return find(object);
        }

        public static String write(ReminderType object) {
            return object.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * METER is first, so find maps unmatched strings such as "meter" or "KM" to METER; the name
     * field always equals the constant's name.
     */
    public enum UnitType {
        @JsonEnumDefaultValue METER(0, "METER"),
        KILOMETER(1, "KILOMETER"),
        HOUR(2, "HOUR"),
        MINUTE(3, "MINUTE"),
        SECOND(4, "SECOND"),
        KILOJOULE(5, "KILOJOULE"),
        KILOCALORIES(6, "KILOCALORIES"),
        FREQUENCY(7, "FREQUENCY"),
        PERCENT(8, "PERCENT"),
        CALORIES(9, "CALORIES"),
        QUATER(10, "QUATER");

        private int id;
        private String name;
        private UnitType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Same lookup as FitnessMode.find: exact name match, else the first constant.
         */
        public static UnitType find(String name) {
            UnitType[] types = values();
            for (UnitType v : types) {
                if (v.name.equals(name)) {
                    return v;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static UnitType read(String object) {
            return find(object);
        }

        public static String write(UnitType object) {
            return object.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
