/*
 * Models a camera-scan intent entity with a required entity type and a required package_name
 * string slot, and no optional data. The static read decodes the entity type through
 * IntentUtils.readEntityType with the name "CameraScan" and then reads package_name
 * unconditionally. The static write starts from IntentUtils.writeEntityType's node and always adds
 * package_name. Unlike Optional-backed fields, package_name is stored bare, so a null value stays
 * null. The nested classes are EntityType implementations without fields, each reading nothing and
 * writing an empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class CameraScan<T extends EntityType> extends IntentionEntity<T,general> {

    @Required
    private T entity_type;

    @Required
    private Slot<String> package_name;
    /**
     * Leaves package_name null; only the two-argument constructor or setPackageName fills it.
     */
    public CameraScan(T entityType) {
        this.entity_type = entityType;
    }

    public CameraScan() {
    }

    public CameraScan(T entityType, Slot<String> package_name) {
        this.entity_type = entityType;
        this.package_name = package_name;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * No has check guards package_name: when the key is absent, JsonNode.get returns null, and
     * that null goes straight to IntentUtils.readSlot, so the outcome depends on how readSlot
     * treats it.
     */
    public static CameraScan read(JsonNode node, Optional<String> ref) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        CameraScan entity = new CameraScan(IntentUtils.readEntityType(node, "CameraScan", ref));
        entity.setPackageName(IntentUtils.readSlot(node.get("package_name"), String.class));
        return entity;
    }

    /**
     * package_name is always written, even when the field is null, and the cast needs
     * IntentUtils.writeEntityType to return an object node.
     */
    public static JsonNode write(CameraScan self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(self.entity_type);
        node.set("package_name", IntentUtils.writeSlot((Slot<String>) self.package_name));

        return node;
    }

    @Required
    public Slot<String> getPackageName(){
        return this.package_name;
    }

    /**
     * Stores the target as given; null is not turned into an empty value but kept, and write still
     * hands it to IntentUtils.writeSlot.
     */
    @Required
    public CameraScan setPackageName(Slot<String> target){
        this.package_name = target;
        return this;
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }

    @Required
    public CameraScan setEntityType(T entity_type){
        this.entity_type = entity_type;
        return this;
    }

     /**
      * No-data entity type; car, ocr, purchase, question, translate and whatIs below have the same
      * empty read and write.
      */
     public static class card implements EntityType {
         public static card read(JsonNode node) {
             card entity = new card();
             return entity;
         }

         public static ObjectNode write(card target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

     public static class car implements EntityType {
         public static car read(JsonNode node) {
             car entity = new car();
             return entity;
         }

         public static ObjectNode write(car target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

     public static class ocr implements EntityType {
         public static ocr read(JsonNode node) {
             ocr entity = new ocr();
             return entity;
         }

         public static ObjectNode write(ocr target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

     public static class purchase implements EntityType {
         public static purchase read(JsonNode node) {
             purchase entity = new purchase();
             return entity;
         }

         public static ObjectNode write(purchase target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

     public static class question implements EntityType {
         public static question read(JsonNode node) {
             question entity = new question();
             return entity;
         }

         public static ObjectNode write(question target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

     public static class translate implements EntityType {
         public static translate read(JsonNode node) {
             translate entity = new translate();
             return entity;
         }

         public static ObjectNode write(translate target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

     public static class whatIs implements EntityType {
         public static whatIs read(JsonNode node) {
             whatIs entity = new whatIs();
             return entity;
         }

         public static ObjectNode write(whatIs target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

}
