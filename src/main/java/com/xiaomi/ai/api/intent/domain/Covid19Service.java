/*
 * Carries one required string slot, service_name, and converts it to and from JSON. Unlike the
 * optional slots in the other intents, the field is a bare Slot, so read sets it and write emits
 * its key unconditionally.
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

public class Covid19Service<T extends EntityType> extends IntentionEntity<T, general> {

    public static Covid19Service read(JsonNode node, Optional<String> selectName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Covid19Service entity = new Covid19Service();
        // No has() check here: Jackson's node.get returns null for a missing key, and that null is
        // what readSlot receives.
        entity.setServiceName(IntentUtils.readSlot(node.get("service_name"), String.class));
        return entity;
    }

    public static JsonNode write(Covid19Service entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
        // service_name is written on every call; the no-arg constructor leaves it null until
        // setServiceName or the one-arg constructor assigns it.
        objectNode.set("service_name", IntentUtils.writeSlot(entity.service_name));
        return objectNode;
    }


    @Required
    private Slot<String> service_name;

    public Covid19Service() {
    }

    public Covid19Service(Slot<String> service_name) {
        this.service_name = service_name;
    }

    @Override
    protected T entityType() {
        // The entity type is not stored; a new general is built on each call and cast to T.
        general entityType = new general();
        return (T) entityType;
    }

    @Required
    public Slot<String> getServiceName() {
        return service_name;
    }

    @Required
    public Covid19Service setServiceName(Slot<String> service_name) {
        this.service_name = service_name;
        return this;
    }



}
