/*
 * Represents an oven-domain intent: a required entity type chosen among seven nested types, plus
 * the same seven optional slots that Outlet has, with JSON conversion through IntentUtils. read
 * decodes the entity type under the domain name "Oven" and then fills each slot whose key exists.
 * write starts from the entity type's node and appends only the present slots. The OvenMode enum
 * maps mode names to numeric ids and is the value type of the cooking entity's mode slot. cookTime
 * and temperature each carry an optional number slot, cooking carries an optional mode, and the
 * other four types carry nothing.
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

/**
 * Class corresponding to one intent or dialog act of domain [Oven]. The entity<br>
 * types are:<br>
 * - switch: {@link Oven.__switch}<br>
 * - cookTime: {@link Oven.cookTime}<br>
 * - temperature: {@link Oven.temperature}<br>
 * - cooking: {@link Oven.cooking}<br>
 * - filterLife: {@link Oven.filterLife}<br>
 * - childLock: {@link Oven.childLock}<br>
 * - leftTime: {@link Oven.leftTime}<br>
 *  <br>
 * The optional slots:<br>
 * device=[string]<br>
 * room=[string]<br>
 * is_all_to_operate=[boolean]<br>
 * sub_category=[string]<br>
 * service_entity=[string]<br>
 * description=[string]<br>
 * timing=[datetime]<br>
 */
