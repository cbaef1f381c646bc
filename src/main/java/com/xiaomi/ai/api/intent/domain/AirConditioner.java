/*
 * Models an air-conditioner intent entity: seven optional slots (device, room, is_all_to_operate,
 * sub_category, service_entity, description, timing) plus a required entity type of generic type
 * T. The nested EntityType classes and enums each pair a static read from a Jackson JsonNode with
 * a static write back to JSON. The outer read and write hand the slots and the entity type to
 * IntentUtils. Reading builds the entity type first and then copies only the keys the node has.
 * Writing starts from the object that writeEntityType returns and adds only the slots that are
 * present, so an empty Optional leaves its key out entirely.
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
 * Every slot field starts as Optional.empty(), so a fresh instance serializes to the entity-type
 * fields alone. The second type argument, general, is passed straight to IntentionEntity.
 */
public class AirConditioner<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    /**
     * The no-argument constructor leaves this null. Only the one-argument constructor or
     * setEntityType fills it, and write reads it directly.
     */
    @Required
    private T entity_type;

    /**
     * Each constant carries a numeric id that follows declaration order (0 to 9) and a name that
     * serves as its JSON string. Auto's name is not the plain word "Auto", so find("Auto") matches
     * no name. It still returns Auto, but only through the first-constant fallback, just as
     * find("Turbo") does.
     */
    public enum ACMode {
        /**
         * Jackson's JsonEnumDefaultValue marks Auto as the value used for unknown input when the
         * mapper enables that feature. This is separate from the fallback that find applies.
         */
        @JsonEnumDefaultValue
        Auto(0, "Auto\uff08value=0\uff09"), Heat(1, "Heat"), Cool(2, "Cool"), Dry(3, "Dry"), Fan(4, "Fan"), EnergySaving(5, "EnergySaving"), SoftWind(6, "SoftWind"), Sleep(7, "Sleep"), UnStraightBlowing(8, "UnStraightBlowing"), Strong(9, "Strong");
        private int id;
        private String name;

        ACMode(int id2, String name2) {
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
        public static ACMode find(String name2) {
            // The match is a case-sensitive equals on the stored name, not on the constant
            // identifier. A null argument matches nothing, because equals(null) is false, so null
            // also falls through to the first constant.
            for (ACMode item : values()) {
                if (item.name.equals(name2)) {
                    return item;
                }
            }
            // With at least one constant declared, this branch returns the first one. For example,
            // find("Cool") returns Cool, while find("cool") returns Auto.
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * read and write form the string codec for this enum. read never rejects input because of
         * find's fallback, and write throws NullPointerException when given a null value.
         */
        public static ACMode read(String json) {
            return find(json);
        }

        public static String write(ACMode val) {
            return val.getName();
        }
    }

    /**
     * The mode entity type holds a single optional ACMode slot under the JSON key "name".
     */
    public static class mode implements EntityType {
        private Optional<Slot<ACMode>> name = Optional.empty();

        public Optional<Slot<ACMode>> getName() {
            return this.name;
        }

        public mode setName(Slot<ACMode> name2) {
            this.name = Optional.ofNullable(name2);
            return this;
        }

        /**
         * A node without a "name" key yields a mode whose slot is empty. When the key is present,
         * IntentUtils.readSlot converts it using ACMode.class.
         */
        public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode obj = new mode();
            if (node.has("name")) {
                obj.setName(IntentUtils.readSlot(node.get("name"), ACMode.class));
            }
            return obj;
        }

        /**
         * When the slot is empty the result is an empty JSON object, {}, not null.
         */
        public static ObjectNode write(mode val) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            if (val.name.isPresent()) {
                obj.set("name", IntentUtils.writeSlot(val.name.get()));
            }
            return obj;
        }
    }

    /**
     * Fan-level names with ids 0 to 6 in declaration order. Auto is both the Jackson default and
     * the find fallback. For example, find("High") returns High with id 3, and find("Max") returns
     * Auto.
     */
    public enum ACFanLevel {
        @JsonEnumDefaultValue
        Auto(0, "Auto\uff08value=0\uff09"), Low(1, "Low"), Medium(2, "Medium"), High(3, "High"), Quiet(4, "Quiet"), Turbo(5, "Turbo"), Strong(6, "Strong");
        private int id;
        private String name;

        ACFanLevel(int id2, String name2) {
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
        public static ACFanLevel find(String name2) {
            for (ACFanLevel item : values()) {
                if (item.name.equals(name2)) {
                    return item;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static ACFanLevel read(String json) {
            return find(json);
        }

        public static String write(ACFanLevel val) {
            return val.getName();
        }
    }

    /**
     * A fan level may carry a numeric level, a named level, both or neither. Each is read and
     * written independently under the keys "number" and "name".
     */
    public static class fanLevel implements EntityType {
        private Optional<Slot<Miai.Number>> number = Optional.empty();
        private Optional<Slot<ACFanLevel>> name = Optional.empty();

        public Optional<Slot<Miai.Number>> getNumber() {
            return this.number;
        }

        public fanLevel setNumber(Slot<Miai.Number> number2) {
            this.number = Optional.ofNullable(number2);
            return this;
        }

        public Optional<Slot<ACFanLevel>> getName() {
            return this.name;
        }

        public fanLevel setName(Slot<ACFanLevel> name2) {
            this.name = Optional.ofNullable(name2);
            return this;
        }

        /**
         * Each key is checked on its own. A node with only "number" leaves name empty, and the
         * reverse also holds.
         */
        public static fanLevel read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            fanLevel obj = new fanLevel();
            if (node.has("number")) {
                obj.setNumber(IntentUtils.readSlot(node.get("number"), Miai.Number.class));
            }
            if (node.has("name")) {
                obj.setName(IntentUtils.readSlot(node.get("name"), ACFanLevel.class));
            }
            return obj;
        }

        /**
         * Keys are added in the order number then name, each only when present. An instance with
         * neither slot writes {}.
         */
        public static ObjectNode write(fanLevel val) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            if (val.number.isPresent()) {
                obj.set("number", IntentUtils.writeSlot(val.number.get()));
            }
            if (val.name.isPresent()) {
                obj.set("name", IntentUtils.writeSlot(val.name.get()));
            }
            return obj;
        }
    }

    /**
     * verticalSwing has no fields. read ignores the node entirely, and write always produces an
     * empty object, so only the type itself carries meaning.
     */
    public static class verticalSwing implements EntityType {
        public static verticalSwing read(JsonNode node) {
            return new verticalSwing();
        }

        public static ObjectNode write(verticalSwing val) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * horizontalSwing has the same shape as verticalSwing: no slots and an empty JSON body.
     */
    public static class horizontalSwing implements EntityType {
        public static horizontalSwing read(JsonNode node) {
            return new horizontalSwing();
        }

        public static ObjectNode write(horizontalSwing val) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Horizontal positions with ids 0 to 4. LeftSweep is first, so it is what find returns for an
     * unrecognized name, for example find("Center").
     */
    public enum ACHorizontalPosition {
        @JsonEnumDefaultValue
        LeftSweep(0, "LeftSweep"), FreezeLeft(1, "FreezeLeft"), MiddlePosition(2, "MiddlePosition"), FreezeRight(3, "FreezeRight"), RightSweep(4, "RightSweep");
        private int id;
        private String name;

        ACHorizontalPosition(int id2, String name2) {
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
        public static ACHorizontalPosition find(String name2) {
            for (ACHorizontalPosition item : values()) {
                if (item.name.equals(name2)) {
                    return item;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static ACHorizontalPosition read(String json) {
            return find(json);
        }

        public static String write(ACHorizontalPosition val) {
            return val.getName();
        }
    }

    /**
     * Wraps one optional ACHorizontalPosition slot under "name". It reads and writes the same way
     * as mode.
     */
    public static class horizontalPosition implements EntityType {
        private Optional<Slot<ACHorizontalPosition>> name = Optional.empty();

        public Optional<Slot<ACHorizontalPosition>> getName() {
            return this.name;
        }

        public horizontalPosition setName(Slot<ACHorizontalPosition> name2) {
            this.name = Optional.ofNullable(name2);
            return this;
        }

        public static horizontalPosition read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            horizontalPosition obj = new horizontalPosition();
            if (node.has("name")) {
                obj.setName(IntentUtils.readSlot(node.get("name"), ACHorizontalPosition.class));
            }
            return obj;
        }

        public static ObjectNode write(horizontalPosition val) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            if (val.name.isPresent()) {
                obj.set("name", IntentUtils.writeSlot(val.name.get()));
            }
            return obj;
        }
    }

    /**
     * Vertical positions with ids 0 to 6. MiddlePosition also appears in ACHorizontalPosition, but
     * the two are distinct types, and readSlot picks the enum from the class passed by the caller.
     */
    public enum ACVerticalPosition {
        @JsonEnumDefaultValue
        TopRating(0, "TopRating"), FreezeTop(1, "FreezeTop"), MiddleTop(2, "MiddleTop"), MiddlePosition(3, "MiddlePosition"), MiddleDown(4, "MiddleDown"), FreezeDown(5, "FreezeDown"), LowerRating(6, "LowerRating");
        private int id;
        private String name;

        ACVerticalPosition(int id2, String name2) {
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
        public static ACVerticalPosition find(String name2) {
            for (ACVerticalPosition item : values()) {
                if (item.name.equals(name2)) {
                    return item;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static ACVerticalPosition read(String json) {
            return find(json);
        }

        public static String write(ACVerticalPosition val) {
            return val.getName();
        }
    }

    /**
     * Wraps one optional ACVerticalPosition slot under "name", read from and written to JSON only
     * when present.
     */
    public static class verticalPosition implements EntityType {
        private Optional<Slot<ACVerticalPosition>> name = Optional.empty();

        public Optional<Slot<ACVerticalPosition>> getName() {
            return this.name;
        }

        public verticalPosition setName(Slot<ACVerticalPosition> name2) {
            this.name = Optional.ofNullable(name2);
            return this;
        }

        public static verticalPosition read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            verticalPosition obj = new verticalPosition();
            if (node.has("name")) {
                obj.setName(IntentUtils.readSlot(node.get("name"), ACVerticalPosition.class));
            }
            return obj;
        }

        public static ObjectNode write(verticalPosition val) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            if (val.name.isPresent()) {
                obj.set("name", IntentUtils.writeSlot(val.name.get()));
            }
            return obj;
        }
    }

    /**
     * heater has no fields. Its JSON body is always an empty object, and any content in the node
     * is ignored on read.
     */
    public static class heater implements EntityType {
        public static heater read(JsonNode node) {
            return new heater();
        }

        public static ObjectNode write(heater val) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * temperature carries an optional numeric value under the key "value", read with
     * Miai.Number.class.
     */
    public static class temperature implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public temperature setValue(Slot<Miai.Number> value2) {
            this.value = Optional.ofNullable(value2);
            return this;
        }

        /**
         * A node without "value" gives a temperature whose value is empty, which write then turns
         * back into {}.
         */
        public static temperature read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            temperature obj = new temperature();
            if (node.has("value")) {
                obj.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));
            }
            return obj;
        }

        public static ObjectNode write(temperature val) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            if (val.value.isPresent()) {
                obj.set("value", IntentUtils.writeSlot(val.value.get()));
            }
            return obj;
        }
    }

    /**
     * __switch has no fields, like heater and the swing types: read ignores the node and write
     * returns an empty object.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode node) {
            return new __switch();
        }

        public static ObjectNode write(__switch val) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Leaves entity_type null. Call setEntityType before write, which passes entity_type to
     * writeEntityType unchecked.
     */
    public AirConditioner() {
    }

    public AirConditioner(T entityType) {
        this.entity_type = entityType;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public AirConditioner setEntityType(T val) {
        this.entity_type = val;
        return this;
    }

    /**
     * Supplies IntentionEntity with the same value that getEntityType returns.
     */
    @Override // com.xiaomi.ai.api.intent.IntentionEntity
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    /**
     * The setters wrap their argument with ofNullable, so passing null clears the slot back to
     * empty instead of storing null. Each returns this so calls can be chained.
     */
    public AirConditioner setDevice(Slot<String> device2) {
        this.device = Optional.ofNullable(device2);
        return this;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    /**
     * Same null-clears rule as setDevice.
     */
    public AirConditioner setRoom(Slot<String> room2) {
        this.room = Optional.ofNullable(room2);
        return this;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    /**
     * The slot holds a Boolean, read with Boolean.class. Clearing it with null means the key is
     * left out on write rather than written as false.
     */
    public AirConditioner setIsAllToOperate(Slot<Boolean> is_all_to_operate2) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate2);
        return this;
    }

    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    public AirConditioner setSubCategory(Slot<String> sub_category2) {
        this.sub_category = Optional.ofNullable(sub_category2);
        return this;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    public AirConditioner setServiceEntity(Slot<String> service_entity2) {
        this.service_entity = Optional.ofNullable(service_entity2);
        return this;
    }

    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    public AirConditioner setDescription(Slot<String> description2) {
        this.description = Optional.ofNullable(description2);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    /**
     * timing is the only slot typed Miai.Datetime. Like the others, it is cleared by null.
     */
    public AirConditioner setTiming(Slot<Miai.Datetime> timing2) {
        this.timing = Optional.ofNullable(timing2);
        return this;
    }

    /**
     * readEntityType receives the whole node, the label "AirConditioner" and the optional type,
     * and its result becomes entity_type before any slot is read. Each later key is copied only
     * when node.has finds it, so missing keys leave the slots empty.
     */
    public static AirConditioner read(JsonNode node, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AirConditioner obj = new AirConditioner(IntentUtils.readEntityType(node, "AirConditioner", type));
        if (node.has("device")) {
            obj.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            obj.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")) {
            obj.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            obj.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            obj.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            obj.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            // timing is read with Miai.Datetime.class, unlike the String and Boolean slots above.
            obj.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        return obj;
    }

    public static JsonNode write(AirConditioner val) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode. Any other JsonNode subtype
        // would throw ClassCastException before any slot is written. The raw Slot casts below drop
        // the element type so that a single writeSlot signature accepts every slot.
        ObjectNode obj = (ObjectNode) IntentUtils.writeEntityType(val.entity_type);
        // Slots are appended in the same order that read checks them, and only when present. An
        // instance with no slots set therefore yields just the entity-type fields.
        if (val.device.isPresent()) {
            obj.set("device", IntentUtils.writeSlot((Slot) val.device.get()));
        }
        if (val.room.isPresent()) {
            obj.set("room", IntentUtils.writeSlot((Slot) val.room.get()));
        }
        if (val.is_all_to_operate.isPresent()) {
            obj.set("is_all_to_operate", IntentUtils.writeSlot((Slot) val.is_all_to_operate.get()));
        }
        if (val.sub_category.isPresent()) {
            obj.set("sub_category", IntentUtils.writeSlot((Slot) val.sub_category.get()));
        }
        if (val.service_entity.isPresent()) {
            obj.set("service_entity", IntentUtils.writeSlot((Slot) val.service_entity.get()));
        }
        if (val.description.isPresent()) {
            obj.set("description", IntentUtils.writeSlot((Slot) val.description.get()));
        }
        if (val.timing.isPresent()) {
            obj.set("timing", IntentUtils.writeSlot((Slot) val.timing.get()));
        }
        // Returns the entity-type object with the present slot keys added to it.
        return obj;
    }
}
