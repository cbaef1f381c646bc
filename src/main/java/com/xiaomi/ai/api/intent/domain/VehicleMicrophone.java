/*
 * Models a vehicle microphone intent entity: one required entity type object plus an optional
 * position slot typed by VehiclePosition. read takes the type part from
 * IntentUtils.readEntityType, then reads "position" only when that key exists. write starts from
 * the node writeEntityType returns and adds "position" only when the field is present, so the key
 * appears in the output exactly when the field holds a slot.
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

public class VehicleMicrophone<T extends EntityType>
        extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    /**
     * Starts empty, so write omits the key unless read found it or setPosition stored a slot.
     */
    private Optional<Slot<VehiclePosition>> position = Optional.empty();

    public VehicleMicrophone() {
    }

    public VehicleMicrophone(T entityType) {
        entity_type = entityType;
    }

    public static VehicleMicrophone read(JsonNode data, Optional<String> intent_id)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        VehicleMicrophone entity = new VehicleMicrophone(
                IntentUtils.readEntityType(data, "VehicleMicrophone", intent_id));
        if (data.has("position")) {
            entity.setPosition(IntentUtils.readSlot(data.get("position"), VehiclePosition.class));
        }
        return entity;
    }

    public static JsonNode write(VehicleMicrophone entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode data = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.position.isPresent()) {
            // The node returned for the entity type is modified in place and returned. The slot is
            // passed to writeSlot through a raw Slot cast.
            data.set("position", IntentUtils.writeSlot((Slot) entity.position.get()));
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
    public VehicleMicrophone setEntityType(T entityType) {
        entity_type = entityType;
        return this;
    }

    public Optional<Slot<VehiclePosition>> getPosition() {
        return position;
    }

    public VehicleMicrophone setPosition(Slot<VehiclePosition> position) {
        // Wrapping the slot in an Optional lets getPosition and write test presence instead of
        // comparing with null.
        this.position = Optional.ofNullable(position);
        return this;
    }
}
