/*
 * Models a garbage intent whose entity and attribute slots are both required, unlike the optional
 * slots of the sibling domains. read resolves the entity type through IntentUtils.readEntityType
 * with the name "Garbage" and then reads both slots with no presence check. write starts from the
 * entity-type node and always sets both keys. Two field-free entity types, introduction and
 * classification, each serialize to an empty object.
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

public class Garbage<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;
    /**
     * entity and attribute are plain slots, not Optional wrappers, so they hold null until the
     * three-argument constructor, a setter or read fills them.
     */
    @Required
    private Slot<String> entity;
    @Required
    private Slot<String> attribute;

    public Garbage() {
    }

    public Garbage(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The only constructor that fills all three required fields at once; the one-argument form
     * leaves entity and attribute to the setters.
     */
    public Garbage(T entity_type, Slot<String> entity, Slot<String> attribute) {
        this.entity_type = entity_type;
        this.entity = entity;
        this.attribute = attribute;
    }

    /**
     * Both keys are read unconditionally, so callers should pass a node that carries entity and
     * attribute; for a missing key, Jackson's JsonNode.get hands null to readSlot.
     */
    public static Garbage read(
            JsonNode node, Optional<String> entityType) throws
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Garbage garbage = new Garbage(IntentUtils.readEntityType(node, "Garbage", entityType));
        garbage.setEntity(IntentUtils.readSlot(node.get("entity"), String.class));
        garbage.setAttribute(IntentUtils.readSlot(node.get("attribute"), String.class));
        return garbage;
    }

    /**
     * Writes both slots every time, so entity and attribute must be set first; the output key
     * names match the ones read uses.
     */
    public static JsonNode write(Garbage garbage) throws
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(garbage.entity_type);
        node.set("entity", IntentUtils.writeSlot(garbage.entity));
        node.set("attribute", IntentUtils.writeSlot(garbage.attribute));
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

    public static class introduction implements EntityType {

        public static introduction read(
                JsonNode node) {
            return new introduction();
        }

        public static ObjectNode write(introduction introduction) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class classification implements EntityType {

        public static classification read(
                JsonNode node) {
            return new classification();
        }

        public static ObjectNode write(classification classification) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }
}
