/*
 * Holds the required head, table and block slots, an optional semantic_info slot and a required
 * entity type; the type is carried through serialization. read resolves the type first via
 * IntentUtils.readEntityType, hands it to the constructor, and then fills the slots. write starts
 * from the node that IntentUtils.writeEntityType returns and appends the slot keys to it. The
 * three nested classes are the possible type values and carry no data of their own.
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
import java.util.Map;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class PersonReasoning<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<String> head;
    @Required
    private Slot<Map<String, String>> table;
    @Required
    private Slot<String> block;
    /**
     * Initialized to Optional.empty, never null, so write can call isPresent even when
     * setSemanticInfo was never called.
     */
    private Optional<Slot<Knowledge.SemanticInfo>> semantic_info = Optional.empty();
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null, so entityType and getEntityType return null until setEntityType
     * runs.
     */
    public PersonReasoning() {
    }

    public PersonReasoning(T entity_type) {
        this.entity_type = entity_type;
    }

    public PersonReasoning(T entity_type, Slot<String> head, Slot<Map<String, String>> table, Slot<String> block) {
        this.entity_type = entity_type;
        this.head = head;
        this.table = table;
        this.block = block;
    }

    public static PersonReasoning read(JsonNode jsonNode, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // readEntityType receives the whole node, not a sub-node, together with the class name and
        // the caller's optional type.
        PersonReasoning personReasoning = new PersonReasoning(IntentUtils.readEntityType(jsonNode, "PersonReasoning", type));
        personReasoning.setHead(IntentUtils.readSlot(jsonNode.get("head"), String.class));
        // Map.class is raw, so readSlot gets no key or value types for the table slot.
        personReasoning.setTable(IntentUtils.readSlot(jsonNode.get("table"), Map.class));
        personReasoning.setBlock(IntentUtils.readSlot(jsonNode.get("block"), String.class));
        // semantic_info is the only key checked with has; the other three are passed to readSlot
        // even when absent, as the null that JsonNode.get returns.
        if (jsonNode.has("semantic_info")) {
            personReasoning.setSemanticInfo(IntentUtils.readSlot(jsonNode.get("semantic_info"), Knowledge.SemanticInfo.class));
        }
        return personReasoning;
    }

    public static JsonNode write(PersonReasoning personReasoning) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast throws ClassCastException if writeEntityType returns a node that is not an
        // object; the slot keys are then added to that same node.
        ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(personReasoning.entity_type);
        jsonNode.set("head", IntentUtils.writeSlot(personReasoning.head));
        jsonNode.set("table", IntentUtils.writeSlot(personReasoning.table));
        jsonNode.set("block", IntentUtils.writeSlot(personReasoning.block));
        // Omitted when empty, so an object without semantic info serializes to the entity-type
        // keys plus head, table and block.
        if (personReasoning.semantic_info.isPresent()) {
            jsonNode.set("semantic_info", IntentUtils.writeSlot((Slot) personReasoning.semantic_info.get()));
        }
        return jsonNode;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getBlock() {
        return this.block;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getHead() {
        return this.head;
    }

    public Optional<Slot<Knowledge.SemanticInfo>> getSemanticInfo() {
        return this.semantic_info;
    }

    @Required
    public Slot<Map<String, String>> getTable() {
        return this.table;
    }

    @Required
    public PersonReasoning setBlock(Slot<String> slot) {
        this.block = slot;
        return this;
    }

    @Required
    public PersonReasoning setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public PersonReasoning setHead(Slot<String> slot) {
        this.head = slot;
        return this;
    }

    public PersonReasoning setSemanticInfo(Slot<Knowledge.SemanticInfo> slot) {
        this.semantic_info = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public PersonReasoning setTable(Slot<Map<String, String>> slot) {
        this.table = slot;
        return this;
    }

    /**
     * Marker type: read ignores the node and write returns a new empty object, so each value is
     * told apart only by its class, as for the two markers below.
     */
    public static class existenceAndWhetherOrNot implements EntityType {
        public static existenceAndWhetherOrNot read(JsonNode jsonNode) {
            return new existenceAndWhetherOrNot();
        }

        public static ObjectNode write(existenceAndWhetherOrNot ExistenceAndWhetherOrNot) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class multiHop implements EntityType {
        public static multiHop read(JsonNode jsonNode) {
            return new multiHop();
        }

        public static ObjectNode write(multiHop MultiHop) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class reverseLookup implements EntityType {
        public static reverseLookup read(JsonNode jsonNode) {
            return new reverseLookup();
        }

        public static ObjectNode write(reverseLookup ReverseLookup) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
