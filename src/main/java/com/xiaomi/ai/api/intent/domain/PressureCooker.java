/*
 * Wraps a pressure-cooker entity: a required generic payload plus seven optional slots such as
 * device, room and timing, along with nested payload types and the cooking-mode enum. read builds
 * the wrapper from IntentUtils.readEntityType, then reads each slot only when its key is present.
 * write starts from the payload's JSON object and adds each slot that holds a value, so payload
 * keys and slot keys share one object. The mode and cooking payloads each carry one optional
 * PressureCookMode slot, leftTime carries nothing, and PressureCookMode converts between its
 * constants and their string names.
 */
package com.xiaomi.ai.api.intent.domain;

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

public class PressureCooker <T extends EntityType> extends IntentionEntity<T, general>{

    /**
     * Required payload; the no-argument constructor leaves it null.
     */
    @com.xiaomi.ai.api.common.Required
    private T entity_type;

    
    /**
     * All seven slots start empty in both constructors, and write relies on that when it calls
     * isPresent on each one.
     */
    private Optional<Slot<String>> device;

    
    private Optional<Slot<String>> room;

    
    private Optional<Slot<Boolean>> is_all_to_operate;

    
    private Optional<Slot<String>> sub_category;

    
    private Optional<Slot<String>> service_entity;

    
    private Optional<Slot<String>> description;

    
    private Optional<Slot<Miai.Datetime>> timing;

    public PressureCooker() {
        device = Optional.empty();
        room = Optional.empty();
        is_all_to_operate = Optional.empty();
        sub_category = Optional.empty();
        service_entity = Optional.empty();
        description = Optional.empty();
        timing = Optional.empty();
    }

    /**
     * Same empty start as the default constructor, plus the payload; a new slot field must be
     * initialised in both places.
     */
    public PressureCooker(T entity_type) {
        device = Optional.empty();
        room = Optional.empty();
        is_all_to_operate = Optional.empty();
        sub_category = Optional.empty();
        service_entity = Optional.empty();
        description = Optional.empty();
        timing = Optional.empty();
        this.entity_type = entity_type;
    }


    public static PressureCooker read(JsonNode node, Optional<String> entityTypeOptional) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The payload is read first and the slots second. Each slot key is checked with has, so a
        // missing key leaves its Optional empty. Example: a node whose only slot key is room comes
        // back with room present and the other six empty.
        PressureCooker target = new PressureCooker<>(IntentUtils.readEntityType(node, "PressureCooker", entityTypeOptional));
        if (node.has("device")) {
            target.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            target.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")) {
            target.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            target.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            target.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            target.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            target.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        return target;
    }

