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
 * A caption entity with no fields of its own. Its whole serialized form is the node of its entity
 * type.
 */
public class ImageCaption<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public ImageCaption() {
    }

    public ImageCaption(T entityType) {
        this.entity_type = entityType;
    }

    public static ImageCaption read(m_2 root, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // "ImageCaption" is the domain name handed to IntentUtils.readEntityType when it resolves
        // the concrete type.
        return new ImageCaption<>(IntentUtils.readEntityType(root, "ImageCaption", optional));
    }

    public static m_2 write(ImageCaption entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The node from writeEntityType is returned as is, with no fields added, so it is the
        // entity's whole serialized form.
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
    public ImageCaption setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }
}
