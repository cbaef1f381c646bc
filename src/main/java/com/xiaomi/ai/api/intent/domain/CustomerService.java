/*
 * Models a customer-service intent and converts it to and from JSON. It holds an entity type plus
 * an optional string slot named "entity", and ten marker types are declared here for use as that
 * entity type. read resolves the entity type first through IntentUtils.readEntityType under the
 * intent name "CustomerService", then fills the slot only when its key is present. write reverses
 * this: it takes the node IntentUtils.writeEntityType produces and adds the slot onto that same
 * object. The marker types carry no data, so their read ignores its input and their write yields
 * an empty object.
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
 * @param <T> entity_type 的类型
 */
public class CustomerService<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Each marker type below follows the same pattern: read discards the JSON it is given and
     * returns a new instance, and write returns a fresh empty ObjectNode. Only which type is
     * chosen distinguishes them, not any content.
     */
    public static class upKeep implements EntityType {
        public static upKeep read(JsonNode root) {
            return new upKeep();
        }

        public static ObjectNode write(upKeep type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class Miui implements EntityType {
        public static Miui read(JsonNode root) {
            return new Miui();
        }

        public static ObjectNode write(Miui type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class comparison implements EntityType {
        public static comparison read(JsonNode root) {
            return new comparison();
        }

        public static ObjectNode write(comparison type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class chehejiaUsage implements EntityType {
        public static chehejiaUsage read(JsonNode root) {
            return new chehejiaUsage();
        }

        public static ObjectNode write(chehejiaUsage type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class wuhanUniversity implements EntityType {
        public static wuhanUniversity read(JsonNode root) {
            return new wuhanUniversity();
        }

        public static ObjectNode write(wuhanUniversity type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class virtualItems implements EntityType {
        public static virtualItems read(JsonNode root) {
            return new virtualItems();
        }

        public static ObjectNode write(virtualItems type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class policy implements EntityType {
        public static policy read(JsonNode root) {
            return new policy();
        }

        public static ObjectNode write(policy type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class instruction implements EntityType {
        public static instruction read(JsonNode root) {
            return new instruction();
        }

        public static ObjectNode write(instruction type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class specificDevice implements EntityType {
        public static specificDevice read(JsonNode root) {
            return new specificDevice();
        }

        public static ObjectNode write(specificDevice type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * 故障解决方法
     */
    public static class faultSolution implements EntityType {
        public static faultSolution read(JsonNode root) {
            return new faultSolution();
        }

        public static ObjectNode write(faultSolution type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Required entity type. The no-argument constructor leaves it null, so it has to come from the
     * other constructor or setEntityType; write passes it as-is to IntentUtils.writeEntityType.
     */
    @Required
    private T entity_type;

    /**
     * Starts as an empty Optional rather than null, so write can call isPresent directly; it
     * becomes present only through setEntity.
     */
    private Optional<Slot<String>> entity = Optional.empty();

    public CustomerService() {}

    public CustomerService(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The entity type is read first because the constructor takes it, and the name argument goes
     * only to readEntityType. A missing "entity" key leaves the slot empty instead of handing a
     * null node to readSlot.
     */
    public static CustomerService read(JsonNode root, Optional<String> name)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        CustomerService intent = new CustomerService(
                IntentUtils.readEntityType(root, "CustomerService", name));
        if (root.has("entity")) {
            intent.setEntity(IntentUtils.readSlot(root.get("entity"), String.class));
        }
        return intent;
    }

    public static JsonNode write(CustomerService intent)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an object node. The slot is then set on that
        // node, and Jackson's set replaces any field of the same name the entity type already
        // wrote.
        ObjectNode objectnode = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
        if (intent.entity.isPresent()) {
            objectnode.set("entity", IntentUtils.writeSlot((Slot) intent.entity.get()));
        }
        return objectnode;
    }

    /**
     * Gives the IntentionEntity base class the stored entity type, which is null until a
     * constructor argument or setEntityType supplies one.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getEntity() {
        return entity;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * Returns this, so the call can be chained after construction, as read does with the result of
     * readSlot.
     */
    public CustomerService setEntity(Slot<String> entity) {
        this.entity = Optional.ofNullable(entity);
        return this;
    }

    @Required
    public CustomerService setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
}
