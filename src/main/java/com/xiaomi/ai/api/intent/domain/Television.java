/*
 * Models a television intent: a required entity type plus seven optional slots for device, room,
 * the is_all_to_operate flag, sub-category, service entity, description and a timing datetime.
 * Seven nested EntityType classes each carry their own slots and a static read/write pair shaped
 * like the outer one, and a nested enum supplies the values for the mode entity. Television.read
 * gets the entity type from IntentUtils.readEntityType before filling the optional slots whose
 * keys are present. write layers those slots onto the object node that writeEntityType produces,
 * using the same keys in the same order.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Television<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Null after the no-arg constructor; read passes readEntityType's result to the one-argument
     * constructor, and write hands this field to writeEntityType as it stands.
     */
    @Required
    private T entity_type = null;
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    /**
     * Timing is a Miai.Datetime slot, read and written under the key timing rather than datetime.
     */
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    public Television() {
    }

    public Television(T t) {
        this.entity_type = t;
    }

    /**
     * Channel entity with two optional slots, a text name and a Miai.Number; the JSON may hold
     * either, both or neither.
     */
    public static class channel implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();
        private Optional<Slot<Miai.Number>> number = Optional.empty();

        /**
         * Setters on the nested entities wrap the slot and return the entity itself, so a channel
         * can be built as new channel().setName(n).setNumber(m).
         */
        public channel setName(Slot<String> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public channel setNumber(Slot<Miai.Number> slot) {
            this.number = Optional.ofNullable(slot);
            return this;
        }

        public Optional<Slot<Miai.Number>> getNumber() {
            return this.number;
        }

        /**
         * Each key is read only if present, so {"number": ...} alone yields a channel whose name
         * stays empty.
         */
        public static channel read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            channel entity = new channel();
            if (jsonNode.has("name")) {
                entity.setName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("name"), String.class));
            }
            if (jsonNode.has("number")) {
                entity.setNumber(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("number"), Miai.Number.class));
            }
            return entity;
        }

        /**
         * Builds a fresh object node and adds only the present slots, so a channel with no slots
         * writes as {}.
         */
        public static ObjectNode write(channel entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                objectNode.set("name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) entity.name.get()));
            }
            if (entity.number.isPresent()) {
                objectNode.set("number", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) entity.number.get()));
            }
            return objectNode;
        }
    }

    /**
     * Input-source entity holding one optional text name, handled the same way as channel's name.
     */
    public static class inputSource implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();

        public inputSource setName(Slot<String> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        /**
         * A missing name leaves the Optional empty rather than failing.
         */
        public static inputSource read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            inputSource entity = new inputSource();
            if (jsonNode.has("name")) {
                entity.setName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("name"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(inputSource entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                objectNode.set("name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) entity.name.get()));
            }
            return objectNode;
        }
    }

    /**
     * Entity with no slots: read ignores the node and returns a new instance, and write always
     * yields an empty object, so it round-trips as {}.
     */
    public static class keystoneEffect implements EntityType {
        public static keystoneEffect read(JsonNode jsonNode) {
            return new keystoneEffect();
        }

        public static ObjectNode write(keystoneEffect entity) {
            return com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Mode entity whose optional name slot holds a TelevisionMode constant rather than free text.
     */
    public static class mode implements EntityType {
        private Optional<Slot<TelevisionMode>> name = Optional.empty();

        public mode setName(Slot<TelevisionMode> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }

        public Optional<Slot<TelevisionMode>> getName() {
            return this.name;
        }

        public static mode read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity = new mode();
            if (jsonNode.has("name")) {
                entity.setName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("name"), TelevisionMode.class));
            }
            return entity;
        }

        public static ObjectNode write(mode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                objectNode.set("name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) entity.name.get()));
            }
            return objectNode;
        }
    }

    /**
     * Request entity whose single query slot is required, so it has no Optional wrapper and no
     * presence checks.
     */
    public static class request implements EntityType {
        /**
         * Null until the one-argument constructor, setQuery or read sets it.
         */
        @Required
        private Slot<String> query = null;

        public request() {
        }

        public request(Slot<String> slot) {
            this.query = slot;
        }

        @Required
        public request setQuery(Slot<String> slot) {
            this.query = slot;
            return this;
        }

        @Required
        public Slot<String> getQuery() {
            return this.query;
        }

        public static request read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            request entity = new request();
            // No has check: when query is absent, Jackson's get returns null, and that null is
            // passed to readSlot.
            entity.setQuery(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("query"), String.class));
            return entity;
        }

        public static ObjectNode write(request entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            // Written unconditionally, even while query is still null.
            objectNode.set("query", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(entity.query));
            return objectNode;
        }
    }

    /**
     * Camera entity with no slots, mapped like keystoneEffect: any input reads to a new instance,
     * and every instance writes as an empty object.
     */
    public static class camera implements EntityType {
        public static camera read(JsonNode jsonNode) {
            return new camera();
        }

        public static ObjectNode write(camera entity) {
            return com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Volume entity with one optional Miai.Number value slot.
     */
    public static class volume implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public volume setValue(Slot<Miai.Number> slot) {
            this.value = Optional.ofNullable(slot);
            return this;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public static volume read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            volume entity = new volume();
            // An absent value leaves the slot empty, so {} reads to a volume with no value, which
            // writes back as {}.
            if (jsonNode.has("value")) {
                entity.setValue(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("value"), Miai.Number.class));
            }
            return entity;
        }

        public static ObjectNode write(volume entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            if (entity.value.isPresent()) {
                objectNode.set("value", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) entity.value.get()));
            }
            return objectNode;
        }
    }

    /**
     * Converts between television modes and their name strings through read and write; the mode
     * entity's name slot holds values of this type.
     */
    public enum TelevisionMode {
        /**
         * Jackson maps an unrecognised value to Silent only when the mapper enables the feature
         * for reading unknown enum values using the default value.
         */
        @JsonEnumDefaultValue
        Silent(1, "Silent");
        
        private int id;
        private String name;

        private TelevisionMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Falls back to the first constant when no name matches.
        public static TelevisionMode find(String name) {
            for (TelevisionMode value : values()) {
                // Equals runs on the stored name, so null input matches nothing; find("Loud") and
                // find(null) both return Silent, the only constant.
                if (value.name.equals(name)) {
                    return value;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static TelevisionMode read(String name) {
            return find(name);
        }

        public static String write(TelevisionMode value) {
            // A null argument throws NullPointerException at getName.
            return value.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    public Television setDescription(Slot<String> slot) {
        this.description = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    public Television setDevice(Slot<String> slot) {
        this.device = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    /**
     * Required setter for the entity type; unlike the slot setters, it stores the value directly
     * with no Optional wrapper.
     */
    @Required
    public Television setEntityType(T t) {
        this.entity_type = t;
        return this;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Television setIsAllToOperate(Slot<Boolean> slot) {
        this.is_all_to_operate = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    public Television setRoom(Slot<String> slot) {
        this.room = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    public Television setServiceEntity(Slot<String> slot) {
        this.service_entity = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    public Television setSubCategory(Slot<String> slot) {
        this.sub_category = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    public Television setTiming(Slot<Miai.Datetime> slot) {
        this.timing = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    public static Television read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved first, from the whole node together with the name Television
        // and the caller's Optional, and passed to the constructor; the slots follow.
        Television television = new Television(com.xiaomi.ai.api.intent.IntentUtils.readEntityType(jsonNode, "Television", optional));
        // Each optional key is checked with has before it is read, so a node with only room set
        // yields a Television whose six other slots stay empty.
        if (jsonNode.has("device")) {
            television.setDevice(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("device"), String.class));
        }
        if (jsonNode.has("room")) {
            television.setRoom(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        if (jsonNode.has("is_all_to_operate")) {
            // is_all_to_operate is read as a Boolean slot, unlike the string slots around it.
            television.setIsAllToOperate(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
        }
        if (jsonNode.has("sub_category")) {
            television.setSubCategory(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
        }
        if (jsonNode.has("service_entity")) {
            television.setServiceEntity(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
        }
        if (jsonNode.has("description")) {
            television.setDescription(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("description"), String.class));
        }
        if (jsonNode.has("timing")) {
            // Timing uses Miai.Datetime, the only slot type on Television that is neither String
            // nor Boolean.
            television.setTiming(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
        }
        return television;
    }

    public static JsonNode write(Television television) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast throws ClassCastException if writeEntityType returns a node that is not an
        // object; set also replaces any key of the same name already in that node.
        ObjectNode objectNode = (ObjectNode) com.xiaomi.ai.api.intent.IntentUtils.writeEntityType(television.entity_type);
        // Only present slots are added, in the order read checks them; empty ones are left out
        // rather than written as null.
        if (television.device.isPresent()) {
            objectNode.set("device", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) television.device.get()));
        }
        if (television.room.isPresent()) {
            objectNode.set("room", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) television.room.get()));
        }
        if (television.is_all_to_operate.isPresent()) {
            objectNode.set("is_all_to_operate", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) television.is_all_to_operate.get()));
        }
        if (television.sub_category.isPresent()) {
            objectNode.set("sub_category", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) television.sub_category.get()));
        }
        if (television.service_entity.isPresent()) {
            objectNode.set("service_entity", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) television.service_entity.get()));
        }
        if (television.description.isPresent()) {
            objectNode.set("description", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) television.description.get()));
        }
        if (television.timing.isPresent()) {
            objectNode.set("timing", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((Slot) television.timing.get()));
        }
        return objectNode;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }
}
