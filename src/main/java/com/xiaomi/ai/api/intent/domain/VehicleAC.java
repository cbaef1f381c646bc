/*
 * Converts an in-vehicle air-conditioning intent between Jackson trees and Java objects. read gets
 * the entity type from IntentUtils.readEntityType and then reads the optional position slot. write
 * starts from the ObjectNode returned by writeEntityType and adds position only when it is
 * present. The nested mode, temperature and fanLevel types each hold one required slot, which
 * their read and write handle without checking for presence; cold carries no data.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

// 车载-空调领域
public class VehicleAC<T extends EntityType> extends IntentionEntity<T, general> {
    // 座位
    private Optional<Slot<VehiclePosition>> position = Optional.empty();
    // 意图实体
    @Required
    private T entity_type;

    /**
     * Its single slot is marked Required and stored as a plain Slot rather than an Optional, so
     * the only unset state is null.
     */
    public static class mode implements EntityType {
        // 空调模式
        @Required
        private Slot<AirConditioningMode> name;

        public static mode read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity_type = new mode();
            // No has check: when name is missing, Jackson's get returns null, and that null is
            // what readSlot receives.
            entity_type.setName(IntentUtils.readSlot(data.get("name"), AirConditioningMode.class));
            return entity_type;
        }

        public static ObjectNode write(mode entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            // The slot is written without checking it, so write expects name to have been set by
            // read, the constructor or setName.
            data.set("name", IntentUtils.writeSlot(entity_type.name));
            return data;
        }

        public mode() {
        }

        public mode(Slot<AirConditioningMode> name) {
            this.name = name;
        }
        @Required
        public Slot<AirConditioningMode> getName() {
            return name;
        }

        @Required
        public mode setName(Slot<AirConditioningMode> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Same required single-slot layout as mode, holding a Double under the key value.
     */
    public static class temperature implements EntityType {
        // 温度
        @Required
        private Slot<Double> value;

        public static temperature read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            temperature entity_type = new temperature();
            // As in mode, the key is read without a presence check.
            entity_type.setValue(IntentUtils.readSlot(data.get("value"), Double.class));
            return entity_type;
        }

        public static ObjectNode write(temperature entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            data.set("value", IntentUtils.writeSlot(entity_type.value));
            return data;
        }

        public temperature() {
        }

        public temperature(Slot<Double> value) {
            this.value = value;
        }
        @Required
        public Slot<Double> getValue() {
            return value;
        }

        @Required
        public temperature setValue(Slot<Double> value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Carries no fields; read returns a bare instance and write an empty object.
     */
    public static class cold implements EntityType {
        public static cold read(JsonNode data) {
            cold entity_type = new cold();
            return entity_type;
        }

        public static ObjectNode write(cold entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    /**
     * Same layout as temperature, but the value slot is read as Integer instead of Double.
     */
    public static class fanLevel implements EntityType {
        // 风量
        @Required
        private Slot<Integer> value;

        public static fanLevel read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            fanLevel entity_type = new fanLevel();
            entity_type.setValue(IntentUtils.readSlot(data.get("value"), Integer.class));
            return entity_type;
        }

        public static ObjectNode write(fanLevel entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            data.set("value", IntentUtils.writeSlot(entity_type.value));
            return data;
        }

        public fanLevel() {
        }

        public fanLevel(Slot<Integer> value) {
            this.value = value;
        }
        @Required
        public Slot<Integer> getValue() {
            return value;
        }

        @Required
        public fanLevel setValue(Slot<Integer> value) {
            this.value = value;
            return this;
        }
    }
    @Override
    protected T entityType() {
        // Gives the base class the stored entity type, which is null until it is set.
        return this.entity_type;
    }

    public VehicleAC() {
    }

    public VehicleAC(T entity_type) {
        this.entity_type = entity_type;
    }

    public static VehicleAC read(JsonNode jo, Optional<String> namespace)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The domain name VehicleAC is passed with the caller's namespace; position is the only
        // top-level slot, and it is optional.
        VehicleAC intentionEntity = new VehicleAC<>(IntentUtils.readEntityType(jo, "VehicleAC", namespace));
        if (jo.has("position")) {
            Slot<VehiclePosition> position = IntentUtils.readSlot(jo.get("position"), VehiclePosition.class);
            intentionEntity.setPosition(position);
        }
        return intentionEntity;
    }

    public static JsonNode write(VehicleAC intentionEntity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode jo = (ObjectNode) IntentUtils.writeEntityType(intentionEntity.entity_type);
        if (intentionEntity.position.isPresent()) {
            // The parameter is a raw VehicleAC, so Optional.get returns Object and this unchecked
            // cast restores the slot type.
            Slot<VehiclePosition> position = (Slot<VehiclePosition>) intentionEntity.position.get();
            jo.set("position", IntentUtils.writeSlot(position));
        }
        return jo;
    }
    /**
     * Field entity_type.
     */
    @Required
    public T getEntityType() {
        return this.entity_type;
    }
    /**
     * Field position.
     */
    public Optional<Slot<VehiclePosition>> getPosition() {
        return this.position;
    }
    /**
     * Field entity_type.
     */
    @Required
    public VehicleAC setEntityType(T entity_type) {
        // Stored directly, with no Optional wrapper.
        this.entity_type = entity_type;
        return this;
    }
    /**
     * Field position.
     */
    public VehicleAC setPosition(Slot<VehiclePosition> position) {
        // position goes through Optional.ofNullable, and write adds the key only when this
        // Optional is present.
        this.position = Optional.ofNullable(position);
        return this;
    }

    /**
     * UNKNOWN, with id -1, is declared first, so it is both the Jackson default and the fallback
     * of find; the other ids run from 0 to 12.
     */
    public static enum AirConditioningMode {
        @JsonEnumDefaultValue
        UNKNOWN(-1, "UNKNOWN"),
        REFRIGERATION(0, "REFRIGERATION"),
        HEATING(1, "HEATING"),
        INNER_RECIRCULATION(2, "INNER_RECIRCULATION"),
        OUTER_RECIRCULATION(3, "OUTER_RECIRCULATION"),
        AUTOMATIC_RECIRCULATION(4, "AUTOMATIC_RECIRCULATION"),
        BLOW_FACE(5, "BLOW_FACE"),
        BLOW_FOOT(6, "BLOW_FOOT"),
        DEFROST(7, "DEFROST"),
        AUTO(8, "AUTO"),
        COMFORTABLE(9, "COMFORTABLE"),
        VENTILATION(10, "VENTILATION"),
        ENERGY_SAVING(11, "ENERGY_SAVING"),
        BLOW_WINDOW(12, "BLOW_WINDOW");
        private int id;
        private String name;

        private AirConditioningMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static AirConditioningMode find(String name) {
            AirConditioningMode[] values = values();
            for (AirConditioningMode value : values) {
                // Matching is exact and case-sensitive on name.
                if (value.name.equals(name))
                    return value;
            }
            // Any unmatched or null name returns UNKNOWN: find("COOL") and find("heating") both
            // do.
            return values.length > 0 ? values[0] : null;
        }

        public static AirConditioningMode read(String t) {
            return find(t);
        }

        public static String write(AirConditioningMode t) {
            // Throws NullPointerException for a null t, because getName is called on it.
            return t.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
