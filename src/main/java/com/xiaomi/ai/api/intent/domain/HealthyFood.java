/*
 * Models a healthy-food intent entity with a required name slot and an optional type slot, plus
 * six entity-type variants that each carry one required string slot. read takes the entity type
 * from the node, then sets name unconditionally and sets type only when its key is present. write
 * starts from the entity-type node, always adds name, and adds type only when it is present. Each
 * variant reads and writes its single slot without a presence check, and its setter returns this
 * for chaining.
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
 * entity_type and name are both required and are held as plain fields rather than Optionals. They
 * stay null until a constructor or setter supplies them.
 */
public class HealthyFood<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    @Required
    private Slot<String> name;
    private Optional<Slot<String>> type = Optional.empty();

    public HealthyFood () {

    }

    /**
     * Leaves name null, so name has to be supplied separately through setName.
     */
    public HealthyFood (T entity_type) {
        this.entity_type = entity_type;
    }

    public HealthyFood (T entity_type, Slot<String> name) {
        this.entity_type = entity_type;
        this.name = name;
    }

    /**
     * Unlike type, name is read without a has check. Jackson's get returns null for a missing key,
     * and that null is passed straight to readSlot, so the input node is expected to carry name.
     * For example, a node with both name and type fills both slots, while a node without type
     * leaves type empty.
     */
    public static HealthyFood read (JsonNode node, Optional<String> debugInfo) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        HealthyFood entity = new HealthyFood<>(IntentUtils.readEntityType(node, "HealthyFood", debugInfo));
        entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
        if (node.has("type"))
            entity.setType(IntentUtils.readSlot(node.get("type"), String.class));
        return entity;
    }

    /**
     * name is written unconditionally because it is required, so whatever name holds, null
     * included, goes to writeSlot. type appears only when present. The cast requires
     * writeEntityType to return an ObjectNode.
     */
    public static JsonNode write (HealthyFood intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
        node.set("name", IntentUtils.writeSlot(intent.name));
        if (intent.type.isPresent())
            node.set("type", IntentUtils.writeSlot((Slot) intent.type.get()));
        return node;
    }

    /**
     * Hook that IntentionEntity uses to reach the entity type; it returns the same field as
     * getEntityType.
     */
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

    public Optional<Slot<String>> getType () {
        return type;
    }

    @Required
    public HealthyFood setEntityType (T value) {
        this.entity_type = value;
        return this;
    }

    /**
     * Plain assignment with no Optional wrapper, so passing null makes name null again.
     */
    @Required
    public HealthyFood setName (Slot<String> value) {
        this.name = value;
        return this;
    }

    /**
     * Wraps the value with ofNullable, so only a present type is written by write.
     */
    public HealthyFood setType (Slot<String> value) {
        this.type = Optional.ofNullable(value);
        return this;
    }

    /**
     * Entity-type variant whose only content is a required name slot.
     */
    public static class nutrition implements EntityType {
        @Required
        private Slot<String> name;

        /**
         * Leaves name null; read relies on this constructor and then fills the slot through
         * setName.
         */
        public nutrition () {

        }

        public nutrition (Slot<String> name) {
            this.name = name;
        }

        /**
         * Passes node.get("name") to readSlot even when the key is absent, in which case the
         * argument is null.
         */
        public static nutrition read (JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            nutrition entity = new nutrition();
            entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return entity;
        }

        public static ObjectNode write (nutrition intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(intent.name));
            return node;
        }

        @Required
        public Slot<String> getName () {
            return name;
        }

        @Required
        public nutrition setName (Slot<String> value) {
            this.name = value;
            return this;
        }
    }

    /**
     * Same pattern as nutrition, but its single required slot is keyed "type".
     */
    public static class details implements EntityType {
        @Required
        private Slot<String> type;

        public details () {

        }

        public details (Slot<String> type) {
            this.type = type;
        }

        public static details read (JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            details entity = new details();
            entity.setType(IntentUtils.readSlot(node.get("type"), String.class));
            return entity;
        }

        public static ObjectNode write (details intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("type", IntentUtils.writeSlot(intent.type));
            return node;
        }

        @Required
        public Slot<String> getType () {
            return type;
        }

        @Required
        public details setType (Slot<String> value) {
            this.type = value;
            return this;
        }
    }

    /**
     * Structurally the same as nutrition: one required slot, read and written under the key
     * "name".
     */
    public static class regimen implements EntityType {
        @Required
        private Slot<String> name;

        public regimen () {

        }

        public regimen (Slot<String> name) {
            this.name = name;
        }

        public static regimen read (JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            regimen entity = new regimen();
            entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return entity;
        }

        public static ObjectNode write (regimen intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(intent.name));
            return node;
        }

        @Required
        public Slot<String> getName () {
            return name;
        }

        @Required
        public regimen setName (Slot<String> value) {
            this.name = value;
            return this;
        }
    }

    /**
     * Same single required "name" slot as nutrition and regimen, handled with no presence check on
     * either read or write.
     */
    public static class season implements EntityType {
        @Required
        private Slot<String> name;

        public season () {

        }

        public season (Slot<String> name) {
            this.name = name;
        }

        public static season read (JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            season entity = new season();
            entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return entity;
        }

        public static ObjectNode write (season intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(intent.name));
            return node;
        }

        @Required
        public Slot<String> getName () {
            return name;
        }

        @Required
        public season setName (Slot<String> value) {
            this.name = value;
            return this;
        }
    }

    /**
     * Another one-slot variant keyed "name"; write always emits the key, whatever the field holds.
     */
    public static class crowd implements EntityType {
        @Required
        private Slot<String> name;

        public crowd () {

        }

        public crowd (Slot<String> name) {
            this.name = name;
        }

        public static crowd read (JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            crowd entity = new crowd();
            entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            return entity;
        }

        public static ObjectNode write (crowd intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(intent.name));
            return node;
        }

        @Required
        public Slot<String> getName () {
            return name;
        }

        @Required
        public crowd setName (Slot<String> value) {
            this.name = value;
            return this;
        }
    }

    /**
     * Differs from the other variants only in keying its required slot as "status". HealthySport
     * declares its own nested momInfant with the same shape, and the two are distinct types that
     * cannot stand in for each other.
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
