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
 * Unlike the optional slots elsewhere, entity and attribute are required plain slots, read and
 * written unconditionally.
 */
public class Garbage<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;
    @Required
    private Slot<String> entity;
    @Required
    private Slot<String> attribute;

    public Garbage() {
    }

    public Garbage(T entity_type) {
        this.entity_type = entity_type;
    }

    public Garbage(T entity_type, Slot<String> entity, Slot<String> attribute) {
        this.entity_type = entity_type;
        this.entity = entity;
        this.attribute = attribute;
    }

    /**
     * Both slots are read without a presence check, so node.t is called even when a key is absent;
     * what that yields rests on node.t and readSlot.
     */
    public static Garbage read(
            m_2 node, Optional<String> entityType) throws
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Garbage garbage = new Garbage(IntentUtils.readEntityType(node, "Garbage", entityType));
        garbage.setEntity(IntentUtils.readSlot(node.t("entity"), String.class));
        garbage.setAttribute(IntentUtils.readSlot(node.t("attribute"), String.class));
        return garbage;
    }

    /**
     * Both required slots are always written, even when they were never set and are still null.
     */
    public static m_2 write(Garbage garbage) throws
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        r_2 node = (r_2) IntentUtils.writeEntityType(garbage.entity_type);
        node.T("entity", IntentUtils.writeSlot(garbage.entity));
        node.T("attribute", IntentUtils.writeSlot(garbage.attribute));
        return node;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getAttribute() {
        return this.attribute;
    }

    @Required
    public Slot<String> getEntity() {
        return this.entity;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Required setters store the value as given, with no Optional wrapping, so null is kept.
     */
    @Required
    public Garbage setAttribute(Slot<String> attribute) {
        this.attribute = attribute;
        return this;
    }

    @Required
    public Garbage setEntity(Slot<String> entity) {
        this.entity = entity;
        return this;
    }

    @Required
    public Garbage setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Entity type with no fields of its own; it reads from nothing and writes an empty node.
     */
    public static class introduction implements EntityType {

        public static introduction read(
                m_2 node) {
            return new introduction();
        }

        public static r_2 write(introduction introduction) {
            r_2 node = IntentUtils.objectMapper.t();
            return node;
        }
    }

    /**
     * Entity type with no fields of its own; it reads from nothing and writes an empty node.
     */
    public static class classification implements EntityType {

        public static classification read(
                m_2 node) {
            return new classification();
        }

        public static r_2 write(classification classification) {
            r_2 node = IntentUtils.objectMapper.t();
            return node;
        }
    }
}
