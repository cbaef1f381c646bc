/*
 * Models a treadmill intent entity whose only @Required value is the entity type T. Seven further
 * slots (device, room, is_all_to_operate, sub_category, service_entity, description and timing)
 * are optional and start out empty. read builds the entity type through IntentUtils.readEntityType
 * and then sets a slot only when the node has its key. write starts from the node for the entity
 * type and adds a key only when the matching Optional is present, so an absent key stays absent
 * across a read-then-write round trip. The nested classes are EntityType implementations with the
 * same static read/write pairing, and one of them carries an optional numeric value.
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

public class Treadmill<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Each optional field starts as Optional.empty() rather than null, so write can call isPresent
     * on an instance whose setters were never called.
     */
    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<String>> device = Optional.empty();

    @Required
    private T entity_type;

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    public Treadmill() {
    }

    public Treadmill(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Presence is tested with has(), which in Jackson is true for a key that holds an explicit
     * JSON null, so such a key still reaches readSlot. Only a key that is missing entirely leaves
     * the field empty. The keys are independent of one another, and they are checked in the same
     * order write emits them.
     */
    public static Treadmill read(JsonNode node, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Treadmill treadmill = new Treadmill<>(IntentUtils.readEntityType(node, "Treadmill", optional));
        if (node.has("device")) {
            treadmill.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            treadmill.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")) {
            treadmill.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            treadmill.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            treadmill.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            treadmill.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            treadmill.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        return treadmill;
    }

    /**
     * Each (Slot) cast is needed because the parameter has the raw Treadmill type. Its fields lose
     * their type arguments, so get() yields Object, and that must be cast before writeSlot accepts
     * it. ObjectNode keeps insertion order, so the output lists the entity-type keys first, then
     * device through timing.
     */
    public static JsonNode write(Treadmill treadmill) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode writeEntityType = (ObjectNode) IntentUtils.writeEntityType(treadmill.entity_type);
        if (treadmill.device.isPresent()) {
            writeEntityType.set("device", IntentUtils.writeSlot((Slot) treadmill.device.get()));
        }
        if (treadmill.room.isPresent()) {
            writeEntityType.set("room", IntentUtils.writeSlot((Slot) treadmill.room.get()));
        }
        if (treadmill.is_all_to_operate.isPresent()) {
            writeEntityType.set("is_all_to_operate", IntentUtils.writeSlot((Slot) treadmill.is_all_to_operate.get()));
        }
        if (treadmill.sub_category.isPresent()) {
            writeEntityType.set("sub_category", IntentUtils.writeSlot((Slot) treadmill.sub_category.get()));
        }
        if (treadmill.service_entity.isPresent()) {
            writeEntityType.set("service_entity", IntentUtils.writeSlot((Slot) treadmill.service_entity.get()));
        }
        if (treadmill.description.isPresent()) {
            writeEntityType.set("description", IntentUtils.writeSlot((Slot) treadmill.description.get()));
        }
        if (treadmill.timing.isPresent()) {
            writeEntityType.set("timing", IntentUtils.writeSlot((Slot) treadmill.timing.get()));
        }
        return writeEntityType;
    }

    /**
     * Feeds the IntentionEntity hook from the same field that getEntityType returns.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Getters return the Optional itself, not its content, so an unset slot comes back as the
     * empty Optional rather than null.
     */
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
     * Optional setters wrap the slot with ofNullable instead of storing it raw. This keeps each
     * field an Optional that write can test, and each setter returns this for chaining.
     */
    public Treadmill setDescription(Slot<String> slot) {
        this.description = Optional.ofNullable(slot);
        return this;
    }

    public Treadmill setDevice(Slot<String> slot) {
        this.device = Optional.ofNullable(slot);
        return this;
    }

    /**
     * Unlike the slot setters, this stores the value directly without wrapping.
     */
    @Required
    public Treadmill setEntityType(T t) {
        this.entity_type = t;
        return this;
    }

    public Treadmill setIsAllToOperate(Slot<Boolean> slot) {
        this.is_all_to_operate = Optional.ofNullable(slot);
        return this;
    }

    public Treadmill setRoom(Slot<String> slot) {
        this.room = Optional.ofNullable(slot);
        return this;
    }

    public Treadmill setServiceEntity(Slot<String> slot) {
        this.service_entity = Optional.ofNullable(slot);
        return this;
    }

    public Treadmill setSubCategory(Slot<String> slot) {
        this.sub_category = Optional.ofNullable(slot);
        return this;
    }

    public Treadmill setTiming(Slot<Miai.Datetime> slot) {
        this.timing = Optional.ofNullable(slot);
        return this;
    }

    /**
     * workingTime and every other no-field entity type here ignore the node on read and return an
     * empty object on write.
     */
    public static class workingTime implements EntityType {
        public static workingTime read(JsonNode jsonNode) {
            return new workingTime();
        }

        public static ObjectNode write(workingTime workingtime) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * The only nested entity type here with data: an optional numeric slot under the key value.
     * With no value key, read returns an instance whose value is empty, and write then produces an
     * empty object.
     */
    public static class speedLevel implements EntityType {

        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static speedLevel read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            speedLevel speedlevel = new speedLevel();
            if (node.has("value")) {
                speedlevel.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));
            }
            return speedlevel;
        }

        public static ObjectNode write(speedLevel speedlevel) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode createObjectNode = IntentUtils.objectMapper.createObjectNode();
            if (speedlevel.value.isPresent()) {
                // No cast is needed here because speedLevel is not generic, so get() is already
                // typed Slot<Miai.Number>.
                createObjectNode.set("value", IntentUtils.writeSlot(speedlevel.value.get()));
            }
            return createObjectNode;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public speedLevel setValue(Slot<Miai.Number> slot) {
            this.value = Optional.ofNullable(slot);
            return this;
        }
    }

    public static class currentDistance implements EntityType {
        public static currentDistance read(JsonNode jsonNode) {
            return new currentDistance();
        }

        public static ObjectNode write(currentDistance currentdistance) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class currentStepCount implements EntityType {
        public static currentStepCount read(JsonNode jsonNode) {
            return new currentStepCount();
        }

        public static ObjectNode write(currentStepCount currentstepcount) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class currentCalorieConsumption implements EntityType {
        public static currentCalorieConsumption read(JsonNode jsonNode) {
            return new currentCalorieConsumption();
        }

        public static ObjectNode write(currentCalorieConsumption currentcalorieconsumption) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Same empty shape as workingTime.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode jsonNode) {
            return new __switch();
        }

        public static ObjectNode write(__switch __switch2) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
