package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Entity made of an entity type only, with no slots.
 */
public class Messaging<T extends EntityType> extends IntentionEntity<T, general> {
    public static Messaging read(m_2 jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is read from the node under the domain name "Messaging".
        Messaging<EntityType> instance = new Messaging(IntentUtils.readEntityType(jsonNode, "Messaging", optional));
        return instance;
    }

    public static m_2 write(Messaging instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The output is just the serialized entity type, so a null entity_type reaches
        // writeEntityType unchanged.
        r_2 ret = (r_2)IntentUtils.writeEntityType(instance.entity_type);
        return ret;
    }

    @Required
    private T entity_type;

    public Messaging() {
    }

    public Messaging(T entityType) {
        this.entity_type = entityType;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Messaging setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Field-less entity type that serializes to an empty object.
     */
    public static class deliverySound implements EntityType {
        public deliverySound() {
        }

        public static Messaging.deliverySound read(m_2 jsonNode) {
            return new Messaging.deliverySound();
        }

        public static r_2 write(Messaging.deliverySound instance) {
            return IntentUtils.objectMapper.t();
        }

    }
}
