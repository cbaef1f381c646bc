/*
 * Models a walking-pad intention entity: a required entity type plus seven optional slots for
 * device, room, operate-all flag, sub-category, service entity, description and timing, converted
 * to and from Jackson JSON. read takes the entity type from IntentUtils.readEntityType and then
 * copies each slot whose key the node has. write starts from the node IntentUtils.writeEntityType
 * returns and adds each present slot into it. The nested __switch, mode and speedLevel types are
 * entity types with their own read/write pairs, and mode's name slot holds a WalkingPadMode
 * matched by its string name.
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

public class WalkingPad<T extends EntityType> extends IntentionEntity<T, general> {
    public enum WalkingPadMode {
        @JsonEnumDefaultValue
        Auto(1, "Auto"),
        None(2, "None");

        /**
         * The id is reachable only through getId. read and write exchange the name string, so a
         * mode serialises as "Auto" or "None" rather than as 1 or 2.
         */
        private int id;
        private String name;

        WalkingPadMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Matches by exact, case-sensitive equals on the stored name: find("None") returns None,
         * while find("none"), find("Fast") or find(null) match nothing and fall through. A null
         * argument does not throw here, because equals is called on the constant's name and not on
         * the argument.
         */
        public static WalkingPadMode find(String str) {
            WalkingPadMode[] values = values();
            for (WalkingPadMode walkingPadMode : values) {
                if (walkingPadMode.name.equals(str)) {
                    return walkingPadMode;
                }
            }
            // unknown names fall back to the first constant
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static WalkingPadMode read(String str) {
            return find(str);
        }

        /**
         * Returns the constant's name, the inverse of read for both constants. The argument must
         * be non-null, since getName is called on it.
         */
        public static String write(WalkingPadMode walkingPadMode) {
            return walkingPadMode.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    @Required
    private T entity_type;
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * Entity type with no payload: read ignores the node and write returns a new empty object
     * node.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode jsonNode) {
            return new __switch();
        }

        public static ObjectNode write(__switch value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Entity type carrying an optional name slot. read sets it only when the node has "name", and
     * write emits "name" only when the slot is present. The field is fully typed here, so
     * mode.name.get() yields a Slot without the cast the outer write needs.
     */
    public static class mode implements EntityType {
        private Optional<Slot<WalkingPadMode>> name = Optional.empty();

        public static mode read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode mode = new mode();
            if (jsonNode.has("name")) {
                mode.setName(IntentUtils.readSlot(jsonNode.get("name"), WalkingPadMode.class));
            }
            return mode;
        }

        public static ObjectNode write(mode mode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (mode.name.isPresent()) {
                objectNode.set("name", IntentUtils.writeSlot(mode.name.get()));
            }
            return objectNode;
        }

        public Optional<Slot<WalkingPadMode>> getName() {
            return this.name;
        }

        public mode setName(Slot<WalkingPadMode> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }
    }

    /**
     * Follows the same pattern as mode, with a single optional "value" slot typed as Miai.Number.
     */
    public static class speedLevel implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static speedLevel read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            speedLevel speedlevel = new speedLevel();
            if (jsonNode.has("value")) {
                speedlevel.setValue(IntentUtils.readSlot(jsonNode.get("value"), Miai.Number.class));
            }
            return speedlevel;
        }

        public static ObjectNode write(speedLevel speedlevel) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (speedlevel.value.isPresent()) {
                objectNode.set("value", IntentUtils.writeSlot(speedlevel.value.get()));
            }
            return objectNode;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public speedLevel setValue(Slot<Miai.Number> slot) {
            this.value = Optional.ofNullable(slot);
            return this;
        }
    }

    /**
     * The no-argument constructor leaves entity_type null. write passes that field straight to
     * writeEntityType, so it must be set with setEntityType first.
     */
    public WalkingPad() {
    }

    public WalkingPad(T t) {
        this.entity_type = t;
    }

    /**
     * Each optional key is copied only when the node has it, so a key absent from the input leaves
     * its field at the initial Optional.empty(). Unlike VoiceInput and WallpaperApp, this method
     * reads no slot without a has check.
     */
    public static WalkingPad read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        WalkingPad walkingPad = new WalkingPad(IntentUtils.readEntityType(jsonNode, "WalkingPad", optional));
        if (jsonNode.has("device")) {
            walkingPad.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
        }
        if (jsonNode.has("room")) {
            walkingPad.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        if (jsonNode.has("is_all_to_operate")) {
            walkingPad.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
        }
        if (jsonNode.has("sub_category")) {
            walkingPad.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
        }
        if (jsonNode.has("service_entity")) {
            walkingPad.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
        }
        if (jsonNode.has("description")) {
            walkingPad.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
        }
        if (jsonNode.has("timing")) {
            // timing is read with Miai.Datetime as its slot value class, unlike the String and
            // Boolean slots above.
            walkingPad.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
        }
        return walkingPad;
    }

    /**
     * The raw WalkingPad parameter erases every Optional field to raw Optional, whose get()
     * returns Object; hence the casts to Slot. The ObjectNode cast needs writeEntityType to return
     * an object node, and slot keys added afterwards overwrite any same-named key from it.
     */
    public static JsonNode write(WalkingPad walkingPad) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(walkingPad.entity_type);
        if (walkingPad.device.isPresent()) {
            objectNode.set("device", IntentUtils.writeSlot((Slot) walkingPad.device.get()));
        }
        if (walkingPad.room.isPresent()) {
            objectNode.set("room", IntentUtils.writeSlot((Slot) walkingPad.room.get()));
        }
        if (walkingPad.is_all_to_operate.isPresent()) {
            objectNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) walkingPad.is_all_to_operate.get()));
        }
        if (walkingPad.sub_category.isPresent()) {
            objectNode.set("sub_category", IntentUtils.writeSlot((Slot) walkingPad.sub_category.get()));
        }
        if (walkingPad.service_entity.isPresent()) {
            objectNode.set("service_entity", IntentUtils.writeSlot((Slot) walkingPad.service_entity.get()));
        }
        if (walkingPad.description.isPresent()) {
            objectNode.set("description", IntentUtils.writeSlot((Slot) walkingPad.description.get()));
        }
        if (walkingPad.timing.isPresent()) {
            objectNode.set("timing", IntentUtils.writeSlot((Slot) walkingPad.timing.get()));
        }
        return objectNode;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public WalkingPad setEntityType(T t) {
        this.entity_type = t;
        return this;
    }

    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    public WalkingPad setDevice(Slot<String> slot) {
        this.device = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    public WalkingPad setRoom(Slot<String> slot) {
        this.room = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    public WalkingPad setIsAllToOperate(Slot<Boolean> slot) {
        this.is_all_to_operate = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    public WalkingPad setSubCategory(Slot<String> slot) {
        this.sub_category = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    public WalkingPad setServiceEntity(Slot<String> slot) {
        this.service_entity = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    public WalkingPad setDescription(Slot<String> slot) {
        this.description = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    public WalkingPad setTiming(Slot<Miai.Datetime> slot) {
        this.timing = Optional.ofNullable(slot);
        return this;
    }

    @Override // com.xiaomi.ai.api.intent.IntentionEntity
    protected T entityType() {
        return this.entity_type;
    }
}
