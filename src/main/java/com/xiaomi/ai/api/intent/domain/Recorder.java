/*
 * Models a recorder intent entity whose payload is one EntityType object; read builds it through
 * IntentUtils.readEntityType with the tag "Recorder" and the caller's optional type name, and
 * write returns IntentUtils.writeEntityType's result cast to ObjectNode. The single nested kind,
 * setting, has no fields, so its read ignores the node and its write yields an empty object.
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

public class Recorder<T extends EntityType> extends IntentionEntity<T, general>
{
    @Required
    private T entity_type;

    public Recorder()
    {

    }

    public Recorder(T entity_type)
    {
        this.entity_type = entity_type;
    }

    public static Recorder read(JsonNode node, Optional<String> entityType)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        EntityType t = IntentUtils.readEntityType(node, "Recorder", entityType);
        return new Recorder(t);
    }

    public static JsonNode write(Recorder entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // The cast assumes writeEntityType returns an ObjectNode; otherwise it throws
        // ClassCastException.
        return (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
    }

    @Override
    protected T entityType()
    {
        return entity_type;
    }

    @Required
    public T getEntityType()
    {
        return this.entity_type;
    }

    @Required
    public Recorder setEntityType(T entity_type)
    {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Has no fields, so the class itself is the whole of its content.
     */
    public static class setting implements EntityType
    {
        /**
         * Never touches node, so any input, including null, gives a fresh empty setting.
         */
        public static setting read(JsonNode node)
        {
            setting sub = new setting();
            return sub;
        }

        public static ObjectNode write(setting sub)
        {
            ObjectNode objectNode;
            // An empty object node, since there is nothing to store.
            objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }
}
