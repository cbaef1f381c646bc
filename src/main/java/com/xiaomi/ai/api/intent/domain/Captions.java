/*
 * Models a captions intent entity that carries only its entity type; setting is the one nested
 * type and has no fields. The static read wraps the type that IntentUtils.readEntityType decodes
 * under the name "Captions". The static write returns IntentUtils.writeEntityType's node with
 * nothing added.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Captions<T extends EntityType> extends IntentionEntity<T,general> {

    @Required
    private T entity_type;

    public Captions(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Leaves entity_type null until setEntityType is called; write passes it to
     * IntentUtils.writeEntityType as it is.
     */
    public Captions() {
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public static Captions read(JsonNode node, Optional<String> ref) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new Captions(IntentUtils.readEntityType(node, "Captions", ref));
    }

    /**
     * The cast needs writeEntityType to return an object node, otherwise ClassCastException is
     * thrown.
     */
    public static JsonNode write(Captions self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(self.entity_type);
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }

    @Required
    public Captions setEntityType(T entity_type){
        this.entity_type = entity_type;
        return this;
    }

     /**
      * No-data entity type: read ignores the node and write returns an empty object.
      */
     public static class setting implements EntityType {
         public static setting read(JsonNode node) {
             setting entity = new setting();
             return entity;
         }

         public static ObjectNode write(setting target) {
             ObjectNode node = IntentUtils.objectMapper.createObjectNode();
             return node;
         }

    }

}
