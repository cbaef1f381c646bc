/*
 * Wraps a payload entity type for the caption intent; it has no slots of its own and converts to
 * and from JSON purely through IntentUtils. read passes the literal "ImageCaption" and the
 * caller's optional string to readEntityType. write returns the node that writeEntityType builds,
 * cast to ObjectNode.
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

public class ImageCaption<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Marked required, yet the no-arg constructor leaves it null. Set it before calling write,
     * which passes it straight to writeEntityType.
     */
    @Required
    private T entity_type;

    public ImageCaption() {
    }

    public ImageCaption(T entityType) {
        this.entity_type = entityType;
    }

    public static ImageCaption read(JsonNode root, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new ImageCaption<>(IntentUtils.readEntityType(root, "ImageCaption", optional));
    }

    public static JsonNode write(ImageCaption entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast throws ClassCastException if writeEntityType returns anything other than an
        // object node.
        return (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public ImageCaption setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }
}
