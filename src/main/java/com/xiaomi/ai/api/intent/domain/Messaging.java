/*
 * Maps a Messaging intent entity whose only content is its entity type. read resolves the type
 * through IntentUtils.readEntityType under the "Messaging" name and wraps it. write returns the
 * node from writeEntityType unchanged apart from the ObjectNode cast. The nested deliverySound
 * class is one such type and has no fields.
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

public class Messaging<T extends EntityType> extends IntentionEntity<T, general> {
    public static Messaging read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Messaging<EntityType> instance = new Messaging(IntentUtils.readEntityType(jsonNode, "Messaging", optional));
        return instance;
    }

    public static JsonNode write(Messaging instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode ret = (ObjectNode)IntentUtils.writeEntityType(instance.entity_type);
        return ret;
    }

    @Required
    private T entity_type;

    /**
     * Leaves entity_type null until setEntityType is called, so getEntityType and entityType
     * return null until then.
     */
    public Messaging() {
    }

    public Messaging(T entityType) {
        this.entity_type = entityType;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Messaging setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public static class deliverySound implements EntityType {
        public deliverySound() {
        }

        /**
         * Ignores the node because deliverySound has no fields. write likewise always yields a new
         * empty ObjectNode.
         */
        public static Messaging.deliverySound read(JsonNode jsonNode) {
            return new Messaging.deliverySound();
        }

        public static ObjectNode write(Messaging.deliverySound instance) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }
}
