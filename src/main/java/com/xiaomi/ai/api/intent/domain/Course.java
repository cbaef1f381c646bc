/*
 * Holds a course-schedule query as a set of optional slots plus a required entity type, and
 * converts it to and from JSON. read takes the entity type from IntentUtils.readEntityType and
 * then fills only the slots whose keys appear in the node. write starts from the JSON that
 * IntentUtils.writeEntityType produces for the stored type and adds only the slots that are
 * present. Because both sides test key presence, a slot missing from the input stays
 * Optional.empty and is left out of the output, so an unchanged entity keeps the same set of keys.
 * DayTimeTag supplies the values for the day_time slot.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * 课程种类
 */
public class Course<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * The seven nested entity types (input, time, location, teacher, content, camera, count) share
     * this shape: they carry no fields, read builds a new instance without consulting the node,
     * and write returns an empty object.
     */
    public static class input implements EntityType {

        public static input read(JsonNode node) {
            input entity = new input();
            return entity;
        }

        public static ObjectNode write(input entity) {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }
    }

    public static class time implements EntityType {

        public static time read(JsonNode node) {
            time entity = new time();
            return entity;
        }

        public static ObjectNode write(time entity) {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }
    }

    public static class location implements EntityType {

        public static location read(JsonNode node) {
            location entity = new location();
            return entity;
        }

        public static ObjectNode write(location entity) {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }
    }

    public static class teacher implements EntityType {

        public static teacher read(JsonNode node) {
            teacher entity = new teacher();
            return entity;
        }

        public static ObjectNode write(teacher entity) {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }
    }

    public static class content implements EntityType {

        public static content read(JsonNode node) {
            content entity = new content();
            return entity;
        }

        public static ObjectNode write(content entity) {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }
    }

    public static class camera implements EntityType {

        public static camera read(JsonNode node) {
            camera entity = new camera();
            return entity;
        }

        public static ObjectNode write(camera entity) {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }
    }

    public static class count implements EntityType {

        public static count read(JsonNode node) {
            count entity = new count();
            return entity;
        }

        public static ObjectNode write(count entity) {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }
    }

    public static Course read(JsonNode node, Optional<String> selectName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Course entity = new Course(IntentUtils.readEntityType(node, "Course", selectName));
        // Each slot is read only when its key exists, so a missing key leaves the field at
        // Optional.empty. Each snake_case key goes to the camelCase setter of the same name, and
        // the class passed to readSlot matches the field's generic type, e.g. class_num, week and
        // weekday take Integer.
        if (node.has("name")) {
            entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
        }
        if (node.has("teacher")) {
            entity.setTeacher(IntentUtils.readSlot(node.get("teacher"), String.class));
        }
        if (node.has("room")) {
            entity.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("class_num")) {
            entity.setClassNum(IntentUtils.readSlot(node.get("class_num"), Integer.class));
        }
        if (node.has("week")) {
            entity.setWeek(IntentUtils.readSlot(node.get("week"), Integer.class));
        }
        if (node.has("weekday")) {
            entity.setWeekday(IntentUtils.readSlot(node.get("weekday"), Integer.class));
        }
        if (node.has("day_time")) {
            entity.setDayTime(IntentUtils.readSlot(node.get("day_time"), DayTimeTag.class));
        }
        if (node.has("datetime")) {
            entity.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
        }
        if (node.has("previous_class")) {
            entity.setPreviousClass(IntentUtils.readSlot(node.get("previous_class"), String.class));
        }
        if (node.has("next_class")) {
            entity.setNextClass(IntentUtils.readSlot(node.get("next_class"), String.class));
        }
        if (node.has("course_type")) {
            entity.setCourseType(IntentUtils.readSlot(node.get("course_type"), String.class));
        }
        return entity;
    }

    public static JsonNode write(Course entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity-type node, cast to ObjectNode, becomes the root of the output, so slot keys
        // are added beside whatever writeEntityType put there; ObjectNode.set replaces any
        // existing key of the same name.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        // Absent slots are skipped rather than written as null, mirroring the has() checks in
        // read; each present Optional is unwrapped and its Slot handed to IntentUtils.writeSlot.
        if (entity.name.isPresent()) {
            objectNode.set("name", IntentUtils.writeSlot((Slot) entity.name.get()));
        }
        if (entity.teacher.isPresent()) {
            objectNode.set("teacher", IntentUtils.writeSlot((Slot) entity.teacher.get()));
        }
        if (entity.room.isPresent()) {
            objectNode.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
        }
        if (entity.class_num.isPresent()) {
            objectNode.set("class_num", IntentUtils.writeSlot((Slot) entity.class_num.get()));
        }
        if (entity.week.isPresent()) {
            objectNode.set("week", IntentUtils.writeSlot((Slot) entity.week.get()));
        }
        if (entity.weekday.isPresent()) {
            objectNode.set("weekday", IntentUtils.writeSlot((Slot) entity.weekday.get()));
        }
        if (entity.day_time.isPresent()) {
            objectNode.set("day_time", IntentUtils.writeSlot((Slot) entity.day_time.get()));
        }
        if (entity.datetime.isPresent()) {
            objectNode.set("datetime", IntentUtils.writeSlot((Slot) entity.datetime.get()));
        }
        if (entity.previous_class.isPresent()) {
            objectNode.set("previous_class", IntentUtils.writeSlot((Slot) entity.previous_class.get()));
        }
        if (entity.next_class.isPresent()) {
            objectNode.set("next_class", IntentUtils.writeSlot((Slot) entity.next_class.get()));
        }
        if (entity.course_type.isPresent()) {
            objectNode.set("course_type", IntentUtils.writeSlot((Slot) entity.course_type.get()));
        }
        return objectNode;
    }

    /**
     * Part of the day for the day_time slot. Each constant pairs an id from 1 to 4 with a name
     * equal to its constant name, and read/write convert by that name, not by id or ordinal.
     */
    public static enum DayTimeTag {
        /**
         * Marks Morning as the constant Jackson falls back to for unknown enum text when its
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is on, which matches the fallback
         * find applies itself.
         */
        @JsonEnumDefaultValue
        Morning(1, "Morning"),
        Noon(2, "Noon"),
        AfterNoon(3, "AfterNoon"),
        Night(4, "Night")
        ;

        private int id;

        private String name;

        private DayTimeTag(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Linear scan comparing value with each constant's name using case-sensitive equals. For
         * example, find("Night") returns Night, while find("night"), any unknown string, or null
         * (equals(null) is false) falls through to the first constant, Morning.
         */
        public static DayTimeTag find(String value) {
            for (DayTimeTag e : DayTimeTag.values()) {
                if (e.name.equals(value)) {
                    return e;
                }
            }
            // With four constants this branch is always taken, so find never returns null here;
            // the null return is reached only if every constant were removed.
            if (DayTimeTag.values().length > 0) {
                return DayTimeTag.values()[0];
            }
            return null;
        }

        public static DayTimeTag read(String name) {
            return find(name);
        }

        /**
         * value must be non-null, since getName is called on it directly; the returned text is the
         * name find matches, so write followed by read gives back the same constant.
         */
        public static String write(DayTimeTag value) {
            return value.getName();
        }
    }

    /**
     * Every slot starts as Optional.empty rather than null, which lets read leave missing keys
     * untouched and lets write call isPresent without null checks.
     */
    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<String>> teacher = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Integer>> class_num = Optional.empty();

    private Optional<Slot<Integer>> week = Optional.empty();

    private Optional<Slot<Integer>> weekday = Optional.empty();

    private Optional<Slot<DayTimeTag>> day_time = Optional.empty();

    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    private Optional<Slot<String>> previous_class = Optional.empty();

    private Optional<Slot<String>> next_class = Optional.empty();

    private Optional<Slot<String>> course_type = Optional.empty();

    /**
     * The required entity type is the only field not wrapped in Optional. The no-arg constructor
     * leaves it null until setEntityType is called, whereas read always supplies it through the
     * one-arg constructor.
     */
    @Required
    private T entity_type;
    public Course() {
    }

    public Course(T entity_type) {
        this.entity_type = entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Course setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Returns the stored entity type, so IntentionEntity sees whatever read or setEntityType last
     * assigned.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    /**
     * Like every setter here, wraps the argument with Optional.ofNullable, so passing null clears
     * the slot to empty and write will omit it. Each returns this so calls can be chained, e.g.
     * new Course(type).setName(a).setRoom(b).
     */
    public Course setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public Optional<Slot<String>> getTeacher() {
        return teacher;
    }

    public Course setTeacher(Slot<String> teacher) {
        this.teacher = Optional.ofNullable(teacher);
        return this;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public Course setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public Optional<Slot<Integer>> getClassNum() {
        return class_num;
    }

    public Course setClassNum(Slot<Integer> class_num) {
        this.class_num = Optional.ofNullable(class_num);
        return this;
    }

    public Optional<Slot<Integer>> getWeek() {
        return week;
    }

    public Course setWeek(Slot<Integer> week) {
        this.week = Optional.ofNullable(week);
        return this;
    }

    public Optional<Slot<Integer>> getWeekday() {
        return weekday;
    }

    public Course setWeekday(Slot<Integer> weekday) {
        this.weekday = Optional.ofNullable(weekday);
        return this;
    }

    public Optional<Slot<DayTimeTag>> getDayTime() {
        return day_time;
    }

    public Course setDayTime(Slot<DayTimeTag> day_time) {
        this.day_time = Optional.ofNullable(day_time);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
        return datetime;
    }

    public Course setDatetime(Slot<Miai.Datetime> datetime) {
        this.datetime = Optional.ofNullable(datetime);
        return this;
    }

    public Optional<Slot<String>> getPreviousClass() {
        return previous_class;
    }

    public Course setPreviousClass(Slot<String> previous_class) {
        this.previous_class = Optional.ofNullable(previous_class);
        return this;
    }

    public Optional<Slot<String>> getNextClass() {
        return next_class;
    }

    public Course setNextClass(Slot<String> next_class) {
        this.next_class = Optional.ofNullable(next_class);
        return this;
    }

    public Optional<Slot<String>> getCourseType() {
        return course_type;
    }

    public Course setCourseType(Slot<String> course_type) {
        this.course_type = Optional.ofNullable(course_type);
        return this;
    }



}
