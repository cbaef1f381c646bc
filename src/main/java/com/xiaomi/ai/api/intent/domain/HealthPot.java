/*
 * Models a health-pot intent entity and converts it to and from Jackson JSON trees. read first
 * builds the entity from the entity-type part of the node. It then copies each optional slot key
 * that is present into its Optional field through the chained setters. write reverses this: it
 * starts from the entity-type node and adds only the slots that are present. The nested classes
 * are entity-type variants that T can take, and HealthPotMode is the enum held by their slots,
 * converted to and from its name string.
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

public class HealthPot<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    /**
     * Slots default to Optional.empty() rather than null, so write can call isPresent on each one
     * without a null check.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * Leaves entity_type null until setEntityType is called.
     */
    public HealthPot () {

    }

    public HealthPot (T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The entity type is read first because the constructor takes it. Each slot key is then
     * guarded by has, so a missing key leaves that field empty instead of reaching readSlot. For
     * example, a node holding only device and timing yields an entity whose other five slots stay
     * empty. The reflection exceptions in the throws clause are not caught here and go to the
     * caller.
     */
    public static HealthPot read (JsonNode node, Optional<String> debugInfo) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        HealthPot entity = new HealthPot<>(IntentUtils.readEntityType(node, "HealthPot", debugInfo));
        if (node.has("device"))
            entity.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        if (node.has("room"))
            entity.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        if (node.has("is_all_to_operate"))
            entity.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        if (node.has("sub_category"))
            entity.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        if (node.has("service_entity"))
            entity.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        if (node.has("description"))
            entity.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        if (node.has("timing"))
            entity.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        return entity;
    }

    /**
     * The node returned by writeEntityType must be an ObjectNode, or the cast throws
     * ClassCastException. Slot keys are added to that same node in a fixed order, and an absent
     * slot produces no key at all rather than a null value, matching the has checks in read.
     */
    public static JsonNode write (HealthPot intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
        if (intent.device.isPresent())
            node.set("device", IntentUtils.writeSlot((Slot) intent.device.get()));
        if (intent.room.isPresent())
            node.set("room", IntentUtils.writeSlot((Slot) intent.room.get()));
        if (intent.is_all_to_operate.isPresent())
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) intent.is_all_to_operate.get()));
        if (intent.sub_category.isPresent())
            node.set("sub_category", IntentUtils.writeSlot((Slot) intent.sub_category.get()));
        if (intent.service_entity.isPresent())
            node.set("service_entity", IntentUtils.writeSlot((Slot) intent.service_entity.get()));
        if (intent.description.isPresent())
            node.set("description", IntentUtils.writeSlot((Slot) intent.description.get()));
        if (intent.timing.isPresent())
            node.set("timing", IntentUtils.writeSlot((Slot) intent.timing.get()));
        return node;
    }

    /**
     * Hook that IntentionEntity uses to reach the entity type; it returns the same field as
     * getEntityType.
     */
    @Override
    protected T entityType () {
        return entity_type;
    }

    public Optional<Slot<String>> getDescription () {
        return description;
    }

    public Optional<Slot<String>> getDevice () {
        return device;
    }

    @Required
    public T getEntityType () {
        return entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate () {
        return is_all_to_operate;
    }

    public Optional<Slot<String>> getRoom () {
        return room;
    }

    public Optional<Slot<String>> getServiceEntity () {
        return service_entity;
    }

    public Optional<Slot<String>> getSubCategory () {
        return sub_category;
    }

    public Optional<Slot<Miai.Datetime>> getTiming () {
        return timing;
    }

    /**
     * Each slot setter wraps its value with ofNullable and returns this, which is how read chains
     * them.
     */
    public HealthPot setDescription (Slot<String> value) {
        this.description = Optional.ofNullable(value);
        return this;
    }

    public HealthPot setDevice (Slot<String> value) {
        this.device = Optional.ofNullable(value);
        return this;
    }

    @Required
    public HealthPot setEntityType (T value) {
        this.entity_type = value;
        return this;
    }

    public HealthPot setIsAllToOperate (Slot<Boolean> value) {
        this.is_all_to_operate = Optional.ofNullable(value);
        return this;
    }

    public HealthPot setRoom (Slot<String> value) {
        this.room = Optional.ofNullable(value);
        return this;
    }

    public HealthPot setServiceEntity (Slot<String> value) {
        this.service_entity = Optional.ofNullable(value);
        return this;
    }

    public HealthPot setSubCategory (Slot<String> value) {
        this.sub_category = Optional.ofNullable(value);
        return this;
    }

    public HealthPot setTiming (Slot<Miai.Datetime> value) {
        this.timing = Optional.ofNullable(value);
        return this;
    }

    public static enum HealthPotMode {
        @JsonEnumDefaultValue
        KeepWarm(1, "KeepWarm");

        private int id;
        private String name;

        private HealthPotMode (int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Matches against the name field, not the Java constant name, and falls back to the first
         * constant when nothing matches. So find("Boil") and find(null) both return KeepWarm,
         * because equals on a null argument is false. The null branch is reached only if the enum
         * had no constants.
         */
        public static HealthPotMode find (String name) {
            for (HealthPotMode mode : values()) {
                if (mode.name.equals(name))
                    return mode;
            }
            return values().length > 0 ? values()[0] : null;
        }

        /**
         * Delegates to find, so unrecognised input yields KeepWarm instead of failing.
         */
        public static HealthPotMode read (String name) {
            return find(name);
        }

        /**
         * Returns the name field, which read maps back to the same constant; a null mode throws
         * NullPointerException.
         */
        public static String write (HealthPotMode mode) {
            return mode.getName();
        }

        public int getId () {
            return id;
        }

        public String getName () {
            return name;
        }
    }

    /**
     * Entity-type variant whose optional HealthPotMode slot is stored under the JSON key "mode".
     * An absent key leaves the slot empty, and write then omits it.
     */
    public static class cooking implements EntityType {
        private Optional<Slot<HealthPotMode>> mode = Optional.empty();

        public cooking () {

        }

        public static cooking read (JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            cooking entity = new cooking();
            if (node.has("mode"))
                entity.setMode(IntentUtils.readSlot(node.get("mode"), HealthPotMode.class));
            return entity;
        }

        public static ObjectNode write (cooking intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (intent.mode.isPresent())
                node.set("mode", IntentUtils.writeSlot(intent.mode.get()));
            return node;
        }

        public Optional<Slot<HealthPotMode>> getMode () {
            return mode;
        }

        public cooking setMode (Slot<HealthPotMode> value) {
            this.mode = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Carries no fields: read ignores the node and write always returns an empty object, so this
     * variant holds nothing beyond its type.
     */
    public static class leftTime implements EntityType {
        public leftTime () {

        }

        public static leftTime read (JsonNode node) {
            leftTime entity = new leftTime();
            return entity;
        }

        public static ObjectNode write (leftTime intent) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Same shape as cooking, but its HealthPotMode slot is stored under the key "name".
     */
    public static class mode implements EntityType {
        private Optional<Slot<HealthPotMode>> name = Optional.empty();

        public mode () {

        }

        public static mode read (JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity = new mode();
            if (node.has("name"))
                entity.setName(IntentUtils.readSlot(node.get("name"), HealthPotMode.class));
            return entity;
        }

        public static ObjectNode write (mode intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (intent.name.isPresent())
                node.set("name", IntentUtils.writeSlot(intent.name.get()));
            return node;
        }

        public Optional<Slot<HealthPotMode>> getName () {
            return name;
        }

        public mode setName (Slot<HealthPotMode> value) {
            this.name = Optional.ofNullable(value);
            return this;
        }
    }
}
