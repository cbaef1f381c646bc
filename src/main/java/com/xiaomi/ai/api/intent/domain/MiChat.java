/*
 * Maps one chat intent entity between a Jackson JSON tree and a typed object with fluent
 * accessors. The static read gets the entity type from IntentUtils.readEntityType. It then fills
 * six required string slots unconditionally, and fills the remaining slots only when their keys
 * exist. The static write reverses this: it starts from IntentUtils.writeEntityType, adds the
 * required slots always, and adds optional slots only when present. Every constructor leaves each
 * optional slot empty, so write can call isPresent on any freshly built object.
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

public class MiChat<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Field-less entity type: read ignores its node and returns a fresh instance, and write emits
     * an empty JSON object; the other nested classes below follow the same pattern.
     */
    public static class interaction implements EntityType {

        public static interaction read(JsonNode node) {
            return new interaction();
        }

        public static ObjectNode write(interaction value) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class emotionUser implements EntityType {

        public static emotionUser read(JsonNode node) {
            return new emotionUser();
        }

        public static ObjectNode write(emotionUser value) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class emotionUserToXiaoai implements EntityType {

        public static emotionUserToXiaoai read(JsonNode node) {
            return new emotionUserToXiaoai();
        }

        public static ObjectNode write(emotionUserToXiaoai value) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class personaXiaoai implements EntityType {

        public static personaXiaoai read(JsonNode node) {
            return new personaXiaoai();
        }

        public static ObjectNode write(personaXiaoai value) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class personaUser implements EntityType {

        public static personaUser read(JsonNode node) {
            return new personaUser();
        }

        public static ObjectNode write(personaUser value) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class memoryUserState implements EntityType {

        public static memoryUserState read(JsonNode node) {
            return new memoryUserState();
        }

        public static ObjectNode write(memoryUserState value) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class competitor implements EntityType {

        public static competitor read(JsonNode node) {
            return new competitor();
        }

        public static ObjectNode write(competitor value) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Required slots are read with node.get and no has check, so a missing key hands null to
     * IntentUtils.readSlot. Optional keys are guarded by has, so an absent key leaves that slot at
     * the constructor's empty value. For example, input with the six required keys plus "scene"
     * yields an entity whose scene is present and whose other eight optional slots stay empty.
     */
    public static MiChat read(JsonNode node, Optional<String> tag) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The "MiChat" name and the tag go to IntentUtils.readEntityType, and the result is stored
        // through the one-argument constructor; the raw MiChat type lets it accept whichever
        // EntityType comes back.
        MiChat entity = new MiChat(IntentUtils.readEntityType(node, "MiChat", tag));
        entity.setSubType(IntentUtils.readSlot(node.get("sub_type"), String.class));
        entity.setParserType(IntentUtils.readSlot(node.get("parser_type"), String.class));
        entity.setSource(IntentUtils.readSlot(node.get("source"), String.class));
        if (node.has("topic_name")) {
            entity.setTopicName(IntentUtils.readSlot(node.get("topic_name"), String.class));
        }
        entity.setEmotion(IntentUtils.readSlot(node.get("emotion"), String.class));
        entity.setPersona(IntentUtils.readSlot(node.get("persona"), String.class));
        entity.setReactionEmotion(IntentUtils.readSlot(node.get("reaction_emotion"), String.class));
        if (node.has("keyword_type")) {
            // Unlike the string slots around it, keyword_type is read with the
            // MichatAlarmKeywordType enum as its slot value class.
            entity.setKeywordType(
                    IntentUtils.readSlot(node.get("keyword_type"), MichatAlarmKeywordType.class));
        }
        if (node.has("date_time")) {
            entity.setDateTime(IntentUtils.readSlot(node.get("date_time"), Miai.Datetime.class));
        }
        if (node.has("duration")) {
            entity.setDuration(IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
        }
        if (node.has("event")) {
            entity.setEvent(IntentUtils.readSlot(node.get("event"), String.class));
        }
        if (node.has("nick_name")) {
            entity.setNickName(IntentUtils.readSlot(node.get("nick_name"), String.class));
        }
        if (node.has("relationship")) {
            entity.setRelationship(IntentUtils.readSlot(node.get("relationship"), String.class));
        }
        // time_is_lunar is the only slot read with Boolean as its value class.
        if (node.has("time_is_lunar")) {
            entity.setTimeIsLunar(IntentUtils.readSlot(node.get("time_is_lunar"), Boolean.class));
        }
        if (node.has("scene")) {
            entity.setScene(IntentUtils.readSlot(node.get("scene"), String.class));
        }
        return entity;
    }

    /**
     * Keys are added in the order of these set calls, since Jackson's ObjectNode keeps insertion
     * order. Required slots are set with no check, while each optional slot is skipped when empty,
     * so a round trip through read keeps absent optional keys absent.
     */
    public static JsonNode write(MiChat value) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The cast relies on IntentUtils.writeEntityType returning an ObjectNode; the slot keys
        // are then added to that same node.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(value.entity_type);
        node.set("sub_type", IntentUtils.writeSlot(value.sub_type));
        node.set("parser_type", IntentUtils.writeSlot(value.parser_type));
        node.set("source", IntentUtils.writeSlot(value.source));
        // Because value is a raw MiChat, the Optional's get returns Object after erasure, hence
        // the (Slot) cast before writeSlot; every optional slot below needs the same cast.
        if (value.topic_name.isPresent()) {
            node.set("topic_name", IntentUtils.writeSlot((Slot) value.topic_name.get()));
        }
        node.set("emotion", IntentUtils.writeSlot(value.emotion));
        node.set("persona", IntentUtils.writeSlot(value.persona));
        node.set("reaction_emotion", IntentUtils.writeSlot(value.reaction_emotion));
        if (value.keyword_type.isPresent()) {
            node.set("keyword_type", IntentUtils.writeSlot((Slot) value.keyword_type.get()));
        }
        if (value.date_time.isPresent()) {
            node.set("date_time", IntentUtils.writeSlot((Slot) value.date_time.get()));
        }
        if (value.duration.isPresent()) {
            node.set("duration", IntentUtils.writeSlot((Slot) value.duration.get()));
        }
        if (value.event.isPresent()) {
            node.set("event", IntentUtils.writeSlot((Slot) value.event.get()));
        }
        if (value.nick_name.isPresent()) {
            node.set("nick_name", IntentUtils.writeSlot((Slot) value.nick_name.get()));
        }
        if (value.relationship.isPresent()) {
            node.set("relationship", IntentUtils.writeSlot((Slot) value.relationship.get()));
        }
        if (value.time_is_lunar.isPresent()) {
            node.set("time_is_lunar", IntentUtils.writeSlot((Slot) value.time_is_lunar.get()));
        }
        if (value.scene.isPresent()) {
            node.set("scene", IntentUtils.writeSlot((Slot) value.scene.get()));
        }
        return node;
    }

    /**
     * Set only through the one- and seven-argument constructors or setEntityType, and handed back
     * by entityType().
     */
    @Required
    private T entity_type;

    /**
     * Optional slots are kept non-null: these five are emptied in each constructor, and the four
     * further down are emptied at declaration.
     */
    private Optional<Slot<MichatAlarmKeywordType>> keyword_type;

    private Optional<Slot<Miai.Datetime>> date_time;

    private Optional<Slot<Miai.Duration>> duration;

    private Optional<Slot<String>> event;
    /**
     * Required slots have no default, so they stay null after the no-argument or one-argument
     * constructor until a setter fills them.
     */
    @Required
    private Slot<String> sub_type;
    @Required
    private Slot<String> parser_type;
    @Required
    private Slot<String> source;
    private Optional<Slot<String>> topic_name;
    @Required
    private Slot<String> emotion;
    @Required
    private Slot<String> persona;

    /**
     * Initialized at declaration rather than in the constructors, which has the same effect, since
     * field initializers run before every constructor body.
     */
    private Optional<Slot<String>> nick_name = Optional.empty();

    private Optional<Slot<String>> relationship = Optional.empty();
    @Required
    private Slot<String> reaction_emotion;
    private Optional<Slot<Boolean>> time_is_lunar = Optional.empty();
    private Optional<Slot<String>> scene = Optional.empty();

    /**
     * Returns whatever read, a constructor or setEntityType stored, so it is null after the
     * no-argument constructor until setEntityType is called.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * All required members, including the entity type, remain null here and must be filled through
     * the setters.
     */
    public MiChat() {
        this.keyword_type = Optional.empty();
        this.date_time = Optional.empty();
        this.duration = Optional.empty();
        this.event = Optional.empty();
        this.topic_name = Optional.empty();
    }

    public MiChat(T entity_type) {
        this.keyword_type = Optional.empty();
        this.date_time = Optional.empty();
        this.duration = Optional.empty();
        this.event = Optional.empty();
        this.topic_name = Optional.empty();
        this.entity_type = entity_type;
    }

    /**
     * Fills every required member in one call; optional slots start empty and are added with the
     * setters.
     */
    public MiChat(T entity_type, Slot<String> sub_type, Slot<String> parser_type, Slot<String> source, Slot<String> emotion, Slot<String> persona, Slot<String> reaction_emotion) {
        this.keyword_type = Optional.empty();
        this.date_time = Optional.empty();
        this.duration = Optional.empty();
        this.event = Optional.empty();
        this.topic_name = Optional.empty();
        this.entity_type = entity_type;
        this.sub_type = sub_type;
        this.parser_type = parser_type;
        this.source = source;
        this.emotion = emotion;
        this.persona = persona;
        this.reaction_emotion = reaction_emotion;
    }

    public Optional<Slot<Miai.Datetime>> getDateTime() {
        return this.date_time;
    }

    public Optional<Slot<Miai.Duration>> getDuration() {
        return this.duration;
    }

    @Required
    public Slot<String> getEmotion() {
        return this.emotion;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getEvent() {
        return this.event;
    }

    public Optional<Slot<MichatAlarmKeywordType>> getKeywordType() {
        return this.keyword_type;
    }
    public Optional<Slot<String>> getNickName() {
        return this.nick_name;
    }

    @Required
    public Slot<String> getParserType() {
        return this.parser_type;
    }

    @Required
    public Slot<String> getPersona() {
        return this.persona;
    }

    @Required
    public Slot<String> getReactionEmotion() {
        return this.reaction_emotion;
    }

    public Optional<Slot<String>> getRelationship() {
        return this.relationship;
    }

    public Optional<Slot<String>> getScene() {
        return this.scene;
    }

    @Required
    public Slot<String> getSource() {
        return this.source;
    }

    @Required
    public Slot<String> getSubType() {
        return this.sub_type;
    }

    public Optional<Slot<Boolean>> getTimeIsLunar() {
        return this.time_is_lunar;
    }

    public Optional<Slot<String>> getTopicName() {
        return this.topic_name;
    }

    /**
     * Optional setters wrap the value with Optional.ofNullable, so passing null clears the slot
     * and write then omits its key; each setter returns this for chaining.
     */
    public MiChat setDateTime(Slot<Miai.Datetime> value) {
        this.date_time = Optional.ofNullable(value);
        return this;
    }

    public MiChat setDuration(Slot<Miai.Duration> value) {
        this.duration = Optional.ofNullable(value);
        return this;
    }

    /**
     * Required setters store the value as is, including null, with no wrapping.
     */
    @Required
    public MiChat setEmotion(Slot<String> value) {
        this.emotion = value;
        return this;
    }

    @Required
    public MiChat setEntityType(T value) {
        this.entity_type = value;
        return this;
    }

    public MiChat setEvent(Slot<String> value) {
        this.event = Optional.ofNullable(value);
        return this;
    }

    /**
     * The slot value is the package's MichatAlarmKeywordType enum, matching the class that read
     * passes for keyword_type.
     */
    public MiChat setKeywordType(Slot<MichatAlarmKeywordType> value) {
        this.keyword_type = Optional.ofNullable(value);
        return this;
    }
    public MiChat setNickName(Slot<String> value) {
        this.nick_name = Optional.ofNullable(value);
        return this;
    }

    @Required
    public MiChat setParserType(Slot<String> value) {
        this.parser_type = value;
        return this;
    }

    @Required
    public MiChat setPersona(Slot<String> value) {
        this.persona = value;
        return this;
    }

    @Required
    public MiChat setReactionEmotion(Slot<String> value) {
        this.reaction_emotion = value;
        return this;
    }

    public MiChat setRelationship(Slot<String> value) {
        this.relationship = Optional.ofNullable(value);
        return this;
    }

    public MiChat setScene(Slot<String> value) {
        this.scene = Optional.ofNullable(value);
        return this;
    }

    @Required
    public MiChat setSource(Slot<String> value) {
        this.source = value;
        return this;
    }

    @Required
    public MiChat setSubType(Slot<String> value) {
        this.sub_type = value;
        return this;
    }

    public MiChat setTimeIsLunar(Slot<Boolean> value) {
        this.time_is_lunar = Optional.ofNullable(value);
        return this;
    }

    public MiChat setTopicName(Slot<String> value) {
        this.topic_name = Optional.ofNullable(value);
        return this;
    }

}
