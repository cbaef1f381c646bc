/*
 * Models a fingerprint intent whose only data is its kind, with setting as the one data-free kind
 * declared here. read resolves the kind through IntentUtils.readEntityType under the name
 * "Fingerprint", and write returns the JSON that IntentUtils.writeEntityType gives for it.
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

public class Fingerprint <T extends EntityType> extends IntentionEntity<T, general>
{
    @Required()
    private T entity_type;

    /**
     * read ignores its JSON and write returns a fresh empty object node, so this kind adds no
     * fields of its own.
     */
    public static class setting implements EntityType
    {
        public setting(){}

        public static setting read(JsonNode jsonNode)
        {
            return new setting();
        }

        public static ObjectNode write(setting entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public Fingerprint() {
        super();
    }

    public Fingerprint(T entityType) {
        this.entity_type = entityType;
    }

    public static Fingerprint read(JsonNode jsonNode, Optional<String> operateTag)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        return new Fingerprint(IntentUtils.readEntityType(jsonNode, "Fingerprint", operateTag));
    }

    /**
     * The cast requires writeEntityType to return an ObjectNode; no other keys are added.
     */
    public static JsonNode write(Fingerprint entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        return (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required()
    public T getEntityType()
    {
        return this.entity_type;
    }

    @Required()
    public Fingerprint setEntityType(T entityType)
    {
        this.entity_type = entityType;
        return this;
    }
}
