/*
 * Maps an alarm intent entity between Jackson JSON trees and typed slot fields, and nests three
 * entity-type payload classes that can fill its type parameter. The static read first resolves the
 * entity type through IntentUtils.readEntityType. It then fills the four @Required slots without
 * checking for their keys, and each optional slot only when its key exists. The static write
 * reverses this: it takes the node returned by IntentUtils.writeEntityType, adds the required slot
 * keys, then adds the optional ones that hold a value, so entity type fields and slots share one
 * object. The optional setters wrap their argument with Optional.ofNullable, so passing null
 * leaves the field empty rather than null.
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

public class AlarmClock<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Each optional slot starts as Optional.empty(), so read and write can call isPresent() on a
     * field that was never set.
     */
    private Optional<Slot<AlarmAnswer.AnswerType>> answer_type = Optional.empty();

    @Required
    private Slot<AlarmCircle> circle;

    private Optional<Slot<String>> circle_extra = Optional.empty();

    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    private Optional<Slot<Miai.Duration>> duration = Optional.empty();

    /**
     * Payload of the type parameter; entityType() hands it to the IntentionEntity base, and write
     * passes it to IntentUtils.writeEntityType to start the output node.
     */
    @Required
    private T entity_type;

    private Optional<Slot<String>> event = Optional.empty();

    @Required
    private Slot<AlarmKeywordType> keyword_type;

    private Optional<Slot<AlarmAnswer.QuestionType>> prev_question_type = Optional.empty();

    private Optional<Slot<AlarmAnswer.QuestionType>> question_type = Optional.empty();

    @Required
    private Slot<Long> relative_timestamp;

    private Optional<Slot<Boolean>> repeat_ringing = Optional.empty();

    @Required
    private Slot<Miai.Timezone> timezone;

    /**
     * Returns the raw AlarmClock type, so the caller sees the fields with their generics erased.
     * The literal "AlarmClock" and the caller's optional entity type name both go to
     * readEntityType, which builds T before any slot is read.
     */
    public static AlarmClock read(JsonNode node, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AlarmClock v = new AlarmClock<>(IntentUtils.readEntityType(node, "AlarmClock", entityType));
        // Jackson's node.get returns null for an absent key, so a missing required slot reaches
        // readSlot as null instead of being skipped.
        v.setRelativeTimestamp(IntentUtils.readSlot(node.get("relative_timestamp"), Long.class));
        v.setTimezone(IntentUtils.readSlot(node.get("timezone"), Miai.Timezone.class));
        v.setKeywordType(IntentUtils.readSlot(node.get("keyword_type"), AlarmKeywordType.class));
        v.setCircle(IntentUtils.readSlot(node.get("circle"), AlarmCircle.class));
        // optional slots are only read when present in the node
        if (node.has("circle_extra")) {
            v.setCircleExtra(IntentUtils.readSlot(node.get("circle_extra"), String.class));
        }
        if (node.has("datetime")) {
            v.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
        }
        if (node.has("duration")) {
            v.setDuration(IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
        }
        if (node.has("repeat_ringing")) {
            v.setRepeatRinging(IntentUtils.readSlot(node.get("repeat_ringing"), Boolean.class));
        }
        if (node.has("event")) {
            v.setEvent(IntentUtils.readSlot(node.get("event"), String.class));
        }
        if (node.has("answer_type")) {
            v.setAnswerType(IntentUtils.readSlot(node.get("answer_type"), AlarmAnswer.AnswerType.class));
        }
        if (node.has("question_type")) {
            v.setQuestionType(IntentUtils.readSlot(node.get("question_type"), AlarmAnswer.QuestionType.class));
        }
        if (node.has("prev_question_type")) {
            v.setPrevQuestionType(IntentUtils.readSlot(node.get("prev_question_type"), AlarmAnswer.QuestionType.class));
        }
        return v;
    }

    /**
     * Jackson's ObjectNode keeps insertion order, so key order follows the set calls. For example,
     * an instance whose only present optional is datetime writes the entity type fields, then
     * relative_timestamp, timezone, keyword_type, circle and finally datetime.
     */
    public static JsonNode write(AlarmClock v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The node created for the entity type is reused as the output, so slot keys are added
        // next to the entity type fields. The cast assumes writeEntityType returns an ObjectNode.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(v.entity_type);
        // Required slots are written with no null check, so a field left null by the no-arg
        // constructor is passed to writeSlot as null.
        node.set("relative_timestamp", IntentUtils.writeSlot(v.relative_timestamp));
        node.set("timezone", IntentUtils.writeSlot(v.timezone));
        node.set("keyword_type", IntentUtils.writeSlot(v.keyword_type));
        node.set("circle", IntentUtils.writeSlot(v.circle));
        if (v.circle_extra.isPresent()) {
            // The cast is needed because v is a raw AlarmClock: v.circle_extra is a raw Optional
            // whose get() returns Object, and writeSlot expects a Slot.
            node.set("circle_extra", IntentUtils.writeSlot((Slot) v.circle_extra.get()));
        }
        if (v.datetime.isPresent()) {
            node.set("datetime", IntentUtils.writeSlot((Slot) v.datetime.get()));
        }
        if (v.duration.isPresent()) {
            node.set("duration", IntentUtils.writeSlot((Slot) v.duration.get()));
        }
        if (v.repeat_ringing.isPresent()) {
            node.set("repeat_ringing", IntentUtils.writeSlot((Slot) v.repeat_ringing.get()));
        }
        if (v.event.isPresent()) {
            node.set("event", IntentUtils.writeSlot((Slot) v.event.get()));
        }
        if (v.answer_type.isPresent()) {
            node.set("answer_type", IntentUtils.writeSlot((Slot) v.answer_type.get()));
        }
        if (v.question_type.isPresent()) {
            node.set("question_type", IntentUtils.writeSlot((Slot) v.question_type.get()));
        }
        if (v.prev_question_type.isPresent()) {
            node.set("prev_question_type", IntentUtils.writeSlot((Slot) v.prev_question_type.get()));
        }
        return node;
    }

    /**
     * Hook through which the IntentionEntity base obtains the entity type.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Leaves entity_type and all four required slots null; callers must set them before write.
     */
    public AlarmClock() {

    }

    /**
     * Used by read, which then fills every slot through the setters.
     */
    public AlarmClock(T t) {
        this.entity_type = t;
    }

    /**
     * Sets every required field at once; the optional slots keep their empty defaults.
     */
    public AlarmClock(T t, Slot<Long> relativeTimestamp, Slot<Miai.Timezone> timezone, Slot<AlarmKeywordType> keywordType, Slot<AlarmCircle> circle) {
        this.entity_type = t;
        this.relative_timestamp = relativeTimestamp;
        this.timezone = timezone;
        this.keyword_type = keywordType;
        this.circle = circle;
    }

    public Optional<Slot<AlarmAnswer.AnswerType>> getAnswerType() {
        return this.answer_type;
    }

    @Required
    public Slot<AlarmCircle> getCircle() {
        return this.circle;
    }

    public Optional<Slot<String>> getCircleExtra() {
        return this.circle_extra;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
        return this.datetime;
    }

    public Optional<Slot<Miai.Duration>> getDuration() {
        return this.duration;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getEvent() {
        return this.event;
    }

    @Required
    public Slot<AlarmKeywordType> getKeywordType() {
        return this.keyword_type;
    }

    public Optional<Slot<AlarmAnswer.QuestionType>> getPrevQuestionType() {
        return this.prev_question_type;
    }

    public Optional<Slot<AlarmAnswer.QuestionType>> getQuestionType() {
        return this.question_type;
    }

    @Required
    public Slot<Long> getRelativeTimestamp() {
        return this.relative_timestamp;
    }

    public Optional<Slot<Boolean>> getRepeatRinging() {
        return this.repeat_ringing;
    }

    @Required
    public Slot<Miai.Timezone> getTimezone() {
        return this.timezone;
    }

    /**
     * Returns this as a raw AlarmClock for chaining, e.g. new
     * AlarmClock<>(t).setCircle(c).setEvent(null) leaves event empty.
     */
    public AlarmClock setAnswerType(Slot<AlarmAnswer.AnswerType> slot) {
        this.answer_type = Optional.ofNullable(slot);
        return this;
    }

    /**
     * Required setters store the argument as given, null included, unlike the optional setters,
     * which wrap it.
     */
    @Required
    public AlarmClock setCircle(Slot<AlarmCircle> slot) {
        this.circle = slot;
        return this;
    }

    public AlarmClock setCircleExtra(Slot<String> slot) {
        this.circle_extra = Optional.ofNullable(slot);
        return this;
    }

    public AlarmClock setDatetime(Slot<Miai.Datetime> slot) {
        this.datetime = Optional.ofNullable(slot);
        return this;
    }

    public AlarmClock setDuration(Slot<Miai.Duration> slot) {
        this.duration = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public AlarmClock setEntityType(T t) {
        this.entity_type = t;
        return this;
    }

    public AlarmClock setEvent(Slot<String> slot) {
        this.event = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public AlarmClock setKeywordType(Slot<AlarmKeywordType> slot) {
        this.keyword_type = slot;
        return this;
    }

    public AlarmClock setPrevQuestionType(Slot<AlarmAnswer.QuestionType> slot) {
        this.prev_question_type = Optional.ofNullable(slot);
        return this;
    }

    public AlarmClock setQuestionType(Slot<AlarmAnswer.QuestionType> slot) {
        this.question_type = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public AlarmClock setRelativeTimestamp(Slot<Long> slot) {
        this.relative_timestamp = slot;
        return this;
    }

    public AlarmClock setRepeatRinging(Slot<Boolean> slot) {
        this.repeat_ringing = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public AlarmClock setTimezone(Slot<Miai.Timezone> slot) {
        this.timezone = slot;
        return this;
    }

    /**
     * Entity-type payload with two required slots, status and all, both of which are always read
     * and always written.
     */
    public static class leftTime implements EntityType {
        @Required
        private Slot<Boolean> all;

        @Required
        private Slot<AlarmStatus> status;

        /**
         * Neither key is checked with has(), so an absent "status" or "all" reaches readSlot as
         * null.
         */
        public static leftTime read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            leftTime v = new leftTime();
            v.setStatus(IntentUtils.readSlot(node.get("status"), AlarmStatus.class));
            v.setAll(IntentUtils.readSlot(node.get("all"), Boolean.class));
            return v;
        }

        public static ObjectNode write(leftTime v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Starts from a fresh node created by the shared IntentUtils.objectMapper, not from an
            // entity type node.
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("status", IntentUtils.writeSlot(v.status));
            node.set("all", IntentUtils.writeSlot(v.all));
            return node;
        }

        public leftTime() {

        }

        public leftTime(Slot<AlarmStatus> status, Slot<Boolean> all) {
            this.status = status;
            this.all = all;
        }

        @Required
        public Slot<Boolean> getAll() {
            return this.all;
        }

        @Required
        public Slot<AlarmStatus> getStatus() {
            return this.status;
        }

        @Required
        public leftTime setAll(Slot<Boolean> slot) {
            this.all = slot;
            return this;
        }

        @Required
        public leftTime setStatus(Slot<AlarmStatus> slot) {
            this.status = slot;
            return this;
        }

    }

    /**
     * Entity-type payload with a required name slot and an optional type slot.
     */
    public static class ringtone implements EntityType {
        @Required
        private Slot<String> name;

        private Optional<Slot<String>> type = Optional.empty();

        /**
         * An input of only {"name": ...} yields an instance whose type stays Optional.empty().
         */
        public static ringtone read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ringtone v = new ringtone();
            v.setName(IntentUtils.readSlot(node.get("name"), String.class));
            if (node.has("type")) {
                v.setType(IntentUtils.readSlot(node.get("type"), String.class));
            }
            return v;
        }

        public static ObjectNode write(ringtone v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(v.name));
            if (v.type.isPresent()) {
                // No cast is needed here, unlike in AlarmClock.write, because ringtone is not
                // generic, so v.type.get() is already a Slot<String>.
                node.set("type", IntentUtils.writeSlot(v.type.get()));
            }
            return node;
        }

        public ringtone() {

        }

        /**
         * Sets only the required name; type keeps its empty default.
         */
        public ringtone(Slot<String> slot) {
            this.name = slot;
        }

        @Required
        public Slot<String> getName() {
            return this.name;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        @Required
        public ringtone setName(Slot<String> slot) {
            this.name = slot;
            return this;
        }

        public ringtone setType(Slot<String> slot) {
            this.type = Optional.ofNullable(slot);
            return this;
        }

    }

    /**
     * Same slots and JSON keys as leftTime, but as a separate class it is a distinct EntityType.
     */
    public static class specific implements EntityType {
        @Required
        private Slot<Boolean> all;

        @Required
        private Slot<AlarmStatus> status;

        /**
         * Reads status before all, the same order write emits them in.
         */
        public static specific read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            specific v = new specific();
            v.setStatus(IntentUtils.readSlot(node.get("status"), AlarmStatus.class));
            v.setAll(IntentUtils.readSlot(node.get("all"), Boolean.class));
            return v;
        }

        public static ObjectNode write(specific v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("status", IntentUtils.writeSlot(v.status));
            node.set("all", IntentUtils.writeSlot(v.all));
            return node;
        }

        public specific() {

        }

        public specific(Slot<AlarmStatus> status, Slot<Boolean> all) {
            this.status = status;
            this.all = all;
        }

        @Required
        public Slot<Boolean> getAll() {
            return this.all;
        }

        @Required
        public Slot<AlarmStatus> getStatus() {
            return this.status;
        }

        @Required
        public specific setAll(Slot<Boolean> slot) {
            this.all = slot;
            return this;
        }

        @Required
        public specific setStatus(Slot<AlarmStatus> slot) {
            this.status = slot;
            return this;
        }

    }

}
