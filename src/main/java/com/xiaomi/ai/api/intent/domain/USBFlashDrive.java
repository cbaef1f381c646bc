/*
 * Holds one entity-type value of type T for this domain and moves it to and from Jackson JSON
 * trees. The static read method passes the node, the fixed name "USBFlashDrive" and the version to
 * IntentUtils.readEntityType, then wraps the result. The write method hands the stored value to
 * IntentUtils.writeEntityType. The nested installation type carries no data.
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

public class USBFlashDrive<T extends EntityType > extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null until setEntityType is called, so write would then pass null to
     * IntentUtils.writeEntityType.
     */
    public USBFlashDrive(){}

    public USBFlashDrive(T t){
        entity_type = t;
    }

    public static USBFlashDrive read( JsonNode json, Optional<String> nlpVersion) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new USBFlashDrive<>(IntentUtils.readEntityType(json, "USBFlashDrive", nlpVersion));
    }

    /**
     * The cast throws ClassCastException if writeEntityType returns a JsonNode that is not an
     * ObjectNode.
     */
    public static JsonNode write( USBFlashDrive T ) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(T.entity_type);
    }

    @Override
    protected T entityType(){
        return entity_type;
    }

    public static class installation implements EntityType {
        public static installation read( JsonNode json ){
            return new installation();
        }
        public static ObjectNode write( installation T ){
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    @Required
    public T getEntityType(){return this.entity_type;}
    @Required
    public USBFlashDrive setEntityType( T entity_type ){
        this.entity_type = entity_type;
        return this;
    }
}
