/*
 * Maps an air-freshener intent between Jackson JSON trees and a typed object. read first builds
 * the entity type through IntentUtils.readEntityType, then copies each optional slot key it finds
 * into a setter. write goes the other way: it starts from the node produced by
 * IntentUtils.writeEntityType and adds a key for each slot that is present. The nested EntityType
 * classes are the entity-type variants for this intent, and the two enums give the named fan
 * levels and modes that their slots can hold.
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
 * T is the intent's entity type, and the nested classes below are the EntityType variants declared
 * for it; the second type argument of IntentionEntity is fixed to general.
 */
public class AirFresh<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Leaves entity_type null and every slot empty until the setters fill them; read uses the
     * other constructor instead.
     */
    public AirFresh() {
    }

    public AirFresh(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Builds an AirFresh from a JSON node, where each JSON key matches a field name. A key that is
     * absent leaves its slot as Optional.empty(), so a node with only an entity type gives an
     * intention with all seven slots empty.
     */
    public static AirFresh read(JsonNode node, Optional<String> sessionId)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is read first and passed to the constructor, so the result of read
        // always has entity_type set from the "AirFresh" entry, whatever slots follow.
        AirFresh intention = new AirFresh(IntentUtils.readEntityType(node, "AirFresh", sessionId));
        
        if (node.has("device")) {
            intention.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        
        if (node.has("room")) {
            intention.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        
        if (node.has("is_all_to_operate")) {
            intention.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        
        if (node.has("sub_category")) {
            intention.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        
        if (node.has("service_entity")) {
            intention.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        
        if (node.has("description")) {
            intention.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        
        // timing is the one slot read as a Miai.Datetime; is_all_to_operate is read as Boolean and
        // the rest as String.
        if (node.has("timing")) {
            intention.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        
        return intention;
    }

    /**
     * Serialises back into the same key layout read accepts, so read(write(x)) should give back
     * the same slots as x.
     */
    public static JsonNode write(AirFresh intention)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Slots are added onto the node from writeEntityType, which is cast to ObjectNode; any
        // other JsonNode subtype would throw ClassCastException here.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(intention.entity_type);
        
        if (intention.device.isPresent()) {
            // The parameter is the raw AirFresh type, so get() yields Object and the (Slot) cast
            // is needed before writeSlot.
            node.set("device", IntentUtils.writeSlot((Slot) intention.device.get()));
        }
        
        if (intention.room.isPresent()) {
            node.set("room", IntentUtils.writeSlot((Slot) intention.room.get()));
        }
        
        if (intention.is_all_to_operate.isPresent()) {
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) intention.is_all_to_operate.get()));
        }
        
        if (intention.sub_category.isPresent()) {
            node.set("sub_category", IntentUtils.writeSlot((Slot) intention.sub_category.get()));
        }
        
        if (intention.service_entity.isPresent()) {
            node.set("service_entity", IntentUtils.writeSlot((Slot) intention.service_entity.get()));
        }
        
        if (intention.description.isPresent()) {
            node.set("description", IntentUtils.writeSlot((Slot) intention.description.get()));
        }
        
        if (intention.timing.isPresent()) {
            node.set("timing", IntentUtils.writeSlot((Slot) intention.timing.get()));
        }
        
        return node;
    }
    
    /**
     * Hands IntentionEntity the same stored entity_type that getEntityType returns.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Each slot starts empty, and write emits its key only while it is present.
     */
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * read always sets this through the constructor; after the no-arg constructor it stays null
     * until setEntityType is called.
     */
    @Required
    private T entity_type;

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
     * Each setter stores its slot through Optional.ofNullable and returns this, so calls can be
     * chained.
     */
    public AirFresh setDescription(Slot<String> entity) {
        this.description = Optional.ofNullable(entity);
        return this;

    }

    public AirFresh setDevice(Slot<String> entity) {
        this.device = Optional.ofNullable(entity);
        return this;

    }

    @Required
    public AirFresh setEntityType(T entity) {
        this.entity_type = entity;
        return this;

    }

    public AirFresh setIsAllToOperate(Slot<Boolean> entity) {
        this.is_all_to_operate = Optional.ofNullable(entity);
        return this;

    }

    public AirFresh setRoom(Slot<String> entity) {
        this.room = Optional.ofNullable(entity);
        return this;

    }

    public AirFresh setServiceEntity(Slot<String> entity) {
        this.service_entity = Optional.ofNullable(entity);
        return this;

    }

    public AirFresh setSubCategory(Slot<String> entity) {
        this.sub_category = Optional.ofNullable(entity);
        return this;

    }

    public AirFresh setTiming(Slot<Miai.Datetime> entity) {
        this.timing = Optional.ofNullable(entity);
        return this;

    }

    /**
     * Entity type with no parameters: read ignores the node and write gives an empty object. alarm
     * and childLock below follow the same pattern.
     */
    public static class __switch implements EntityType {

        public static __switch read(JsonNode node) {
            return new __switch();
        }

        public static ObjectNode write(__switch entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class alarm implements EntityType {

        public static alarm read(JsonNode node) {
            return new alarm();
        }

        public static ObjectNode write(alarm entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class childLock implements EntityType {

        public static childLock read(JsonNode node) {
            return new childLock();
        }

        public static ObjectNode write(childLock entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    /**
     * Entity type with parameters: the fan level can come as a number slot, a named
     * AirFreshFanLevel slot, or both, each read only when its key is present.
     */
    public static class fanLevel implements EntityType {

        public static fanLevel read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            fanLevel entity = new fanLevel();
            
            if (node.has("number")) {
                entity.setNumber(IntentUtils.readSlot(node.get("number"), Miai.Number.class));
            }
            
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), AirFreshFanLevel.class));
            }
            
            return entity;
        }

        /**
         * The fields here are typed, so unlike the outer write no cast is needed before writeSlot.
         * An entity with neither slot set writes {}.
         */
        public static ObjectNode write(fanLevel entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            
            if (entity.number.isPresent()) {
                node.set("number", IntentUtils.writeSlot(entity.number.get()));
            }
            
            if (entity.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            
            return node;
        }

        private Optional<Slot<Miai.Number>> number = Optional.empty();

        private Optional<Slot<AirFreshFanLevel>> name = Optional.empty();

        public Optional<Slot<AirFreshFanLevel>> getName() {
            return name;
        }

        public Optional<Slot<Miai.Number>> getNumber() {
            return number;
        }

        public fanLevel setName(Slot<AirFreshFanLevel> entity) {
            this.name = Optional.ofNullable(entity);
            return this;

        }

        public fanLevel setNumber(Slot<Miai.Number> entity) {
            this.number = Optional.ofNullable(entity);
            return this;

        }

    }

    /**
     * Entity type whose only optional parameter is an AirFreshMode name slot.
     */
    public static class mode implements EntityType {

        public static mode read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity = new mode();
            
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), AirFreshMode.class));
            }
            
            return entity;
        }

        public static ObjectNode write(mode entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            
            if (entity.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            
            return node;
        }

        private Optional<Slot<AirFreshMode>> name = Optional.empty();

        public Optional<Slot<AirFreshMode>> getName() {
            return name;
        }

        public mode setName(Slot<AirFreshMode> entity) {
            this.name = Optional.ofNullable(entity);
            return this;

        }

    }

    /**
     * Named fan levels with numeric ids 0 to 5. getName gives the text that read matches and write
     * emits.
     */
    public static enum AirFreshFanLevel {
        /**
         * Auto is Jackson's fallback constant when unknown enum values are read with the
         * default-value feature enabled.
         */
        @JsonEnumDefaultValue
        Auto(0,"Auto\uff08value=0\uff09"),

        Low(1,"Low"),

        Medium(2,"Medium"),

        High(3,"High"),

        Quiet(4,"Quiet"),

        Turbo(5,"Turbo"),

        ;

        private int id;
        private String name;

        private AirFreshFanLevel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Linear, case-sensitive match on getName. find("Low") returns Low, while find("low"), an
         * unknown string, or null all match nothing and return the first constant, Auto.
         */
        public static AirFreshFanLevel find(String name) {
            for (AirFreshFanLevel type : AirFreshFanLevel.values()) {
                if (type.getName().equals(name)) {
                    return type;
                }
            }
            // The else branch only matters for an enum with no constants; with the six declared
            // here, the first constant is always returned.
            if (AirFreshFanLevel.values().length > 0) {
                return AirFreshFanLevel.values()[0];
            } else {
                return null;
            }
        }

        public static AirFreshFanLevel read(String name) {
            return find(name);
        }

        /**
         * Emits getName, so Auto writes its suffixed name, which find maps back to Auto. type must
         * not be null.
         */
        public static String write(AirFreshFanLevel type) {
            return type.getName();
        }

    }

    /**
     * Named air-freshener modes with ids 1 to 4; None is an ordinary constant, not an absence of
     * mode.
     */
    public static enum AirFreshMode {
        @JsonEnumDefaultValue
        Auto(1,"Auto"),

        Sleep(2,"Sleep"),

        Favorite(3,"Favorite"),

        None(4,"None"),

        ;

        private int id;
        private String name;

        private AirFreshMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Same lookup as AirFreshFanLevel.find: exact name match first, otherwise the first
         * constant. For example, find("Sleep") gives Sleep and find("Turbo") gives Auto.
         */
        public static AirFreshMode find(String name) {
            for (AirFreshMode type : AirFreshMode.values()) {
                if (type.getName().equals(name)) {
                    return type;
                }
            }
            if (AirFreshMode.values().length > 0) {
                return AirFreshMode.values()[0];
            } else {
                return null;
            }
        }

        public static AirFreshMode read(String name) {
            return find(name);
        }

        public static String write(AirFreshMode type) {
            return type.getName();
        }

    }

}
