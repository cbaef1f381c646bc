/*
 * Converts a smart-bed intent between Jackson JSON trees and a typed object. read first resolves
 * the entity type through IntentUtils.readEntityType under the name "SmartBed", then copies in
 * each of the seven optional slot keys the node contains. write goes the other way: it starts from
 * the JSON that IntentUtils.writeEntityType produces for that entity type and adds each present
 * slot under the same key. The nested EntityType classes (mode, legRestAngle, hardness, childLock,
 * backrestAngle) carry the per-entity payload, each with its own read/write pair. The two enums
 * map slot names to constants and fall back to their first constant when no name matches.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * T is the entity type this bed intent resolves to; the second IntentionEntity type argument is
 * always general.
 */
public class SmartBed<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Each slot field starts as Optional.empty, so a slot missing from the JSON, or never set,
     * reads as absent through its getter and is skipped by write.
     */
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * Entity type held by the instance and returned by entityType(); the one-arg constructor, read
     * and setEntityType fill it, while the no-arg constructor leaves it null until setEntityType
     * is called.
     */
    @Required
    private T entity_type;

    public SmartBed() {
    }

    public SmartBed(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The entity type is resolved before any slot because the constructor needs it; the slot keys
     * are then checked one by one with has(). For example, a node holding only "room" and "timing"
     * yields an object whose other five slot getters return Optional.empty. A key present with an
     * explicit JSON null still passes has() and is handed to IntentUtils.readSlot. Keys other than
     * the seven slot names are ignored.
     */
    public static SmartBed read(JsonNode jsonNode, Optional<String> domain) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        // The literal "SmartBed" and the caller's domain are what readEntityType uses to pick the
        // entity type for this node.
        SmartBed obj = new SmartBed(IntentUtils.readEntityType(jsonNode, "SmartBed", domain));
        if (jsonNode.has("device")) {
            obj.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
        }
        if (jsonNode.has("room")) {
            obj.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        if (jsonNode.has("is_all_to_operate")) {
            obj.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
        }
        if (jsonNode.has("sub_category")) {
            obj.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
        }
        if (jsonNode.has("service_entity")) {
            obj.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
        }
        if (jsonNode.has("description")) {
            obj.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
        }
        if (jsonNode.has("timing")) {
            obj.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
        }
        return obj;
    }

    /**
     * Slots are added to the entity-type JSON rather than to a fresh node, so both share one
     * object; ObjectNode.set replaces any entry already under the same key. Only present slots are
     * written, in the fixed order device, room, is_all_to_operate, sub_category, service_entity,
     * description, timing, and a round trip through read leaves absent slot keys out.
     */
    public static JsonNode write(SmartBed input) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        // The cast requires writeEntityType to return an ObjectNode; any other JsonNode subtype
        // would throw ClassCastException here, before any slot is written.
        ObjectNode output = (ObjectNode)IntentUtils.writeEntityType(input.entity_type);
        if (input.device.isPresent()) {
            output.set("device", IntentUtils.writeSlot((Slot) input.device.get()));
        }
        if (input.room.isPresent()) {
            output.set("room", IntentUtils.writeSlot((Slot) input.room.get()));
        }
        if (input.is_all_to_operate.isPresent()) {
            output.set("is_all_to_operate", IntentUtils.writeSlot((Slot) input.is_all_to_operate.get()));
        }
        if (input.sub_category.isPresent()) {
            output.set("sub_category", IntentUtils.writeSlot((Slot) input.sub_category.get()));
        }
        if (input.service_entity.isPresent()) {
            output.set("service_entity", IntentUtils.writeSlot((Slot) input.service_entity.get()));
        }
        if (input.description.isPresent()) {
            output.set("description", IntentUtils.writeSlot((Slot) input.description.get()));
        }
        if (input.timing.isPresent()) {
            output.set("timing", IntentUtils.writeSlot((Slot) input.timing.get()));
        }
        return output;
    }

    /**
     * Gives IntentionEntity the stored entity type as is, unlike the general-only intents that
     * build a new general each call.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getDescription() {
        return description;
    }

    public Optional<Slot<String>> getDevice() {
        return device;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return is_all_to_operate;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return service_entity;
    }

    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    /**
     * Each setter wraps its argument with Optional.ofNullable, so passing null clears the slot
     * back to empty and write then omits it; returning this lets calls be chained.
     */
    public SmartBed setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public SmartBed setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    @Required
    public SmartBed setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public SmartBed setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public SmartBed setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public SmartBed setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public SmartBed setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public SmartBed setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Entity payload for a bed mode: one optional "name" slot whose value is read as a
     * SmartBedMode constant.
     */
    public static class mode implements EntityType {

        private Optional<Slot<SmartBedMode>> name = Optional.empty();

        /**
         * Only the "name" key is read; a missing key leaves name empty, and any other keys in the
         * node are dropped.
         */
        public static mode read(JsonNode jsonNode) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
            mode obj = new mode();
            if (jsonNode.has("name")) {
                obj.setName(IntentUtils.readSlot(jsonNode.get("name"), SmartBedMode.class));
            }
            return obj;
        }

        /**
         * Starts from a fresh object node, so a mode with no name writes as {}.
         */
        public static ObjectNode write(mode input) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
            ObjectNode output = IntentUtils.objectMapper.createObjectNode();
            if (input.name.isPresent()) {
                output.set("name", IntentUtils.writeSlot(input.name.get()));
            }
            return output;
        }

        public Optional<Slot<SmartBedMode>> getName() {
            return name;
        }

        public mode setName(Slot<SmartBedMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

    }

    /**
     * Entity payload for a leg-rest angle: one optional "value" slot typed as Miai.Number, with
     * the same read/write shape as backrestAngle.
     */
    public static class legRestAngle implements EntityType {

        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static legRestAngle read(JsonNode jsonNode) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
            legRestAngle obj = new legRestAngle();
            if (jsonNode.has("value")) {
                obj.setValue(IntentUtils.readSlot(jsonNode.get("value"), Miai.Number.class));
            }
            return obj;
        }

        public static ObjectNode write(legRestAngle input) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
            ObjectNode output = IntentUtils.objectMapper.createObjectNode();
            if (input.value.isPresent()) {
                output.set("value", IntentUtils.writeSlot(input.value.get()));
            }
            return output;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        public legRestAngle setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }

    }

    /**
     * Entity payload for mattress hardness: one optional "name" slot read as a SmartBedHardness
     * constant.
     */
    public static class hardness implements EntityType {

        private Optional<Slot<SmartBedHardness>> name = Optional.empty();

        public static hardness read(JsonNode jsonNode) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
            hardness obj = new hardness();
            if (jsonNode.has("name")) {
                obj.setName(IntentUtils.readSlot(jsonNode.get("name"), SmartBedHardness.class));
            }
            return obj;
        }

        public static ObjectNode write(hardness input) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
            ObjectNode output = IntentUtils.objectMapper.createObjectNode();
            if (input.name.isPresent()) {
                output.set("name", IntentUtils.writeSlot(input.name.get()));
            }
            return output;
        }

        public Optional<Slot<SmartBedHardness>> getName() {
            return name;
        }

        public hardness setName(Slot<SmartBedHardness> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

    }

    /**
     * Entity type with no fields: read never looks at the node and write always returns an empty
     * object, so an instance holds no data.
     */
    public static class childLock implements EntityType {

        public static childLock read(JsonNode jsonNode) {
            childLock obj = new childLock();
            return obj;
        }

        public static ObjectNode write(childLock input) {
            ObjectNode output = IntentUtils.objectMapper.createObjectNode();
            return output;
        }

    }

    /**
     * Entity payload for a backrest angle: one optional "value" slot typed as Miai.Number,
     * mirroring legRestAngle.
     */
    public static class backrestAngle implements EntityType {

        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static backrestAngle read(JsonNode jsonNode) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
            backrestAngle obj = new backrestAngle();
            if (jsonNode.has("value")) {
                obj.setValue(IntentUtils.readSlot(jsonNode.get("value"), Miai.Number.class));
            }
            return obj;
        }

        public static ObjectNode write(backrestAngle input) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
            ObjectNode output = IntentUtils.objectMapper.createObjectNode();
            if (input.value.isPresent()) {
                output.set("value", IntentUtils.writeSlot(input.value.get()));
            }
            return output;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        public backrestAngle setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }

    }

    public enum SmartBedMode {
        @JsonEnumDefaultValue
        Reading(1, "Reading"),

        Tv(2, "Tv"),

        ZeroGravity(3, "ZeroGravity"),

        LieFlat(4, "LieFlat"),

        AntiSnoring(5, "AntiSnoring"),

        Idle(6, "Idle"),

        Smart(7, "Smart"),

        Yoga(8, "Yoga");

        /**
         * Scans the constants in declaration order and compares the stored name with
         * String.equals, so matching is case-sensitive. find("Tv") returns Tv, while find("TV"),
         * an unknown name or null all fall through and return values()[0], which is Reading.
         */
        public static SmartBedMode find(String name) {
            for (SmartBedMode o : values()) {
                if (o.name.equals(name)) return o;
            }
            return (values().length > 0) ? values()[0] : null;
        }

        /**
         * Delegates to find, so an unmatched name becomes Reading rather than null.
         */
        public static SmartBedMode read(String name) {
            return find(name);
        }

        /**
         * Emits the stored name, which equals the constant's identifier; param must be non-null,
         * since getName is called on it directly.
         */
        public static String write(SmartBedMode param) {
            return param.getName();
        }

        /**
         * Numeric id exposed only through getId; find, read and write all go by name, never by id.
         */
        private int id;

        private String name;

        private SmartBedMode(final int id, final String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

    }

    /**
     * Constants carry ids 1 to 3. Soft is both the Jackson default for unknown values and the
     * constant that find falls back to.
     */
    public enum SmartBedHardness {
        @JsonEnumDefaultValue
        Soft(1, "Soft"),

        Medium(2, "Medium"),

        Hard(3, "Hard");

        /**
         * Same case-sensitive linear match as SmartBedMode.find: find("Hard") returns Hard, while
         * find("hard") or an unknown name returns values()[0], Soft.
         */
        public static SmartBedHardness find(String name) {
            for (SmartBedHardness o : values()) {
                if (o.name.equals(name)) return o;
            }
            return (values().length > 0) ? values()[0] : null;
        }

        public static SmartBedHardness read(String name) {
            return find(name);
        }

        public static String write(SmartBedHardness param) {
            return param.getName();
        }

        private int id;

        private String name;

        private SmartBedHardness(final int id, final String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

    }

}
