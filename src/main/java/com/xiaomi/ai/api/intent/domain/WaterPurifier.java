/*
 * Converts a water-purifier intent between a Jackson JSON tree and a typed object, with the same
 * slot layout as the other domain entities. The static read asks IntentUtils.readEntityType for
 * the entity type under the domain name "WaterPurifier", then fills each of the seven slots whose
 * key is present. The static write serializes the entity type first and adds the present slots
 * onto that node. The entity-type classes tdsOut, tdsIn and filterLife follow the same static
 * read/write pattern, and filterLife decodes its "type" slot into the WaterPurifierFilterType
 * enum.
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
 * All slot fields start empty, so only keys seen by read or given to a setter appear in write's
 * output.
 */
public class WaterPurifier<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    /**
     * The no-argument constructor leaves this null; give it a value through the other constructor
     * or setEntityType before write uses it.
     */
    @Required
    private T entity_type;

    public WaterPurifier() {
    }

    public WaterPurifier(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * A slot is read only when its key exists in the node, so absent keys leave the matching
     * getter returning an empty Optional.
     */
    public static WaterPurifier read(JsonNode jsonNode, Optional<String> slotName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Builds with EntityType as T, so the returned raw object needs a cast on getEntityType()
        // to reach tdsOut, tdsIn or filterLife.
        WaterPurifier<EntityType> result = new WaterPurifier<>(IntentUtils.<EntityType>readEntityType(jsonNode, "WaterPurifier", slotName));
        if (jsonNode.has("device")) {
            result.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
        }
        if (jsonNode.has("room")) {
            result.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        if (jsonNode.has("is_all_to_operate")) {
            result.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
        }
        if (jsonNode.has("sub_category")) {
            result.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
        }
        if (jsonNode.has("service_entity")) {
            result.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
        }
        if (jsonNode.has("description")) {
            result.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
        }
        if (jsonNode.has("timing")) {
            result.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
        }
        return result;
    }

    /**
     * Adds slot keys onto the entity type's own node; a slot key that matches one of that node's
     * fields overwrites it through ObjectNode.set.
     */
    public static JsonNode write(WaterPurifier data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Throws ClassCastException if writeEntityType returns something other than an object
        // node.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(data.entity_type);
        if (data.device.isPresent()) {
            // Because data is the raw WaterPurifier type, get() returns Object, and the (Slot)
            // cast is what lets writeSlot take it.
            objectNode.set("device", IntentUtils.writeSlot((Slot) data.device.get()));
        }
        if (data.room.isPresent()) {
            objectNode.set("room", IntentUtils.writeSlot((Slot) data.room.get()));
        }
        if (data.is_all_to_operate.isPresent()) {
            objectNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) data.is_all_to_operate.get()));
        }
        if (data.sub_category.isPresent()) {
            objectNode.set("sub_category", IntentUtils.writeSlot((Slot) data.sub_category.get()));
        }
        if (data.service_entity.isPresent()) {
            objectNode.set("service_entity", IntentUtils.writeSlot((Slot) data.service_entity.get()));
        }
        if (data.description.isPresent()) {
            objectNode.set("description", IntentUtils.writeSlot((Slot) data.description.get()));
        }
        if (data.timing.isPresent()) {
            objectNode.set("timing", IntentUtils.writeSlot((Slot) data.timing.get()));
        }
        return objectNode;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    /**
     * Slot setters wrap their argument and return this, typed as the raw WaterPurifier, so
     * chaining drops T.
     */
    public WaterPurifier setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public WaterPurifier setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Stores the entity type unwrapped, unlike the Optional-held slots.
     */
    @Required
    public WaterPurifier setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public WaterPurifier setIsAllToOperate(Slot<Boolean> isAllToOperate) {
        this.is_all_to_operate = Optional.ofNullable(isAllToOperate);
        return this;
    }

    public WaterPurifier setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public WaterPurifier setServiceEntity(Slot<String> serviceEntity) {
        this.service_entity = Optional.ofNullable(serviceEntity);
        return this;
    }

    public WaterPurifier setSubCategory(Slot<String> subCategory) {
        this.sub_category = Optional.ofNullable(subCategory);
        return this;
    }

    public WaterPurifier setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Has no slots: read ignores the node and write returns an empty object.
     */
    public static class tdsOut implements EntityType {
        public static tdsOut read(JsonNode jsonNode) {
            return new tdsOut();
        }

        public static ObjectNode write(tdsOut data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Same empty pattern as tdsOut; only the class identifies it.
     */
    public static class tdsIn implements EntityType {
        public static tdsIn read(JsonNode jsonNode) {
            return new tdsIn();
        }

        public static ObjectNode write(tdsIn data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Entity type with one optional slot under the key "type", holding a WaterPurifierFilterType.
     */
    public static class filterLife implements EntityType {
        private Optional<Slot<WaterPurifierFilterType>> type = Optional.empty();

        /**
         * A node without "type" still gives an instance whose getType() is empty.
         */
        public static filterLife read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            filterLife result = new filterLife();
            if (jsonNode.has("type")) {
                result.setType(IntentUtils.readSlot(jsonNode.get("type"), WaterPurifierFilterType.class));
            }
            return result;
        }

        public static ObjectNode write(filterLife data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Begins from a new empty object, since this entity type has no base node to extend.
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (data.type.isPresent()) {
                // Needs no cast because data is the typed filterLife, not a raw generic.
                objectNode.set("type", IntentUtils.writeSlot(data.type.get()));
            }
            return objectNode;
        }

        public Optional<Slot<WaterPurifierFilterType>> getType() {
            return this.type;
        }

        public filterLife setType(Slot<WaterPurifierFilterType> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    /**
     * Each constant's name string equals its identifier and is what read matches and write emits;
     * ids run 1 to 7 in declaration order, so Ro800 has id 4.
     */
    public enum WaterPurifierFilterType {
        /**
         * Jackson's default for unknown values when READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE
         * is on. As the first constant it is also find's fallback, so moving it would make the two
         * defaults differ.
         */
        @JsonEnumDefaultValue
        Ro(1, "Ro"),
        Ppc(2, "Ppc"),
        Composite(3, "Composite"),
        Ro800(4, "Ro800"),
        Ro400(5, "Ro400"),
        Pp(6, "Pp"),
        ThreeInOne(7, "ThreeInOne");

        private int id;
        private String name;

        private WaterPurifierFilterType(int _id, String _name) {
            this.id = _id;
            this.name = _name;
        }

        // Falls back to the first constant when no name matches
        public static WaterPurifierFilterType find(String name) {
            // Uses whole-string equality, not a prefix match: find("Ro800") returns Ro800 and
            // find("Ro") returns Ro, while find("RO") or find(null) falls back to Ro.
            for (WaterPurifierFilterType obj : values()) {
                if (obj.name.equals(name)) {
                    return obj;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Same result as find, fallback included.
         */
        public static WaterPurifierFilterType read(String name) {
            return find(name);
        }

        /**
         * Emits the name string, so ThreeInOne gives "ThreeInOne"; a null argument throws
         * NullPointerException.
         */
        public static String write(WaterPurifierFilterType e) {
            return e.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
