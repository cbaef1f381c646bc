/*
 * Wraps a generic EntityType payload for the Polish entity and has no slots of its own. read
 * passes the node, the literal "Polish" and the optional type name to IntentUtils.readEntityType.
 * write returns the output of IntentUtils.writeEntityType for the stored payload, cast to
 * ObjectNode.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Polish <T extends EntityType> extends IntentionEntity<T, general>{

    @com.xiaomi.ai.api.common.Required
    private T entity_type;

    /**
     * Leaves entity_type null until setEntityType is called.
     */
    public Polish() {
    }

    public Polish(T entity_type) {
        this.entity_type = entity_type;
    }


    public static Polish read(JsonNode node, Optional<String> entityTypeOptional) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        return new Polish<>(IntentUtils.readEntityType(node, "Polish", entityTypeOptional));
    }

    public static JsonNode write(Polish entity) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The cast throws ClassCastException if writeEntityType yields anything but an object
        // node.
        return (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @com.xiaomi.ai.api.common.Required
    public T getEntityType() {
        return entity_type;
    }

    @com.xiaomi.ai.api.common.Required
    public Polish setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

}
