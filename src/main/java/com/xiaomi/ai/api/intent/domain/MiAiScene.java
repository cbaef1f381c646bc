package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Entity with an entity type, a required "control_domain" slot and an optional "scenes_type" slot.
 */
public class MiAiScene<T extends EntityType> extends IntentionEntity<T, general> {
    public static MiAiScene read(m_2 jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved under the domain name "MiAiScene".
        MiAiScene<EntityType> instance = new MiAiScene(IntentUtils.readEntityType(jsonNode, "MiAiScene", optional));
        // "control_domain" is read without checking the key, so it is treated as mandatory input.
        instance.setControlDomain(IntentUtils.readSlot(jsonNode.t("control_domain"), String.class));
        if (jsonNode.v("scenes_type")) {
            instance.setScenesType(IntentUtils.readSlot(jsonNode.t("scenes_type"), String.class));
        }

        return instance;
    }

    public static m_2 write(MiAiScene instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        r_2 ret = (r_2)IntentUtils.writeEntityType(instance.entity_type);
        // control_domain is written without a presence check and must be set beforehand; the
        // constructors without it leave it null.
        ret.T("control_domain", IntentUtils.writeSlot(instance.control_domain));
        // scenes_type is written only when present, in step with the presence check in read.
        if (instance.scenes_type.isPresent()) {
            ret.T("scenes_type", IntentUtils.writeSlot((Slot)instance.scenes_type.get()));
        }

        return ret;
    }

    @Required
    private T entity_type;
    @Required
    private Slot<String> control_domain;
    private Optional<Slot<String>> scenes_type;

    /**
     * scenes_type starts empty, while entity_type and control_domain stay null until they are set.
     */
    public MiAiScene() {
        this.scenes_type = Optional.empty();
    }

    public MiAiScene(T entityType) {
        this.scenes_type = Optional.empty();
        this.entity_type = entityType;
    }

    /**
     * This is the only constructor that fills both required fields.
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

    public Optional<Slot<String>> getScenesType() {
        return this.scenes_type;
    }

    @Required
    public MiAiScene setControlDomain(Slot<String> controlDomain) {
        this.control_domain = controlDomain;
        return this;
    }

    @Required
    public MiAiScene setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public MiAiScene setScenesType(Slot<String> slot) {
        // A null slot clears scenes_type instead of storing null.
        this.scenes_type = Optional.ofNullable(slot);
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * The nested scene types below have no fields; each reads from any node and writes an empty
     * object.
     */
    public static class sleep implements EntityType {
        public sleep() {
        }

        public static MiAiScene.sleep read(m_2 jsonNode) {
            return new MiAiScene.sleep();
        }

        public static r_2 write(MiAiScene.sleep instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class needAir implements EntityType {
        public needAir() {
        }

        public static MiAiScene.needAir read(m_2 jsonNode) {
            return new MiAiScene.needAir();
        }

        public static r_2 write(MiAiScene.needAir instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class muteoff implements EntityType {
        public muteoff() {
        }

        public static MiAiScene.muteoff read(m_2 jsonNode) {
            return new MiAiScene.muteoff();
        }

        public static r_2 write(MiAiScene.muteoff instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class mute implements EntityType {
        public mute() {
        }

        public static MiAiScene.mute read(m_2 jsonNode) {
            return new MiAiScene.mute();
        }

        public static r_2 write(MiAiScene.mute instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class leaveHome implements EntityType {
        public leaveHome() {
        }

        public static MiAiScene.leaveHome read(m_2 jsonNode) {
            return new MiAiScene.leaveHome();
        }

        public static r_2 write(MiAiScene.leaveHome instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class hot implements EntityType {
        public hot() {
        }

        public static MiAiScene.hot read(m_2 jsonNode) {
            return new MiAiScene.hot();
        }

        public static r_2 write(MiAiScene.hot instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class goodbye implements EntityType {
        public goodbye() {
        }

        public static MiAiScene.goodbye read(m_2 jsonNode) {
            return new MiAiScene.goodbye();
        }

        public static r_2 write(MiAiScene.goodbye instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class goodNoon implements EntityType {
        public goodNoon() {
        }

        public static MiAiScene.goodNoon read(m_2 jsonNode) {
            return new MiAiScene.goodNoon();
        }

        public static r_2 write(MiAiScene.goodNoon instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class goodMorning implements EntityType {
        public goodMorning() {
        }

        public static MiAiScene.goodMorning read(m_2 jsonNode) {
            return new MiAiScene.goodMorning();
        }

        public static r_2 write(MiAiScene.goodMorning instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class goodEvening implements EntityType {
        public goodEvening() {
        }

        public static MiAiScene.goodEvening read(m_2 jsonNode) {
            return new MiAiScene.goodEvening();
        }

        public static r_2 write(MiAiScene.goodEvening instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class goodAfterNoon implements EntityType {
        public goodAfterNoon() {
        }

        public static MiAiScene.goodAfterNoon read(m_2 jsonNode) {
            return new MiAiScene.goodAfterNoon();
        }

        public static r_2 write(MiAiScene.goodAfterNoon instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class getUp implements EntityType {
        public getUp() {
        }

        public static MiAiScene.getUp read(m_2 jsonNode) {
            return new MiAiScene.getUp();
        }

        public static r_2 write(MiAiScene.getUp instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class festival implements EntityType {
        public festival() {
        }

        public static MiAiScene.festival read(m_2 jsonNode) {
            return new MiAiScene.festival();
        }

        public static r_2 write(MiAiScene.festival instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class explore implements EntityType {
        public explore() {
        }

        public static MiAiScene.explore read(m_2 jsonNode) {
            return new MiAiScene.explore();
        }

        public static r_2 write(MiAiScene.explore instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class dark implements EntityType {
        public dark() {
        }

        public static MiAiScene.dark read(m_2 jsonNode) {
            return new MiAiScene.dark();
        }

        public static r_2 write(MiAiScene.dark instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class cold implements EntityType {
        public cold() {
        }

        public static MiAiScene.cold read(m_2 jsonNode) {
            return new MiAiScene.cold();
        }

        public static r_2 write(MiAiScene.cold instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class birthday implements EntityType {
        public birthday() {
        }

        public static MiAiScene.birthday read(m_2 jsonNode) {
            return new MiAiScene.birthday();
        }

        public static r_2 write(MiAiScene.birthday instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    public static class backHome implements EntityType {
        public backHome() {
        }

        public static MiAiScene.backHome read(m_2 jsonNode) {
            return new MiAiScene.backHome();
        }

        public static r_2 write(MiAiScene.backHome instance) {
            return IntentUtils.objectMapper.t();
        }

    }

    /**
     * The last field-less scene type; it writes {} and ignores the node it reads.
     */
    public static class aiPanel implements EntityType {
        public aiPanel() {
        }

        public static MiAiScene.aiPanel read(m_2 jsonNode) {
            return new MiAiScene.aiPanel();
        }

        public static r_2 write(MiAiScene.aiPanel instance) {
            return IntentUtils.objectMapper.t();
        }

    }
}
