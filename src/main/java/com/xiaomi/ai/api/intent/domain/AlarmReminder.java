/*
 * Holds the slots of an alarm or reminder intent and converts them to and from Jackson JSON trees.
 * read builds the instance from the entity type that IntentUtils resolves. It then fills four
 * required slots unconditionally and fills each optional slot only when its key is present. write
 * starts from the entity type's own node and appends the slots in the same order. Required slots
 * are plain fields left null until set, while optional ones sit in Optional wrappers initialised
 * to Optional.empty(). The nested leftTime, specific and ringtone types implement EntityType, so
 * any of them can serve as T, and each has its own static read and write pair.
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

/**
 * T is both the class's type parameter and the type of the entity_type value it stores;
 * IntentionEntity's second type argument is fixed, so only the entity type varies between
 * instances.
 */
public class AlarmReminder<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<Long> relative_timestamp;

    @Required
    private Slot<Miai.Timezone> timezone;

    @Required
    private Slot<AlarmKeywordType> keyword_type;

    @Required
    private Slot<AlarmCircle> circle;

    /**
     * Optional fields start at Optional.empty() instead of null, so write's isPresent calls have
     * an object to run on even when the matching setter never ran.
     */
    private Optional<Slot<String>> circle_extra = Optional.empty();

    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    private Optional<Slot<Miai.Duration>> duration = Optional.empty();

    private Optional<Slot<Boolean>> repeat_ringing = Optional.empty();

    private Optional<Slot<String>> event = Optional.empty();

    private Optional<Slot<AlarmAnswer.AnswerType>> answer_type = Optional.empty();

    private Optional<Slot<AlarmAnswer.QuestionType>> question_type = Optional.empty();

    /**
     * Uses the same QuestionType enum as question_type but its own key, so read and write handle
     * the two values independently.
     */
    private Optional<Slot<AlarmAnswer.QuestionType>> prev_question_type = Optional.empty();

    private Optional<Slot<Boolean>> time_is_lunar = Optional.empty();

    private Optional<Slot<String>> relationship = Optional.empty();

    private Optional<Slot<String>> nick_name = Optional.empty();

    /**
     * Same value that entityType() and getEntityType() return; write hands it to writeEntityType
     * to obtain the node that every slot key is added to.
     */
    @Required
    private T entity_type;

    /**
     * Leaves entity_type and the four required slots null until their setters run.
     */
    public AlarmReminder() {
    }

    /**
     * Sets only the entity type; read uses this form and then fills the slots through setters.
     */
    public AlarmReminder(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Fills the entity type and all four required slots at once; the optional slots keep their
     * empty defaults until set.
     */
    public AlarmReminder(T entity_type, Slot<Long> relative_timestamp,
                    Slot<Miai.Timezone> timezone, Slot<AlarmKeywordType> keyword_type,
                    Slot<AlarmCircle> circle) {
        this.entity_type = entity_type;
        this.relative_timestamp = relative_timestamp;
        this.timezone = timezone;
        this.keyword_type = keyword_type;
        this.circle = circle;
    }

    /**
     * Overrides the IntentionEntity hook by returning the stored entity_type, which is still null
     * after the no-argument constructor.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Returns the raw type, so the caller gets no compile-time entity type; it is whatever
     * readEntityType produced from the node, the class's label string and entityTypeId.
     */
    public static AlarmReminder read(JsonNode node, Optional<String> entityTypeId)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AlarmReminder domain = new AlarmReminder(
                IntentUtils.readEntityType(node, "AlarmReminder", entityTypeId));
        // Required slots skip node.has, so a missing key reaches readSlot as the null that
        // Jackson's get returns; a node without "timezone" still makes read call setTimezone with
        // readSlot's result for null.
        domain.setRelativeTimestamp(
                IntentUtils.readSlot(node.get("relative_timestamp"), Long.class));
        domain.setTimezone(
                IntentUtils.readSlot(node.get("timezone"), Miai.Timezone.class));
        domain.setKeywordType(
                IntentUtils.readSlot(node.get("keyword_type"), AlarmKeywordType.class));
        domain.setCircle(
                IntentUtils.readSlot(node.get("circle"), AlarmCircle.class));
        // Optional keys are read only when node.has reports them, so an absent key leaves the
        // field at its empty default; a key present with a JSON null value still passes has and
        // hands readSlot a NullNode.
        if (node.has("circle_extra")) {
            domain.setCircleExtra(
                    IntentUtils.readSlot(node.get("circle_extra"), String.class));
        }
        if (node.has("datetime")) {
            domain.setDatetime(
                    IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
        }
        if (node.has("duration")) {
            domain.setDuration(
                    IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
        }
        if (node.has("repeat_ringing")) {
            domain.setRepeatRinging(
                    IntentUtils.readSlot(node.get("repeat_ringing"), Boolean.class));
        }
        if (node.has("event")) {
            domain.setEvent(
                    IntentUtils.readSlot(node.get("event"), String.class));
        }
        if (node.has("answer_type")) {
            domain.setAnswerType(
                    IntentUtils.readSlot(node.get("answer_type"), AlarmAnswer.AnswerType.class));
        }
        if (node.has("question_type")) {
            domain.setQuestionType(
                    IntentUtils.readSlot(node.get("question_type"), AlarmAnswer.QuestionType.class));
        }
        if (node.has("prev_question_type")) {
            domain.setPrevQuestionType(
                    IntentUtils.readSlot(node.get("prev_question_type"), AlarmAnswer.QuestionType.class));
        }
        if (node.has("time_is_lunar")) {
            domain.setTimeIsLunar(
                    IntentUtils.readSlot(node.get("time_is_lunar"), Boolean.class));
        }
        if (node.has("relationship")) {
            domain.setRelationship(
                    IntentUtils.readSlot(node.get("relationship"), String.class));
        }
        if (node.has("nick_name")) {
            domain.setNickName(
                    IntentUtils.readSlot(node.get("nick_name"), String.class));
        }
        return domain;
    }

    /**
     * Takes the raw type, so every field read through domain loses its generic type; that is why
     * each optional branch casts the Object returned by get() back to Slot.
     */
    public static JsonNode write(AlarmReminder domain)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode; any other node type throws
        // ClassCastException here.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(domain.entity_type);
        // ObjectNode.set replaces any same-named key already in the entity type's node, and new
        // keys are appended in the order written here, required slots first.
        node.set("relative_timestamp", IntentUtils.writeSlot(domain.relative_timestamp));
        node.set("timezone", IntentUtils.writeSlot(domain.timezone));
        node.set("keyword_type", IntentUtils.writeSlot(domain.keyword_type));
        node.set("circle", IntentUtils.writeSlot(domain.circle));
        // Each optional key is emitted only when its field reports isPresent, so unset slots
        // produce no key rather than a null entry, matching read's has checks key for key.
        if (domain.circle_extra.isPresent()) {
            node.set("circle_extra", IntentUtils.writeSlot((Slot) domain.circle_extra.get()));
        }
        if (domain.datetime.isPresent()) {
            node.set("datetime", IntentUtils.writeSlot((Slot) domain.datetime.get()));
        }
        if (domain.duration.isPresent()) {
            node.set("duration", IntentUtils.writeSlot((Slot) domain.duration.get()));
        }
        if (domain.repeat_ringing.isPresent()) {
            node.set("repeat_ringing", IntentUtils.writeSlot((Slot) domain.repeat_ringing.get()));
        }
        if (domain.event.isPresent()) {
            node.set("event", IntentUtils.writeSlot((Slot) domain.event.get()));
        }
        if (domain.answer_type.isPresent()) {
            node.set("answer_type", IntentUtils.writeSlot((Slot) domain.answer_type.get()));
        }
        if (domain.question_type.isPresent()) {
            node.set("question_type", IntentUtils.writeSlot((Slot) domain.question_type.get()));
        }
        if (domain.prev_question_type.isPresent()) {
            node.set("prev_question_type", IntentUtils.writeSlot((Slot) domain.prev_question_type.get()));
        }
        if (domain.time_is_lunar.isPresent()) {
            node.set("time_is_lunar", IntentUtils.writeSlot((Slot) domain.time_is_lunar.get()));
        }
        if (domain.relationship.isPresent()) {
            node.set("relationship", IntentUtils.writeSlot((Slot) domain.relationship.get()));
        }
        if (domain.nick_name.isPresent()) {
            node.set("nick_name", IntentUtils.writeSlot((Slot) domain.nick_name.get()));
        }
        return node;
    }

    /**
     * Getters return the stored references, Optional wrappers included, so callers see the same
     * Slot objects that write serialises.
     */
    public Optional<Slot<AlarmAnswer.AnswerType>> getAnswerType() {
        return answer_type;
    }

    @Required
    public Slot<AlarmCircle> getCircle() {
        return circle;
    }

    public Optional<Slot<String>> getCircleExtra() {
        return circle_extra;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
        return datetime;
    }

    public Optional<Slot<Miai.Duration>> getDuration() {
        return duration;
    }

    /**
     * Returns the same object as entityType(), but publicly.
     */
    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getEvent() {
        return event;
    }

    @Required
    public Slot<AlarmKeywordType> getKeywordType() {
        return keyword_type;
    }

    public Optional<Slot<String>> getNickName() {
        return nick_name;
    }

    public Optional<Slot<AlarmAnswer.QuestionType>> getPrevQuestionType() {
        return prev_question_type;
    }

    public Optional<Slot<AlarmAnswer.QuestionType>> getQuestionType() {
        return question_type;
    }

    public Optional<Slot<String>> getRelationship() {
        return relationship;
    }

    @Required
    public Slot<Long> getRelativeTimestamp() {
        return relative_timestamp;
    }

    public Optional<Slot<Boolean>> getRepeatRinging() {
        return repeat_ringing;
    }

    public Optional<Slot<Boolean>> getTimeIsLunar() {
        return time_is_lunar;
    }

    @Required
    public Slot<Miai.Timezone> getTimezone() {
        return timezone;
    }

    /**
     * Optional setters wrap the argument with ofNullable instead of storing it directly, and every
     * setter returns this so calls can be chained.
     */
    public AlarmReminder setAnswerType(Slot<AlarmAnswer.AnswerType> answer_type) {
        this.answer_type = Optional.<Slot<AlarmAnswer.AnswerType>>ofNullable(answer_type);
        return this;
    }

    /**
     * Required setters store the Slot as is, so passing null here leaves write to hand null to
     * writeSlot.
     */
    @Required
    public AlarmReminder setCircle(Slot<AlarmCircle> circle) {
        this.circle = circle;
        return this;
    }

    public AlarmReminder setCircleExtra(Slot<String> circle_extra) {
        this.circle_extra = Optional.<Slot<String>>ofNullable(circle_extra);
        return this;
    }

    public AlarmReminder setDatetime(Slot<Miai.Datetime> datetime) {
        this.datetime = Optional.<Slot<Miai.Datetime>>ofNullable(datetime);
        return this;
    }

    public AlarmReminder setDuration(Slot<Miai.Duration> duration) {
        this.duration = Optional.<Slot<Miai.Duration>>ofNullable(duration);
        return this;
    }

    /**
     * Replaces only the entity type; slots already set stay in place, and write pairs them with
     * the new type's node.
     */
    @Required
    public AlarmReminder setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public AlarmReminder setEvent(Slot<String> event) {
        this.event = Optional.<Slot<String>>ofNullable(event);
        return this;
    }

    @Required
    public AlarmReminder setKeywordType(Slot<AlarmKeywordType> keyword_type) {
        this.keyword_type = keyword_type;
        return this;
    }

    public AlarmReminder setNickName(Slot<String> nick_name) {
        this.nick_name = Optional.<Slot<String>>ofNullable(nick_name);
        return this;
    }

    public AlarmReminder setPrevQuestionType(Slot<AlarmAnswer.QuestionType> prev_question_type) {
        this.prev_question_type = Optional.<Slot<AlarmAnswer.QuestionType>>ofNullable(prev_question_type);
        return this;
    }

    public AlarmReminder setQuestionType(Slot<AlarmAnswer.QuestionType> question_type) {
        this.question_type = Optional.<Slot<AlarmAnswer.QuestionType>>ofNullable(question_type);
        return this;
    }

    public AlarmReminder setRelationship(Slot<String> relationship) {
        this.relationship = Optional.<Slot<String>>ofNullable(relationship);
        return this;
    }

    /**
     * Stored as is; a Slot<Long> set here is written under "relative_timestamp", the same key read
     * looks up.
     */
    @Required
    public AlarmReminder setRelativeTimestamp(Slot<Long> relative_timestamp) {
        this.relative_timestamp = relative_timestamp;
        return this;
    }

    public AlarmReminder setRepeatRinging(Slot<Boolean> repeat_ringing) {
        this.repeat_ringing = Optional.<Slot<Boolean>>ofNullable(repeat_ringing);
        return this;
    }

    public AlarmReminder setTimeIsLunar(Slot<Boolean> time_is_lunar) {
        this.time_is_lunar = Optional.<Slot<Boolean>>ofNullable(time_is_lunar);
        return this;
    }

    @Required
    public AlarmReminder setTimezone(Slot<Miai.Timezone> timezone) {
        this.timezone = timezone;
        return this;
    }

    /**
     * Entity type with two required slots, status and all; implementing EntityType lets it fill
     * AlarmReminder's T.
     */
    public static class leftTime implements EntityType {
        @Required
        private Slot<AlarmStatus> status;

        @Required
        private Slot<Boolean> all;

        public leftTime() {
        }

        public leftTime(Slot<AlarmStatus> status, Slot<Boolean> all) {
            this.status = status;
            this.all = all;
        }

        /**
         * Reads both keys without node.has, so a missing "status" or "all" reaches readSlot as
         * null.
         */
        public static leftTime read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            leftTime domain = new leftTime();
            domain.setStatus(
                    IntentUtils.readSlot(node.get("status"), AlarmStatus.class));
            domain.setAll(
                    IntentUtils.readSlot(node.get("all"), Boolean.class));
            return domain;
        }

        /**
         * Starts from a fresh empty ObjectNode rather than an entity-type node and writes both
         * slots unconditionally.
         */
        public static ObjectNode write(leftTime domain)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("status", IntentUtils.writeSlot(domain.status));
            node.set("all", IntentUtils.writeSlot(domain.all));
            return node;
        }

        @Required
        public Slot<Boolean> getAll() {
            return all;
        }

        @Required
        public Slot<AlarmStatus> getStatus() {
            return status;
        }

        /**
         * Both setters return this; read calls them one after the other on domain rather than
         * chaining.
         */
        @Required
        public leftTime setAll(Slot<Boolean> all) {
            this.all = all;
            return this;
        }

        @Required
        public leftTime setStatus(Slot<AlarmStatus> status) {
            this.status = status;
            return this;
        }
    }

    /**
     * Shares leftTime's fields, annotations, and read and write steps; only the class itself
     * differs.
     */
    public static class specific implements EntityType {
        @Required
        private Slot<AlarmStatus> status;

        @Required
        private Slot<Boolean> all;

        public specific() {
        }

        public specific(Slot<AlarmStatus> status, Slot<Boolean> all) {
            this.status = status;
            this.all = all;
        }

        public static specific read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            specific domain = new specific();
            domain.setStatus(
                    IntentUtils.readSlot(node.get("status"), AlarmStatus.class));
            domain.setAll(
                    IntentUtils.readSlot(node.get("all"), Boolean.class));
            return domain;
        }

        /**
         * Builds {"status": ..., "all": ...} from scratch, in that key order.
         */
        public static ObjectNode write(specific domain)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("status", IntentUtils.writeSlot(domain.status));
            node.set("all", IntentUtils.writeSlot(domain.all));
            return node;
        }

        @Required
        public Slot<Boolean> getAll() {
            return all;
        }

        @Required
        public Slot<AlarmStatus> getStatus() {
            return status;
        }

        @Required
        public specific setAll(Slot<Boolean> all) {
            this.all = all;
            return this;
        }

        @Required
        public specific setStatus(Slot<AlarmStatus> status) {
            this.status = status;
            return this;
        }
    }

    /**
     * Entity type with a required name slot and an optional type slot, the only nested type here
     * that mixes the two kinds.
     */
    public static class ringtone implements EntityType {
        @Required
        private Slot<String> name;

        private Optional<Slot<String>> type = Optional.empty();

        public ringtone() {
        }

        public ringtone(Slot<String> name) {
            this.name = name;
        }

        /**
         * name is read unconditionally, while type is read only when its key exists, following the
         * guards of AlarmReminder.read.
         */
        public static ringtone read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ringtone domain = new ringtone();
            domain.setName(
                    IntentUtils.readSlot(node.get("name"), String.class));
            if (node.has("type")) {
                domain.setType(
                        IntentUtils.readSlot(node.get("type"), String.class));
            }
            return domain;
        }

        public static ObjectNode write(ringtone domain)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(domain.name));
            if (domain.type.isPresent()) {
                // No cast is needed here because ringtone is not generic, so domain.type keeps its
                // Optional<Slot<String>> type and get() returns a Slot<String>.
                node.set("type", IntentUtils.writeSlot(domain.type.get()));
            }
            return node;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        public Optional<Slot<String>> getType() {
            return type;
        }

        @Required
        public ringtone setName(Slot<String> name) {
            this.name = name;
            return this;
        }

        /**
         * Wraps the argument with ofNullable like the outer optional setters; write later decides
         * by isPresent whether the "type" key appears.
         */
        public ringtone setType(Slot<String> type) {
            this.type = Optional.<Slot<String>>ofNullable(type);
            return this;
        }
    }
}
