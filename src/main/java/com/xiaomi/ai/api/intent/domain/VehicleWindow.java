/*
 * Holds an intent entity whose type parameter names the window feature being addressed, with an
 * optional position slot, and defines two feature types: openSize, with a required Integer slot,
 * and defrost, with no slots. read builds the entity from the type IntentUtils extracts under the
 * "VehicleWindow" label and sets position only when the input has that key. write starts from the
 * node written for the entity type and adds position only when a slot is held.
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

public class VehicleWindow<T extends EntityType> extends IntentionEntity<T, general> {
    public static VehicleWindow read(JsonNode jsonNode, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        VehicleWindow entity = new VehicleWindow(IntentUtils.readEntityType(jsonNode, "VehicleWindow", name));
        if (jsonNode.has("position")) {
            entity.setPosition(IntentUtils.readSlot(jsonNode.get("position"), VehiclePosition.class));
        }
        return entity;
    }

    /**
     * The (Slot) cast is needed because entity is raw, so position.get() gives Object; the
     * ObjectNode cast throws ClassCastException if writeEntityType returns any other kind of node.
     */
    public static JsonNode write(VehicleWindow entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.position.isPresent()) {
            jsonNode.set("position", IntentUtils.writeSlot((Slot) entity.position.get()));
        }
        return jsonNode;
    }

    @Required
    private T entity_type;
    /**
     * Starts as an empty wrapper, not null, so write can test isPresent without a null check.
     */
    private Optional<Slot<VehiclePosition>> position = Optional.empty();

    public VehicleWindow() {
    }

    public VehicleWindow(T entityType) {
        entity_type = entityType;
    }

    @Override protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<VehiclePosition>> getPosition() {
        return position;
    }

    @Required
    public VehicleWindow setEntityType(T value) {
        entity_type = value;
        return this;
    }

    /**
     * Takes the bare slot and stores it wrapped, unlike the getter, which hands back the wrapper.
     */
    public VehicleWindow setPosition(Slot<VehiclePosition> value) {
        position = Optional.ofNullable(value);
        return this;
    }

    /**
     * Its "value" key is read without a presence check, so a missing key passes a null node to
     * readSlot.
     */
    public static class openSize implements EntityType {
        @Required private Slot<Integer> value;

        public openSize() {
        }

        public openSize(Slot<Integer> value) {
            this.value = value;
        }

        public static VehicleWindow.openSize read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            VehicleWindow.openSize entity = new VehicleWindow.openSize();
            entity.setValue(IntentUtils.readSlot(jsonNode.get("value"), Integer.class));
            return entity;
        }

        public static ObjectNode write(VehicleWindow.openSize entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            jsonNode.set("value", IntentUtils.writeSlot(entity.value));
            return jsonNode;
        }

        @Required public Slot<Integer> getValue() {
            return value;
        }

        @Required public VehicleWindow.openSize setValue(
                Slot<Integer> value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Slot-free feature type: read discards its input and write returns an empty node, so the
     * feature is identified only by its type.
     */
    public static class defrost implements EntityType {
        public static VehicleWindow.defrost read(JsonNode jsonNode) {
            return new VehicleWindow.defrost();
        }

        public static ObjectNode write(VehicleWindow.defrost entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
