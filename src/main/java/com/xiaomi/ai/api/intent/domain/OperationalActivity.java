/*
 * Models an intent entity with a variant chosen by T and one required string slot named type,
 * converting it to and from Jackson JSON trees. read builds the object from
 * IntentUtils.readEntityType with the tag "OperationalActivity" and then sets type from its slot.
 * write reverses this, starting from IntentUtils.writeEntityType's node and adding the type field.
 * The four nested classes are field-less variants usable as T.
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

public class OperationalActivity<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Field-less variant: write returns an empty ObjectNode and read ignores its node and returns
     * a fresh instance; the other three nested classes share this shape.
     */
    public static class push implements EntityType {
        public static ObjectNode write(OperationalActivity.push entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OperationalActivity.push read(JsonNode jsonNode) {
            return new OperationalActivity.push();
        }
    }

    public static class llm implements EntityType {
        public static ObjectNode write(OperationalActivity.llm entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OperationalActivity.llm read(JsonNode jsonNode) {
            return new OperationalActivity.llm();
        }
    }

    public static class hotSpot implements EntityType {
        public static ObjectNode write(OperationalActivity.hotSpot entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OperationalActivity.hotSpot read(JsonNode jsonNode) {
            return new OperationalActivity.hotSpot();
        }
    }

    public static class bonus implements EntityType {
        public static ObjectNode write(OperationalActivity.bonus entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

        public static OperationalActivity.bonus read(JsonNode jsonNode) {
            return new OperationalActivity.bonus();
        }
    }

    @Required
    private T entity_type;
    @Required
    private Slot<String> type;

    public OperationalActivity() {
    }

    public OperationalActivity(T entityType) {
        this.entity_type = entityType;
    }

    public OperationalActivity(T entityType, Slot<String> type) {
        this.entity_type = entityType;
        this.type = type;
    }

    /**
     * type is read without a has() check, so a missing key passes Jackson's null from get into
     * readSlot; any other keys in the node are not read.
     */
    public static OperationalActivity read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OperationalActivity activity = new OperationalActivity(IntentUtils.readEntityType(jsonNode, "OperationalActivity", optional));
        activity.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
        return activity;
    }

    /**
     * The cast expects writeEntityType to return an ObjectNode and throws ClassCastException
     * otherwise; the type field is always written, whatever its value.
     */
    public static JsonNode write(OperationalActivity activity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode)IntentUtils.writeEntityType(activity.entity_type);
        node.set("type", IntentUtils.writeSlot(activity.type));
        return node;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getType() {
        return this.type;
    }

    /**
     * Both setters store the argument directly, so null is kept as null, and they return this for
     * chaining.
     */
    @Required
    public OperationalActivity setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    @Required
    public OperationalActivity setType(Slot<String> type) {
        this.type = type;
        return this;
    }
}
