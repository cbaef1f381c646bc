/*
 * Models a Duokan intent that holds only an entity type and converts it to and from Jackson JSON
 * trees. read asks IntentUtils.readEntityType for the type under the name "Duokan", and write
 * returns the node from IntentUtils.writeEntityType with nothing added. The nested signIn type is
 * data-free: it reads nothing and writes an empty object.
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

public class Duokan<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Left null by the no-argument constructor until setEntityType runs.
     */
    @Required
    private T entity_type;

    public Duokan(){
    }

    public Duokan(T entity_type){
        this.entity_type = entity_type;
    }


    /**
    @param entityType member of generic '&lt;T&gt;'
    @return this instance
    */
    @Required
    public Duokan setEntityType(T entityType){
        this.entity_type = entityType;
        return this;
    }

    @Required
    public T getEntityType(){
        return this.entity_type;
    }

    @Override
    protected T entityType(){
        return this.entity_type;
    }

    /**
     * read ignores its node, and write returns a new empty ObjectNode on each call.
     */
    public static class signIn implements EntityType{

        public static signIn read(JsonNode node){
            return new signIn();
        }

        public static ObjectNode write(signIn entity){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Convert a JSON node to a Duokan instance
     */
    public static Duokan read(JsonNode node, Optional<String> task) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        EntityType entity_type = IntentUtils.readEntityType(node, "Duokan", task);
        // The entity type is the only content, so no other key of the node is read here.
        Duokan<EntityType> instance = new Duokan<>(entity_type);
        return instance;
    }

    /**
     * Convert a Duokan instance to a JSON node
     */
    public static JsonNode write(Duokan instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // The cast assumes writeEntityType returns an ObjectNode object node.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(instance.getEntityType());
        return node;
    }
}
