/*
 * Holds the required disease_name slot of an intent entity and converts it to and from a Jackson
 * JSON object under the key "disease_name". The static read builds an instance through the
 * no-argument constructor and the setter. The static write reads the field directly, so both paths
 * touch only that one key.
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

public class OnlineDoctor<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<java.lang.String> disease_name;
    
    public OnlineDoctor() {
    }
    
    public OnlineDoctor(Slot<java.lang.String> disease_name) {
        this.disease_name = disease_name;
    }
    
    /**
     * The required slot is fetched without a has check, so whatever node.get yields for a missing
     * key is handed straight to IntentUtils.readSlot.
     */
    public static OnlineDoctor read(JsonNode node, Optional<String> relatedSlotName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OnlineDoctor entity = new OnlineDoctor();
        entity.setDiseaseName(IntentUtils.readSlot(node.get("disease_name"), java.lang.String.class));
        return entity;
    }
    
    public static JsonNode write(OnlineDoctor entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        // The slot is written even when it is null, and the result holds only the "disease_name"
        // key.
        node.set("disease_name", IntentUtils.writeSlot(entity.disease_name));
        return node;
    }
    
    @Override
    protected T entityType() {
        // Builds a fresh general on each call rather than storing one, and the cast to T is
        // unchecked.
        return (T) new general();
    }
    
    @Required
    public Slot<java.lang.String> getDiseaseName() {
        return disease_name;
    }
    
    @Required
    public OnlineDoctor setDiseaseName(Slot<java.lang.String> disease_name) {
        this.disease_name = disease_name;
        return this;
    }
}
