/*
 * Models a projector-control intent: an entity type saying what is acted on, plus seven optional
 * slots such as device, room, timing and whether to act on all devices. read first resolves the
 * entity type through IntentUtils.readEntityType with the name "Projector", then fills each slot
 * whose key is present. write starts from the entity type's own JSON object and adds each present
 * slot to it, so slots and entity-type fields share one object. The nested classes are the entity
 * types this intent defines, each with its own read and write, and ProjectorMode is the value set
 * for the mode entity's name.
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

public class Projector<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Slots start empty, and only those set by read or a setter are written.
     */
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    /**
     * Timing holds Miai.Datetime values rather than plain strings.
     */
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * This is the required entity type. entityType() returns it directly, so it is null after the
     * no-arg constructor until setEntityType is called.
     */
    @Required
    private T entity_type;

    public Projector() {
    }

    public Projector(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The entity type is read first and is handed the whole node, slot keys included. Slots are
     * then read in the order device, room, is_all_to_operate, sub_category, service_entity,
     * description, timing, and a missing key leaves that slot empty.
     */
    public static Projector read(JsonNode node, Optional<String> entityName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Projector intent = new Projector(IntentUtils.readEntityType(node, "Projector", entityName));

        if (node.has("device")) {
            intent.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            intent.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")) {
            intent.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            intent.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            intent.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            intent.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            intent.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }

        return intent;
    }

    /**
     * The node from writeEntityType is cast to ObjectNode and then added to, so the entity type
     * must serialize to a JSON object, and set replaces any key it already wrote with the same
     * name. The raw parameter type erases each get() to Object, hence the (Slot) casts.
     */
    public static JsonNode write(Projector projector) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(projector.entity_type);
        if (projector.device.isPresent()) {
            node.set("device", IntentUtils.writeSlot((Slot) projector.device.get()));
        }
        if (projector.room.isPresent()) {
            node.set("room", IntentUtils.writeSlot((Slot) projector.room.get()));
        }
        if (projector.is_all_to_operate.isPresent()) {
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) projector.is_all_to_operate.get()));
        }
        if (projector.sub_category.isPresent()) {
            node.set("sub_category", IntentUtils.writeSlot((Slot) projector.sub_category.get()));
        }
        if (projector.service_entity.isPresent()) {
            node.set("service_entity", IntentUtils.writeSlot((Slot) projector.service_entity.get()));
        }
        if (projector.description.isPresent()) {
            node.set("description", IntentUtils.writeSlot((Slot) projector.description.get()));
        }
        if (projector.timing.isPresent()) {
            node.set("timing", IntentUtils.writeSlot((Slot) projector.timing.get()));
        }

        return node;
    }

    @Override
    protected T entityType() {
        // This returns the stored entity type rather than a fresh general, unlike the slot-only
        // intents.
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
     * Each slot setter wraps its argument with ofNullable and returns this, so several can be
     * chained after construction.
     */
    public Projector setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public Projector setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * The entity type is not wrapped but stored as given, so passing null clears it.
     */
    @Required
    public Projector setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Projector setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public Projector setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public Projector setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public Projector setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public Projector setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * An entity type with no fields: read ignores the node and write always yields an empty
     * object.
     */
    public static class autoFocus implements EntityType {

        public static autoFocus read(JsonNode node) {
            autoFocus entity = new autoFocus();
            return entity;
        }

        public static ObjectNode write(autoFocus autofocus) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * An entity type holding one optional String name slot.
     */
    public static class inputSource implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();

        public inputSource() {
        }

        /**
         * name is read only if present, and any other keys are ignored.
         */
        public static inputSource read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            inputSource entity = new inputSource();
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(inputSource inputsource) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (inputsource.name.isPresent()) {
                // No cast is needed here because the field is typed, so get() already returns
                // Slot<String>.
                node.set("name", IntentUtils.writeSlot(inputsource.name.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        public inputSource setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * An entity type whose name slot holds a ProjectorMode; that enum has a single constant, so
     * any name resolved through its find becomes Silent.
     */
    public static class mode implements EntityType {

        private Optional<Slot<ProjectorMode>> name = Optional.empty();

        public mode() {
        }

        public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity = new mode();
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), ProjectorMode.class));
            }
            return entity;
        }

        public static ObjectNode write(mode mode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (mode.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(mode.name.get()));
            }
            return node;
        }

        public Optional<Slot<ProjectorMode>> getName() {
            return name;
        }

        public mode setName(Slot<ProjectorMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * An entity type with one required query slot and no optional ones.
     */
    public static class request implements EntityType {

        private @Required
        Slot<String> query;

        public request() {
        }

        /**
         * This lets a caller supply the required query up front; the no-arg form that read uses
         * leaves it null until setQuery.
         */
        public request(Slot<String> query) {
            this.query = query;
        }

        /**
         * Because query is required, it is read with no has check, so the input is expected to
         * carry a query key; Jackson's JsonNode.get returns null when the key is absent.
         */
        public static request read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            request entity = new request();
            entity.setQuery(IntentUtils.readSlot(node.get("query"), String.class));
            return entity;
        }

        public static ObjectNode write(request request) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // query is written unconditionally, so it must be set before write is called.
            node.set("query", IntentUtils.writeSlot(request.query));
            return node;
        }

        @Required
        public Slot<String> getQuery() {
            return query;
        }

        @Required
        public request setQuery(Slot<String> query) {
            this.query = query;
            return this;
        }
    }

    /**
     * An entity type with an optional numeric value slot of type Miai.Number.
     */
    public static class volume implements EntityType {

        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public volume() {
        }

        /**
         * A node without a value key yields a volume whose value stays empty.
         */
        public static volume read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            volume entity = new volume();
            if (node.has("value")) {
                entity.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));
            }
            return entity;
        }

        public static ObjectNode write(volume volume) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (volume.value.isPresent()) {
                node.set("value", IntentUtils.writeSlot(volume.value.get()));
            }
            return node;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        public volume setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    public enum ProjectorMode {
        @JsonEnumDefaultValue
        Silent(1, "Silent");

        private int id;
        private String name;

        ProjectorMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static ProjectorMode read(String name) {
            return find(name);
        }

        /**
         * This does an exact, case-sensitive match on name, otherwise returns the first constant.
         * find("Silent") and find("silent") both return Silent, the first by match and the second
         * by fallback, and null also falls back.
         */
        public static ProjectorMode find(String name) {
            for (ProjectorMode v : values()) {
                if (v.name.equals(name)) {
                    return v;
                }
            }

            if (values().length > 0) {
                return values()[0];
            }

            return null;
        }

        /**
         * This emits the name string, so write(Silent) gives "Silent"; the id is not written.
         */
        public static String write(ProjectorMode valueInJava) {
            return valueInJava.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
