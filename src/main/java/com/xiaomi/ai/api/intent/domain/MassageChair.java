/*
 * Models a massage-chair intent entity whose action is the type parameter T, one of the nested
 * EntityType classes, plus seven optional slots such as device, room and timing. read first gets T
 * through IntentUtils.readEntityType under the name "MassageChair", then copies each slot whose
 * key is in the JSON. write does the reverse: it starts from the node built for entity_type and
 * adds only the slots that are present. Each nested action class pairs a static read and write.
 * The Manipulation enum supplies values for the mode action's name slot.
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

public class MassageChair<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Each slot starts as Optional.empty(). read sets a slot only when its JSON key exists, and
     * write emits it only when present, so a missing key stays missing after a round trip.
     */
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    /**
     * read always sets this through the one-argument constructor. The no-argument constructor
     * leaves it null until setEntityType is called, and write hands it straight to
     * IntentUtils.writeEntityType.
     */
    @Required
    private T entity_type;

    public enum Manipulation {
        /**
         * Jackson maps an unrecognised value to this constant when the mapper enables
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE, which matches the fallback in find.
         */
        @JsonEnumDefaultValue
        FullBody(1, "FullBody"),
        ShoulderAndNeck(2, "ShoulderAndNeck"),
        WaistAndHip(3, "WaistAndHip"),
        Vitality(4, "Vitality"),
        Relaxed(5, "Relaxed"),
        ZeroGravity(6, "ZeroGravity"),
        Reading(7, "Reading"),
        Sleep(8, "Sleep"),
        RelieveStress(9, "RelieveStress"),
        Favorites(10, "Favorites");

        /**
         * Both are fixed per constant. name is the string that find matches and write returns, and
         * here it equals the constant's own identifier.
         */
        private int id;
        private String name;

        Manipulation(int id2, String name2) {
            this.id = id2;
            this.name = name2;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        // Unknown names fall back to the first constant.
        public static Manipulation find(String name2) {
            // Scans the ten constants and compares the stored name exactly, case included.
            // find("Sleep") returns Sleep with id 8. find("sleep") or a null argument matches
            // nothing, because String.equals returns false for both, so FullBody is returned.
            for (Manipulation f : values()) {
                if (f.name.equals(name2)) {
                    return f;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Delegates to find, so reading an unknown name does not fail; it yields FullBody.
         */
        public static Manipulation read(String name2) {
            return find(name2);
        }

        /**
         * Returns the stored name. A null argument throws NullPointerException because getName is
         * called on it.
         */
        public static String write(Manipulation name2) {
            return name2.getName();
        }
    }

    /**
     * Leaves entity_type null, and write passes entity_type to IntentUtils.writeEntityType, so
     * call setEntityType first.
     */
    public MassageChair() {
    }

    public MassageChair(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Builds the entity in two stages. The required entity type comes from
     * IntentUtils.readEntityType with the domain name "MassageChair" and the caller's id. Then
     * each of the seven optional slots is read only when its key is present. This method reads no
     * other keys.
     */
    public static MassageChair read(JsonNode object, Optional<String> id) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        MassageChair entity = new MassageChair(IntentUtils.readEntityType(object, "MassageChair", id));
        if (object.has("device")) {
            entity.setDevice(IntentUtils.readSlot(object.get("device"), String.class));
        }
        if (object.has("room")) {
            entity.setRoom(IntentUtils.readSlot(object.get("room"), String.class));
        }
        if (object.has("is_all_to_operate")) {
            // is_all_to_operate is the only slot decoded as Boolean, timing is decoded as
            // Miai.Datetime, and the others as String.
            entity.setIsAllToOperate(IntentUtils.readSlot(object.get("is_all_to_operate"), Boolean.class));
        }
        if (object.has("sub_category")) {
            entity.setSubCategory(IntentUtils.readSlot(object.get("sub_category"), String.class));
        }
        if (object.has("service_entity")) {
            entity.setServiceEntity(IntentUtils.readSlot(object.get("service_entity"), String.class));
        }
        if (object.has("description")) {
            entity.setDescription(IntentUtils.readSlot(object.get("description"), String.class));
        }
        if (object.has("timing")) {
            entity.setTiming(IntentUtils.readSlot(object.get("timing"), Miai.Datetime.class));
        }
        return entity;
    }

    /**
     * The node from IntentUtils.writeEntityType is cast to ObjectNode so slots can be added; any
     * other node type throws ClassCastException. Slots are written under the same keys read
     * checks, and an empty slot adds nothing.
     */
    public static JsonNode write(MassageChair entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.device.isPresent()) {
            node.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
        }
        if (entity.room.isPresent()) {
            node.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
        }
        if (entity.is_all_to_operate.isPresent()) {
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
        }
        if (entity.sub_category.isPresent()) {
            node.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
        }
        if (entity.service_entity.isPresent()) {
            node.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
        }
        if (entity.description.isPresent()) {
            node.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
        }
        if (entity.timing.isPresent()) {
            node.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
        }
        return node;
    }

    /**
     * Supplies the IntentionEntity base class with the same reference that getEntityType returns.
     */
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
     * Each slot setter wraps its argument with Optional.ofNullable, so passing null clears the
     * slot and write then omits its key. Each returns this for chaining.
     */
    public MassageChair setDescription(Slot<String> description2) {
        this.description = Optional.ofNullable(description2);
        return this;
    }

    public MassageChair setDevice(Slot<String> device2) {
        this.device = Optional.ofNullable(device2);
        return this;
    }

    /**
     * Unlike the slot setters, this stores the value directly without an Optional, so passing null
     * leaves the entity with no type.
     */
    @Required
    public MassageChair setEntityType(T entity_type2) {
        this.entity_type = entity_type2;
        return this;
    }

    public MassageChair setIsAllToOperate(Slot<Boolean> is_all_to_operate2) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate2);
        return this;
    }

    public MassageChair setRoom(Slot<String> room2) {
        this.room = Optional.ofNullable(room2);
        return this;
    }

    public MassageChair setServiceEntity(Slot<String> service_entity2) {
        this.service_entity = Optional.ofNullable(service_entity2);
        return this;
    }

    public MassageChair setSubCategory(Slot<String> sub_category2) {
        this.sub_category = Optional.ofNullable(sub_category2);
        return this;
    }

    public MassageChair setTiming(Slot<Miai.Datetime> timing2) {
        this.timing = Optional.ofNullable(timing2);
        return this;
    }

    /**
     * This class and allAirbagSwitch, massage and __switch below carry no payload. read ignores
     * its input and write returns a fresh empty object node, so only the class itself carries
     * meaning.
     */
    public static class footRollerSwitch implements EntityType {
        public static footRollerSwitch read(JsonNode object) {
            return new footRollerSwitch();
        }

        public static ObjectNode write(footRollerSwitch object) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class allAirbagSwitch implements EntityType {
        public static allAirbagSwitch read(JsonNode object) {
            return new allAirbagSwitch();
        }

        public static ObjectNode write(allAirbagSwitch object) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class massage implements EntityType {
        public static massage read(JsonNode object) {
            return new massage();
        }

        public static ObjectNode write(massage object) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class __switch implements EntityType {
        public static __switch read(JsonNode object) {
            return new __switch();
        }

        public static ObjectNode write(__switch object) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Holds one optional Miai.Number slot under the key "value". read sets it only when the key
     * exists and write emits it only when present, so an empty instance round-trips to an empty
     * object.
     */
    public static class backrestAngle implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static backrestAngle read(JsonNode object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            backrestAngle entity = new backrestAngle();
            if (object.has("value")) {
                entity.setValue(IntentUtils.readSlot(object.get("value"), Miai.Number.class));
            }
            return entity;
        }

        public static ObjectNode write(backrestAngle entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entity.value.isPresent()) {
                node.set("value", IntentUtils.writeSlot(entity.value.get()));
            }
            return node;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public backrestAngle setValue(Slot<Miai.Number> value2) {
            this.value = Optional.ofNullable(value2);
            return this;
        }
    }

    /**
     * The name slot is decoded with Manipulation as the target class. An instance without a name
     * writes an empty object.
     */
    public static class mode implements EntityType {
        private Optional<Slot<Manipulation>> name = Optional.empty();

        public static mode read(JsonNode object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity = new mode();
            if (object.has("name")) {
                entity.setName(IntentUtils.readSlot(object.get("name"), Manipulation.class));
            }
            return entity;
        }

        public static ObjectNode write(mode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            return node;
        }

        public Optional<Slot<Manipulation>> getName() {
            return this.name;
        }

        public mode setName(Slot<Manipulation> name2) {
            this.name = Optional.ofNullable(name2);
            return this;
        }
    }

    /**
     * Same shape as backrestAngle: a single optional Miai.Number slot stored under "value".
     */
    public static class massageStrength implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static massageStrength read(JsonNode object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            massageStrength entity = new massageStrength();
            if (object.has("value")) {
                entity.setValue(IntentUtils.readSlot(object.get("value"), Miai.Number.class));
            }
            return entity;
        }

        public static ObjectNode write(massageStrength entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entity.value.isPresent()) {
                node.set("value", IntentUtils.writeSlot(entity.value.get()));
            }
            return node;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public massageStrength setValue(Slot<Miai.Number> value2) {
            this.value = Optional.ofNullable(value2);
            return this;
        }
    }
}
