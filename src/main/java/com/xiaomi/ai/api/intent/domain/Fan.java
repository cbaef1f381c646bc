/*
 * Converts a fan-control intent between a Jackson JSON tree and a typed entity. The type parameter
 * is the required entity type, read from the node under the name "Fan". Nested classes supply
 * entity types: mode and fanLevel carry their own optional slots, and the rest carry nothing. The
 * top-level optional slots are read only when their keys exist and written only when present. Two
 * enums map fan modes and levels to the strings stored in them and fall back to their first
 * constant when a string is unknown.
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

public class Fan<T extends EntityType> extends IntentionEntity<T, general>{

    /**
     * Marker type with no data, like verticalSwing, horizontalSwing, windDirection, childLock and
     * alarm below: read ignores its node, and write returns a new empty object node.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode node) {
            return new __switch();
        }

        public static ObjectNode write(__switch t) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class mode implements EntityType {
        /**
         * Reads the optional "name" key as a FanMode slot; a node without it gives a mode whose
         * name slot stays empty.
         */
        public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
            mode res = new mode();
            if (node.has("name") )res.setName(IntentUtils.readSlot(node.get("name"), FanMode.class));
            return res;
        }

        public static ObjectNode write(mode v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
            // Writes "name" only when it is set, so a mode with no name writes as an empty object.
            // No raw cast is needed because the slot type is fixed.
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();

            if (v.name.isPresent()) {
                res.set("name", IntentUtils.writeSlot(v.name.get()));
            }
            return res;
        }

        private Optional<Slot<FanMode>> name = Optional.empty();

        public Optional<Slot<FanMode>> getName(){
            return this.name;
        }

        public mode setName(Slot<FanMode> v){
            this.name = Optional.ofNullable(v);
            return this;
        }
    }
    public static class fanLevel implements EntityType {
        /**
         * Number and name are independent: a node can carry a numeric level, a named level, both
         * or neither. Each is set only when its key exists.
         */
        public static fanLevel read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
            fanLevel res = new fanLevel();
            if (node.has("number") )res.setNumber(IntentUtils.readSlot(node.get("number"), Miai.Number.class));
            if (node.has("name") )res.setName(IntentUtils.readSlot(node.get("name"), FanFanLevel.class));
            return res;
        }

        public static ObjectNode write(fanLevel v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
            // When both are present, keys come out in the order number, then name.
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();

            if (v.number.isPresent()) {
                res.set("number", IntentUtils.writeSlot(v.number.get()));
            }
            if (v.name.isPresent()) {
                res.set("name", IntentUtils.writeSlot(v.name.get()));
            }
            return res;
        }

        private Optional<Slot<Miai.Number>> number = Optional.empty();
        private Optional<Slot<FanFanLevel>> name = Optional.empty();

        public Optional<Slot<FanFanLevel>> getName(){
            return this.name;
        }

        public Optional<Slot<Miai.Number>> getNumber(){
            return this.number;
        }

        public fanLevel setName(Slot<FanFanLevel> v){
            this.name = Optional.ofNullable(v);
            return this;
        }

        public fanLevel setNumber(Slot<Miai.Number> v){
            this.number = Optional.ofNullable(v);
            return this;
        }
    }
    public static class verticalSwing implements EntityType {
        public static verticalSwing read(JsonNode node) {
            return new verticalSwing();
        }

        public static ObjectNode write(verticalSwing t) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class horizontalSwing implements EntityType {
        public static horizontalSwing read(JsonNode node) {
            return new horizontalSwing();
        }

        public static ObjectNode write(horizontalSwing t) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class windDirection implements EntityType {
        public static windDirection read(JsonNode node) {
            return new windDirection();
        }

        public static ObjectNode write(windDirection t) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class childLock implements EntityType {
        public static childLock read(JsonNode node) {
            return new childLock();
        }

        public static ObjectNode write(childLock t) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class alarm implements EntityType {
        public static alarm read(JsonNode node) {
            return new alarm();
        }

        public static ObjectNode write(alarm t) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Each level pairs a numeric id with the string used for lookups and output. Auto's string
     * differs from its constant name, so lookups must use that exact string.
     */
    public enum FanFanLevel {
        /**
         * Jackson uses this constant for unknown values only when the mapper enables
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE. It is also the first constant, which find
         * returns as its fallback.
         */
        @JsonEnumDefaultValue
        Auto(0,"Auto（value=0）"),
        Low(1,"Low"),
        Medium(2,"Medium"),
        High(3,"High"),
        Quiet(4,"Quiet"),
        Turbo(5,"Turbo");

        /**
         * Matches on the stored name field, not the constant name. find("Low") returns Low.
         * find("Auto") matches nothing, because Auto's stored string is "Auto（value=0）", so it
         * falls back to values()[0], which is Auto anyway. find(null) and any unknown string also
         * return Auto.
         */
        public static FanFanLevel find(String name){
            for(FanFanLevel item : FanFanLevel.values()){
                if( item.name.equals(name)) return item;
            }
            if(FanFanLevel.values().length>0) return FanFanLevel.values()[0];
            return null;
        }

        public static FanFanLevel read(String name) {
            return find(name);
        }

        /**
         * Writes the stored string, so Auto becomes "Auto（value=0）", which find maps back to Auto
         * by exact match. A null value throws NullPointerException at getName.
         */
        public static String write(FanFanLevel value){
            return value.getName();
        }

        /**
         * id is exposed through getId but is not used by find, read or write.
         */
        private int id;
        private String name;

        private FanFanLevel(int id,String name){
            this.id = id;
            this.name = name;
        }

        public int getId(){
            return this.id;
        }

        public String getName(){
            return this.name;
        }

    }

    /**
     * Modes follow the same lookup pattern as FanFanLevel, with ids from 1 to 10 and stored
     * strings equal to the constant names.
     */
    public enum FanMode {
        @JsonEnumDefaultValue
        Basic(1,"Basic"),
        NaturalWind(2,"NaturalWind"),
        StraightWind(3,"StraightWind"),
        EnergySaving(4,"EnergySaving"),
        None(5,"None"),
        Sleep(6,"Sleep"),
        Strong(7,"Strong"),
        Baby(8,"Baby"),
        CircularWind(9,"CircularWind"),
        Smart(10,"Smart");

        /**
         * Matching is exact and case-sensitive: find("Sleep") returns Sleep. Any other string,
         * including "sleep" or null, returns Basic, the first constant.
         */
        public static FanMode find(String name){
            for(FanMode item : FanMode.values()){
                if( item.name.equals(name)) return item;
            }
            if(FanMode.values().length>0) return FanMode.values()[0];
            return null;
        }

        public static FanMode read(String name) {
            return find(name);
        }

        public static String write(FanMode value){
            return value.getName();
        }

        private int id;
        private String name;

        private FanMode(int id,String name){
            this.id = id;
            this.name = name;
        }

        public int getId(){
            return this.id;
        }

        public String getName(){
            return this.name;
        }

    }

    /**
     * Every top-level slot starts empty. Only entity_type is required, and it stays null until a
     * constructor argument or setEntityType supplies it.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    @Required
    private T entity_type;

    public Fan(){
    }

    public Fan(T _entity_type){
        this.entity_type = _entity_type;
    }

    /**
     * The entity type comes from readEntityType with the "Fan" name and the types argument. The
     * slots follow, each guarded by has, so missing keys leave their slots empty and keys not
     * named here are not read by this method.
     */
    public static Fan read(JsonNode node, Optional<String> types) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        Fan res = new Fan(IntentUtils.readEntityType(node, "Fan", types));
        if (node.has("device") )res.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        if (node.has("room") )res.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        if (node.has("is_all_to_operate") )res.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        if (node.has("sub_category") )res.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        if (node.has("service_entity") )res.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        if (node.has("description") )res.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        if (node.has("timing") )res.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        return res;
    }

    public static JsonNode write(Fan v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // The written entity type node is the base, so slot keys are merged into it; the cast
        // assumes writeEntityType yields an ObjectNode.
        ObjectNode res = (ObjectNode) IntentUtils.writeEntityType(v.entity_type);

        // Seven independent checks run in field order. With only room and timing set, the result
        // is the entity-type node plus "room" and then "timing". The raw Slot casts let writeSlot
        // accept each typed slot.
        if (v.device.isPresent()) {
            res.set("device", IntentUtils.writeSlot((Slot) v.device.get()));
        }
        if (v.room.isPresent()) {
            res.set("room", IntentUtils.writeSlot((Slot) v.room.get()));
        }
        if (v.is_all_to_operate.isPresent()) {
            res.set("is_all_to_operate", IntentUtils.writeSlot((Slot) v.is_all_to_operate.get()));
        }
        if (v.sub_category.isPresent()) {
            res.set("sub_category", IntentUtils.writeSlot((Slot) v.sub_category.get()));
        }
        if (v.service_entity.isPresent()) {
            res.set("service_entity", IntentUtils.writeSlot((Slot) v.service_entity.get()));
        }
        if (v.description.isPresent()) {
            res.set("description", IntentUtils.writeSlot((Slot) v.description.get()));
        }
        if (v.timing.isPresent()) {
            res.set("timing", IntentUtils.writeSlot((Slot) v.timing.get()));
        }
        return res;
    }
    /**
     * Returns the stored type, so unlike the fixed general entities, this one reports whatever the
     * constructor, read or setEntityType installed.
     */
    @Override
    protected T entityType(){
        return this.entity_type;
    }


    public Optional<Slot<String>> getDescription(){
        return this.description;
    }

    public Optional<Slot<String>> getDevice(){
        return this.device;
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate(){
        return this.is_all_to_operate;
    }

    public Optional<Slot<String>> getRoom(){
        return this.room;
    }

    public Optional<Slot<String>> getServiceEntity(){
        return this.service_entity;
    }

    public Optional<Slot<String>> getSubCategory(){
        return this.sub_category;
    }

    public Optional<Slot<Miai.Datetime>> getTiming(){
        return this.timing;
    }

    /**
     * Each setter replaces one slot and returns this; read calls them once per key present in the
     * node.
     */
    public Fan setDescription(Slot<String> v){
        this.description = Optional.ofNullable(v);
        return this;
    }

    public Fan setDevice(Slot<String> v){
        this.device = Optional.ofNullable(v);
        return this;
    }

    @Required
    public Fan setEntityType(T v){
        this.entity_type = v;
        return this;
    }

    public Fan setIsAllToOperate(Slot<Boolean> v){
        this.is_all_to_operate = Optional.ofNullable(v);
        return this;
    }

    public Fan setRoom(Slot<String> v){
        this.room = Optional.ofNullable(v);
        return this;
    }

    public Fan setServiceEntity(Slot<String> v){
        this.service_entity = Optional.ofNullable(v);
        return this;
    }

    public Fan setSubCategory(Slot<String> v){
        this.sub_category = Optional.ofNullable(v);
        return this;
    }

    public Fan setTiming(Slot<Miai.Datetime> v){
        this.timing = Optional.ofNullable(v);
        return this;
    }
}
