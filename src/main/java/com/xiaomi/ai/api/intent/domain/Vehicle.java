/*
 * Models a vehicle intent entity. A Vehicle wraps exactly one entity type object, picked from the
 * nested classes, and converts it to and from Jackson JSON trees. Vehicle.read passes the whole
 * node to IntentUtils.readEntityType, and Vehicle.write passes the stored field to
 * IntentUtils.writeEntityType. Each nested type has its own static read and write that map its
 * fields to an object node: most carry no fields, and the rest hold one Slot over one of the enums
 * declared at the bottom. Each enum converts to and from JSON by an exact name string, and text it
 * does not recognize falls back to its first constant.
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
 * T fixes which nested entity type this instance carries, and the second type argument of
 * IntentionEntity is always general for this class.
 */
public class Vehicle<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * 声控接收动作指令后，将该动作指令归入哪个子类业务，或该指令属于哪个大属性
     */
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null. A caller using this form must call setEntityType before write,
     * because write passes the field on without checking it.
     */
    public Vehicle() {
    }

    /**
     * Stores the given type object as is, with no null check, so new Vehicle(null) behaves like
     * the no-arg form.
     */
    public Vehicle(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Builds a Vehicle from the whole node. IntentUtils.readEntityType receives the node, the
     * literal "Vehicle" and the path prefix, and the EntityType it returns becomes the only field.
     * The result is a raw Vehicle, so a caller gets T back only by casting. Reflection exceptions
     * thrown inside IntentUtils propagate unchanged.
     */
    public static Vehicle read(JsonNode node, Optional<String> pathPrefix) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Vehicle instance = new Vehicle(IntentUtils.readEntityType(node, "Vehicle", pathPrefix));
        return instance;
    }


    /**
     * Serializes only the entity type. The cast assumes writeEntityType returns an ObjectNode object node
     * and throws a ClassCastException otherwise.
     */
    public static JsonNode write(Vehicle instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Reads the field directly rather than through the getter. A null instance throws
        // NullPointerException here, and a null entity_type is handed to writeEntityType
        // unchecked.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(instance.entity_type);
        return objectNode;
    }

    /**
     * Gives the superclass hook the same field that getEntityType returns. Both read entity_type
     * directly, so they cannot disagree.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * 获取 声控接收动作指令后，将该动作指令归入哪个子类业务，或该指令属于哪个大属性
     */
    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * 声控接收动作指令后，将该动作指令归入哪个子类业务，或该指令属于哪个大属性
     */
    @Required
    public Vehicle setEntityType(T entity_type) {
        // Returns this as a raw Vehicle so that calls can chain, for example new
        // Vehicle<>().setEntityType(new Vehicle.fm()). The chained result loses its type argument.
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Field-less entity type: it carries no data. Its read ignores the node, and its write yields
     * {}.
     */
    public static class wirelessPower implements EntityType {

        /**
         * Never inspects the node. Any JSON, including one with unrelated fields, gives a fresh
         * instance.
         */
        public static wirelessPower read(JsonNode node) {

            wirelessPower obj = new wirelessPower();
            return obj;
        }


        public static ObjectNode write(wirelessPower obj) {
            // Creates a new empty node from the shared IntentUtils.objectMapper on every call, so
            // two calls never return the same node object.
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Entity type with one required VehiclePosition slot, read from and written to the JSON key
     * "position".
     */
    public static class wiperMaintenance implements EntityType {

        /**
         * 雨刷保养 所处 车辆位置
         */
        @Required
        private Slot<VehiclePosition> position;

        /**
         * Leaves position null until setPosition runs, which is the order read follows.
         */
        public wiperMaintenance() {
        }

        public wiperMaintenance(Slot<VehiclePosition> position) {
            this.position = position;
        }

        public static wiperMaintenance read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            wiperMaintenance obj = new wiperMaintenance();
            // JsonNode.get returns null when "position" is absent or when node is not an object.
            // That null reaches readSlot without a has() test, unlike the optional fields of
            // screen and energyRecovery.
            JsonNode tmp = node.get("position");
            // Goes through setPosition rather than the one-argument constructor. Both assign the
            // same field.
            obj.setPosition(IntentUtils.readSlot(tmp, VehiclePosition.class));
            return obj;
        }


        public static ObjectNode write(wiperMaintenance obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // The "position" key is always set, even when the field is null. What value it then
            // holds is decided by IntentUtils.writeSlot.
            node.set("position", IntentUtils.writeSlot(obj.position));
            return node;
        }

        /**
         * 获取 雨刷保养 所处 车辆位置
         */
        @Required
        public Slot<VehiclePosition> getPosition() {
            return this.position;
        }

        /**
         * 设置 雨刷保养 所处 车辆位置
         */
        @Required
        public wiperMaintenance setPosition(Slot<VehiclePosition> position) {
            this.position = position;
            return this;
        }

    }

    /**
     * Same shape as wiperMaintenance: one required VehiclePosition slot under "position". The
     * Javadoc on the field says it names the seat being ventilated.
     */
    public static class ventilationMode implements EntityType {

        /**
         * 通风所处座位
         */
        @Required
        private Slot<VehiclePosition> position;

        public ventilationMode() {
        }

        public ventilationMode(Slot<VehiclePosition> position) {
            this.position = position;
        }

        public static ventilationMode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            ventilationMode obj = new ventilationMode();
            // A missing "position" key reaches readSlot as null here too, because only get is
            // used.
            JsonNode tmp = node.get("position");
            obj.setPosition(IntentUtils.readSlot(tmp, VehiclePosition.class));
            return obj;
        }


        public static ObjectNode write(ventilationMode obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Writes the key unconditionally, so read followed by write keeps "position" present
            // in the output.
            node.set("position", IntentUtils.writeSlot(obj.position));
            return node;
        }

        /**
         * 获取 通风所处座位
         */
        @Required
        public Slot<VehiclePosition> getPosition() {
            return this.position;
        }

        /**
         * 设置 通风所处座位
         */
        @Required
        public ventilationMode setPosition(Slot<VehiclePosition> position) {
            this.position = position;
            return this;
        }

    }

    /**
     * Field-less type like wirelessPower. read and write neither consult nor emit any data.
     */
    public static class totalEndurance implements EntityType {

        /**
         * The node may hold anything. It is discarded and a new instance is returned.
         */
        public static totalEndurance read(JsonNode node) {

            totalEndurance obj = new totalEndurance();
            return obj;
        }


        public static ObjectNode write(totalEndurance obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type: read ignores its argument and write returns a new empty object node.
     */
    public static class tailGate implements EntityType {

        public static tailGate read(JsonNode node) {

            tailGate obj = new tailGate();
            return obj;
        }


        public static ObjectNode write(tailGate obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Another field-less type; its JSON form is always {}.
     */
    public static class syncTemperatureControl implements EntityType {

        public static syncTemperatureControl read(JsonNode node) {

            syncTemperatureControl obj = new syncTemperatureControl();
            return obj;
        }


        public static ObjectNode write(syncTemperatureControl obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; read does not touch the node.
     */
    public static class screensaver implements EntityType {

        public static screensaver read(JsonNode node) {

            screensaver obj = new screensaver();
            return obj;
        }


        public static ObjectNode write(screensaver obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Entity type whose only field is optional. An empty screen serializes to {} and reads back
     * with mode still empty.
     */
    public static class screen implements EntityType {

        /**
         * 大屏模式
         */
        private Optional<Slot<ScreenMode>> mode = Optional.empty();

        /**
         * Starts from a fresh instance whose mode is the initializer's Optional.empty(), and
         * replaces it only when the key exists.
         */
        public static screen read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            screen obj = new screen();
            // has() tests only whether the key exists. A key present with JSON null therefore
            // still goes through readSlot, while an absent key leaves mode empty.
            if (node.has("mode")) {
                obj.setMode(IntentUtils.readSlot(node.get("mode"), ScreenMode.class));
            }
            return obj;
        }


        public static ObjectNode write(screen obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Omits the key entirely when mode is not present, so {} becomes a screen with no mode
            // and is written back as {}.
            if (obj.mode.isPresent()) {
                node.set("mode", IntentUtils.writeSlot(obj.mode.get()));
            }
            return node;
        }

        /**
         * 获取 大屏模式
         */
        public Optional<Slot<ScreenMode>> getMode() {
            // Returns the wrapper, not the bare slot. Callers check isPresent before calling get.
            return this.mode;
        }

        /**
         * 设置 大屏模式
         */
        public screen setMode(Slot<ScreenMode> mode) {
            // Takes the bare slot and wraps it with Optional.ofNullable. write emits "mode" only
            // when that wrapper reports isPresent.
            this.mode = Optional.ofNullable(mode);
            return this;
        }

    }

    /**
     * Field-less type; read and write carry no data.
     */
    public static class scentSystem implements EntityType {

        public static scentSystem read(JsonNode node) {

            scentSystem obj = new scentSystem();
            return obj;
        }


        public static ObjectNode write(scentSystem obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; read and write carry no data.
     */
    public static class scanRadio implements EntityType {

        public static scanRadio read(JsonNode node) {

            scanRadio obj = new scanRadio();
            return obj;
        }


        public static ObjectNode write(scanRadio obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; write always creates a new empty node from the shared mapper.
     */
    public static class rearArea implements EntityType {

        public static rearArea read(JsonNode node) {

            rearArea obj = new rearArea();
            return obj;
        }


        public static ObjectNode write(rearArea obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; read returns a new instance whatever the node contains.
     */
    public static class rainAndSnowMode implements EntityType {

        public static rainAndSnowMode read(JsonNode node) {

            rainAndSnowMode obj = new rainAndSnowMode();
            return obj;
        }


        public static ObjectNode write(rainAndSnowMode obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class radarWarning implements EntityType {

        public static radarWarning read(JsonNode node) {

            radarWarning obj = new radarWarning();
            return obj;
        }


        public static ObjectNode write(radarWarning obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class pullMode implements EntityType {

        public static pullMode read(JsonNode node) {

            pullMode obj = new pullMode();
            return obj;
        }


        public static ObjectNode write(pullMode obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; read ignores the node.
     */
    public static class negativeOxygenIon implements EntityType {

        public static negativeOxygenIon read(JsonNode node) {

            negativeOxygenIon obj = new negativeOxygenIon();
            return obj;
        }


        public static ObjectNode write(negativeOxygenIon obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Driving-mode entity type. Its required slot lives under the JSON key "name" and holds a
     * DrivingMode.
     */
    public static class mode implements EntityType {

        /**
         * 驾驶模式名称
         */
        @Required
        private Slot<DrivingMode> name;

        public mode() {
        }

        public mode(Slot<DrivingMode> name) {
            this.name = name;
        }

        public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            mode obj = new mode();
            // A missing "name" key gives null from get, and that null is passed on to readSlot
            // unchecked.
            JsonNode tmp = node.get("name");
            // DrivingMode.class tells readSlot which enum the slot value maps to.
            obj.setName(IntentUtils.readSlot(tmp, DrivingMode.class));
            return obj;
        }


        public static ObjectNode write(mode obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Writes "name" even when the field is null, mirroring read, which never skips the
            // key.
            node.set("name", IntentUtils.writeSlot(obj.name));
            return node;
        }

        /**
         * 获取 驾驶模式名称
         */
        @Required
        public Slot<DrivingMode> getName() {
            return this.name;
        }

        /**
         * 设置 驾驶模式名称
         */
        @Required
        public mode setName(Slot<DrivingMode> name) {
            this.name = name;
            return this;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class lka implements EntityType {

        public static lka read(JsonNode node) {

            lka obj = new lka();
            return obj;
        }


        public static ObjectNode write(lka obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class ldw implements EntityType {

        public static ldw read(JsonNode node) {

            ldw obj = new ldw();
            return obj;
        }


        public static ObjectNode write(ldw obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class hdc implements EntityType {

        public static hdc read(JsonNode node) {

            hdc obj = new hdc();
            return obj;
        }


        public static ObjectNode write(hdc obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Position-bearing entity type, the same shape as wiperMaintenance, using the key "position".
     */
    public static class greetingSeat implements EntityType {

        /**
         * 迎宾座椅所处车辆位置
         */
        @Required
        private Slot<VehiclePosition> position;

        public greetingSeat() {
        }

        public greetingSeat(Slot<VehiclePosition> position) {
            this.position = position;
        }

        public static greetingSeat read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            greetingSeat obj = new greetingSeat();
            // Absent "position" yields null from get, which readSlot then receives.
            JsonNode tmp = node.get("position");
            obj.setPosition(IntentUtils.readSlot(tmp, VehiclePosition.class));
            return obj;
        }


        public static ObjectNode write(greetingSeat obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Always writes the key, whether or not position was ever set.
            node.set("position", IntentUtils.writeSlot(obj.position));
            return node;
        }

        /**
         * 获取 迎宾座椅所处车辆位置
         */
        @Required
        public Slot<VehiclePosition> getPosition() {
            return this.position;
        }

        /**
         * 设置 迎宾座椅所处车辆位置
         */
        @Required
        public greetingSeat setPosition(Slot<VehiclePosition> position) {
            this.position = position;
            return this;
        }

    }

    /**
     * Field-less type; read and write carry no data.
     */
    public static class fullView implements EntityType {

        public static fullView read(JsonNode node) {

            fullView obj = new fullView();
            return obj;
        }


        public static ObjectNode write(fullView obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; read and write carry no data.
     */
    public static class fuelLock implements EntityType {

        public static fuelLock read(JsonNode node) {

            fuelLock obj = new fuelLock();
            return obj;
        }


        public static ObjectNode write(fuelLock obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; read and write carry no data.
     */
    public static class fuelEndurance implements EntityType {

        public static fuelEndurance read(JsonNode node) {

            fuelEndurance obj = new fuelEndurance();
            return obj;
        }


        public static ObjectNode write(fuelEndurance obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; write returns a new empty object node.
     */
    public static class frontArea implements EntityType {

        public static frontArea read(JsonNode node) {

            frontArea obj = new frontArea();
            return obj;
        }


        public static ObjectNode write(frontArea obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; read ignores the node entirely.
     */
    public static class fm implements EntityType {

        public static fm read(JsonNode node) {

            fm obj = new fm();
            return obj;
        }


        public static ObjectNode write(fm obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class evEndurance implements EntityType {

        public static evEndurance read(JsonNode node) {

            evEndurance obj = new evEndurance();
            return obj;
        }


        public static ObjectNode write(evEndurance obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class esp implements EntityType {

        public static esp read(JsonNode node) {

            esp obj = new esp();
            return obj;
        }


        public static ObjectNode write(esp obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Entity type with one optional EnergyLevel slot under "level". It follows the same pattern as
     * screen, so an empty instance writes {}.
     */
    public static class energyRecovery implements EntityType {

        /**
         * 强度
         */
        private Optional<Slot<EnergyLevel>> level = Optional.empty();

        public static energyRecovery read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            energyRecovery obj = new energyRecovery();
            // has("level") is true even for an explicit JSON null, so such input still reaches
            // readSlot. Only a missing key leaves level empty.
            if (node.has("level")) {
                obj.setLevel(IntentUtils.readSlot(node.get("level"), EnergyLevel.class));
            }
            return obj;
        }


        public static ObjectNode write(energyRecovery obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Skips the key when level is not present, so a round trip keeps "level" absent rather
            // than writing a null placeholder.
            if (obj.level.isPresent()) {
                node.set("level", IntentUtils.writeSlot(obj.level.get()));
            }
            return node;
        }

        /**
         * 获取 强度
         */
        public Optional<Slot<EnergyLevel>> getLevel() {
            return this.level;
        }

        /**
         * 设置 强度
         */
        public energyRecovery setLevel(Slot<EnergyLevel> level) {
            // Wraps the given slot with Optional.ofNullable before storing it; getLevel returns
            // that wrapper.
            this.level = Optional.ofNullable(level);
            return this;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class energyManagement implements EntityType {

        public static energyManagement read(JsonNode node) {

            energyManagement obj = new energyManagement();
            return obj;
        }


        public static ObjectNode write(energyManagement obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Position-bearing entity type under "position", identical in handling to wiperMaintenance.
     */
    public static class doorHandle implements EntityType {

        /**
         * 车门把手所处车辆位置
         */
        @Required
        private Slot<VehiclePosition> position;

        public doorHandle() {
        }

        public doorHandle(Slot<VehiclePosition> position) {
            this.position = position;
        }

        public static doorHandle read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            doorHandle obj = new doorHandle();
            // A missing key gives null here, with no presence test before readSlot.
            JsonNode tmp = node.get("position");
            obj.setPosition(IntentUtils.readSlot(tmp, VehiclePosition.class));
            return obj;
        }


        public static ObjectNode write(doorHandle obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Writes "position" unconditionally from the field.
            node.set("position", IntentUtils.writeSlot(obj.position));
            return node;
        }

        /**
         * 获取 车门把手所处车辆位置
         */
        @Required
        public Slot<VehiclePosition> getPosition() {
            return this.position;
        }

        /**
         * 设置 车门把手所处车辆位置
         */
        @Required
        public doorHandle setPosition(Slot<VehiclePosition> position) {
            this.position = position;
            return this;
        }

    }

    /**
     * Vehicle-condition entity type. Its required slot under "name" holds a VehicleConditionType.
     */
    public static class condition implements EntityType {

        /**
         * 车况名称
         */
        @Required
        private Slot<VehicleConditionType> name;

        public condition() {
        }

        public condition(Slot<VehicleConditionType> name) {
            this.name = name;
        }

        public static condition read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            condition obj = new condition();
            // get returns null for an absent "name", and that value goes to readSlot unchecked.
            JsonNode tmp = node.get("name");
            obj.setName(IntentUtils.readSlot(tmp, VehicleConditionType.class));
            return obj;
        }


        public static ObjectNode write(condition obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Always writes "name", keeping the output shape fixed regardless of whether the field
            // was set.
            node.set("name", IntentUtils.writeSlot(obj.name));
            return node;
        }

        /**
         * 获取 车况名称
         */
        @Required
        public Slot<VehicleConditionType> getName() {
            return this.name;
        }

        /**
         * 设置 车况名称
         */
        @Required
        public condition setName(Slot<VehicleConditionType> name) {
            this.name = name;
            return this;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class comprehensiveEndurance implements EntityType {

        public static comprehensiveEndurance read(JsonNode node) {

            comprehensiveEndurance obj = new comprehensiveEndurance();
            return obj;
        }


        public static ObjectNode write(comprehensiveEndurance obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class centralLock implements EntityType {

        public static centralLock read(JsonNode node) {

            centralLock obj = new centralLock();
            return obj;
        }


        public static ObjectNode write(centralLock obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class cellularData implements EntityType {

        public static cellularData read(JsonNode node) {

            cellularData obj = new cellularData();
            return obj;
        }


        public static ObjectNode write(cellularData obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Camera entity type. Its single required slot under the JSON key "directive" holds a
     * CameraDirective.
     */
    public static class camera implements EntityType {

        /**
         * Required slot, null until set by read, by the one-argument constructor or by
         * setDirective.
         */
        @Required
        private Slot<CameraDirective> directive;

        public camera() {
        }

        public camera(Slot<CameraDirective> directive) {
            this.directive = directive;
        }

        public static camera read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            camera obj = new camera();
            // An absent "directive" key gives null, which is passed straight to readSlot.
            JsonNode tmp = node.get("directive");
            obj.setDirective(IntentUtils.readSlot(tmp, CameraDirective.class));
            return obj;
        }


        public static ObjectNode write(camera obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Writes "directive" even when the field is null.
            node.set("directive", IntentUtils.writeSlot(obj.directive));
            return node;
        }

        /**
         * Returns the bare slot; there is no Optional wrapper, unlike the optional fields
         * elsewhere.
         */
        @Required
        public Slot<CameraDirective> getDirective() {
            return this.directive;
        }

        /**
         * Returns this so that calls can chain; read relies on this setter rather than on the
         * constructor.
         */
        @Required
        public camera setDirective(Slot<CameraDirective> directive) {
            this.directive = directive;
            return this;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class bsd implements EntityType {

        public static bsd read(JsonNode node) {

            bsd obj = new bsd();
            return obj;
        }


        public static ObjectNode write(bsd obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class autoDefogDefrost implements EntityType {

        public static autoDefogDefrost read(JsonNode node) {

            autoDefogDefrost obj = new autoDefogDefrost();
            return obj;
        }


        public static ObjectNode write(autoDefogDefrost obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Position-bearing entity type under "position". The same VehiclePosition slot type serves
     * windows and other parts.
     */
    public static class autoArea implements EntityType {

        /**
         * 车辆自动部件所处车辆位置，如 右侧车窗左侧车窗天窗等
         */
        @Required
        private Slot<VehiclePosition> position;

        public autoArea() {
        }

        public autoArea(Slot<VehiclePosition> position) {
            this.position = position;
        }

        public static autoArea read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            autoArea obj = new autoArea();
            // Missing "position" reaches readSlot as null, with no presence check.
            JsonNode tmp = node.get("position");
            obj.setPosition(IntentUtils.readSlot(tmp, VehiclePosition.class));
            return obj;
        }


        public static ObjectNode write(autoArea obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Always emits "position", matching read, which always asks for it.
            node.set("position", IntentUtils.writeSlot(obj.position));
            return node;
        }

        /**
         * 获取 车辆自动部件所处车辆位置，如 右侧车窗左侧车窗天窗等
         */
        @Required
        public Slot<VehiclePosition> getPosition() {
            return this.position;
        }

        /**
         * 设置 车辆自动部件所处车辆位置，如 右侧车窗左侧车窗天窗等
         */
        @Required
        public autoArea setPosition(Slot<VehiclePosition> position) {
            this.position = position;
            return this;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class adas implements EntityType {

        public static adas read(JsonNode node) {

            adas obj = new adas();
            return obj;
        }


        public static ObjectNode write(adas obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Field-less type; serializes to {}.
     */
    public static class acc implements EntityType {

        public static acc read(JsonNode node) {

            acc obj = new acc();
            return obj;
        }


        public static ObjectNode write(acc obj) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Position-bearing entity type under "position", handled exactly like wiperMaintenance.
     */
    public static class acSweepWind implements EntityType {

        /**
         * 扫风开启区域
         */
        @Required
        private Slot<VehiclePosition> position;

        public acSweepWind() {
        }

        public acSweepWind(Slot<VehiclePosition> position) {
            this.position = position;
        }

        public static acSweepWind read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

            acSweepWind obj = new acSweepWind();
            // get yields null when "position" is missing, and readSlot receives it as is.
            JsonNode tmp = node.get("position");
            obj.setPosition(IntentUtils.readSlot(tmp, VehiclePosition.class));
            return obj;
        }


        public static ObjectNode write(acSweepWind obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Writes the key unconditionally from the field.
            node.set("position", IntentUtils.writeSlot(obj.position));
            return node;
        }

        /**
         * 获取 扫风开启区域
         */
        @Required
        public Slot<VehiclePosition> getPosition() {
            return this.position;
        }

        /**
         * 设置 扫风开启区域
         */
        @Required
        public acSweepWind setPosition(Slot<VehiclePosition> position) {
            this.position = position;
            return this;
        }

    }

    /**
     * Condition categories keyed by an exact name string. The numeric id runs from -1 for UNKNOWN
     * up to 15 and is exposed only through getId; find, read and write never use it.
     */
    public enum VehicleConditionType {

        @JsonEnumDefaultValue
        UNKNOWN(-1, "UNKNOWN"),
        /**
         * 综合续航
         */
        COMPREHENSIVE_ENDURANCE(0, "COMPREHENSIVE_ENDURANCE"),
        /**
         * 总续航
         */
        TOTAL_ENDURANCE(1, "TOTAL_ENDURANCE"),
        /**
         * 电续航
         */
        EV_ENDURANCE(2, "EV_ENDURANCE"),
        /**
         * 油续航
         */
        FUEL_ENDURANCE(3, "FUEL_ENDURANCE"),
        /**
         * 胎压
         */
        TYRE_PRESSURE(4, "TYRE_PRESSURE"),
        /**
         * 胎温
         */
        TYRE_TEMPERATURE(5, "TYRE_TEMPERATURE"),
        /**
         * 胎况
         */
        TYRE_CONDITION(6, "TYRE_CONDITION"),
        /**
         * 里程
         */
        MILEAGE(7, "MILEAGE"),
        /**
         * 总能耗
         */
        TOTAL_ENERGY_CONSUMPTION(8, "TOTAL_ENERGY_CONSUMPTION"),
        /**
         * 平均能耗
         */
        AVERAGE_ENERGY_CONSUMPTION(9, "AVERAGE_ENERGY_CONSUMPTION"),
        /**
         * 行车时间
         */
        TRAVEL_TIME(10, "TRAVEL_TIME"),
        /**
         * 保养周期
         */
        SERVICE_CYCLE(11, "SERVICE_CYCLE"),
        /**
         * 系统、传感器故障
         */
        ECU_AND_SENSOR_FAULT(12, "ECU_AND_SENSOR_FAULT"),
        /**
         * 电池系统
         */
        BATTERY(13, "BATTERY"),
        /**
         * 配置
         */
        VEHICLE_CONFIGURATION(14, "VEHICLE_CONFIGURATION"),
        /**
         * 能量(汽车并联系统下使用)
         */
        ENERGY(15, "ENERGY");

        /**
         * Wire string matched by find. For every constant here it equals the constant's own
         * identifier.
         */
        private int id;
        private String name;

        VehicleConditionType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Scans the constants in declaration order and compares each name to text with
         * case-sensitive equals. For example, find("MILEAGE") returns MILEAGE, while
         * find("mileage") or find(null) match nothing and fall through.
         */
        public static VehicleConditionType find(String text) {
            for (VehicleConditionType value : VehicleConditionType.values()) {
                if (value.name.equals(text)) {
                    return value;
                }
            }

            // Falls back to the first declared constant, UNKNOWN here. Since this enum has
            // seventeen constants, unrecognized text never yields null.
            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        /**
         * Delegates to find, so read shares its exact-match rule and its UNKNOWN fallback.
         */
        public static VehicleConditionType read(String text) {
            return find(text);
        }

        /**
         * Inverse of read for every constant: write(BATTERY) gives "BATTERY", and read("BATTERY")
         * gives BATTERY back. A null argument throws NullPointerException at getName.
         */
        public static String write(VehicleConditionType value) {
            return value.getName();
        }

        /**
         * id differs from ordinal. UNKNOWN has id -1 but ordinal 0, so COMPREHENSIVE_ENDURANCE has
         * id 0 but ordinal 1.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Screen layouts keyed by name. ids run from -1 for UNKNOWN to 2 and play no part in read or
     * write.
     */
    public enum ScreenMode {

        @JsonEnumDefaultValue
        UNKNOWN(-1, "UNKNOWN"),
        /**
         * 横屏
         */
        LANDSCAPE(0, "LANDSCAPE"),
        /**
         * 竖屏
         */
        PORTRAIT(1, "PORTRAIT"),
        /**
         * 影院模式
         */
        CINEMA(2, "CINEMA");

        private int id;
        private String name;

        ScreenMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Exact, case-sensitive match on name. For example, find("CINEMA") returns CINEMA, while
         * find("Cinema") matches nothing.
         */
        public static ScreenMode find(String text) {
            for (ScreenMode value : ScreenMode.values()) {
                if (value.name.equals(text)) {
                    return value;
                }
            }

            // Unmatched text returns UNKNOWN, the first of the four constants, never null.
            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static ScreenMode read(String text) {
            return find(text);
        }

        /**
         * Emits the same string that find accepts, so a constant written and read back is
         * unchanged.
         */
        public static String write(ScreenMode value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public enum EnergyLevel {

        /**
         * 标准
         */
        @JsonEnumDefaultValue
        Standard(1, "Standard"),
        /**
         * 强劲
         */
        Strong(2, "Strong");

        private int id;
        private String name;

        EnergyLevel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Same exact-match scan as the other enums, but the fallback is a real level: find("Weak")
         * or find("strong") returns Standard.
         */
        public static EnergyLevel find(String text) {
            for (EnergyLevel value : EnergyLevel.values()) {
                if (value.name.equals(text)) {
                    return value;
                }
            }

            // values()[0] is Standard, so unrecognized input is indistinguishable from an explicit
            // "Standard" once read.
            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static EnergyLevel read(String text) {
            return find(text);
        }

        public static String write(EnergyLevel value) {
            return value.getName();
        }

        /**
         * Standard has id 1 but ordinal 0, and Strong has id 2 but ordinal 1.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Driving modes keyed by name. ids run from -1 for UNKNOWN to 8 for CUSTOM.
     */
    public enum DrivingMode {

        @JsonEnumDefaultValue
        UNKNOWN(-1, "UNKNOWN"),
        /**
         * 普通模式
         */
        NORMAL(0, "NORMAL"),
        /**
         * 经济模式
         */
        ECONOMICAL(1, "ECONOMICAL"),
        /**
         * 默认驾驶模式
         */
        DEFAULT(2, "DEFAULT"),
        /**
         * 油电优先
         */
        HYBRID_FIRST(3, "HYBRID_FIRST"),
        /**
         * 电能优先
         */
        ELECTRIC_FIRST(4, "ELECTRIC_FIRST"),
        /**
         * 行车充电
         */
        DRIVING_CHARGE(5, "DRIVING_CHARGE"),
        /**
         * 运动模式
         */
        SPORT(6, "SPORT"),
        /**
         * 性能
         */
        PERFORMANCE(7, "PERFORMANCE"),
        /**
         * 自定义驾驶模式
         */
        CUSTOM(8, "CUSTOM");

        private int id;
        private String name;

        DrivingMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Only an exact name matches: find("ECONOMICAL") returns ECONOMICAL, while find("ECO")
         * returns UNKNOWN.
         */
        public static DrivingMode find(String text) {
            for (DrivingMode value : DrivingMode.values()) {
                if (value.name.equals(text)) {
                    return value;
                }
            }

            // Falls back to UNKNOWN, the first constant, so a mode.read of unrecognized text still
            // gets a DrivingMode.
            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static DrivingMode read(String text) {
            return find(text);
        }

        /**
         * Throws NullPointerException for null. Otherwise it returns the name that find matches.
         */
        public static String write(DrivingMode value) {
            return value.getName();
        }

        /**
         * For example, SPORT has id 6 but ordinal 7, because UNKNOWN sits first.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Dash-camera style directives keyed by name. ids run from -1 for UNKNOWN to 9.
     */
    public enum DRDirective {

        @JsonEnumDefaultValue
        UNKNOWN(-1, "UNKNOWN"),
        /**
         * 拍照
         */
        PHOTOGRAPH(0, "PHOTOGRAPH"),
        /**
         * 录像
         */
        CAPTURE_VIDEO(1, "CAPTURE_VIDEO"),
        /**
         * 切换前视
         */
        SWITCH_FRONT_VIDEO_RECORDING(2, "SWITCH_FRONT_VIDEO_RECORDING"),
        /**
         * 切换后视
         */
        SWITCH_BACK_VIDEO_RECORDING(3, "SWITCH_BACK_VIDEO_RECORDING"),
        /**
         * 打开驻车留守监控功能
         */
        OPEN_STOP_MONITOR(4, "OPEN_STOP_MONITOR"),
        /**
         * 关闭驻车留守监控功能
         */
        CLOSE_STOP_MONITOR(5, "CLOSE_STOP_MONITOR"),
        /**
         * 开始录像
         */
        START_VIDEO_RECORDING(6, "START_VIDEO_RECORDING"),
        /**
         * 结束录像
         */
        STOP_VIDEO_RECORDING(7, "STOP_VIDEO_RECORDING"),
        /**
         * 开始录音
         */
        START_SOUND_RECORDING(8, "START_SOUND_RECORDING"),
        /**
         * 停止录音
         */
        STOP_SOUND_RECORDING(9, "STOP_SOUND_RECORDING");

        private int id;
        private String name;

        DRDirective(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Case-sensitive scan: find("PHOTOGRAPH") returns PHOTOGRAPH, while find("photo") returns
         * UNKNOWN through the fallback below.
         */
        public static DRDirective find(String text) {
            for (DRDirective value : DRDirective.values()) {
                if (value.name.equals(text)) {
                    return value;
                }
            }

            // UNKNOWN is first, so it is what unmatched text yields.
            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static DRDirective read(String text) {
            return find(text);
        }

        /**
         * Round-trips with read for each constant; null input throws NullPointerException.
         */
        public static String write(DRDirective value) {
            return value.getName();
        }

        /**
         * id is independent of ordinal: STOP_SOUND_RECORDING has id 9 and ordinal 10.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Directives that the camera entity type's slot holds, keyed by name. ids run from -1 for
     * UNKNOWN to 3.
     */
    public enum CameraDirective {

        @JsonEnumDefaultValue
        UNKNOWN(-1, "UNKNOWN"),
        /**
         * 自拍照片
         */
        SELFIE_PHOTO(0, "SELFIE_PHOTO"),
        /**
         * 自拍视频
         */
        SELFIE_VIDEO(1, "SELFIE_VIDEO"),
        /**
         * 车内拍照
         */
        PHOTO_IN_CAR(2, "PHOTO_IN_CAR"),
        /**
         * 车内拍视频
         */
        VIDEO_IN_CAR(3, "VIDEO_IN_CAR");

        private int id;
        private String name;

        CameraDirective(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Exact match only: find("VIDEO_IN_CAR") returns VIDEO_IN_CAR, while find("VIDEO") returns
         * UNKNOWN.
         */
        public static CameraDirective find(String text) {
            for (CameraDirective value : CameraDirective.values()) {
                if (value.name.equals(text)) {
                    return value;
                }
            }

            // Falls back to UNKNOWN, the first constant, never null.
            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static CameraDirective read(String text) {
            return find(text);
        }

        /**
         * Returns the name string that read accepts; a null value throws NullPointerException.
         */
        public static String write(CameraDirective value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Air-conditioning modes keyed by name. ids run from -1 for UNKNOWN to 2.
     */
    public enum ACGeneralMode {

        @JsonEnumDefaultValue
        UNKNOWN(-1, "UNKNOWN"),
        /**
         * 吹面模式
         */
        BLOW_MODE(0, "BLOW_MODE"),
        /**
         * 内循环
         */
        RECIRCULATION_MODE(1, "RECIRCULATION_MODE"),
        /**
         * AC模式
         */
        AC_MODE(2, "AC_MODE");

        private int id;
        private String name;

        ACGeneralMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Case-sensitive scan: find("AC_MODE") returns AC_MODE, while find("ac") falls through to
         * the fallback.
         */
        public static ACGeneralMode find(String text) {
            for (ACGeneralMode value : ACGeneralMode.values()) {
                if (value.name.equals(text)) {
                    return value;
                }
            }

            // UNKNOWN is values()[0], so unmatched or null text returns it.
            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static ACGeneralMode read(String text) {
            return find(text);
        }

        /**
         * Inverse of read for each constant; a null argument throws NullPointerException.
         */
        public static String write(ACGeneralMode value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        /**
         * Same string as the constant identifier for every value here, so it matches Enum.name().
         */
        public String getName() {
            return name;
        }
    }
}
