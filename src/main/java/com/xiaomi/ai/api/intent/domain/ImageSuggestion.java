/*
 * Holds only a payload entity type for the suggestion intent and converts it to and from JSON
 * through IntentUtils. read passes the literal "ImageSuggestion" and the caller's optional string
 * to readEntityType. write relies entirely on writeEntityType to produce the output node.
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

public class ImageSuggestion<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Marked required, but the no-arg constructor leaves it null. Call setEntityType before write,
     * since write passes this field straight to writeEntityType.
     */
    @Required
    private T entity_type;

    public ImageSuggestion() {
    }

    public ImageSuggestion(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Exceptions raised by IntentUtils during this reflective read propagate unchanged.
     */
    public static ImageSuggestion read(JsonNode root, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new ImageSuggestion<>(IntentUtils.readEntityType(root, "ImageSuggestion", optional));
    }

    public static JsonNode write(ImageSuggestion entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // writeEntityType's result is cast to ObjectNode and returned unchanged, without extra keys.
        return (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    }

    /**
     * Gives the IntentionEntity base class the same payload that getEntityType returns.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public ImageSuggestion setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }
}
