/*
 * Models a camera-setting intent entity: a required entity type plus one optional mode slot whose
 * values come from its own five-constant CameraMode enum. The static read decodes the entity type
 * with IntentUtils.readEntityType under the name "CameraSetting" and fills mode only when the node
 * has that key. The static write adds mode only when it is present. The mode field is never null,
 * because the constructors start it empty and setMode wraps with ofNullable.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class CameraSetting<T extends EntityType> extends IntentionEntity<T,general> {

    @Required
    private T entity_type;

    /**
     * Separate from Camera.CameraMode despite the shared name. Text conversion uses only the name
     * string, and Beauty is the Jackson default for unknown values when that feature is enabled.
     */
    public enum CameraMode {
        @JsonEnumDefaultValue
        Beauty(1, "Beauty"),
        FrontBeauty(2, "FrontBeauty"),
        BackBeauty(3, "BackBeauty"),
        Back(4, "Back"),
        Front(5, "Front");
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
         * Case-sensitive exact match: find("FrontBeauty") returns FrontBeauty, but find("front")
         * or find(null) matches nothing and returns Beauty.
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

        public static CameraMode read(String value) {
            return find(value);
        }

        public static String write(CameraMode target) {
            return target.getName();
        }
    }

    private Optional<Slot<CameraMode>> mode;
    public CameraSetting(T entityType) {
        this.entity_type = entityType;
        this.mode = Optional.empty();
    }

    /**
     * entity_type stays null until setEntityType is called.
     */
    public CameraSetting() {
        this.mode = Optional.empty();
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public static CameraSetting read(JsonNode node, Optional<String> ref) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        CameraSetting entity = new CameraSetting(IntentUtils.readEntityType(node, "CameraSetting", ref));
        if (node.has("mode")){
            entity.setMode(IntentUtils.readSlot(node.get("mode"), CameraMode.class));
        }
        return entity;
    }

    public static JsonNode write(CameraSetting self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(self.entity_type);
        if (self.mode.isPresent()){
            node.set("mode", IntentUtils.writeSlot((Slot<CameraMode>) self.mode.get()));
        }

        return node;
    }

    public Optional<Slot<CameraMode>> getMode(){
        return this.mode;
    }

    /**
     * A null target leaves mode empty, so write omits the key.
     */
    public CameraSetting setMode(Slot<CameraMode> target){
        this.mode = Optional.ofNullable(target);
        return this;
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }

    @Required
    public CameraSetting setEntityType(T entity_type){
        this.entity_type = entity_type;
        return this;
    }

     /**
      * No-data entity type: read ignores the node and write returns an empty object.
      */
     public static class focus implements EntityType {
         public static focus read(JsonNode node) {
             focus entity = new focus();
             return entity;
         }

         public static ObjectNode write(focus target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

}
