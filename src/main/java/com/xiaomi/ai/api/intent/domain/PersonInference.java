/*
 * Holds three required slots, head, table and block, which are read from and written to a flat
 * JSON object through IntentUtils.readSlot and writeSlot. No entity type is stored: read ignores
 * its type argument and write starts from an empty node. entityType yields a new general instance
 * cast to T, whatever T is.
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

public class PersonInference<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<String> head;
    @Required
    private Slot<Map<String, String>> table;
    @Required
    private Slot<String> block;

    /**
     * Leaves all three slots null until the setters run; read builds on this constructor and then
     * sets each slot.
     */
    public PersonInference() {
    }

    public PersonInference(Slot<String> head, Slot<Map<String, String>> table, Slot<String> block) {
        this.head = head;
        this.table = table;
        this.block = block;
    }

    public static PersonInference read(JsonNode jsonNode, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PersonInference personInference = new PersonInference();
        personInference.setHead(IntentUtils.readSlot(jsonNode.get("head"), String.class));
        // Map.class is raw, so readSlot receives no key or value types even though the field
        // declares Map<String, String>.
        personInference.setTable(IntentUtils.readSlot(jsonNode.get("table"), Map.class));
        personInference.setBlock(IntentUtils.readSlot(jsonNode.get("block"), String.class));
        return personInference;
    }

    public static JsonNode write(PersonInference personInference) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // A fresh empty node is used instead of an entity-type node, so the output holds only the
        // head, table and block keys.
        ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
        jsonNode.set("head", IntentUtils.writeSlot(personInference.head));
        jsonNode.set("table", IntentUtils.writeSlot(personInference.table));
        jsonNode.set("block", IntentUtils.writeSlot(personInference.block));
        return jsonNode;
    }

    @Override
    protected T entityType() {
        // Each call builds a new general object, so two calls never return the same instance.
        return (T) new general();
    }

    @Required
    public Slot<String> getBlock() {
        return this.block;
    }

    @Required
    public Slot<String> getHead() {
        return this.head;
    }

    @Required
    public Slot<Map<String, String>> getTable() {
        return this.table;
    }

    @Required
    public PersonInference setBlock(Slot<String> slot) {
        this.block = slot;
        return this;
    }

    @Required
    public PersonInference setHead(Slot<String> slot) {
        this.head = slot;
        return this;
    }

    @Required
    public PersonInference setTable(Slot<Map<String, String>> slot) {
        this.table = slot;
        return this;
    }
}
