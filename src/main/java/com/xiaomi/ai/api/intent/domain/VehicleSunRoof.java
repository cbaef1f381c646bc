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
 * A sunroof intent entity with a required kind and an optional position.
 */
public class VehicleSunRoof<T extends EntityType> extends IntentionEntity<T, general> {
    public static VehicleSunRoof read(m_2 jsonNode, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        VehicleSunRoof entity = new VehicleSunRoof(IntentUtils.readEntityType(jsonNode, "VehicleSunRoof", name));
        // The position key is optional, and when it is absent the position stays empty.
        if (jsonNode.v("position")) {
            entity.setPosition(IntentUtils.readSlot(jsonNode.t("position"), VehiclePosition.class));
        }
        return entity;
    }

    /**
     * Position is emitted only when present, so an entity with no position writes just the kind
     * fields.
     */
    public static m_2 write(VehicleSunRoof entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        r_2 jsonNode = (r_2) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.position.isPresent()) {
            jsonNode.T("position", IntentUtils.writeSlot((Slot) entity.position.get()));
        }
        return jsonNode;
    }

    @Required
    private T entity_type;
    /**
     * Starts empty, never null, so write can call isPresent without a null check.
     */
    private Optional<Slot<VehiclePosition>> position = Optional.empty();

    public VehicleSunRoof() {
    }

    public VehicleSunRoof(T entityType) {
        entity_type = entityType;
    }

    @Override protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<VehiclePosition>> getPosition() {
        return position;
    }

    @Required
    public VehicleSunRoof setEntityType(T value) {
        entity_type = value;
        return this;
    }

    /**
     * Null becomes empty, which keeps the never-null rule on position.
     */
    public VehicleSunRoof setPosition(Slot<VehiclePosition> value) {
        position = Optional.ofNullable(value);
        return this;
    }

    /**
     * An open-size kind holding a required Integer slot under "value".
     */
    public static class openSize implements EntityType {
        @Required private Slot<Integer> value;

        public openSize() {
        }

        public openSize(Slot<Integer> value) {
            this.value = value;
        }

        public static VehicleSunRoof.openSize read(m_2 jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            VehicleSunRoof.openSize entity = new VehicleSunRoof.openSize();
            entity.setValue(IntentUtils.readSlot(jsonNode.t("value"), Integer.class));
            return entity;
        }

        public static r_2 write(VehicleSunRoof.openSize entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            r_2 jsonNode = IntentUtils.objectMapper.t();
            jsonNode.T("value", IntentUtils.writeSlot(entity.value));
            return jsonNode;
        }

        @Required public Slot<Integer> getValue() {
            return value;
        }

        @Required public VehicleSunRoof.openSize setValue(
                Slot<Integer> value) {
            this.value = value;
            return this;
        }
    }
}
