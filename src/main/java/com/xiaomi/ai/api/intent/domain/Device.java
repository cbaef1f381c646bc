/*
 * Converts a device intent between JSON and an entity that holds a required entity type, a
 * required device-type slot, and optional name and id slots. read first obtains the entity type
 * from IntentUtils.readEntityType, then fills the slots from the same node. write starts from the
 * object IntentUtils.writeEntityType produces for the entity type and adds the slot keys onto it,
 * so entity-type data and slots share one JSON object. The nested classes are the entity-type
 * variants, of which only status carries data, and the two enums map their constants to and from
 * string names with a first-constant fallback.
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

/**
 * The domain for IntentionEntity of Device.
 *
 */
public class Device<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    /**
     * Held directly rather than in an Optional, so write emits "device_type" on every call.
     */
    @Required
    private Slot<DeviceType> device_type;

    private Optional<Slot<String>> device_name = Optional.empty();

    private Optional<Slot<String>> device_id = Optional.empty();

    public Device() {
    }

    public Device(T entity_type) {
        this.entity_type = entity_type;
    }

    public Device(T entity_type, Slot<DeviceType> device_type) {
        this.entity_type = entity_type;
        this.device_type = device_type;
    }

    public static Device read(JsonNode node, Optional<String> readOption) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is parsed from the same node that holds the slots; readOption is passed
        // on only here.
        Device device = new Device(IntentUtils.readEntityType(node, "Device", readOption));

        // Unlike the optional slots there is no has check here: device_type is read on every call,
        // in line with its @Required marking.
        device.setDeviceType(IntentUtils.readSlot(node.get("device_type"), DeviceType.class));

        if (node.has("device_name")) {
            device.setDeviceName(IntentUtils.readSlot(node.get("device_name"), String.class));
        }

        if (node.has("device_id")) {
            device.setDeviceId(IntentUtils.readSlot(node.get("device_id"), String.class));
        }

        return device;
    }

    public static JsonNode write(Device device) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type's JSON becomes the base object, and the cast assumes writeEntityType
        // returns an ObjectNode; the slot keys below are set on top of it.
        final ObjectNode objectNode = (ObjectNode)IntentUtils.writeEntityType(device.entity_type);

        objectNode.set("device_type", IntentUtils.writeSlot(device.device_type));

        if (device.device_name.isPresent()) {
            objectNode.set("device_name", IntentUtils.writeSlot((Slot) device.device_name.get()));
        }

        if (device.device_id.isPresent()) {
            objectNode.set("device_id", IntentUtils.writeSlot((Slot) device.device_id.get()));
        }

        return objectNode;
    }

    @Override
    protected T entityType() {
        // Returns the stored entity type, unlike the slot-free intents that build a new general.
        return entity_type;
    }

    public Optional<Slot<String>> getDeviceId() {
        return this.device_id;
    }

    public Optional<Slot<String>> getDeviceName() {
        return this.device_name;
    }

    /**
     * Returns the slot itself, which is null if neither read, a setter nor the two-argument
     * constructor assigned it.
     */
    @Required
    public Slot<DeviceType> getDeviceType() {
        return this.device_type;
    }

    public Device setDeviceId(Slot<String> device_id) {
        // ofNullable turns a null argument into an empty Optional, so passing null removes
        // device_id from later writes.
        this.device_id = Optional.ofNullable(device_id);
        return this;
    }

    public Device setDeviceName(Slot<String> device_name) {
        this.device_name = Optional.ofNullable(device_name);
        return this;
    }

    @Required
    public Device setDeviceType(Slot<DeviceType> device_type) {
        this.device_type = device_type;
        return this;
    }

    @Required
    public Device setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * Entity-type variant with no fields: read ignores the node and write returns an empty object,
     * as do the other field-less variants below.
     */
    public static class ringtone implements EntityType {

        public static ringtone read(JsonNode node) {
            ringtone ringtone = new ringtone();

            return ringtone;
        }

        public static ObjectNode write(ringtone ringtone) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            return objectNode;
        }
    }

    public static class screen implements EntityType {

        public static screen read(JsonNode node) {
            screen screen = new screen();

            return screen;
        }

        public static ObjectNode write(screen screen) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            return objectNode;
        }
    }

    public static class status implements EntityType {

        /**
         * The only data-bearing variant here; info starts empty and is written only when present.
         */
        private Optional<Slot<DeviceInfo>> info = Optional.empty();

        public static status read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            status status = new status();

            if (node.has("info")) {
                // A missing "info" key leaves the slot empty, so write omits it too.
                status.setInfo(IntentUtils.readSlot(node.get("info"), DeviceInfo.class));
            }

            return status;
        }

        public static ObjectNode write(status status) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            if (status.info.isPresent()) {
                objectNode.set("info", IntentUtils.writeSlot(status.info.get()));
            }

            return objectNode;
        }

        public Optional<Slot<DeviceInfo>> getInfo() {
            return this.info;
        }

        public status setInfo(Slot<DeviceInfo> info) {
            this.info = Optional.ofNullable(info);
            return this;
        }

    }

    public static class mic implements EntityType {

        public static mic read(JsonNode node) {
            mic mic = new mic();

            return mic;
        }

        public static ObjectNode write(mic mic) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            return objectNode;
        }
    }

    public static class bluetooth implements EntityType {

        public static bluetooth read(JsonNode node) {
            bluetooth bluetooth = new bluetooth();

            return bluetooth;
        }

        public static ObjectNode write(bluetooth bluetooth) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            return objectNode;
        }
    }

    public static class setting implements EntityType {

        public static setting read(JsonNode node) {
            setting setting = new setting();

            return setting;
        }

        public static ObjectNode write(setting setting) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            return objectNode;
        }
    }

    public static class flashlight implements EntityType {

        public static flashlight read(JsonNode node) {
            flashlight flashlight = new flashlight();

            return flashlight;
        }

        public static ObjectNode write(flashlight flashlight) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            return objectNode;
        }
    }

    public static class systemVersion implements EntityType {

        public static systemVersion read(JsonNode node) {
            systemVersion systemVersion = new systemVersion();

            return systemVersion;
        }

        public static ObjectNode write(systemVersion systemVersion) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            return objectNode;
        }
    }

    public static class storage implements EntityType {

        public static storage read(JsonNode node) {
            storage storage = new storage();

            return storage;
        }

        public static ObjectNode write(storage storage) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            return objectNode;
        }
    }

    /**
     * Each constant pairs a numeric id with the string used in JSON. Imei is declared first and is
     * also the Jackson default, so both fallbacks land on the same constant.
     */
    public enum DeviceInfo {

        @JsonEnumDefaultValue
        Imei(1, "imei"),

        Model(2, "model"),

        Cpu(3, "cpu");

        private int id;
        private String name;

        DeviceInfo(int id, String name) {
            this.id= id;
            this.name= name;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Linear, case-sensitive match on the stored name. No match, including a null argument
         * because equals(null) is false, returns the first constant, so find("serial") gives Imei
         * and find("Model") gives Model.
         */
        public static DeviceInfo find(String name) {
            for(DeviceInfo enumEntity : values()) {
                if (enumEntity.name.equals(name)) {
                    return enumEntity;
                }
            }
            // With three constants this branch is always taken, so find does not return null here.
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * read delegates to find and write returns the name, so write(read("cpu")) is "cpu".
         */
        public static DeviceInfo read(String name) {
            return find(name);
        }

        public static String write(DeviceInfo name) {
            return name.getName();
        }
    }

    public enum DeviceType {

        @JsonEnumDefaultValue
        Default(0, "Default"),

        Phone(1, "Phone"),

        SoundBox(2, "SoundBox"),

        HeadPhone(3, "HeadPhone"),

        TV(4, "TV"),

        Alarm(5, "Alarm"),

        Watch(6, "Watch"),

        Bluetooth(7, "Bluetooth"),

        PersonalComputer(8, "PersonalComputer"),

        Pad(9, "Pad"),

        ScreenSoundBox(10, "ScreenSoundBox"),

        Vehicle(11, "Vehicle");

        private int id;
        private String name;

        DeviceType(int id, String name) {
            this.id= id;
            this.name= name;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Same lookup as DeviceInfo.find: an exact, case-sensitive name match, else Default, so
         * find("TV") gives TV while find("tv") gives Default.
         */
        public static DeviceType find(String name) {
            for(DeviceType enumEntity : values()) {
                if (enumEntity.name.equals(name)) {
                    return enumEntity;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static DeviceType read(String name) {
            return find(name);
        }

        /**
         * Emits the stored name, which for every constant here matches the constant's own name.
         */
        public static String write(DeviceType name) {
            return name.getName();
        }
    }

}
