/*
 * Converts MiAiScene intent entities between Jackson JSON and typed objects. read resolves the
 * entity type through IntentUtils.readEntityType under the "MiAiScene" name, then reads the
 * control_domain slot unconditionally and scenes_type only when its key exists. write starts from
 * the entity-type node, always sets control_domain, and adds scenes_type only when it is present.
 * The nested classes are entity types with no fields. Each one's read ignores its node and its
 * write returns a new empty ObjectNode, so which class was resolved is the only information they
 * carry.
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

public class MiAiScene<T extends EntityType> extends IntentionEntity<T, general> {
    public static MiAiScene read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved first because the constructor takes it. control_domain is
        // then read without a has check, so a missing key passes the null from jsonNode.get to
        // readSlot.
        MiAiScene<EntityType> instance = new MiAiScene(IntentUtils.readEntityType(jsonNode, "MiAiScene", optional));
        instance.setControlDomain(IntentUtils.readSlot(jsonNode.get("control_domain"), String.class));
        if (jsonNode.has("scenes_type")) {
            instance.setScenesType(IntentUtils.readSlot(jsonNode.get("scenes_type"), String.class));
        }

        return instance;
    }

    public static JsonNode write(MiAiScene instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The raw parameter type erases the field generics, hence the Slot cast on scenes_type.
        // control_domain goes to writeSlot as it is, including null if it was never set.
        ObjectNode ret = (ObjectNode)IntentUtils.writeEntityType(instance.entity_type);
        ret.set("control_domain", IntentUtils.writeSlot(instance.control_domain));
        if (instance.scenes_type.isPresent()) {
            ret.set("scenes_type", IntentUtils.writeSlot((Slot)instance.scenes_type.get()));
        }

        return ret;
    }

    @Required
    private T entity_type;
    /**
     * Required alongside entity_type, but only the two-argument constructor and setControlDomain
     * assign it.
     */
    @Required
    private Slot<String> control_domain;
    private Optional<Slot<String>> scenes_type;

    /**
     * Leaves entity_type and control_domain null; only scenes_type gets a non-null empty value
     * here.
     */
    public MiAiScene() {
        this.scenes_type = Optional.empty();
    }

    public MiAiScene(T entityType) {
        this.scenes_type = Optional.empty();
        this.entity_type = entityType;
    }

    /**
     * The only constructor that fills both required fields in one step.
     */
    public MiAiScene(T entityType, Slot<String> controlDomain) {
        this.scenes_type = Optional.empty();
        this.entity_type = entityType;
        this.control_domain = controlDomain;
    }

    @Required
    public Slot<String> getControlDomain() {
        return this.control_domain;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Returns the Optional itself, which is empty rather than null when no scenes_type was read or
     * set.
     */
    public Optional<Slot<String>> getScenesType() {
        return this.scenes_type;
    }

    @Required
    public MiAiScene setControlDomain(Slot<String> controlDomain) {
        // Stores the slot as given, with no Optional wrapping, so a null here stays null and write
        // passes it on.
        this.control_domain = controlDomain;
        return this;
    }

    @Required
    public MiAiScene setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public MiAiScene setScenesType(Slot<String> slot) {
        // A null slot becomes an empty Optional, and write then leaves it out.
        this.scenes_type = Optional.ofNullable(slot);
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * A stateless type, like every nested class below it; read and write exchange only an empty
     * object.
     */
    public static class sleep implements EntityType {
        public sleep() {
        }

        /**
         * The node argument is never read, so any JSON, even an empty object, gives the same
         * result.
         */
        public static MiAiScene.sleep read(JsonNode jsonNode) {
            return new MiAiScene.sleep();
        }

        /**
         * createObjectNode builds a new node on each call, so no two writes share one.
         */
        public static ObjectNode write(MiAiScene.sleep instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class needAir implements EntityType {
        public needAir() {
        }

        public static MiAiScene.needAir read(JsonNode jsonNode) {
            return new MiAiScene.needAir();
        }

        public static ObjectNode write(MiAiScene.needAir instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Has the same empty body as mute; the two differ only in class identity.
     */
    public static class muteoff implements EntityType {
        public muteoff() {
        }

        public static MiAiScene.muteoff read(JsonNode jsonNode) {
            return new MiAiScene.muteoff();
        }

        public static ObjectNode write(MiAiScene.muteoff instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class mute implements EntityType {
        public mute() {
        }

        public static MiAiScene.mute read(JsonNode jsonNode) {
            return new MiAiScene.mute();
        }

        public static ObjectNode write(MiAiScene.mute instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class leaveHome implements EntityType {
        public leaveHome() {
        }

        public static MiAiScene.leaveHome read(JsonNode jsonNode) {
            return new MiAiScene.leaveHome();
        }

        public static ObjectNode write(MiAiScene.leaveHome instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Holds no temperature value; hot and cold are told apart only by their class.
     */
    public static class hot implements EntityType {
        public hot() {
        }

        public static MiAiScene.hot read(JsonNode jsonNode) {
            return new MiAiScene.hot();
        }

        public static ObjectNode write(MiAiScene.hot instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class goodbye implements EntityType {
        public goodbye() {
        }

        public static MiAiScene.goodbye read(JsonNode jsonNode) {
            return new MiAiScene.goodbye();
        }

        public static ObjectNode write(MiAiScene.goodbye instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class goodNoon implements EntityType {
        public goodNoon() {
        }

        public static MiAiScene.goodNoon read(JsonNode jsonNode) {
            return new MiAiScene.goodNoon();
        }

        public static ObjectNode write(MiAiScene.goodNoon instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * A separate class beside goodNoon, goodAfterNoon and goodEvening; none of them holds a time
     * value.
     */
    public static class goodMorning implements EntityType {
        public goodMorning() {
        }

        public static MiAiScene.goodMorning read(JsonNode jsonNode) {
            return new MiAiScene.goodMorning();
        }

        public static ObjectNode write(MiAiScene.goodMorning instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class goodEvening implements EntityType {
        public goodEvening() {
        }

        public static MiAiScene.goodEvening read(JsonNode jsonNode) {
            return new MiAiScene.goodEvening();
        }

        public static ObjectNode write(MiAiScene.goodEvening instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class goodAfterNoon implements EntityType {
        public goodAfterNoon() {
        }

        public static MiAiScene.goodAfterNoon read(JsonNode jsonNode) {
            return new MiAiScene.goodAfterNoon();
        }

        public static ObjectNode write(MiAiScene.goodAfterNoon instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class getUp implements EntityType {
        public getUp() {
        }

        public static MiAiScene.getUp read(JsonNode jsonNode) {
            return new MiAiScene.getUp();
        }

        public static ObjectNode write(MiAiScene.getUp instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Holds no name or date field, so the JSON written for it is always an empty object.
     */
    public static class festival implements EntityType {
        public festival() {
        }

        public static MiAiScene.festival read(JsonNode jsonNode) {
            return new MiAiScene.festival();
        }

        public static ObjectNode write(MiAiScene.festival instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class explore implements EntityType {
        public explore() {
        }

        public static MiAiScene.explore read(JsonNode jsonNode) {
            return new MiAiScene.explore();
        }

        public static ObjectNode write(MiAiScene.explore instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class dark implements EntityType {
        public dark() {
        }

        public static MiAiScene.dark read(JsonNode jsonNode) {
            return new MiAiScene.dark();
        }

        public static ObjectNode write(MiAiScene.dark instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class cold implements EntityType {
        public cold() {
        }

        public static MiAiScene.cold read(JsonNode jsonNode) {
            return new MiAiScene.cold();
        }

        public static ObjectNode write(MiAiScene.cold instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class birthday implements EntityType {
        public birthday() {
        }

        public static MiAiScene.birthday read(JsonNode jsonNode) {
            return new MiAiScene.birthday();
        }

        public static ObjectNode write(MiAiScene.birthday instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Linked to leaveHome only by its name; the two classes share no code or state.
     */
    public static class backHome implements EntityType {
        public backHome() {
        }

        public static MiAiScene.backHome read(JsonNode jsonNode) {
            return new MiAiScene.backHome();
        }

        public static ObjectNode write(MiAiScene.backHome instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Has the same shape as its siblings: a public no-arg constructor, a static read taking a
     * JsonNode, and a static write returning an ObjectNode.
     */
    public static class aiPanel implements EntityType {
        public aiPanel() {
        }

        public static MiAiScene.aiPanel read(JsonNode jsonNode) {
            return new MiAiScene.aiPanel();
        }

        public static ObjectNode write(MiAiScene.aiPanel instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }
}
