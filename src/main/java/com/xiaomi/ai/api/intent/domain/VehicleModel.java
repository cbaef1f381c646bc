/*
 * Models a vehicle model intent entity: a required entity type object plus two optional slots, a
 * position from the nested VehicleModelPosition enum and a string style. read and write share one
 * pattern. The entity type goes through IntentUtils.readEntityType and writeEntityType, and each
 * optional key is read only if the JSON has it and written only if its field is present. The enum
 * maps name strings to constants through find. Three nested entity types carry their own static
 * read and write: style, sticker and a third with no fields.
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

public class VehicleModel<T extends EntityType>
        extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    /**
     * Empty by default, and set only when the JSON has "vehicle_model_position" or the setter is
     * called.
     */
    private Optional<Slot<VehicleModelPosition>> vehicle_model_position = Optional.empty();
    /**
     * This string slot has no link in code to the nested style type, which holds no fields.
     */
    private Optional<Slot<String>> style = Optional.empty();

    public VehicleModel() {
    }

    public VehicleModel(T entityType) {
        entity_type = entityType;
    }

    public static VehicleModel read(JsonNode data, Optional<String> intent_id)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        VehicleModel entity = new VehicleModel(
                IntentUtils.readEntityType(data, "VehicleModel", intent_id));
        // Each optional key is tested with has before reading. An absent key leaves the field
        // empty instead of passing null to readSlot.
        if (data.has("vehicle_model_position")) {
            entity.setVehicleModelPosition(IntentUtils.readSlot(data.get("vehicle_model_position"), VehicleModelPosition.class));
        }
        if (data.has("style")) {
            entity.setStyle(IntentUtils.readSlot(data.get("style"), String.class));
        }
        return entity;
    }

    public static JsonNode write(VehicleModel entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Optional keys are added in the same order they are read, onto the node returned for the
        // entity type.
        ObjectNode data = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.vehicle_model_position.isPresent()) {
            data.set("vehicle_model_position", IntentUtils.writeSlot((Slot) entity.vehicle_model_position.get()));
        }
        if (entity.style.isPresent()) {
            data.set("style", IntentUtils.writeSlot((Slot) entity.style.get()));
        }
        return data;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public VehicleModel setEntityType(T entityType) {
        entity_type = entityType;
        return this;
    }

    public Optional<Slot<VehicleModelPosition>> getVehicleModelPosition() {
        return vehicle_model_position;
    }

    public VehicleModel setVehicleModelPosition(Slot<VehicleModelPosition> vehicleModelPosition) {
        this.vehicle_model_position = Optional.ofNullable(vehicleModelPosition);
        return this;
    }

    public Optional<Slot<String>> getStyle() {
        return style;
    }

    public VehicleModel setStyle(Slot<String> style) {
        this.style = Optional.ofNullable(style);
        return this;
    }

    public static enum VehicleModelPosition {
        @JsonEnumDefaultValue
        CarPainting(0, "CarPainting"),
        FrontTrunk(1, "FrontTrunk"),
        RearTrunk(2, "RearTrunk"),
        LeftRow1Door(3, "LeftRow1Door"),
        RightRow1Door(4, "RightRow1Door"),
        LeftRow2Door(5, "LeftRow2Door"),
        RightRow2Door(6, "RightRow2Door"),
        LeftRow3Door(7, "LeftRow3Door"),
        RightRow3Door(8, "RightRow3Door");

        private int id;
        private String name;

        private VehicleModelPosition(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Unknown names fall back to the first constant.
        public static VehicleModel.VehicleModelPosition find(String name) {
            // A linear search compares the stored name with equals, so matching is case-sensitive.
            // For example, find("FrontTrunk") returns FrontTrunk (id 1), while find("fronttrunk"),
            // find("Hood") and find(null) all fall through to values()[0], which is CarPainting.
            // The null return is reached only if the enum has no constants.
            for (VehicleModel.VehicleModelPosition enumOption : VehicleModel.VehicleModelPosition.values()) {
                if (enumOption.name.equals(name)) {
                    return enumOption;
                }
            }
            if (VehicleModel.VehicleModelPosition.values().length > 0) {
                return VehicleModel.VehicleModelPosition.values()[0];
            }
            return null;
        }

        public static VehicleModel.VehicleModelPosition read(String v) {
            return find(v);
        }

        /**
         * Throws NullPointerException when v is null, because getName is called on it.
         */
        public static String write(VehicleModel.VehicleModelPosition v) {
            return v.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Holds no data: read ignores its argument and write returns a fresh empty object node.
     */
    public static class style
            implements EntityType {
        public static style read(JsonNode data) {
            style entity = new style();
            return entity;
        }

        public static ObjectNode write(style entity) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    /**
     * Has one optional string slot, content, read only when the key exists and written only when
     * present.
     */
    public static class sticker
            implements EntityType {
        private Optional<Slot<String>> content = Optional.empty();

        public static sticker read(JsonNode data)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            sticker entity = new sticker();
            if (data.has("content")) {
                entity.setContent(IntentUtils.readSlot(data.get("content"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(sticker entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            if (entity.content.isPresent()) {
                data.set("content", IntentUtils.writeSlot(entity.content.get()));
            }
            return data;
        }

        public Optional<Slot<String>> getContent() {
            return content;
        }

        public sticker setContent(Slot<String> content) {
            this.content = Optional.ofNullable(content);
            return this;
        }
    }

    /**
     * Like style, this entity type has no fields. read ignores the JSON, and write returns an
     * empty object node.
     */
    public static class original
            implements EntityType {
        public static original read(JsonNode data) {
            original entity = new original();
            return entity;
        }

        public static ObjectNode write(original entity) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }
}
