/*
 * Holds an intent entity whose type parameter selects the feature being acted on, with an optional
 * position slot, and defines one feature type, openSize, which carries a required Integer slot.
 * read takes the entity type from IntentUtils under the "VehicleSunRoof" label and attaches a
 * position only when the input has that key. write starts from the node written for the entity
 * type and adds position only when one is held.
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

public class VehicleSunRoof<T extends EntityType> extends IntentionEntity<T, general> {
    public static VehicleSunRoof read(JsonNode jsonNode, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        VehicleSunRoof entity = new VehicleSunRoof(IntentUtils.readEntityType(jsonNode, "VehicleSunRoof", name));
        if (jsonNode.has("position")) {
            entity.setPosition(IntentUtils.readSlot(jsonNode.get("position"), VehiclePosition.class));
        }
        return entity;
    }

    /**
     * entity is a raw type, so position.get() yields Object and needs the (Slot) cast before
     * writeSlot; the ObjectNode cast throws ClassCastException if writeEntityType returns any
     * other kind of node.
     */
    public static JsonNode write(VehicleSunRoof entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.position.isPresent()) {
            jsonNode.set("position", IntentUtils.writeSlot((Slot) entity.position.get()));
        }
        return jsonNode;
    }

    @Required
    private T entity_type;
    /**
     * Starts empty rather than null, so write can safely call isPresent on an entity whose
     * position was never set.
     */
    private Optional<Slot<VehiclePosition>> position = Optional.empty();

    public VehicleSunRoof() {
    }

    public VehicleSunRoof(T entityType) {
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
    public VehicleSunRoof setEntityType(T value) {
        entity_type = value;
        return this;
    }

    /**
     * Accepts the bare slot and stores it wrapped, so the getter returns the wrapper while the
     * setter takes the slot.
     */
    public VehicleSunRoof setPosition(Slot<VehiclePosition> value) {
        position = Optional.ofNullable(value);
        return this;
    }

    /**
     * Its read has no presence check, so, unlike the entity's position, a missing "value" key
     * still reaches readSlot as a null node.
     */
    public static class openSize implements EntityType {
        @Required private Slot<Integer> value;

        public openSize() {
        }

        public openSize(Slot<Integer> value) {
            this.value = value;
        }

        public static VehicleSunRoof.openSize read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            VehicleSunRoof.openSize entity = new VehicleSunRoof.openSize();
            entity.setValue(IntentUtils.readSlot(jsonNode.get("value"), Integer.class));
            return entity;
        }

        public static ObjectNode write(VehicleSunRoof.openSize entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
            jsonNode.set("value", IntentUtils.writeSlot(entity.value));
            return jsonNode;
        }

        @Required public Slot<Integer> getValue() {
            return value;
        }

        @Required public VehicleSunRoof.openSize setValue(
                Slot<Integer> value) {
            this.value = value;
            return this;
        }
    }
}
