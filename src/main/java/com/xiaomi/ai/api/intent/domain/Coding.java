/*
 * Models an intent made only of a required entity type, with no slots: read wraps the value
 * IntentUtils.readEntityType returns for the name Coding, and write returns the node
 * writeEntityType produces for it unchanged.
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

public class Coding<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    public Coding() {
    }

    public Coding(T entityType) {
        this.entity_type = entityType;
    }

    public static Coding read(JsonNode json, Optional<String> overrideEntityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Coding res = new Coding(IntentUtils.readEntityType(json, "Coding", overrideEntityType));
        return res;
    }

    public static JsonNode write(Coding obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast throws ClassCastException if writeEntityType yields a non-object node, though
        // nothing is added to the node here.
        ObjectNode res = (ObjectNode)IntentUtils.writeEntityType(obj.entity_type);
        return res;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Coding setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }
}
