/*
 * Converts a device-control intent whose only content is its entity type. read asks
 * IntentUtils.readEntityType for the variant under the name "DeviceControl", and write returns
 * exactly the object IntentUtils.writeEntityType builds for it, adding no keys. The nested classes
 * are the variants: pureNumber and mistakeWakeUp carry nothing, while notSupported holds a
 * required name slot that it reads and writes on every call.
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

/**
 * The domain for IntentionEntity of DeviceControl.
 *
 */
public class DeviceControl<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Left null by the no-argument constructor; read always fills it through the one-argument
     * constructor.
     */
    @Required
    private T entity_type;

    public DeviceControl() {
    }

    public DeviceControl(T entity_type) {
        this.entity_type = entity_type;
    }

    public static DeviceControl read(JsonNode node, Optional<String> readOption) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DeviceControl deviceControl = new DeviceControl(IntentUtils.readEntityType(node, "DeviceControl", readOption));

        return deviceControl;
    }

    public static JsonNode write(DeviceControl deviceControl) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast to ObjectNode assumes the entity type serialises to a JSON object.
        final ObjectNode objectNode = (ObjectNode)IntentUtils.writeEntityType(deviceControl.entity_type);

        return objectNode;
    }

    @Override
    protected T entityType() {
        // Returns the stored variant, so entityType and getEntityType give the same object.
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public DeviceControl setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * No fields: read ignores the node and write always produces {}.
     */
    public static class pureNumber implements EntityType {

        public static pureNumber read(JsonNode node) {
            pureNumber pureNumber = new pureNumber();

            return pureNumber;
        }

        public static ObjectNode write(pureNumber pureNumber) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            return objectNode;
        }
    }

    public static class notSupported implements EntityType {

        /**
         * Not wrapped in Optional, unlike the optional slots elsewhere, so it is null until set.
         */
        @Required
        private Slot<String> name;

        public notSupported() {
        }

        public notSupported(Slot<String> name) {
            this.name = name;
        }

        public static notSupported read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            notSupported notSupported = new notSupported();

            // No has check: the name key is read on every call, in keeping with @Required.
            notSupported.setName(IntentUtils.readSlot(node.get("name"), String.class));

            return notSupported;
        }

        public static ObjectNode write(notSupported notSupported) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            // Always written, so the output object has the single key "name".
            objectNode.set("name", IntentUtils.writeSlot(notSupported.name));

            return objectNode;
        }

        @Required
        public Slot<String> getName() {
            return this.name;
        }

        @Required
        public notSupported setName(Slot<String> name) {
            this.name = name;
            return this;
        }

    }

    /**
     * Also data-free; any node reads to a blank instance and writes back as an empty object.
     */
    public static class mistakeWakeUp implements EntityType {

        public static mistakeWakeUp read(JsonNode node) {
            mistakeWakeUp mistakeWakeUp = new mistakeWakeUp();

            return mistakeWakeUp;
        }

        public static ObjectNode write(mistakeWakeUp mistakeWakeUp) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            return objectNode;
        }
    }

}
