/*
 * Models a healthy-sport intent entity with a required entity type and a required name slot,
 * converted to and from Jackson JSON trees. read gets the entity type from the node, then sets
 * name from the "name" key without checking that the key exists. write starts from the entity-type
 * node and always adds name. The nested momInfant variant uses the same unconditional pattern for
 * its "status" slot.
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

/**
 * Has no optional slots, so a complete entity needs both fields set, either through the
 * two-argument constructor or through the chained setters.
 */
public class HealthySport<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    @Required
    private Slot<String> name;

    public HealthySport () {

    }

    public HealthySport (T entity_type) {
        this.entity_type = entity_type;
    }

    public HealthySport (T entity_type, Slot<String> name) {
        this.entity_type = entity_type;
        this.name = name;
    }

    /**
     * node.get returns null when name is absent, and that null is handed to readSlot as is.
     */
    public static HealthySport read (JsonNode node, Optional<String> debugInfo) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        HealthySport entity = new HealthySport<>(IntentUtils.readEntityType(node, "HealthySport", debugInfo));
        entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
        return entity;
    }

    /**
     * The result of writeEntityType must be an ObjectNode, or the cast throws ClassCastException.
     */
    public static JsonNode write (HealthySport intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
        node.set("name", IntentUtils.writeSlot(intent.name));
        return node;
    }

    @Override
    protected T entityType () {
        return entity_type;
    }

    @Required
    public T getEntityType () {
        return entity_type;
    }

    @Required
    public Slot<String> getName () {
        return name;
    }

    @Required
    public HealthySport setEntityType (T value) {
        this.entity_type = value;
        return this;
    }

    @Required
    public HealthySport setName (Slot<String> value) {
        this.name = value;
        return this;
    }

    /**
     * read fills this variant through the no-arg constructor followed by setStatus, and write
     * always emits the status key.
     */
    public static class momInfant implements EntityType {
        @Required
        private Slot<String> status;

        public momInfant () {

        }

        public momInfant (Slot<String> status) {
            this.status = status;
        }

        public static momInfant read (JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            momInfant entity = new momInfant();
            entity.setStatus(IntentUtils.readSlot(node.get("status"), String.class));
            return entity;
        }

        public static ObjectNode write (momInfant intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("status", IntentUtils.writeSlot(intent.status));
            return node;
        }

        @Required
        public Slot<String> getStatus () {
            return status;
        }

        @Required
        public momInfant setStatus (Slot<String> value) {
            this.status = value;
            return this;
        }
    }
}
