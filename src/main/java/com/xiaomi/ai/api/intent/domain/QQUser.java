/*
 * Converts a QQ user between a JSON object holding one required string slot under "name" and an
 * entity that has no stored kind of its own. read ignores both the kind and implType and reads the
 * slot without a has check. write builds a new object containing only that key, so no kind data is
 * read or written.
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

public class QQUser<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<String> name;

    public QQUser() {
    }

    public QQUser(final Slot<String> name) {
        this.name = name;
    }


    public static QQUser read(final JsonNode node,
                               final Optional<String> implType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // No kind is read; the no-argument constructor is used and the name is set afterwards.
        final QQUser entity = new QQUser();
        // There is no has guard, so an absent "name" hands the null from Jackson's get to
        // readSlot.
        entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
        return entity;
    }


    public static JsonNode write(final QQUser entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Starts from an empty object rather than writeEntityType, since this entity stores no
        // kind to write.
        final ObjectNode o = IntentUtils.objectMapper.createObjectNode();
        o.set("name", IntentUtils.writeSlot(entity.name));
        return o;
    }


    // This entity has no own entity types; it always reports the general one.
    @Override
    protected T entityType() {
        return (T) new general();
    }

    @Required
    public Slot<String> getName() {
        return this.name;
    }

    @Required
    public QQUser setName(final Slot<String> name) {
        this.name = name;
        return this;
    }

}