public class Oven<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * All slots start empty, so nothing is written for them until read or a setter assigns one.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    /**
     * Required, but the no-argument constructor leaves it null until setEntityType is called.
     */
    @Required private T entity_type;

    public Oven(T entity_type) {
        this.entity_type = entity_type;
    }

    public Oven() {
    }

    /**
     * The entity type is read first, then each slot only if its key exists in the node. A node
     * with just "device" and "timing" yields those two slots present and the other five empty.
     */
    public static Oven read(JsonNode node, Optional<String> rawText) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Oven ret = new Oven<>(IntentUtils.readEntityType(node, "Oven", rawText));
        if (node.has("device")) {
            ret.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            ret.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")) {
            ret.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            ret.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            ret.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            ret.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            ret.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        return ret;
    }

    /**
     * The cast assumes writeEntityType returns an ObjectNode. The slot keys are added onto that
     * same node, beside the entity fields.
     */
    public static JsonNode write(Oven value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode ret = (ObjectNode)IntentUtils.writeEntityType(value.entity_type);
        // Empty slots are skipped, so they produce no key rather than a JSON null.
        if (value.device.isPresent())
            ret.set("device", IntentUtils.writeSlot((Slot) value.device.get()));
        if (value.room.isPresent())
            ret.set("room", IntentUtils.writeSlot((Slot) value.room.get()));
        if (value.is_all_to_operate.isPresent())
            ret.set("is_all_to_operate", IntentUtils.writeSlot((Slot) value.is_all_to_operate.get()));
        if (value.sub_category.isPresent())
            ret.set("sub_category", IntentUtils.writeSlot((Slot) value.sub_category.get()));
        if (value.service_entity.isPresent())
            ret.set("service_entity", IntentUtils.writeSlot((Slot) value.service_entity.get()));
        if (value.description.isPresent())
            ret.set("description", IntentUtils.writeSlot((Slot) value.description.get()));
        if (value.timing.isPresent())
            ret.set("timing", IntentUtils.writeSlot((Slot) value.timing.get()));
        return ret;
    }

    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    /**
     * Stores the slot through Optional.ofNullable and returns this for chaining.
     */
    public Oven setDevice(Slot<String> v) {
        this.device = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    public Oven setRoom(Slot<String> v) {
        this.room = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    public Oven setIsAllToOperate(Slot<Boolean> v) {
        this.is_all_to_operate = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    public Oven setSubCategory(Slot<String> v) {
        this.sub_category = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    public Oven setServiceEntity(Slot<String> v) {
        this.service_entity = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    public Oven setDescription(Slot<String> v) {
        this.description = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    public Oven setTiming(Slot<Miai.Datetime> v) {
        this.timing = Optional.ofNullable(v);
        return this;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Replaces the entity type in place and returns this. write and entityType() both read this
     * field.
     */
    @Required
    public Oven setEntityType(T v) {
        this.entity_type = v;
        return this;
    }

    /**
     * Gives the IntentionEntity base the stored entity type unchanged.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public enum OvenMode {
        @JsonEnumDefaultValue
        AirFry(1, "AirFry"),
        Bake(2, "Bake"),
        Roast(3, "Roast"),
        AirDrying(4, "AirDrying"),
        Ferment(5, "Ferment"),
        KeepWarm(6, "KeepWarm"),
        Defrost(7, "Defrost"),
        CavitySterilize(8, "CavitySterilize"),
        ;

        /**
         * Set explicitly rather than taken from the ordinal. Bake has ordinal 1 but id 2.
         */
        private int id;
        /**
         * The string that find matches and write emits. write(Bake) gives "Bake".
         */
        private String name;

        OvenMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * get the id of the mode
         */
        public int getId() {
            return this.id;
        }

        /**
         * get the name of the mode
         */
        public String getName() {
            return this.name;
        }

        /**
         * get the mode from its name, falling back to the first mode
         */
        public static OvenMode find(String name) {
            // Linear, case-sensitive scan over all eight constants: "Roast" matches Roast, but
            // "roast" does not match.
            for (OvenMode v : values()) {
                if (v.name.equals(name)) {
                    return v;
                }
            }
            // With no match, the first constant, AirFry, is returned. find("Grill") gives AirFry,
            // and a null name also lands here because equals(null) is false.
            if (values().length > 0)
                return values()[0];
            return null;
        }

        /**
         * Delegates to find, so unknown text maps to AirFry instead of failing.
         */
        public static OvenMode read(String v) {
            return find(v);
        }

        /**
         * Expects a non-null mode and returns its name string.
         */
        public static String write(OvenMode v) {
            return v.getName();
        }
    }

    /**
     * entity type: switch
     */
    public static class __switch implements EntityType {

        /**
         * switch has no fields, so the node is ignored and write gives an empty object.
         */
        public static __switch read(JsonNode node) {
            __switch ret = new __switch();
            return ret;
        }

        public static ObjectNode write(__switch value) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            return ret;
        }

    }

    /**
     * entity type: cookTime
     */
    public static class cookTime implements EntityType {

        /**
         * Optional number slot under "value", empty until read or setValue fills it.
         */
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        /**
         * "value" is read only when present, so {} reads back as a cookTime with an empty value.
         */
        public static cookTime read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {
            cookTime ret = new cookTime();
            if (node.has("value"))
                ret.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));
            return ret;
        }

        /**
         * The key is omitted when value is empty, so an empty cookTime writes {}.
         */
        public static ObjectNode write(cookTime value)
                throws IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            if (value.value.isPresent()) {
                ret.set("value", IntentUtils.writeSlot(value.value.get()));
            }
            return ret;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public cookTime setValue(Slot<Miai.Number> v) {
            this.value = Optional.ofNullable(v);
            return this;
        }

    }

    /**
     * entity type: temperature
     */
    public static class temperature implements EntityType {

        /**
         * Same shape as cookTime: an optional number slot under "value".
         */
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        /**
         * Reads "value" only when present; otherwise value stays empty.
         */
        public static temperature read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {
            temperature ret = new temperature();
            if (node.has("value"))
                ret.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));
            return ret;
        }

        /**
         * The "value" key appears only when the slot is present.
         */
        public static ObjectNode write(temperature value)
                throws IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            if (value.value.isPresent()) {
                ret.set("value", IntentUtils.writeSlot(value.value.get()));
            }
            return ret;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public temperature setValue(Slot<Miai.Number> v) {
            this.value = Optional.ofNullable(v);
            return this;
        }

    }

    /**
     * entity type: cooking
     */
    public static class cooking implements EntityType {

        /**
         * Optional slot whose value type is the OvenMode enum, under the key "mode".
         */
        private Optional<Slot<OvenMode>> mode = Optional.empty();

        /**
         * Passes OvenMode.class to readSlot, so the slot's value is decoded as an OvenMode. A
         * missing "mode" key leaves the slot empty.
         */
        public static cooking read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {
            cooking ret = new cooking();
            if (node.has("mode"))
                ret.setMode(IntentUtils.readSlot(node.get("mode"), OvenMode.class));
            return ret;
        }

        /**
         * Writes "mode" only when present, so an empty cooking becomes {}.
         */
        public static ObjectNode write(cooking value)
                throws IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            if (value.mode.isPresent()) {
                ret.set("mode", IntentUtils.writeSlot(value.mode.get()));
            }
            return ret;
        }

        public Optional<Slot<OvenMode>> getMode() {
            return this.mode;
        }

        public cooking setMode(Slot<OvenMode> v) {
            this.mode = Optional.ofNullable(v);
            return this;
        }

    }

    /**
     * entity type: filterLife
     */
    public static class filterLife implements EntityType {

        /**
         * filterLife has no fields, so read ignores the node.
         */
        public static filterLife read(JsonNode node) {
            filterLife ret = new filterLife();
            return ret;
        }

        public static ObjectNode write(filterLife value) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            return ret;
        }

    }

    /**
     * entity type: childLock
     */
    public static class childLock implements EntityType {

        /**
         * childLock has no fields, so read ignores the node and write gives an empty object.
         */
        public static childLock read(JsonNode node) {
            childLock ret = new childLock();
            return ret;
        }

        public static ObjectNode write(childLock value) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            return ret;
        }

    }

    /**
     * entity type: leftTime
     */
    public static class leftTime implements EntityType {

        /**
         * leftTime has no fields, so read ignores the node and write gives an empty object.
         */
        public static leftTime read(JsonNode node) {
            leftTime ret = new leftTime();
            return ret;
        }

        public static ObjectNode write(leftTime value) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            return ret;
        }

    }

}
