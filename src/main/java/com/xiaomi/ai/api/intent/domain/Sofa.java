/*
 * Maps a Sofa intent between a Jackson JSON tree and a typed object holding a required entity type
 * plus seven optional slots. It is read under the entity name "Sofa" and written back with only
 * the slots that are set. The file also defines SofaMode, a three-value enum converted to and from
 * its name string, and mode, an entity type whose single optional name slot holds a SofaMode. read
 * and write pair up so that keys absent on input stay absent on output.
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
 * T is the entity type, for example the nested mode class; the object keeps it in entity_type and
 * returns it from entityType().
 */
public class Sofa<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<String>> device = Optional.<Slot<String>>empty();
    private Optional<Slot<String>> room = Optional.<Slot<String>>empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.<Slot<Boolean>>empty();
    private Optional<Slot<String>> sub_category = Optional.<Slot<String>>empty();
    private Optional<Slot<String>> service_entity = Optional.<Slot<String>>empty();
    private Optional<Slot<String>> description = Optional.<Slot<String>>empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.<Slot<Miai.Datetime>>empty();

    /**
     * Required, but only the one-argument constructor, read or setEntityType set it; the
     * no-argument constructor leaves it null.
     */
    @Required
    private T entity_type;

    public Sofa() {
    }

    public Sofa(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Each optional key is guarded by has(), so a missing key leaves its slot empty. The domain
     * argument only reaches readEntityType, which is called with the entity name "Sofa".
     */
    public static Sofa read(JsonNode json, Optional<String> domain) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final EntityType entity_type = IntentUtils.readEntityType(json, "Sofa", domain);
        final Sofa instance = new Sofa(entity_type);
        if (json.has("device")) {
            instance.setDevice(IntentUtils.readSlot(json.get("device"), String.class));
        }
        if (json.has("room")) {
            instance.setRoom(IntentUtils.readSlot(json.get("room"), String.class));
        }
        if (json.has("is_all_to_operate")) {
            instance.setIsAllToOperate(IntentUtils.readSlot(json.get("is_all_to_operate"), Boolean.class));
        }
        if (json.has("sub_category")) {
            instance.setSubCategory(IntentUtils.readSlot(json.get("sub_category"), String.class));
        }
        if (json.has("service_entity")) {
            instance.setServiceEntity(IntentUtils.readSlot(json.get("service_entity"), String.class));
        }
        if (json.has("description")) {
            instance.setDescription(IntentUtils.readSlot(json.get("description"), String.class));
        }
        if (json.has("timing")) {
            instance.setTiming(IntentUtils.readSlot(json.get("timing"), Miai.Datetime.class));
        }
        return instance;
    }

    /**
     * Starts from the node that writeEntityType returns, cast to ObjectNode, and then adds slots
     * in declaration order. An empty Optional adds no key, so a Sofa with only room set writes
     * that node plus a single "room" key.
     */
    public static JsonNode write(Sofa instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(instance.entity_type);
        if (instance.device.isPresent()) {
            json.set("device", IntentUtils.writeSlot((Slot) instance.device.get()));
        }
        if (instance.room.isPresent()) {
            json.set("room", IntentUtils.writeSlot((Slot) instance.room.get()));
        }
        if (instance.is_all_to_operate.isPresent()) {
            json.set("is_all_to_operate", IntentUtils.writeSlot((Slot) instance.is_all_to_operate.get()));
        }
        if (instance.sub_category.isPresent()) {
            json.set("sub_category", IntentUtils.writeSlot((Slot) instance.sub_category.get()));
        }
        if (instance.service_entity.isPresent()) {
            json.set("service_entity", IntentUtils.writeSlot((Slot) instance.service_entity.get()));
        }
        if (instance.description.isPresent()) {
            json.set("description", IntentUtils.writeSlot((Slot) instance.description.get()));
        }
        if (instance.timing.isPresent()) {
            json.set("timing", IntentUtils.writeSlot((Slot) instance.timing.get()));
        }
        return json;
    }

    /**
     * Hands the stored entity type to the base class; it is null if none was ever set.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Each option pairs a numeric id with the exact string used in JSON, and read and write
     * convert only through that name.
     */
    public enum SofaMode {
        /**
         * Leisure is marked as Jackson's enum default value, which Jackson uses when it is
         * configured to map unknown enum strings to a default. The fallback in find also lands on
         * Leisure because it is declared first.
         */
        @JsonEnumDefaultValue Leisure(1, "Leisure"),
        Daily(2, "Daily"),
        Tv(3, "Tv");

        private int id;
        private String name;

        SofaMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Does a linear, case-sensitive match on name. find("Daily") returns Daily, whose id is 2.
         * find("daily"), find("Sport") and find(null) match nothing, because equals on each
         * non-null name returns false, so they return Leisure. With three constants declared, the
         * null branch after the loop cannot be taken.
         */
        public static SofaMode find(String name) {
            for (SofaMode item : values()) {
                if (item.name.equals(name)) {
                    return item;
                }
            }
            // unknown names fall back to the first option
            return values().length > 0 ? values()[0] : null;
        }

        /**
         * Delegates to find, so read never fails on an unknown name and yields Leisure instead.
         */
        public static SofaMode read(String name) {
            return SofaMode.find(name);
        }

        /**
         * Returns the option's name, which read maps back to the same constant: write(Tv) gives
         * "Tv", and read("Tv") gives Tv.
         */
        public static String write(SofaMode option) {
            return option.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * An entity type that carries an optional SofaMode under the key "name". An input without that
     * key reads as an empty mode and writes back as {}.
     */
    public static class mode implements EntityType {
        private Optional<Slot<SofaMode>> name = Optional.<Slot<SofaMode>>empty();

        public static mode read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final mode instance = new mode();
            if (json.has("name")) {
                instance.setName(IntentUtils.readSlot(json.get("name"), SofaMode.class));
            }
            return instance;
        }

        public static ObjectNode write(mode instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (instance.name.isPresent()) {
                json.set("name", IntentUtils.writeSlot(instance.name.get()));
            }
            return json;
        }

        public Optional<Slot<SofaMode>> getName() {
            return name;
        }

        /**
         * Passing null clears the slot through ofNullable; the method returns this for chaining.
         */
        public mode setName(Slot<SofaMode> name) {
            this.name = Optional.<Slot<SofaMode>>ofNullable(name);
            return this;
        }
    }

    public Optional<Slot<String>> getDescription() {
        return description;
    }

    /**
     * As with every optional setter here, null resets the slot to empty and the object is returned
     * for chaining.
     */
    public Sofa setDescription(Slot<String> description) {
        this.description = Optional.<Slot<String>>ofNullable(description);
        return this;
    }

    public Optional<Slot<String>> getDevice() {
        return device;
    }

    public Sofa setDevice(Slot<String> device) {
        this.device = Optional.<Slot<String>>ofNullable(device);
        return this;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * Assigns the value directly without Optional, so passing null leaves the required entity type
     * null.
     */
    @Required
    public Sofa setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return is_all_to_operate;
    }

    public Sofa setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.<Slot<Boolean>>ofNullable(is_all_to_operate);
        return this;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public Sofa setRoom(Slot<String> room) {
        this.room = Optional.<Slot<String>>ofNullable(room);
        return this;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return service_entity;
    }

    public Sofa setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.<Slot<String>>ofNullable(service_entity);
        return this;
    }

    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    public Sofa setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.<Slot<String>>ofNullable(sub_category);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    public Sofa setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.<Slot<Miai.Datetime>>ofNullable(timing);
        return this;
    }
}
