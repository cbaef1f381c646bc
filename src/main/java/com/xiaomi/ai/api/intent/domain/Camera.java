/*
 * Models a camera intent entity whose JSON form is one object: an entity-type part plus up to
 * seven optional slots. The static read builds an instance from the type that
 * IntentUtils.readEntityType decodes, then fills each slot whose key the node has. The static
 * write does the reverse: it starts from the node IntentUtils.writeEntityType returns and adds
 * only the slots that are present. Every optional field holds an Optional that is never null,
 * because both constructors start them empty and the setters wrap with ofNullable, so read, write
 * and the getters can call isPresent directly.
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

public class Camera<T extends EntityType> extends IntentionEntity<T,general> {

    /**
     * Text conversion goes only through the name string, so find, read and write never touch id.
     * Jackson's JsonEnumDefaultValue marks NightShot as the constant used for unknown values when
     * that deserialization feature is enabled.
     */
    public enum CameraMode {
        @JsonEnumDefaultValue
        NightShot(1, "NightShot"),
        Sleep(2, "Sleep");
        private int id;
        private String name;
        private CameraMode(int id, String name){
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
        /**
         * Linear, case-sensitive scan of each constant's name. For example, find("Sleep") returns
         * Sleep, while find("sleep") or find(null) matches nothing, because String.equals is false
         * for both, and yields NightShot.
         */
        public static CameraMode find(String value) {
            CameraMode[] values = values();
            for (CameraMode item : values) {
                if (item.name.equals(value)) {
                    return item;
                }
            }
            // Unknown names fall back to the first constant
            return values.length>0?values[0]:null;
        }

        /**
         * Alias of find, so read never returns null and never throws for unmatched text, since the
         * enum has two constants.
         */
        public static CameraMode read(String value) {
            return find(value);
        }

        /**
         * Round-trips with read for every constant, because each name is returned exactly as find
         * compares it; a null target throws NullPointerException.
         */
        public static String write(CameraMode target) {
            return target.getName();
        }
    }

    private Optional<Slot<String>> device;

    private Optional<Slot<String>> room;

    private Optional<Slot<Boolean>> is_all_to_operate;

    private Optional<Slot<String>> sub_category;

    private Optional<Slot<String>> service_entity;

    private Optional<Slot<String>> description;

    private Optional<Slot<Miai.Datetime>> timing;

    @Required
    private T entity_type;
    public Camera(T entityType) {
        this.entity_type = entityType;
        this.device = Optional.empty();

        this.room = Optional.empty();

        this.is_all_to_operate = Optional.empty();

        this.sub_category = Optional.empty();

        this.service_entity = Optional.empty();

        this.description = Optional.empty();

        this.timing = Optional.empty();
    }

    /**
     * Leaves entity_type null until setEntityType is called; write passes the field to
     * IntentUtils.writeEntityType as it is.
     */
    public Camera() {
        this.device = Optional.empty();

        this.room = Optional.empty();

        this.is_all_to_operate = Optional.empty();

        this.sub_category = Optional.empty();

        this.service_entity = Optional.empty();

        this.description = Optional.empty();

        this.timing = Optional.empty();
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Keys missing from the node leave the matching slot empty, so a read followed by write emits
     * only slot keys that were in the input. The ref argument is used only by
     * IntentUtils.readEntityType, together with the name "Camera".
     */
    public static Camera read(JsonNode node, Optional<String> ref) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Camera entity = new Camera(IntentUtils.readEntityType(node, "Camera", ref));
        if (node.has("device")){
            entity.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")){
            entity.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")){
            entity.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")){
            entity.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")){
            entity.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")){
            entity.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")){
            entity.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        return entity;
    }

    /**
     * The cast needs IntentUtils.writeEntityType to return an object node, otherwise
     * ClassCastException is thrown before any slot is added. Slots are appended in a fixed order,
     * device through timing, and absent ones are left out rather than written as null.
     */
    public static JsonNode write(Camera self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(self.entity_type);
        if (self.device.isPresent()){
            node.set("device", IntentUtils.writeSlot((Slot<String>) self.device.get()));
        }
        if (self.room.isPresent()){
            node.set("room", IntentUtils.writeSlot((Slot<String>) self.room.get()));
        }
        if (self.is_all_to_operate.isPresent()){
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot<Boolean>) self.is_all_to_operate.get()));
        }
        if (self.sub_category.isPresent()){
            node.set("sub_category", IntentUtils.writeSlot((Slot<String>) self.sub_category.get()));
        }
        if (self.service_entity.isPresent()){
            node.set("service_entity", IntentUtils.writeSlot((Slot<String>) self.service_entity.get()));
        }
        if (self.description.isPresent()){
            node.set("description", IntentUtils.writeSlot((Slot<String>) self.description.get()));
        }
        if (self.timing.isPresent()){
            node.set("timing", IntentUtils.writeSlot((Slot<Miai.Datetime>) self.timing.get()));
        }

        return node;
    }

    public Optional<Slot<String>> getDevice(){
        return this.device;
    }

    /**
     * A null target empties the slot instead of storing null, so write later omits "device"; every
     * Optional-backed setter in this class works the same way. Returns this so that calls can be
     * chained.
     */
    public Camera setDevice(Slot<String> target){
        this.device = Optional.ofNullable(target);
        return this;
    }

    public Optional<Slot<String>> getRoom(){
        return this.room;
    }

    public Camera setRoom(Slot<String> target){
        this.room = Optional.ofNullable(target);
        return this;
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }

    /**
     * Stores the value as given, null included, unlike the Optional-backed setters.
     */
    @Required
    public Camera setEntityType(T entity_type){
        this.entity_type = entity_type;
        return this;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate(){
        return this.is_all_to_operate;
    }

    public Camera setIsAllToOperate(Slot<Boolean> target){
        this.is_all_to_operate = Optional.ofNullable(target);
        return this;
    }

    public Optional<Slot<String>> getSubCategory(){
        return this.sub_category;
    }

    public Camera setSubCategory(Slot<String> target){
        this.sub_category = Optional.ofNullable(target);
        return this;
    }

    public Optional<Slot<String>> getServiceEntity(){
        return this.service_entity;
    }

    public Camera setServiceEntity(Slot<String> target){
        this.service_entity = Optional.ofNullable(target);
        return this;
    }

    public Optional<Slot<String>> getDescription(){
        return this.description;
    }

    public Camera setDescription(Slot<String> target){
        this.description = Optional.ofNullable(target);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getTiming(){
        return this.timing;
    }

    public Camera setTiming(Slot<Miai.Datetime> target){
        this.timing = Optional.ofNullable(target);
        return this;
    }

     /**
      * Carries no data: read ignores the node and write always yields an empty object, so only the
      * type itself is meaningful; __switch below has the same shape.
      */
     public static class motionDetection implements EntityType {
         public static motionDetection read(JsonNode node) {
             motionDetection entity = new motionDetection();
             return entity;
         }

         public static ObjectNode write(motionDetection target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

     /**
      * Entity type holding an optional mode name, whose field follows the same never-null Optional
      * rule as the outer class's slots.
      */
     public static class mode implements EntityType {
        private Optional<Slot<CameraMode>> name;
         public mode() {
             this.name = Optional.empty();
         }

         public Optional<Slot<CameraMode>> getName(){
             return this.name;
         }

         public mode setName(Slot<CameraMode> target){
             this.name = Optional.ofNullable(target);
             return this;
         }

         /**
          * Decodes the "name" key into a Slot of CameraMode through IntentUtils.readSlot; without
          * the key the name stays empty.
          */
         public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
             mode entity = new mode();
             if (node.has("name")){
                 entity.setName(IntentUtils.readSlot(node.get("name"), CameraMode.class));
             }
             return entity;
         }

         /**
          * Emits "name" only when it is present, so an instance without a name is written as an
          * empty object.
          */
         public static ObjectNode write(mode self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             if (self.name.isPresent()){
                 node.set("name", IntentUtils.writeSlot(self.name.get()));
             }

             return node;
         }

    }

     public static class __switch implements EntityType {
         public static __switch read(JsonNode node) {
             __switch entity = new __switch();
             return entity;
         }

         public static ObjectNode write(__switch target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

}
