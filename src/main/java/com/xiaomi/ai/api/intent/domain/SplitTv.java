/*
 * Maps a JSON object to and from a SplitTv intent entity, which holds an entity type plus up to
 * seven optional slots, and defines the nested entity types and the mode enum that those slots can
 * carry. The static read builds the entity type first through IntentUtils.readEntityType, then
 * fills each slot whose key is present. The static write reverses this: it starts from the node
 * produced for the entity type and adds only the slots that are set. Setters wrap their argument
 * in Optional.ofNullable, so a null argument clears a slot and write then leaves out its key. The
 * nested types mode, volume, request and inputSource each follow the same read/write pair on their
 * own small set of fields.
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
 * Generic over the entity type T, while the second type argument of IntentionEntity is fixed to
 * general.
 */
public class SplitTv<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * The only field not wrapped in Optional. write passes it to IntentUtils.writeEntityType
     * unconditionally, so an entity built with the no-arg constructor and never given
     * setEntityType hands null to that call.
     */
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null, so call setEntityType before write.
     */
    public SplitTv() {}

    /**
     * status is only forwarded to IntentUtils.readEntityType together with the name "SplitTv".
     * Slot keys are looked up by their snake_case JSON names, which match the field names rather
     * than the setter names.
     */
    public static SplitTv read(JsonNode node, Optional<String> status)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SplitTv entity = new SplitTv(IntentUtils.readEntityType(node, "SplitTv", status));

        // Each key is read only when present, so a missing key leaves its field as Optional.empty.
        // For example, a node holding just "room" yields an entity where only getRoom() is
        // non-empty.
        if (node.has("device")) {
            entity.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }

        if (node.has("room")) {
            entity.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }

        if (node.has("is_all_to_operate")) {
            entity.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }

        if (node.has("sub_category")) {
            entity.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }

        if (node.has("service_entity")) {
            entity.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }

        if (node.has("description")) {
            entity.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }

        if (node.has("timing")) {
            entity.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }

        return entity;
    }

    public static JsonNode write(SplitTv entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode, because slots are added onto
        // that same node rather than into a nested one.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);

        // Only set slots are written, mirroring the has checks in read, so a key absent on read
        // stays absent on write.
        if (entity.device.isPresent())
            node.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));

        if (entity.room.isPresent())
            node.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));

        if (entity.is_all_to_operate.isPresent())
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));

        if (entity.sub_category.isPresent())
            node.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));

        if (entity.service_entity.isPresent())
            node.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));

        if (entity.description.isPresent())
            node.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));

        if (entity.timing.isPresent())
            node.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));

        return node;
    }

    /**
     * read uses this constructor, so the entity type is in place before any slot is set.
     */
    public SplitTv(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Hands the stored entity type to IntentionEntity, which is null if none was ever set.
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
     * Optional.ofNullable makes a null argument clear the description instead of storing a null
     * slot. Like every setter here, it returns this so calls can be chained.
     */
    public SplitTv setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public SplitTv setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Stores the argument directly without Optional wrapping, so a null entity type is kept as is.
     */
    @Required
    public SplitTv setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public SplitTv setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public SplitTv setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public SplitTv setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public SplitTv setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public SplitTv setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Value type of the mode entity's name slot. Each constant pairs a numeric id with the exact
     * string used in JSON.
     */
    public enum SplitTvMode {
        /**
         * Jackson falls back to this constant for unknown names when
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled, which agrees with the fallback
         * in find.
         */
        @JsonEnumDefaultValue
        Silent(1, "Silent");

        private int id;
        private String name;

        SplitTvMode(int id, String name) {
            this.id = id;
            this.name = name;

        }

        public static SplitTvMode read(String slotValue) {
            return find(slotValue);
        }

        /**
         * The comparison is exact and case-sensitive. find("Silent") returns Silent by match,
         * while find("silent") also returns Silent, but through the fallback below. A null
         * argument also falls through to Silent, because equals(null) is false.
         */
        public static SplitTvMode find(String name) {
            for (SplitTvMode slot : values()) {
                if (slot.name.equals(name)) {
                    return slot;
                }
            }

            // 未匹配时返回第一个值
            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        /**
         * Emits the JSON string rather than the id. The argument must be non-null, since getName
         * is called on it.
         */
        public static String write(SplitTvMode slot) {
            return slot.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Entity type whose single optional slot carries a SplitTvMode constant.
     */
    public static class mode implements EntityType {

        private Optional<Slot<SplitTvMode>> name = Optional.empty();

        public static mode read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity = new mode();

            // Passes SplitTvMode.class, so this name slot is typed by the enum rather than by
            // String as in inputSource.
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), SplitTvMode.class));
            }

            return entity;
        }

        /**
         * Builds a fresh object each time, so a mode with no name set writes as an empty object.
         */
        public static ObjectNode write(mode entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            if (entity.name.isPresent())
                node.set("name", IntentUtils.writeSlot(entity.name.get()));
            return node;
        }

        public Optional<Slot<SplitTvMode>> getName() {
            return this.name;
        }

        public mode setName(Slot<SplitTvMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * Entity type carrying an optional numeric slot typed as Miai.Number.
     */
    public static class volume implements EntityType {

        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static volume read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            volume entity = new volume();

            if (node.has("value")) {
                entity.setValue(IntentUtils
                        .readSlot(node.get("value"), Miai.Number.class));
            }

            return entity;
        }

        public static ObjectNode write(volume entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            // Omitted when unset, so an empty volume also writes as an empty object.
            if (entity.value.isPresent())
                node.set("value", IntentUtils.writeSlot(entity.value.get()));
            return node;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public volume setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Entity type whose query slot is required rather than optional.
     */
    public static class request implements EntityType {

        @Required
        private Slot<String> query;

        public request() {}

        public static request read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            request entity = new request();
            // Unlike the optional fields, query is read without a has check. A node lacking
            // "query" therefore passes null from node.get to readSlot, so the key is expected in
            // every request node.
            entity.setQuery(IntentUtils.readSlot(node.get("query"), String.class));
            return entity;
        }

        public static ObjectNode write(request entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Written unconditionally, so an unset query is passed to writeSlot as null.
            node.set("query", IntentUtils.writeSlot(entity.query));
            return node;
        }

        /**
         * Use this constructor, or call setQuery, before write, because the no-arg constructor
         * leaves query null.
         */
        public request(Slot<String> query) {
            this.query = query;
        }

        @Required
        public Slot<String> getQuery() {
            return this.query;
        }

        @Required
        public request setQuery(Slot<String> query) {
            this.query = query;
            return this;
        }
    }

    /**
     * Entity type with an optional name slot held as a plain String, unlike mode, whose name is an
     * enum.
     */
    public static class inputSource implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();

        public static inputSource read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            inputSource entity = new inputSource();

            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }

            return entity;
        }

        public static ObjectNode write(inputSource entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            if (entity.name.isPresent())
                node.set("name", IntentUtils.writeSlot(entity.name.get()));
            return node;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public inputSource setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }
}
