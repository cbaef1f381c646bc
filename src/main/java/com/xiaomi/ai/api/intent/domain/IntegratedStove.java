/*
 * Maps the integrated-stove control intent between Jackson JSON trees and a typed object with an
 * entity type plus seven optional slots. read resolves the entity type under the fixed name
 * "IntegratedStove" and copies each slot whose key is present. write starts from the node
 * IntentUtils.writeEntityType returns and adds each present slot. The one nested entity type,
 * fanLevel, carries two slots of its own, a Miai.Number and an IntegratedStoveFanLevel name, and
 * serializes them the same way. IntegratedStoveFanLevel converts between names and constants,
 * falling back to its first constant for names it does not know.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

import com.fasterxml.jackson.databind.JsonNode;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class IntegratedStove<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Description: 控制
     */


    public static class fanLevel implements EntityType {
        /*
         * number Slot
         */
        private Optional<Slot<Miai.Number>> number = Optional.empty();

        /**
         * 获取 number 实体槽位
         *
         * @return Slot
         */
        public Optional<Slot<Miai.Number>> getNumber() {
            return number;
        }

        /**
         * 设置 number 实体槽位
         *
         * @param number Slot
         * @return this
         */
        public fanLevel setNumber(Slot<Miai.Number> number) {
            // Replaces any earlier number slot; the setter returns this for chaining.
            this.number = Optional.ofNullable(number);
            return this;
        }

        /*
         * name Slot
         */
        private Optional<Slot<IntegratedStoveFanLevel>> name = Optional.empty();

        /**
         * 获取 name 实体槽位
         *
         * @return Slot
         */
        public Optional<Slot<IntegratedStoveFanLevel>> getName() {
            return name;
        }

        /**
         * 设置 name 实体槽位
         *
         * @param name Slot
         * @return this
         */
        public fanLevel setName(Slot<IntegratedStoveFanLevel> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }


        /**
         * fanLevel is itself the entity type, so no readEntityType call is made; each key is
         * optional, e.g. a node with only "name" yields a fanLevel whose number stays empty.
         */
        public static fanLevel read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            fanLevel entityType = new fanLevel();
            if (node.has("number")) {
                entityType.setNumber(IntentUtils.readSlot(node.get("number"), Miai.Number.class));
            }
            if (node.has("name")) {
                // The name slot's value class is the enum below, so its value is an
                // IntegratedStoveFanLevel rather than raw text.
                entityType.setName(IntentUtils.readSlot(node.get("name"), IntegratedStoveFanLevel.class));
            }

            return entityType;
        }


        /**
         * Produces an object holding only present slots under the same keys read looks for; an
         * empty fanLevel writes {}.
         */
        public static ObjectNode write(fanLevel entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            if (entityType.number.isPresent()) {
                // entityType is typed fanLevel, not raw, so the slot keeps its generic type and
                // needs no (Slot) cast, unlike the outer write method.
                objectNode.set("number", IntentUtils.writeSlot(entityType.number.get()));
            }
            if (entityType.name.isPresent()) {
                objectNode.set("name", IntentUtils.writeSlot(entityType.name.get()));
            }

            return objectNode;
        }
    }

    /**
     * Each constant pairs a numeric id with the exact string used in JSON; Low is marked as
     * Jackson's default for unknown values, which Jackson applies when
     * DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled.
     */
    public enum IntegratedStoveFanLevel {
        @JsonEnumDefaultValue
        Low(0, "Low"),
        High(1, "High"),
        ;

        /**
         * Low is 0 and High is 1, matching declaration order.
         */
        private int id;
        private String name;

        IntegratedStoveFanLevel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return name;
        }

        /**
         * Linear, case-sensitive scan comparing the stored name with String.equals.
         */
        public static IntegratedStoveFanLevel find(String name) {
            for (IntegratedStoveFanLevel t : values()) {
                // equals is false when name is null, so find(null) falls through to the default
                // below.
                if (t.name.equals(name)) {
                    return t;
                }
            }
            // Unmatched names fall back to the first constant: find("Medium") and find("low") both
            // return Low. With two constants declared, the null branch is never reached.
            return values().length > 0 ? values()[0] : null;
        }

        /**
         * Delegates to find, so unknown text never fails here and yields Low.
         */
        public static IntegratedStoveFanLevel read(String s) {
            return IntegratedStoveFanLevel.find(s);
        }

        /**
         * Returns the stored name, which equals the constant's own name (High gives "High"), so
         * write followed by read returns the same constant; t must be non-null.
         */
        public static String write(IntegratedStoveFanLevel t) {
            return t.getName();
        }
    }

    /**
     * entity_type stays null until setEntityType; write passes it as is to
     * IntentUtils.writeEntityType.
     */
    public IntegratedStove() {
    }

    public IntegratedStove(T entityType) {
        this.entity_type = entityType;
    }


    public static IntegratedStove read(JsonNode node, Optional<String> parentSlotName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved first under the name "IntegratedStove"; parentSlotName is
        // passed through unchanged.
        IntegratedStove intent = new IntegratedStove(IntentUtils.readEntityType(node, "IntegratedStove", parentSlotName));

        // Absent keys leave their slot at Optional.empty(); for example {"device": ...} alone sets
        // only device.
        if (node.has("device")) {
            intent.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }

        if (node.has("room")) {
            intent.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }

        if (node.has("is_all_to_operate")) {
            intent.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }

        if (node.has("sub_category")) {
            intent.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }

        if (node.has("service_entity")) {
            intent.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }

        if (node.has("description")) {
            intent.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }

        if (node.has("timing")) {
            // timing is decoded with Miai.Datetime as its value class; the other slots here use
            // String or Boolean.
            intent.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }


        return intent;
    }

    public static JsonNode write(IntegratedStove intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode, since each present slot is
        // then set on that same node next to the entity type's fields.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);

        if (intent.device.isPresent()) {
            // intent is raw, so its field types are erased and get() is untyped; the (Slot) cast
            // gives writeSlot the type it takes. Empty slots write no key.
            objectNode.set("device", IntentUtils.writeSlot((Slot) intent.device.get()));
        }

        if (intent.room.isPresent()) {
            objectNode.set("room", IntentUtils.writeSlot((Slot) intent.room.get()));
        }

        if (intent.is_all_to_operate.isPresent()) {
            objectNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) intent.is_all_to_operate.get()));
        }

        if (intent.sub_category.isPresent()) {
            objectNode.set("sub_category", IntentUtils.writeSlot((Slot) intent.sub_category.get()));
        }

        if (intent.service_entity.isPresent()) {
            objectNode.set("service_entity", IntentUtils.writeSlot((Slot) intent.service_entity.get()));
        }

        if (intent.description.isPresent()) {
            objectNode.set("description", IntentUtils.writeSlot((Slot) intent.description.get()));
        }

        if (intent.timing.isPresent()) {
            objectNode.set("timing", IntentUtils.writeSlot((Slot) intent.timing.get()));
        }


        return objectNode;
    }


    /**
     * 返回当前Intent的实体类型
     *
     * @return entity_type
     */
    @Override
    protected T entityType() {
        // Returns the stored field, reflecting the constructor argument or the latest
        // setEntityType call.
        return entity_type;
    }

    /*
     * device Slot
     */
    private Optional<Slot<String>> device = Optional.empty();

    /**
     * 获取 device 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getDevice() {
        return device;
    }

    /**
     * 设置 device 实体槽位
     *
     * @param device Slot
     * @return this
     */
    public IntegratedStove setDevice(Slot<String> device) {
        // Replaces any earlier device slot and returns this for chaining.
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * 获取当前IntentionEntity的实体意图类型
     *
     * @return 实体意图类型
     */
    private
    @Required
    T entity_type;

    public
    @Required
    T getEntityType() {
        return entity_type;
    }


    /**
     * Can overwrite the entity type given to the constructor; returns this.
     */
    @Required
    public IntegratedStove setEntityType(T entity_type) {
        // 设置entity_type
        this.entity_type = entity_type;
        return this;
    }

    /*
     * room Slot
     */
    private Optional<Slot<String>> room = Optional.empty();

    /**
     * 获取 room 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getRoom() {
        return room;
    }

    /**
     * 设置 room 实体槽位
     *
     * @param room Slot
     * @return this
     */
    public IntegratedStove setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    /*
     * is_all_to_operate Slot
     */
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    /**
     * 获取 is_all_to_operate 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return is_all_to_operate;
    }

    /**
     * 设置 is_all_to_operate 实体槽位
     *
     * @param is_all_to_operate Slot
     * @return this
     */
    public IntegratedStove setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    /*
     * sub_category Slot
     */
    private Optional<Slot<String>> sub_category = Optional.empty();

    /**
     * 获取 sub_category 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    /**
     * 设置 sub_category 实体槽位
     *
     * @param sub_category Slot
     * @return this
     */
    public IntegratedStove setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    /*
     * service_entity Slot
     */
    private Optional<Slot<String>> service_entity = Optional.empty();

    /**
     * 获取 service_entity 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getServiceEntity() {
        return service_entity;
    }

    /**
     * 设置 service_entity 实体槽位
     *
     * @param service_entity Slot
     * @return this
     */
    public IntegratedStove setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    /*
     * description Slot
     */
    private Optional<Slot<String>> description = Optional.empty();

    /**
     * 获取 description 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getDescription() {
        return description;
    }

    /**
     * 设置 description 实体槽位
     *
     * @param description Slot
     * @return this
     */
    public IntegratedStove setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    /*
     * timing Slot
     */
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * 获取 timing 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    /**
     * 设置 timing 实体槽位
     *
     * @param timing Slot
     * @return this
     */
    public IntegratedStove setTiming(Slot<Miai.Datetime> timing) {
        // Replaces the previous timing value; write emits it last, after description.
        this.timing = Optional.ofNullable(timing);
        return this;
    }
}
