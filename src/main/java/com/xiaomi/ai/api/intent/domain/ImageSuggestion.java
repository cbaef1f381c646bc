package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * An image suggestion entity with no fields of its own. Its serialized form is just the node of
 * its entity type.
 */
public class ImageSuggestion<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public ImageSuggestion() {
    }

    public ImageSuggestion(T entityType) {
        this.entity_type = entityType;
    }

    public static ImageSuggestion read(m_2 root, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // "ImageSuggestion" is the domain name handed to IntentUtils.readEntityType when it
        // resolves the concrete type.
        return new ImageSuggestion<>(IntentUtils.readEntityType(root, "ImageSuggestion", optional));
    }

    public static m_2 write(ImageSuggestion entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // writeEntityType's result is cast to r_2 and returned unchanged, without extra keys.
        return (r_2) IntentUtils.writeEntityType(entity.entity_type);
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
    public ImageSuggestion setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }
}
