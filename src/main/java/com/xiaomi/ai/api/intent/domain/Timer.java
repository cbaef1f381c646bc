/*
 * Holds a timer request's slots and converts it to and from Jackson JSON trees. read takes the
 * entity type from IntentUtils.readEntityType, fills four required slots unconditionally, and
 * fills seven optional ones only when their key exists. write reverses this: it starts from the
 * entity type's node, always adds the required slots, and adds the optional ones only when
 * present. Required fields are plain references that stay null until set, while optional ones sit
 * in Optional wrappers that start empty. The nested specific and leftTime types are EntityType
 * implementations with the same two required slots and their own read and write pair.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Timer<T extends com.xiaomi.ai.api.intent.EntityType>
        extends com.xiaomi.ai.api.intent.IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    /**
     * Optional slots start empty rather than null, and their setters use ofNullable, so these
     * fields are never null and write can test isPresent directly.
     */
    private Optional<com.xiaomi.ai.api.intent.Slot<java.lang.String>> circle_extra = Optional.empty();
    private Optional<com.xiaomi.ai.api.intent.Slot<Miai.Datetime>> datetime = Optional.empty();
    private Optional<com.xiaomi.ai.api.intent.Slot<Miai.Duration>> duration = Optional.empty();
    private Optional<com.xiaomi.ai.api.intent.Slot<java.lang.String>> event = Optional.empty();
    private Optional<com.xiaomi.ai.api.intent.Slot<AlarmAnswer.AnswerType>> answer_type = Optional.empty();
    private Optional<com.xiaomi.ai.api.intent.Slot<AlarmAnswer.QuestionType>> question_type = Optional.empty();
    private Optional<com.xiaomi.ai.api.intent.Slot<AlarmAnswer.QuestionType>> prev_question_type = Optional.empty();

    /**
     * Required fields have no default and stay null until a constructor or setter assigns them.
     * write reads them without any check.
     */
    @Required
    private T entity_type;
    @Required
    private com.xiaomi.ai.api.intent.Slot<Long> relative_timestamp;
    @Required
    private com.xiaomi.ai.api.intent.Slot<Miai.Timezone> timezone;
    @Required
    private com.xiaomi.ai.api.intent.Slot<AlarmKeywordType> keyword_type;
    @Required
    private com.xiaomi.ai.api.intent.Slot<AlarmCircle> circle;

    /**
     * Sets only the entity type and leaves the four required slots null for read or the setters to
     * fill; read starts from this constructor.
     */
    public Timer(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Leaves everything unset, entity type included, so entityType() returns null until
     * setEntityType is called.
     */
    public Timer() {
    }

    public Timer(T entity_type, com.xiaomi.ai.api.intent.Slot<java.lang.Long> relative_timestamp,
                 com.xiaomi.ai.api.intent.Slot<Miai.Timezone> timezone,
                 com.xiaomi.ai.api.intent.Slot<AlarmKeywordType> keyword_type,
                 com.xiaomi.ai.api.intent.Slot<AlarmCircle> circle) {
        this.entity_type = entity_type;
        this.relative_timestamp = relative_timestamp;
        this.timezone = timezone;
        this.keyword_type = keyword_type;
        this.circle = circle;
    }

    /**
     * The mode argument is passed straight to readEntityType along with the "Timer" name. This
     * method does not inspect it itself.
     */
    public static Timer read(JsonNode node, Optional<String> mode)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Timer value = new Timer(com.xiaomi.ai.api.intent.IntentUtils.readEntityType(node, "Timer", mode));
        // The four required slots are read without a has check. For a missing key Jackson's get
        // returns null, and that null is what readSlot receives.
        value.setRelativeTimestamp(
                com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("relative_timestamp"), Long.class));
        value.setTimezone(
                com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("timezone"), Miai.Timezone.class));
        value.setKeywordType(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("keyword_type"),
                AlarmKeywordType.class));
        value.setCircle(
                com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("circle"), AlarmCircle.class));
        // Each optional slot is read only when its key exists, so an absent key leaves the field
        // as the empty Optional from its initializer.
        if (node.has("circle_extra")) {
            value.setCircleExtra(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("circle_extra"), String.class));
        }
        if (node.has("datetime")) {
            value.setDatetime(
                    com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
        }
        if (node.has("duration")) {
            value.setDuration(
                    com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
        }
        if (node.has("event")) {
            value.setEvent(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("event"), String.class));
        }
        if (node.has("answer_type")) {
            value.setAnswerType(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("answer_type"),
                    AlarmAnswer.AnswerType.class));
        }
        if (node.has("question_type")) {
            value.setQuestionType(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("question_type"),
                    AlarmAnswer.QuestionType.class));
        }
        if (node.has("prev_question_type")) {
            value.setPrevQuestionType(
                    com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("prev_question_type"),
                            AlarmAnswer.QuestionType.class));
        }
        return value;
    }

    /**
     * Slots are added to the node that writeEntityType builds for the entity type, so the entity
     * type's keys and the slots end up in one object. The cast needs that node to be an
     * ObjectNode.
     */
    public static JsonNode write(Timer value)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node =
                (ObjectNode) com.xiaomi.ai.api.intent.IntentUtils.writeEntityType(value.entity_type);
        // Required slots are written unconditionally and before the optional ones. Jackson's
        // ObjectNode keeps insertion order, so they come first in the output.
        node.set("relative_timestamp",
                com.xiaomi.ai.api.intent.IntentUtils.writeSlot(value.relative_timestamp));
        node.set("timezone",
                com.xiaomi.ai.api.intent.IntentUtils.writeSlot(value.timezone));
        node.set("keyword_type",
                com.xiaomi.ai.api.intent.IntentUtils.writeSlot(value.keyword_type));
        node.set("circle",
                com.xiaomi.ai.api.intent.IntentUtils.writeSlot(value.circle));
        // Optional slots are emitted only when present. A Timer read from JSON that has no event
        // key, for example, writes back without an event key.
        if (value.circle_extra.isPresent()) {
            node.set("circle_extra", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) value.circle_extra.get()));
        }
        if (value.datetime.isPresent()) {
            node.set("datetime", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) value.datetime.get()));
        }
        if (value.duration.isPresent()) {
            node.set("duration", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) value.duration.get()));
        }
        if (value.event.isPresent()) {
            node.set("event", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) value.event.get()));
        }
        if (value.answer_type.isPresent()) {
            node.set("answer_type",
                    com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) value.answer_type.get()));
        }
        if (value.question_type.isPresent()) {
            node.set("question_type",
                    com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) value.question_type.get()));
        }
        if (value.prev_question_type.isPresent()) {
            node.set("prev_question_type", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) value.prev_question_type.get()));
        }
        return node;
    }

    /**
     * Returns the stored instance: the object given to a constructor or setEntityType, or null if
     * neither set it.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Optional getters hand back the wrapper itself, which is empty when the slot was never set or
     * was cleared with null.
     */
    public Optional<Slot<AlarmAnswer.AnswerType>> getAnswerType() {
        return answer_type;
    }

    /**
     * Required getters return the raw reference. It may be null on an instance built with the
     * no-argument or one-argument constructor.
     */
    @Required
    public com.xiaomi.ai.api.intent.Slot<AlarmCircle> getCircle() {
        return circle;
    }

    public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<java.lang.String>> getCircleExtra() {
        return circle_extra;
    }

    public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<Miai.Datetime>> getDatetime() {
        return datetime;
    }

    public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<Miai.Duration>> getDuration() {
        return duration;
    }

    /**
     * This is the same value entityType() returns and the one write passes to writeEntityType.
     */
    @Required
    public T getEntityType() {
        return entity_type;
    }

    public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<java.lang.String>> getEvent() {
        return event;
    }

    @Required
    public com.xiaomi.ai.api.intent.Slot<AlarmKeywordType> getKeywordType() {
        return keyword_type;
    }

    public Optional<Slot<AlarmAnswer.QuestionType>> getPrevQuestionType() {
        return prev_question_type;
    }

    public Optional<Slot<AlarmAnswer.QuestionType>> getQuestionType() {
        return question_type;
    }

    @Required
    public com.xiaomi.ai.api.intent.Slot<Long> getRelativeTimestamp() {
        return relative_timestamp;
    }

    @Required
    public com.xiaomi.ai.api.intent.Slot<Miai.Timezone> getTimezone() {
        return timezone;
    }

    /**
     * Optional setters wrap with ofNullable, so passing null clears the slot and write then omits
     * its key. Each setter returns this for chaining.
     */
    public Timer setAnswerType(Slot<AlarmAnswer.AnswerType> answer_type) {
        this.answer_type = Optional.ofNullable(answer_type);
        return this;
    }

    /**
     * Required setters store the argument as is, null included. Nothing here rejects a null, and
     * write would pass that null on to writeSlot.
     */
    @Required
    public Timer setCircle(com.xiaomi.ai.api.intent.Slot<AlarmCircle> circle) {
        this.circle = circle;
        return this;
    }

    public Timer setCircleExtra(com.xiaomi.ai.api.intent.Slot<java.lang.String> circle_extra) {
        this.circle_extra = Optional.ofNullable(circle_extra);
        return this;
    }

    public Timer setDatetime(com.xiaomi.ai.api.intent.Slot<Miai.Datetime> datetime) {
        this.datetime = Optional.ofNullable(datetime);
        return this;
    }

    public Timer setDuration(com.xiaomi.ai.api.intent.Slot<Miai.Duration> duration) {
        this.duration = Optional.ofNullable(duration);
        return this;
    }

    @Required
    public Timer setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Timer setEvent(com.xiaomi.ai.api.intent.Slot<java.lang.String> event) {
        this.event = Optional.ofNullable(event);
        return this;
    }

    @Required
    public Timer setKeywordType(com.xiaomi.ai.api.intent.Slot<AlarmKeywordType> keyword_type) {
        this.keyword_type = keyword_type;
        return this;
    }

    public Timer setPrevQuestionType(Slot<AlarmAnswer.QuestionType> prev_question_type) {
        this.prev_question_type = Optional.ofNullable(prev_question_type);
        return this;
    }

    public Timer setQuestionType(Slot<AlarmAnswer.QuestionType> question_type) {
        this.question_type = Optional.ofNullable(question_type);
        return this;
    }

    @Required
    public Timer setRelativeTimestamp(com.xiaomi.ai.api.intent.Slot<Long> relative_timestamp) {
        this.relative_timestamp = relative_timestamp;
        return this;
    }

    @Required
    public Timer setTimezone(com.xiaomi.ai.api.intent.Slot<Miai.Timezone> timezone) {
        this.timezone = timezone;
        return this;
    }

    /**
     * Entity-type payload with two required slots, status and all. Because it implements
     * EntityType, it satisfies Timer's bound on T.
     */
    public static class specific implements com.xiaomi.ai.api.intent.EntityType {
        @Required
        private com.xiaomi.ai.api.intent.Slot<AlarmStatus> status;
        @Required
        private com.xiaomi.ai.api.intent.Slot<java.lang.Boolean> all;

        public specific(com.xiaomi.ai.api.intent.Slot<AlarmStatus> status,
                        com.xiaomi.ai.api.intent.Slot<java.lang.Boolean> all) {
            this.status = status;
            this.all = all;
        }

        public specific() {
        }

        /**
         * Reads both keys unconditionally. Unlike Timer's optional slots there is no has check, so
         * a missing key reaches readSlot as a null node.
         */
        public static specific read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            specific value = new specific();
            value.setStatus(
                    com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("status"), AlarmStatus.class));
            value.setAll(
                    com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("all"), Boolean.class));
            return value;
        }

        /**
         * Returns ObjectNode rather than JsonNode, so a caller can add further keys to the result.
         * Both slots are always written, status first.
         */
        public static ObjectNode write(specific value)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node =
                    com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            node.set("status",
                    com.xiaomi.ai.api.intent.IntentUtils.writeSlot(value.status));
            node.set("all",
                    com.xiaomi.ai.api.intent.IntentUtils.writeSlot(value.all));
            return node;
        }

        @Required
        public com.xiaomi.ai.api.intent.Slot<java.lang.Boolean> getAll() {
            return all;
        }

        @Required
        public com.xiaomi.ai.api.intent.Slot<AlarmStatus> getStatus() {
            return status;
        }

        /**
         * Like Timer's required setters, this stores the argument as is, null included, and
         * returns this for chaining.
         */
        @Required
        public Timer.specific setAll(com.xiaomi.ai.api.intent.Slot<java.lang.Boolean> all) {
            this.all = all;
            return this;
        }

        @Required
        public Timer.specific setStatus(com.xiaomi.ai.api.intent.Slot<AlarmStatus> status) {
            this.status = status;
            return this;
        }
    }

    /**
     * Has the same two required slots as specific and reads and writes them the same way. It is a
     * separate class, so a Timer can be typed with this entity type instead.
     */
    public static class leftTime implements com.xiaomi.ai.api.intent.EntityType {
        @Required
        private com.xiaomi.ai.api.intent.Slot<AlarmStatus> status;
        @Required
        private com.xiaomi.ai.api.intent.Slot<java.lang.Boolean> all;

        public leftTime(com.xiaomi.ai.api.intent.Slot<AlarmStatus> status,
                        com.xiaomi.ai.api.intent.Slot<java.lang.Boolean> all) {
            this.status = status;
            this.all = all;
        }

        public leftTime() {
        }

        /**
         * Reads status and all without has checks, so both keys are expected in the node.
         */
        public static leftTime read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Timer.leftTime value = new Timer.leftTime();
            value.setStatus(
                    com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("status"), AlarmStatus.class));
            value.setAll(
                    com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("all"), Boolean.class));
            return value;
        }

        /**
         * Always writes both slots, status first, into a fresh node from the shared objectMapper.
         * A null field is passed to writeSlot unchanged.
         */
        public static ObjectNode write(Timer.leftTime value)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node =
                    com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            node.set("status",
                    com.xiaomi.ai.api.intent.IntentUtils.writeSlot(value.status));
            node.set("all",
                    com.xiaomi.ai.api.intent.IntentUtils.writeSlot(value.all));
            return node;
        }

        @Required
        public com.xiaomi.ai.api.intent.Slot<java.lang.Boolean> getAll() {
            return all;
        }

        @Required
        public com.xiaomi.ai.api.intent.Slot<AlarmStatus> getStatus() {
            return status;
        }

        /**
         * Stores the argument as is and returns this. A later write emits whatever is stored here
         * under the all key.
         */
        @Required
        public Timer.leftTime setAll(com.xiaomi.ai.api.intent.Slot<java.lang.Boolean> all) {
            this.all = all;
            return this;
        }

        @Required
        public Timer.leftTime setStatus(com.xiaomi.ai.api.intent.Slot<AlarmStatus> status) {
            this.status = status;
            return this;
        }
    }
}
