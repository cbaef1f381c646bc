/*
 * Models a drive-recorder intent that carries only an entity type and no slots of its own, with
 * conversion to and from Jackson JSON trees. read takes the entity type from
 * IntentUtils.readEntityType, and write returns the node IntentUtils.writeEntityType produces,
 * with nothing added. The nested directive type wraps one required name slot typed
 * Vehicle.DRDirective and serialises it under the key "name".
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

public class DriveRecorder<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * The only state of the class; read and write handle nothing else.
     */
    @Required
    private T entity_type;

    public DriveRecorder(){
    }

    public DriveRecorder(T entity_type){
        this.entity_type = entity_type;
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }

    /**
    @param entityType member of generic '&lt;T&gt;'
    @return this instance
    */
    @Required
    public DriveRecorder setEntityType(T entityType){
        this.entity_type = entityType;
        return this;
    }

    @Override
    protected T entityType(){
        return this.entity_type;
    }

    /**
     * Unlike an optional slot, name here is a plain field rather than an Optional, so it stays
     * null after the no-argument constructor until setName or the one-argument constructor
     * supplies it.
     */
    public static class directive implements EntityType {
        @Required
        private Slot<Vehicle.DRDirective> name;

        public directive(){
        }


        public directive(Slot<Vehicle.DRDirective> name){
            this.name = name;
        }

        @Required
        public Slot<Vehicle.DRDirective> getName(){
            return this.name;
        }

        @Required
        public directive setName(Slot<Vehicle.DRDirective> name){
            this.name = name;
            return this;
        }

        /**
         * Convert a JSON node to a directive instance
         */
        public static directive read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            directive instance = new directive();
            // Read without a has() check; for a missing key node.get returns null, and that null
            // is what readSlot receives.
            instance.setName(
                    IntentUtils.readSlot(node.get("name"), Vehicle.DRDirective.class)
            );
            return instance;
        }

        /**
         * Convert a directive instance to a JSON node
         */
        public static ObjectNode write(directive instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Written unconditionally, unlike optional slots, which write skips when empty.
            node.set("name", IntentUtils.writeSlot(instance.getName()));
            return node;
        }
    }

    /**
     * Convert a JSON node to a DriveRecorder instance
     */
    public static DriveRecorder read(JsonNode node, Optional<String> task) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        EntityType entity_type = IntentUtils.readEntityType(node, "DriveRecorder", task);
        // The entity type is the whole content, so no other key of the node is read here.
        DriveRecorder<EntityType> instance = new DriveRecorder<>(entity_type);
        return instance;
    }

    /**
     * Convert a DriveRecorder instance to a JSON node
     */
    public static JsonNode write(DriveRecorder instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // Cast on the assumption that writeEntityType returns an ObjectNode; the node is passed on
        // with no keys added.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(instance.getEntityType());
        return node;
    }
}
