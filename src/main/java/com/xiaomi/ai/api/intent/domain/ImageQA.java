/*
 * Models an image question intent: a payload entity type read and written through IntentUtils,
 * with no slots of its own. It also declares VehicleRecognize, a payload carrying optional
 * direction, color and vehicleModel slots, and the Direction enum that the direction slot resolves
 * to. read passes the literal "ImageQA" and the caller's optional string to readEntityType. write
 * returns the node built for the payload.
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

public class ImageQA<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Marked required, yet the no-arg constructor leaves it null. write depends on it being set
     * first.
     */
    @Required
    private T entity_type;

    public ImageQA() {
    }

    public ImageQA(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Reflection exceptions thrown inside IntentUtils propagate from here unchanged.
     */
    public static ImageQA read(JsonNode root, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new ImageQA<>(IntentUtils.readEntityType(root, "ImageQA", optional));
    }

    public static JsonNode write(ImageQA entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast throws ClassCastException if writeEntityType yields a non-object node.
        return (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public ImageQA setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    /**
     * Payload with three independent optional slots. Only direction is typed as an enum; color and
     * vehicleModel are plain String slots.
     */
    public static class VehicleRecognize implements EntityType {

        private Optional<Slot<Direction>> direction = Optional.empty();

        private Optional<Slot<String>> color = Optional.empty();

        private Optional<Slot<String>> vehicleModel = Optional.empty();

        /**
         * Each slot is read only when its key exists in root, so a missing key leaves that holder
         * empty. Jackson's has() also returns true for an explicit JSON null value, and such a
         * node is still passed to readSlot.
         */
        public static VehicleRecognize read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            VehicleRecognize out = new VehicleRecognize();
            if (root.has("direction")) {
                out.setDirection(IntentUtils.<Direction>readSlot(root.get("direction"), Direction.class));
            }
            if (root.has("color")) {
                out.setColor(IntentUtils.<String>readSlot(root.get("color"), String.class));
            }
            if (root.has("vehicleModel")) {
                out.setVehicleModel(IntentUtils.<String>readSlot(root.get("vehicleModel"), String.class));
            }
            return out;
        }

        /**
         * Writes slots in the order direction, color, vehicleModel and skips any that are empty.
         * An instance with no slots set produces an empty object.
         */
        public static ObjectNode write(VehicleRecognize entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode out = IntentUtils.objectMapper.createObjectNode();
            if (entityType.direction.isPresent()) {
                out.set("direction", IntentUtils.writeSlot(entityType.direction.get()));
            }
            if (entityType.color.isPresent()) {
                out.set("color", IntentUtils.writeSlot(entityType.color.get()));
            }
            if (entityType.vehicleModel.isPresent()) {
                out.set("vehicleModel", IntentUtils.writeSlot(entityType.vehicleModel.get()));
            }
            return out;
        }

        public Optional<Slot<String>> getColor() {
            return color;
        }

        public Optional<Slot<Direction>> getDirection() {
            return direction;
        }

        public Optional<Slot<String>> getVehicleModel() {
            return vehicleModel;
        }

        /**
         * Returns this so calls can be chained. A holder that is not present is left out by write.
         */
        public VehicleRecognize setColor(Slot<String> color) {
            this.color = Optional.ofNullable(color);
            return this;
        }

        public VehicleRecognize setDirection(Slot<Direction> direction) {
            this.direction = Optional.ofNullable(direction);
            return this;
        }

        public VehicleRecognize setVehicleModel(Slot<String> vehicleModel) {
            this.vehicleModel = Optional.ofNullable(vehicleModel);
            return this;
        }
    }

    /**
     * Nine constants with ids 0 to 8 in declaration order. Front carries Jackson's default-value
     * annotation and is also the find fallback.
     */
    public enum Direction {
        @JsonEnumDefaultValue
        Front(0, "Front"),
        Left(1, "Left"),
        LeftFront(2, "LeftFront"),
        LeftBehind(3, "LeftBehind"),
        Right(4, "Right"),
        RightFront(5, "RightFront"),
        RightBehind(6, "RightBehind"),
        Behind(7, "Behind"),
        Side(8, "Side");

        private int id;
        private String name;

        Direction(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Exact, case-sensitive name scan. For example, find("LeftFront") returns LeftFront with
         * id 2, while find("Back") or find(null) matches nothing and returns Front.
         */
        public static Direction find(String name) {
            for (Direction t : Direction.values()) {
                if (t.name.equals(name)) {
                    return t;
                }
            }
            if (Direction.values().length > 0) {
                return Direction.values()[0];
            }
            return null;
        }

        public static Direction read(String name) {
            return find(name);
        }

        /**
         * Returns the stored name that find matches on. A null value throws NullPointerException.
         */
        public static String write(Direction value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
