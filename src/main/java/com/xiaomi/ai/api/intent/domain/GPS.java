/*
 * Models a GPS intent holding a required entity type and one optional delay slot parsed as
 * Miai.Duration. read resolves the entity type through IntentUtils.readEntityType with the domain
 * name "GPS", then fills delay only when the node has that key. write starts from the entity-type
 * node and appends delay only when it is present, so the two stay symmetric.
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

public class GPS<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<Miai.Duration>> delay = Optional.empty();
    @Required
    private T entity_type;

    public GPS() {
    }

    public GPS(T entity_type) {
        this.entity_type = entity_type;
    }

    public static GPS read(
            JsonNode node, Optional<String> entityType) throws
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        GPS gps = new GPS(IntentUtils.readEntityType(node, "GPS", entityType));
        if (node.has("delay")) {
            gps.setDelay(IntentUtils.readSlot(node.get("delay"), Miai.Duration.class));
        }
        return gps;
    }

    public static JsonNode write(GPS gps) throws
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // entity_type must be set before this call; the ObjectNode cast needs writeEntityType to
        // return an object node so that delay can be added to it.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(gps.entity_type);
        if (gps.delay.isPresent()) {
            node.set("delay", IntentUtils.writeSlot((Slot) gps.delay.get()));
        }
        return node;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<Miai.Duration>> getDelay() {
        return this.delay;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Wraps the slot with Optional.ofNullable and returns this for chaining.
     */
    public GPS setDelay(Slot<Miai.Duration> delay) {
        this.delay = Optional.ofNullable(delay);
        return this;
    }

    @Required
    public GPS setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * An entity type with no fields: read ignores its node, and write returns a new empty object
     * node.
     */
    public static class setting implements EntityType {

        public static setting read(
                JsonNode node) {
            return new setting();
        }

        public static ObjectNode write(setting t_setting) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }
}
