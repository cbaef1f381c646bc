/*
 * Models a TV-box intent entity laid out like Treadmill: a @Required entity type T plus seven
 * optional slots that start empty. read sets a slot only when its key is present, and write emits
 * a key only when its Optional is present, on top of the node built for the entity type. Among the
 * nested entity types, volume has an optional number, request has a @Required query string, and
 * mode has an optional slot whose values come from the TvBoxMode enum. That enum maps a name to a
 * constant and falls back to its first constant when nothing matches.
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

public class TvBox<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Optional fields start as Optional.empty() so write can test them on an instance whose
     * setters were never called.
     */
    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<String>> device = Optional.empty();

    @Required
    private T entity_type;

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    public TvBox() {}

    public TvBox(T entityType) {
        entity_type = entityType;
    }

    /**
     * has() is true even for a key holding an explicit JSON null, so only a missing key leaves the
     * matching field empty. Keys are checked in the same order write emits them.
     */
    public static TvBox read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TvBox tvBox = new TvBox<>(IntentUtils.readEntityType(jsonNode, "TvBox", optional));
        if (jsonNode.has("device")) {
            tvBox.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
        }
        if (jsonNode.has("room")) {
            tvBox.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        if (jsonNode.has("is_all_to_operate")) {
            tvBox.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
        }
        if (jsonNode.has("sub_category")) {
            tvBox.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
        }
        if (jsonNode.has("service_entity")) {
            tvBox.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
        }
        if (jsonNode.has("description")) {
            tvBox.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
        }
        if (jsonNode.has("timing")) {
            tvBox.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
        }
        return tvBox;
    }

    /**
     * The (Slot) casts are required because the parameter is the raw TvBox type, whose fields'
     * get() returns Object. Keys follow the entity-type keys in insertion order, and a key already
     * present in that node would be replaced by set.
     */
    public static JsonNode write(TvBox tvBox) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(tvBox.entity_type);
        if (tvBox.device.isPresent()) {
            objectNode.set("device", IntentUtils.writeSlot((Slot) tvBox.device.get()));
        }
        if (tvBox.room.isPresent()) {
            objectNode.set("room", IntentUtils.writeSlot((Slot) tvBox.room.get()));
        }
        if (tvBox.is_all_to_operate.isPresent()) {
            objectNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) tvBox.is_all_to_operate.get()));
        }
        if (tvBox.sub_category.isPresent()) {
            objectNode.set("sub_category", IntentUtils.writeSlot((Slot) tvBox.sub_category.get()));
        }
        if (tvBox.service_entity.isPresent()) {
            objectNode.set("service_entity", IntentUtils.writeSlot((Slot) tvBox.service_entity.get()));
        }
        if (tvBox.description.isPresent()) {
            objectNode.set("description", IntentUtils.writeSlot((Slot) tvBox.description.get()));
        }
        if (tvBox.timing.isPresent()) {
            objectNode.set("timing", IntentUtils.writeSlot((Slot) tvBox.timing.get()));
        }
        return objectNode;
    }

    /**
     * Supplies IntentionEntity with the same value that getEntityType returns.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Getters hand back the Optional wrapper, so an unset slot reads as empty rather than null.
     */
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
     * Slot setters wrap their argument with ofNullable and return this, while setEntityType stores
     * its argument unwrapped.
     */
    public TvBox setDescription(Slot<String> slot) {
        description = Optional.ofNullable(slot);
        return this;
    }

    public TvBox setDevice(Slot<String> slot) {
        device = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public TvBox setEntityType(T entityType) {
        entity_type = entityType;
        return this;
    }

    public TvBox setIsAllToOperate(Slot<Boolean> slot) {
        is_all_to_operate = Optional.ofNullable(slot);
        return this;
    }

    public TvBox setRoom(Slot<String> slot) {
        room = Optional.ofNullable(slot);
        return this;
    }

    public TvBox setServiceEntity(Slot<String> slot) {
        service_entity = Optional.ofNullable(slot);
        return this;
    }

    public TvBox setSubCategory(Slot<String> slot) {
        sub_category = Optional.ofNullable(slot);
        return this;
    }

    public TvBox setTiming(Slot<Miai.Datetime> slot) {
        timing = Optional.ofNullable(slot);
        return this;
    }

    /**
     * An entity type with an optional numeric slot under the key value. A node without that key
     * reads as an empty volume, and an empty volume writes as an empty object.
     */
    public static class volume implements EntityType {

        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static volume read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            volume volume = new volume();
            if (jsonNode.has("value")) {
                volume.setValue(IntentUtils.readSlot(jsonNode.get("value"), Miai.Number.class));
            }
            return volume;
        }

        public static ObjectNode write(volume volume) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (volume.value.isPresent()) {
                // No cast is needed because volume is not generic, so get() is already typed
                // Slot<Miai.Number>.
                objectNode.set("value", IntentUtils.writeSlot(volume.value.get()));
            }
            return objectNode;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        public volume setValue(Slot<Miai.Number> slot) {
            value = Optional.ofNullable(slot);
            return this;
        }
    }

    public static class request implements EntityType {

        @Required
        private Slot<String> query;

        public request() {}

        public request(Slot<String> query) {
            this.query = query;
        }

        /**
         * The key is read without a has() check, so a missing query passes the null from Jackson's
         * get to readSlot.
         */
        public static request read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            request request = new request();
            request.setQuery(IntentUtils.readSlot(jsonNode.get("query"), String.class));
            return request;
        }

        /**
         * Always emits query, even when the slot was never set.
         */
        public static ObjectNode write(request request) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.set("query", IntentUtils.writeSlot(request.query));
            return objectNode;
        }

        @Required
        public Slot<String> getQuery() {
            return query;
        }

        @Required
        public request setQuery(Slot<String> slot) {
            query = slot;
            return this;
        }
    }

    /**
     * An entity type with an optional slot whose value is a TvBoxMode, stored under the key name.
     */
    public static class mode implements EntityType {

        private Optional<Slot<TvBoxMode>> name = Optional.empty();

        public static mode read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode mode = new mode();
            if (jsonNode.has("name")) {
                // readSlot receives TvBoxMode.class as the target type for the slot value.
                mode.setName(IntentUtils.readSlot(jsonNode.get("name"), TvBoxMode.class));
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

        public Optional<Slot<TvBoxMode>> getName() {
            return name;
        }

        public mode setName(Slot<TvBoxMode> slot) {
            name = Optional.ofNullable(slot);
            return this;
        }
    }

    /**
     * Each constant pairs a numeric id with the name that find matches against and write emits.
     */
    public enum TvBoxMode {
        /**
         * Jackson uses this constant for an unknown enum value when the mapper enables
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE.
         */
        @JsonEnumDefaultValue
        Silent(1, "Silent");

        private int id;
        private String name;

        private TvBoxMode(int i, String str) {
            this.id = i;
            this.name = str;
        }

        /**
         * Compares str against each constant's name and returns the first exact match; otherwise
         * it falls back to the first declared constant. With the single constant declared,
         * find("Silent"), find("Loud") and find(null) all return Silent, since
         * "Silent".equals(null) is false and the fallback applies.
         */
        public static TvBoxMode find(String str) {
            for (TvBoxMode tvBoxMode : values()) {
                if (tvBoxMode.name.equals(str)) {
                    return tvBoxMode;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Delegates to find, so an unknown string yields the fallback constant rather than an
         * exception.
         */
        public static TvBoxMode read(String str) {
            return find(str);
        }

        /**
         * Emits the name string, for example "Silent" for Silent. A null argument throws
         * NullPointerException.
         */
        public static String write(TvBoxMode tvBoxMode) {
            return tvBoxMode.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
