/*
 * Maps a Bluetooth intent between Jackson JSON and a typed object holding a required entity type
 * and one optional delay slot of type Miai.Duration. read resolves the entity type through
 * IntentUtils.readEntityType with the name Bluetooth and the given key, then sets delay only when
 * that key exists. write starts from the node IntentUtils.writeEntityType returns and adds delay
 * only when present. The nested classes are the entity types: three are empty, and notification
 * holds an optional disconnect flag.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

public class Bluetooth<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Empty by default, so JSON without delay reads back with no delay and is written without that
     * key.
     */
    private Optional<Slot<Miai.Duration>> delay = Optional.empty();
    /**
     * Stays null after the no-argument constructor until setEntityType is called, and write passes
     * it to IntentUtils.writeEntityType.
     */
    @com.xiaomi.ai.api.common.Required
    private T entity_type;

    public Bluetooth() {
    }

    public Bluetooth(T entityType) {
        this.entity_type = entityType;
    }

    public static Bluetooth read(com.fasterxml.jackson.databind.JsonNode json, Optional<String> key) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        Bluetooth result = new Bluetooth<>(IntentUtils.readEntityType(json, "Bluetooth", key));
        if (json.has("delay")) {
            result.setDelay(IntentUtils.readSlot(json.get("delay"), Miai.Duration.class));
        }
        return result;
    }

    /**
     * Casts the entity-type node to ObjectNode so delay can be added, so that node must be a JSON
     * object or the cast throws ClassCastException.
     */
    public static com.fasterxml.jackson.databind.JsonNode write(Bluetooth data) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        com.fasterxml.jackson.databind.node.ObjectNode result = (com.fasterxml.jackson.databind.node.ObjectNode) IntentUtils.writeEntityType(data.entity_type);
        if (data.delay.isPresent()) {
            result.set("delay", IntentUtils.writeSlot((Slot) data.delay.get()));
        }
        return result;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<Miai.Duration>> getDelay() {
        return delay;
    }

    @com.xiaomi.ai.api.common.Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * A null delay empties the slot; the method returns this for chaining.
     */
    public Bluetooth setDelay(Slot<Miai.Duration> delay) {
        this.delay = Optional.ofNullable(delay);
        return this;
    }

    @com.xiaomi.ai.api.common.Required
    public Bluetooth setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    /**
     * Has no fields: read ignores its JSON and write returns an empty object. setting and finding
     * below behave the same way.
     */
    public static class status implements EntityType {
        public static status read(com.fasterxml.jackson.databind.JsonNode json) {
            status result = new status();
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(status data) {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    public static class setting implements EntityType {
        public static setting read(com.fasterxml.jackson.databind.JsonNode json) {
            setting result = new setting();
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(setting data) {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    /**
     * The only entity type here with a slot: an optional Boolean disconnect, read only when its
     * key is present and written only when set.
     */
    public static class notification implements EntityType {
        private Optional<Slot<Boolean>> disconnect = Optional.empty();

        public static notification read(com.fasterxml.jackson.databind.JsonNode json) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            notification result = new notification();
            if (json.has("disconnect")) {
                result.setDisconnect(IntentUtils.readSlot(json.get("disconnect"), Boolean.class));
            }
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(notification data) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (data.disconnect.isPresent()) {
                result.set("disconnect", IntentUtils.writeSlot(data.disconnect.get()));
            }
            return result;
        }

        public Optional<Slot<Boolean>> getDisconnect() {
            return disconnect;
        }

        /**
         * Passing null empties the flag, so write leaves disconnect out rather than writing a
         * false value.
         */
        public notification setDisconnect(Slot<Boolean> disconnect) {
            this.disconnect = Optional.ofNullable(disconnect);
            return this;
        }
    }

    public static class finding implements EntityType {
        public static finding read(com.fasterxml.jackson.databind.JsonNode json) {
            finding result = new finding();
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(finding data) {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }
}