    public static JsonNode write(PressureCooker source) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Slot keys go into the payload's own object; the cast throws ClassCastException unless
        // writeEntityType yields an object node.
        ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(source.entity_type);
        // Only present slots are written, mirroring the has checks in read.
        if (source.device.isPresent()) {
            root.put("device", IntentUtils.writeSlot((Slot) source.device.get()));
        }
        if (source.room.isPresent()) {
            root.put("room", IntentUtils.writeSlot((Slot) source.room.get()));
        }
        if (source.is_all_to_operate.isPresent()) {
            root.put("is_all_to_operate", IntentUtils.writeSlot((Slot) source.is_all_to_operate.get()));
        }
        if (source.sub_category.isPresent()) {
            root.put("sub_category", IntentUtils.writeSlot((Slot) source.sub_category.get()));
        }
        if (source.service_entity.isPresent()) {
            root.put("service_entity", IntentUtils.writeSlot((Slot) source.service_entity.get()));
        }
        if (source.description.isPresent()) {
            root.put("description", IntentUtils.writeSlot((Slot) source.description.get()));
        }
        if (source.timing.isPresent()) {
            root.put("timing", IntentUtils.writeSlot((Slot) source.timing.get()));
        }
        return root;
    }

    /**
     * Hands the payload to the IntentionEntity base class through its protected hook.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getDescription() {
        return description;
    }

    public Optional<Slot<String>> getDevice() {
        return device;
    }

    /**
     * Marked Required like the field; the slot getters carry no such mark.
     */
    @com.xiaomi.ai.api.common.Required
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

    

    

    public PressureCooker setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public PressureCooker setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    @com.xiaomi.ai.api.common.Required
    public PressureCooker setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    

    public PressureCooker setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public PressureCooker setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public PressureCooker setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public PressureCooker setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    /**
     * Setters wrap the bare slot through Optional.ofNullable, the form write checks with
     * isPresent.
     */
    public PressureCooker setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Payload with one optional name slot holding a PressureCookMode.
     */
    public static class mode implements EntityType {

        
        private Optional<Slot<PressureCookMode>> name;

        public mode() {
            name = Optional.empty();
        }

        

        public static mode read(JsonNode node) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            mode target = new mode();
            // name is read only when present; otherwise it stays empty and write emits an empty
            // object.
            if (node.has("name")) {
                target.setName(IntentUtils.readSlot(node.get("name"), PressureCookMode.class));
            }
            return target;
        }

        public static ObjectNode write(mode source) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (source.name.isPresent()) {
                root.put("name", IntentUtils.writeSlot(source.name.get()));
            }
            return root;
        }

        public Optional<Slot<PressureCookMode>> getName() {
            return name;
        }

        

        public mode setName(Slot<PressureCookMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

    }

    /**
     * Has no fields: read ignores its node and write always returns a new empty object. Unlike the
     * other payloads, these methods declare no checked exceptions.
     */
    public static class leftTime implements EntityType {


        public leftTime() {
        }



        public static leftTime read(JsonNode node) {
            leftTime target = new leftTime();
            return target;
        }

        public static ObjectNode write(leftTime source) {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            return root;
        }

        

    }

    /**
     * Same shape as mode, but its PressureCookMode slot is keyed "mode" in JSON.
     */
    public static class cooking implements EntityType {

        
        private Optional<Slot<PressureCookMode>> mode;

        public cooking() {
            mode = Optional.empty();
        }

        

        public static cooking read(JsonNode node) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            cooking target = new cooking();
            if (node.has("mode")) {
                target.setMode(IntentUtils.readSlot(node.get("mode"), PressureCookMode.class));
            }
            return target;
        }

        public static ObjectNode write(cooking source) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            if (source.mode.isPresent()) {
                root.put("mode", IntentUtils.writeSlot(source.mode.get()));
            }
            return root;
        }

        public Optional<Slot<PressureCookMode>> getMode() {
            return mode;
        }

        

        public cooking setMode(Slot<PressureCookMode> mode) {
            this.mode = Optional.ofNullable(mode);
            return this;
        }

    }
    /**
     * Each constant pairs an id with a name. Here the ids run 1 to 11 in declaration order, and
     * every name equals the constant's own identifier.
     */
    public enum PressureCookMode {
        @JsonEnumDefaultValue MultigrainPorridge(1, "MultigrainPorridge"), RedMeat(2, "RedMeat"), Poultry(3, "Poultry"), Beans(4, "Beans"), Tendons(5, "Tendons"), LowTemperature(6, "LowTemperature"), OpenLid(7, "OpenLid"), ReheatRice(8, "ReheatRice"), Soup(9, "Soup"), KeepWarm(10, "KeepWarm"), Reheat(11, "Reheat");


        private int id;
        private String name;

        PressureCookMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Unknown names fall back to the first constant
        public static PressureCookMode find(String name) {
            // Linear search with case-sensitive equals on the stored name. find("Soup") returns
            // Soup with id 9, while find("soup") and find(null) both fall through to
            // MultigrainPorridge.
            for (PressureCookMode wt : PressureCookMode.values()) {
                if (wt.name.equals(name)) {
                    return wt;
                }
            }
            // With eleven constants the length check always passes, so this line does not return
            // null as the enum stands.
            return PressureCookMode.values().length > 0 ? PressureCookMode.values()[0] : null;
        }

        public static PressureCookMode read(String name) {
            return find(name);
        }

        /**
         * Calls getName on the argument, so a null value throws NullPointerException; for each
         * constant, read(write(c)) returns c because the names are unique.
         */
        public static String write(PressureCookMode value) {
            return value.getName();
        }

        /**
         * The id is not consulted by find, read or write, which go by name only.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
