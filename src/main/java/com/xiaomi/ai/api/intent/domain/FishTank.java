/*
 * Models a fish tank intent entity: a required entity type plus optional slots for device, room,
 * an all-devices flag, sub category, service entity, description and timing. read builds an
 * instance from a JSON object by asking IntentUtils for the entity type under the name "FishTank"
 * and then filling each slot whose key is present. write reverses this: it starts from the node
 * IntentUtils produces for the entity type and adds only the slots that are set. The nested
 * classes are the entity types; most carry no data, while petFoodOut and pumpFlux each hold one
 * optional number slot. Setters wrap their argument with Optional.ofNullable and return the
 * instance so calls can be chained.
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

public class FishTank<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * The path is used only for the entity type lookup. Each slot key is tested with has before
     * reading, so an absent key leaves that slot empty. A key present with an explicit JSON null
     * still passes has and is handed to readSlot.
     */
    public static FishTank read(JsonNode from, Optional<String> path)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved first because the constructor takes it; every later step
        // only adds slots to this instance.
        FishTank res = new FishTank(
                IntentUtils.readEntityType(from, "FishTank", path));
        if (from.has("device")) {
            res.setDevice(IntentUtils.readSlot(from.get("device"), String.class));
        }
        if (from.has("room")) {
            res.setRoom(IntentUtils.readSlot(from.get("room"), String.class));
        }
        if (from.has("is_all_to_operate")) {
            res.setIsAllToOperate(IntentUtils.readSlot(from.get("is_all_to_operate"), Boolean.class));
        }
        if (from.has("sub_category")) {
            res.setSubCategory(IntentUtils.readSlot(from.get("sub_category"), String.class));
        }
        if (from.has("service_entity")) {
            res.setServiceEntity(IntentUtils.readSlot(from.get("service_entity"), String.class));
        }
        if (from.has("description")) {
            res.setDescription(IntentUtils.readSlot(from.get("description"), String.class));
        }
        // timing is the only slot here read as Miai.Datetime rather than String or Boolean.
        if (from.has("timing")) {
            res.setTiming(IntentUtils.readSlot(from.get("timing"), Miai.Datetime.class));
        }
        return res;
    }

    /**
     * The result is cast to ObjectNode so slot fields can be added; if writeEntityType returned
     * any other node type, write would throw ClassCastException. Because from is a raw FishTank,
     * each Optional field is raw and get() returns Object, which is why every value is cast to
     * Slot before writeSlot.
     */
    public static JsonNode write(FishTank from)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode to = (ObjectNode)IntentUtils.writeEntityType(from.entity_type);
        if (from.device.isPresent()) {
            to.set("device", IntentUtils.writeSlot((Slot) from.device.get()));
        }
        if (from.room.isPresent()) {
            to.set("room", IntentUtils.writeSlot((Slot) from.room.get()));
        }
        if (from.is_all_to_operate.isPresent()) {
            to.set("is_all_to_operate", IntentUtils.writeSlot((Slot) from.is_all_to_operate.get()));
        }
        if (from.sub_category.isPresent()) {
            to.set("sub_category", IntentUtils.writeSlot((Slot) from.sub_category.get()));
        }
        if (from.service_entity.isPresent()) {
            to.set("service_entity", IntentUtils.writeSlot((Slot) from.service_entity.get()));
        }
        if (from.description.isPresent()) {
            to.set("description", IntentUtils.writeSlot((Slot) from.description.get()));
        }
        if (from.timing.isPresent()) {
            to.set("timing", IntentUtils.writeSlot((Slot) from.timing.get()));
        }
        return to;
    }

    /**
     * Required, yet the no-argument constructor leaves it null until setEntityType is called.
     */
    @Required
    private T entity_type;
    /**
     * Each optional slot starts empty, so write omits it unless a setter or read filled it.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    public FishTank() {
    }

    public FishTank(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Returns the stored type as is, which is null for an instance made by the no-argument
     * constructor and never given one.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    /**
     * Returns this so it can be chained with the slot setters, like each setter below.
     */
    @Required
    public FishTank setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public FishTank setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    public FishTank setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public FishTank setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public FishTank setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public FishTank setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public FishTank setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public FishTank setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Carries no data: read ignores its input and write always yields an empty JSON object; the
     * same shape repeats for the other data-less entity types below.
     */
    public static class alarm implements EntityType {

        public static alarm read(JsonNode from) {
            return new alarm();
        }

        public static ObjectNode write(alarm from) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class automaticFeeding implements EntityType {

        public static automaticFeeding read(JsonNode from) {
            return new automaticFeeding();
        }

        public static ObjectNode write(automaticFeeding from) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class childLock implements EntityType {

        public static childLock read(JsonNode from) {
            return new childLock();
        }

        public static ObjectNode write(childLock from) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class indicatorLight implements EntityType {

        public static indicatorLight read(JsonNode from) {
            return new indicatorLight();
        }

        public static ObjectNode write(indicatorLight from) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class noDisturb implements EntityType {

        public static noDisturb read(JsonNode from) {
            return new noDisturb();
        }

        public static ObjectNode write(noDisturb from) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * The one entity type here with a feeding amount: a single optional feeding_measure slot read
     * as Miai.Number.
     */
    public static class petFoodOut implements EntityType {

        public static petFoodOut read(JsonNode from)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            petFoodOut res = new petFoodOut();
            // Missing feeding_measure leaves the slot empty, so an input of {} round-trips to {}.
            if (from.has("feeding_measure")) {
                res.setFeedingMeasure(IntentUtils.readSlot(from.get("feeding_measure"), Miai.Number.class));
            }
            return res;
        }

        public static ObjectNode write(petFoodOut from)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode to = IntentUtils.objectMapper.createObjectNode();
            // No cast is needed here, unlike the outer write, because petFoodOut is not generic
            // and the field keeps its full type.
            if (from.feeding_measure.isPresent()) {
                to.set("feeding_measure", IntentUtils.writeSlot(from.feeding_measure.get()));
            }
            return to;
        }

        private Optional<Slot<Miai.Number>> feeding_measure = Optional.empty();

        public Optional<Slot<Miai.Number>> getFeedingMeasure() {
            return this.feeding_measure;
        }

        public petFoodOut setFeedingMeasure(Slot<Miai.Number> feeding_measure) {
            this.feeding_measure = Optional.ofNullable(feeding_measure);
            return this;
        }
    }

    /**
     * Holds one optional value slot as Miai.Number, read and written the same way as
     * feeding_measure in petFoodOut.
     */
    public static class pumpFlux implements EntityType {

        public static pumpFlux read(JsonNode from)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            pumpFlux res = new pumpFlux();
            if (from.has("value")) {
                res.setValue(IntentUtils.readSlot(from.get("value"), Miai.Number.class));
            }
            return res;
        }

        public static ObjectNode write(pumpFlux from)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode to = IntentUtils.objectMapper.createObjectNode();
            if (from.value.isPresent()) {
                to.set("value", IntentUtils.writeSlot(from.value.get()));
            }
            return to;
        }

        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public pumpFlux setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Another data-less entity type; read and write behave as in alarm.
     */
    public static class __switch implements EntityType {

        public static __switch read(JsonNode from) {
            return new __switch();
        }

        public static ObjectNode write(__switch from) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Data-less entity type; read ignores its input and write returns {}.
     */
    public static class temperature implements EntityType {

        public static temperature read(JsonNode from) {
            return new temperature();
        }

        public static ObjectNode write(temperature from) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Data-less entity type; read ignores its input and write returns {}.
     */
    public static class waterPump implements EntityType {

        public static waterPump read(JsonNode from) {
            return new waterPump();
        }

        public static ObjectNode write(waterPump from) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Data-less entity type; read ignores its input and write returns {}.
     */
    public static class waterPumpStatus implements EntityType {

        public static waterPumpStatus read(JsonNode from) {
            return new waterPumpStatus();
        }

        public static ObjectNode write(waterPumpStatus from) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
