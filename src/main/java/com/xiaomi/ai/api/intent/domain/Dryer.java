/*
 * Models a dryer intent as an entity type plus seven optional slots and converts it to and from
 * Jackson JSON trees, following the same scheme as Doorbell. read gets the entity type from
 * IntentUtils.readEntityType and fills each slot whose key is present. write starts from the node
 * IntentUtils.writeEntityType returns and adds each present slot. Of the four nested entity types,
 * three carry no data and mode holds one optional DryerMode slot. DryerMode maps between its
 * constants and their string names, falling back to its first constant for unknown names.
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

public class Dryer<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    /**
     * All slots start empty, never null; each setter below wraps with Optional.ofNullable, so
     * passing null clears a slot and write then leaves its key out.
     */
    private Optional<Slot<String>>         sub_category      = Optional.empty();
    private Optional<Slot<String>>         room              = Optional.empty();
    private Optional<Slot<String>>         description       = Optional.empty();
    private Optional<Slot<Miai.Datetime>>  timing            = Optional.empty();
    private Optional<Slot<String>>         service_entity    = Optional.empty();
    private Optional<Slot<String>>         device            = Optional.empty();
    private Optional<Slot<Boolean>>        is_all_to_operate = Optional.empty();

    public Dryer(){
    }

    public Dryer(T entity_type){
        this.entity_type = entity_type;
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }


    public Optional<Slot<String>> getSubCategory(){
        return this.sub_category;
    }
    public Optional<Slot<String>> getRoom(){
        return this.room;
    }
    public Optional<Slot<String>> getDescription(){
        return this.description;
    }
    public Optional<Slot<Miai.Datetime>> getTiming(){
        return this.timing;
    }
    public Optional<Slot<String>> getServiceEntity(){
        return this.service_entity;
    }
    public Optional<Slot<String>> getDevice(){
        return this.device;
    }
    public Optional<Slot<Boolean>> getIsAllToOperate(){
        return this.is_all_to_operate;
    }

    /**
    @param entityType member of generic '&lt;T&gt;'
    @return this instance
    */
    @Required
    public Dryer setEntityType(T entityType){
        this.entity_type = entityType;
        return this;
    }


    public Dryer setSubCategory(Slot<String> sub_category){
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }
    public Dryer setRoom(Slot<String> room){
        this.room = Optional.ofNullable(room);
        return this;
    }
    public Dryer setDescription(Slot<String> description){
        this.description = Optional.ofNullable(description);
        return this;
    }
    public Dryer setTiming(Slot<Miai.Datetime> timing){
        this.timing = Optional.ofNullable(timing);
        return this;
    }
    public Dryer setServiceEntity(Slot<String> service_entity){
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }
    public Dryer setDevice(Slot<String> device){
        this.device = Optional.ofNullable(device);
        return this;
    }
    public Dryer setIsAllToOperate(Slot<Boolean> is_all_to_operate){
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    @Override
    protected T entityType(){
        return this.entity_type;
    }

    /**
     * switch is a Java keyword and cannot be a class name, hence the prefix; read ignores its node
     * and write always returns a new empty object.
     */
    public static class __switch implements EntityType{

        public static __switch read(JsonNode node){
            return new __switch();
        }

        public static ObjectNode write(__switch entity){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    public static class mode implements EntityType {
        /**
         * Empty unless read found a value key or setValue was given a non-null slot.
         */
        private Optional<Slot<DryerMode>> value = Optional.empty();

        public mode(){
        }

        public Optional<Slot<DryerMode>> getValue(){
            return this.value;
        }

        public mode setValue(Slot<DryerMode> value){
            this.value = Optional.ofNullable(value);
            return this;
        }

        /**
         * Convert a JSON node to a mode instance
         */
        public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode instance = new mode();
            // {} gives a mode whose value is empty, and write turns that back into {}.
            if (node.has("value")) {
                instance.setValue(
                        IntentUtils.readSlot(node.get("value"), DryerMode.class)
                );
            }
            return instance;
        }

        /**
         * Convert a mode instance to a JSON node
         */
        public static ObjectNode write(mode instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (instance.getValue().isPresent()) {
                node.set("value", IntentUtils.writeSlot(instance.getValue().get()));
            }
            return node;
        }
    }

    /**
     * Data-free entity type, like __switch.
     */
    public static class leftTime implements EntityType{

        public static leftTime read(JsonNode node){
            return new leftTime();
        }

        public static ObjectNode write(leftTime entity){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
    /**
     * Also data-free.
     */
    public static class childLock implements EntityType{

        public static childLock read(JsonNode node){
            return new childLock();
        }

        public static ObjectNode write(childLock entity){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Convert a JSON node to a Dryer instance
     */
    public static Dryer read(JsonNode node, Optional<String> task) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        EntityType entity_type = IntentUtils.readEntityType(node, "Dryer", task);
        Dryer<EntityType> instance = new Dryer<>(entity_type);
        // Slots are read in the same order write emits them; each is set only when its key exists,
        // which includes keys whose JSON value is null.
        if(node.has("device")){
            instance.setDevice(
                IntentUtils.readSlot(node.get("device"), String.class)
            );
        }
        if(node.has("room")){
            instance.setRoom(
                IntentUtils.readSlot(node.get("room"), String.class)
            );
        }
        if(node.has("is_all_to_operate")){
            instance.setIsAllToOperate(
                IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class)
            );
        }
        if(node.has("sub_category")){
            instance.setSubCategory(
                IntentUtils.readSlot(node.get("sub_category"), String.class)
            );
        }
        if(node.has("service_entity")){
            instance.setServiceEntity(
                IntentUtils.readSlot(node.get("service_entity"), String.class)
            );
        }
        if(node.has("description")){
            instance.setDescription(
                IntentUtils.readSlot(node.get("description"), String.class)
            );
        }
        if(node.has("timing")){
            instance.setTiming(
                IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class)
            );
        }
        return instance;
    }

    /**
     * Convert a Dryer instance to a JSON node
     */
    public static JsonNode write(Dryer instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // Cast on the assumption that writeEntityType returns an ObjectNode; slots are then added
        // after its keys in the order below, replacing any key of the same name.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(instance.getEntityType());
        if(instance.getDevice().isPresent()){
            // With the raw Dryer parameter, get() returns Object, so the Slot cast is needed for
            // writeSlot to accept it.
            node.set("device", IntentUtils.writeSlot((Slot) instance.getDevice().get()));
        }
        if(instance.getRoom().isPresent()){
            node.set("room", IntentUtils.writeSlot((Slot) instance.getRoom().get()));
        }
        if(instance.getIsAllToOperate().isPresent()){
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) instance.getIsAllToOperate().get()));
        }
        if(instance.getSubCategory().isPresent()){
            node.set("sub_category", IntentUtils.writeSlot((Slot) instance.getSubCategory().get()));
        }
        if(instance.getServiceEntity().isPresent()){
            node.set("service_entity", IntentUtils.writeSlot((Slot) instance.getServiceEntity().get()));
        }
        if(instance.getDescription().isPresent()){
            node.set("description", IntentUtils.writeSlot((Slot) instance.getDescription().get()));
        }
        if(instance.getTiming().isPresent()){
            node.set("timing", IntentUtils.writeSlot((Slot) instance.getTiming().get()));
        }
        return node;
    }

    /**
     * Each constant pairs an id from 1 to 21, in declaration order, with a name equal to the
     * constant's own name, so find("Wool") returns Wool, whose id is 9.
     */
    public enum DryerMode {
        /**
         * Jackson uses the constant marked here for unknown values when the ObjectMapper enables
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE; find's own fallback lands on the same
         * constant, DailyDry, because it is declared first.
         */
        @JsonEnumDefaultValue
        DailyDry(1, "DailyDry"),
        QuickDry(2, "QuickDry"),
        HeavyDry(3, "HeavyDry"),
        DownCoat(4, "DownCoat"),
        UserDefine(5, "UserDefine"),
        Cotton(6, "Cotton"),
        Synthetic(7, "Synthetic"),
        Shirt(8, "Shirt"),
        Wool(9, "Wool"),
        BabyCare(10, "BabyCare"),
        Silk(11, "Silk"),
        Jacket(12, "Jacket"),
        Underwear(13, "Underwear"),
        Degerming(14, "Degerming"),
        ColdAir(15, "ColdAir"),
        Timing(16, "Timing"),
        Towel(17, "Towel"),
        Jeans(18, "Jeans"),
        Bedding(19, "Bedding"),
        SmallClothes(20, "SmallClothes"),
        Heat(21, "Heat");

        private int id;
        private String name;

        private DryerMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear, case-sensitive match on name. A name that matches nothing yields DailyDry, and
         * so does null, since equals(null) is false; for example find("quickdry") returns
         * DailyDry, not QuickDry. With 21 constants the length check always passes, so null is
         * never returned.
         */
        public static DryerMode find(String name) {
            for (DryerMode e: DryerMode.values()) {
                if (e.getName().equals(name)) {
                    return e;
                }
            }
            return DryerMode.values().length > 0 ? DryerMode.values()[0] : null;
        }

        /**
         * Neither read nor write uses the id; both go by name only.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Convert String to DryerMode
         */
        public static DryerMode read(String str) {
            // An unknown string therefore becomes DailyDry instead of failing.
            return find(str);
        }

        /**
         * Convert DryerMode to String
         */
        public static String write(DryerMode instance) {
            // The instance must be non-null; write(QuickDry) gives "QuickDry", which read maps
            // back to QuickDry.
            return instance.getName();
        }
    }
}
