/*
 * Models a massager intent entity whose action is the type parameter T, one of the nested mode,
 * level or __switch classes. It also holds optional slots keyed device, room, is_all_to_operate,
 * sub_category, service_entity, description and timing. read gets T through
 * IntentUtils.readEntityType under the name "Massager", then fills each slot whose key is present.
 * write starts from the node for entity_type and adds only the present slots. MassagerMode lists
 * the values for the mode action's name slot, with Auto as its fallback.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Massager<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Slots start empty. read sets one only when the JSON has its key, and write outputs it only
     * when present.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    /**
     * Set by the one-argument constructor or by setEntityType. The no-argument constructor leaves
     * it null, and write passes it straight to IntentUtils.writeEntityType.
     */
    @Required
    private T entity_type;

    public Massager() {
    }

    public Massager(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Reads the entity type first, under the domain name "Massager" with the caller's optional id,
     * then each optional slot in turn. This method reads no keys beyond the seven checked here.
     * is_all_to_operate is decoded as Boolean, timing as Miai.Datetime, and the rest as String.
     */
    public static Massager read(JsonNode node, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Massager el = new Massager(IntentUtils.readEntityType(node, "Massager", optional));
        if (node.has("device")) {
            el.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            el.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")) {
            el.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            el.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            el.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            el.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            el.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        return el;
    }

    /**
     * Casts the node from IntentUtils.writeEntityType to ObjectNode, so that call must return an
     * object node or a ClassCastException is thrown. Present slots are then added under the same
     * keys read looks for, which keeps read and write symmetric.
     */
    public static JsonNode write(Massager el) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(el.entity_type);
        if (el.device.isPresent()) {
            node.set("device", IntentUtils.writeSlot((Slot) el.device.get()));
        }
        if (el.room.isPresent()) {
            node.set("room", IntentUtils.writeSlot((Slot) el.room.get()));
        }
        if (el.is_all_to_operate.isPresent()) {
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) el.is_all_to_operate.get()));
        }
        if (el.sub_category.isPresent()) {
            node.set("sub_category", IntentUtils.writeSlot((Slot) el.sub_category.get()));
        }
        if (el.service_entity.isPresent()) {
            node.set("service_entity", IntentUtils.writeSlot((Slot) el.service_entity.get()));
        }
        if (el.description.isPresent()) {
            node.set("description", IntentUtils.writeSlot((Slot) el.description.get()));
        }
        if (el.timing.isPresent()) {
            node.set("timing", IntentUtils.writeSlot((Slot) el.timing.get()));
        }
        return node;
    }

    /**
     * Gives the IntentionEntity base class the same entity type that getEntityType returns.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Action with a single optional name slot, decoded with MassagerMode as the target class. An
     * instance without a name writes an empty object.
     */
    public static class mode implements EntityType {
        private Optional<Slot<MassagerMode>> name = Optional.empty();
        public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entityMode = new mode();
            if (node.has("name")) {
                entityMode.setName(IntentUtils.readSlot(node.get("name"), MassagerMode.class));
            }
            return entityMode;
        }

        public static ObjectNode write(mode entityMode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entityMode.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(entityMode.name.get()));
            }
            return node;
        }

        public Optional<Slot<MassagerMode>> getName() {
            return this.name;
        }

        public mode setName(Slot<MassagerMode> name2) {
            this.name = Optional.ofNullable(name2);
            return this;
        }
    }

    /**
     * Action with one optional Miai.Number slot under "value", read only when the key exists and
     * written only when present.
     */
    public static class level implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();
        public static level read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            level entityLevel = new level();
            if (node.has("value")) {
               entityLevel.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));
            }
            return entityLevel;
        }

        public static ObjectNode write(level entityLevel) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entityLevel.value.isPresent()) {
                node.set("value", IntentUtils.writeSlot(entityLevel.value.get()));
            }
            return node;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public level setValue(Slot<Miai.Number> value2) {
            this.value = Optional.ofNullable(value2);
            return this;
        }
    }

    /**
     * Action with no payload. read ignores its input and write returns a new empty object node, so
     * the class alone carries the meaning.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode node) {
            return new __switch();
        }

        public static ObjectNode write(__switch _switch) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static enum MassagerMode {
        /**
         * Jackson maps unrecognised values to Auto when the mapper enables
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE, and find below also falls back to Auto as
         * the first constant. Ids here start at 0 with Auto.
         */
        @JsonEnumDefaultValue
        Auto(0, "Auto"),
        ShoulderAndNeck(1, "ShoulderAndNeck"),
        Head(2, "Head"),
        Eyes(3, "Eyes");

        private int id;
        private String name;

        private MassagerMode(int id2, String name2) {
            this.id = id2;
            this.name = name2;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        // Unknown names fall back to the first constant.
        public static MassagerMode find(String name2) {
            // Matches the stored name exactly, case included. find("Head") returns Head with id 2,
            // while find("head") or null matches nothing and yields Auto with id 0.
            for (MassagerMode f : values()) {
                if (f.name.equals(name2)) {
                    return f;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Delegates to find, so an unknown name reads as Auto instead of failing.
         */
        public static MassagerMode read(String name2) {
            return find(name2);
        }

        /**
         * Calls getName on its argument, so a null mode throws NullPointerException.
         */
        public static String write(MassagerMode name2) {
            return name2.getName();
        }
    }

    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    /**
     * Each slot setter wraps its argument with Optional.ofNullable, so null empties the slot and
     * write skips its key. Each returns this for chaining.
     */
    public Massager setDescription(Slot<String> description2) {
        this.description = Optional.ofNullable(description2);
        return this;
    }

    public Massager setDevice(Slot<String> device2) {
        this.device = Optional.ofNullable(device2);
        return this;
    }

    /**
     * Stores the type directly without an Optional, so passing null removes the entity type rather
     * than emptying a slot.
     */
    @Required
    public Massager setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public Massager setIsAllToOperate(Slot<Boolean> isAllToOperate) {
        this.is_all_to_operate = Optional.ofNullable(isAllToOperate);
        return this;
    }

    public Massager setRoom(Slot<String> room2) {
        this.room = Optional.ofNullable(room2);
        return this;
    }

    public Massager setServiceEntity(Slot<String> serviceEntity) {
        this.service_entity = Optional.ofNullable(serviceEntity);
        return this;
    }

    public Massager setSubCategory(Slot<String> sub_category2) {
        this.sub_category = Optional.ofNullable(sub_category2);
        return this;
    }

    public Massager setTiming(Slot<Miai.Datetime> timing2) {
        this.timing = Optional.ofNullable(timing2);
        return this;
    }
}
