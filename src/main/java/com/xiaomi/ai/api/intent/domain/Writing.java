/*
 * Models the writing intent as only a required entity type. read passes the literal "Writing" and
 * the namespace to IntentUtils.readEntityType and stores the result, and write turns that stored
 * type back into JSON. No slot keys are read or written, and getEntityType and entityType() both
 * return the same stored instance.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Writing<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public Writing() {

    }

    public Writing(T entity_type) {
        this.entity_type = entity_type;
    }

    public static Writing read(final JsonNode node, Optional<String> namespace) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        final EntityType entityType = IntentUtils.readEntityType(node, "Writing", namespace);
        Writing entity = new Writing(entityType);

        return entity;
    }

    public static JsonNode write(Writing entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        // The cast requires writeEntityType to yield an ObjectNode; with no slots to add, the
        // output is exactly the type's JSON.
        final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);

        return node;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Writing setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
}
