package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * The domain for IntentionEntity of DeviceControl.
 *
 */
public class DeviceControl<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public DeviceControl() {
    }

    public DeviceControl(T entity_type) {
        this.entity_type = entity_type;
    }

    public static DeviceControl read(m_2 node, Optional<String> readOption) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The only content is the entity type, which the shared reader resolves under the
        // "DeviceControl" name.
        DeviceControl deviceControl = new DeviceControl(IntentUtils.readEntityType(node, "DeviceControl", readOption));

        return deviceControl;
    }

    public static m_2 write(DeviceControl deviceControl) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Output is exactly the entity type's object, since this intent has no slots of its own.
        final r_2 objectNode = (r_2)IntentUtils.writeEntityType(deviceControl.entity_type);

        return objectNode;
    }

    @Override
    protected T entityType() {
        // Stays null when built with the no-argument constructor and never set.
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

    public static class pureNumber implements EntityType {

        public static pureNumber read(m_2 node) {
            pureNumber pureNumber = new pureNumber();

            return pureNumber;
        }

        public static r_2 write(pureNumber pureNumber) {
            r_2 objectNode = IntentUtils.objectMapper.t();

            return objectNode;
        }
    }

    public static class notSupported implements EntityType {

        @Required
        private Slot<String> name;

        /**
         * Leaves name null; read() fills it in with setName.
         */
        public notSupported() {
        }

        public notSupported(Slot<String> name) {
            this.name = name;
        }

        /**
         * "name" is required, so it is read without a presence check, unlike the optional slots
         * elsewhere.
         */
        public static notSupported read(m_2 node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            notSupported notSupported = new notSupported();

            notSupported.setName(IntentUtils.readSlot(node.t("name"), String.class));

            return notSupported;
        }

        public static r_2 write(notSupported notSupported) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            r_2 objectNode = IntentUtils.objectMapper.t();

            // Always written, even when name was never set and is null.
            objectNode.T("name", IntentUtils.writeSlot(notSupported.name));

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

    public static class mistakeWakeUp implements EntityType {

        public static mistakeWakeUp read(m_2 node) {
            mistakeWakeUp mistakeWakeUp = new mistakeWakeUp();

            return mistakeWakeUp;
        }

        public static r_2 write(mistakeWakeUp mistakeWakeUp) {
            r_2 objectNode = IntentUtils.objectMapper.t();

            return objectNode;
        }
    }

}
