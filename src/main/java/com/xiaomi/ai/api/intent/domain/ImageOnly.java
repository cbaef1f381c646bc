/*
 * Holds only a payload entity type, with no slots, and converts it to and from JSON through
 * IntentUtils. read tags the payload lookup with the literal "ImageOnly" plus the caller's
 * optional string. write returns writeEntityType's node as an ObjectNode.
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

public class ImageOnly<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Marked required, but the no-arg constructor leaves it null. setEntityType must run before
     * write.
     */
    @Required
    private T entity_type;

    public ImageOnly() {
    }

    public ImageOnly(T entityType) {
        this.entity_type = entityType;
    }

    public static ImageOnly read(JsonNode root, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new ImageOnly<>(IntentUtils.readEntityType(root, "ImageOnly", optional));
    }

    public static JsonNode write(ImageOnly entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // A node that is not an object makes this cast throw ClassCastException.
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
    public ImageOnly setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }
}
