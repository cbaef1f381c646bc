/*
 * Converts an in-vehicle air-purifier intent between Jackson trees and Java objects. The outer
 * class holds only the required entity type, so its read and write reduce to
 * IntentUtils.readEntityType and writeEntityType with no slot handling. The nested mode type
 * carries two required slots, a purifier mode and a seat position, which it reads and writes
 * without presence checks.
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

// 车机-车载-空气净化器
public class VehicleAirCleaner<T extends EntityType> extends IntentionEntity<T, general> {
    // 意图实体
    @Required
    private T entity_type;

    /**
     * Both slots are Required and plain Slot fields; read fills them name first, then position,
     * and write emits them in the same order.
     */
    public static class mode implements EntityType {
        // 空气净化器的使用模式
        @Required
        private Slot<AirCleanerMode> name;
        // 车辆座位
        @Required
        private Slot<VehiclePosition> position;

        public static mode read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity_type = new mode();
            // Neither key is checked with has, so a missing name or position reaches readSlot as
            // the null returned by Jackson's get.
            entity_type.setName(IntentUtils.readSlot(data.get("name"), AirCleanerMode.class));
            entity_type.setPosition(IntentUtils.readSlot(data.get("position"), VehiclePosition.class));
            return entity_type;
        }

        public static ObjectNode write(mode entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            data.set("name", IntentUtils.writeSlot(entity_type.name));
            // Both keys are set even when the fields are unset, so write expects both slots to
            // have been filled.
            data.set("position", IntentUtils.writeSlot(entity_type.position));
            return data;
        }

        public mode() {
        }

        /**
         * Sets both required slots at once, matching what write expects to find.
         */
        public mode(Slot<AirCleanerMode> name, Slot<VehiclePosition> position) {
            this.name = name;
            this.position = position;
        }
        @Required
        public Slot<AirCleanerMode> getName() {
            return name;
        }

        @Required
        public Slot<VehiclePosition> getPosition() {
            return position;
        }

        @Required
        public mode setName(Slot<AirCleanerMode> name) {
            this.name = name;
            return this;
        }

        @Required
        public mode setPosition(Slot<VehiclePosition> position) {
            this.position = position;
            return this;
        }
    }
    @Override
    protected T entityType() {
        // Gives the base class the stored entity type, which is null after the no-argument
        // constructor.
        return this.entity_type;
    }

    public VehicleAirCleaner() {
    }

    public VehicleAirCleaner(T entity_type) {
        this.entity_type = entity_type;
    }

    public static VehicleAirCleaner read(JsonNode jo, Optional<String> namespace)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Nothing beyond the entity type is read here, because the outer class has no slot fields.
        VehicleAirCleaner intentionEntity = new VehicleAirCleaner<>(IntentUtils.readEntityType(jo, "VehicleAirCleaner", namespace));
        return intentionEntity;
    }

    public static JsonNode write(VehicleAirCleaner intentionEntity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity-type node is returned as it is, with no keys added.
        ObjectNode jo = (ObjectNode) IntentUtils.writeEntityType(intentionEntity.entity_type);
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
     * Field entity_type.
     */
    @Required
    public VehicleAirCleaner setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public static enum AirCleanerMode {
        @JsonEnumDefaultValue
        UNKNOWN(-1, "UNKNOWN"),
        AUTO(0, "AUTO"),
        OPERATION(1, "OPERATION"),
        MUTE(2, "MUTE");
        private int id;
        private String name;

        private AirCleanerMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static AirCleanerMode find(String name) {
            AirCleanerMode[] values = values();
            for (AirCleanerMode value : values) {
                // The comparison is exact and case-sensitive, so "auto" does not match AUTO and
                // falls back to UNKNOWN.
                if (value.name.equals(name))
                    return value;
            }
            return values.length > 0 ? values[0] : null;
        }

        public static AirCleanerMode read(String t) {
            return find(t);
        }

        public static String write(AirCleanerMode t) {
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
