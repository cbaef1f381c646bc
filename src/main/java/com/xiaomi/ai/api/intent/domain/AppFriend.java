/*
 * Models the AppFriend domain intent with one required name slot and no stored entity type. read
 * takes the name key directly and ignores slotJsonPrefix; write builds a fresh object holding only
 * that key.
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

public class AppFriend<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<String> name;


    public static AppFriend read(JsonNode node, Optional<String> slotJsonPrefix) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AppFriend instance = new AppFriend();

        // Read without a has check because name is required.
        instance.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));

        return instance;
    }

    public static JsonNode write(AppFriend data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
        objectNode.set("name", IntentUtils.writeSlot(data.name));
        return objectNode;
    }

    public AppFriend() {}

    public AppFriend(Slot<String> name){
        this.name = name;
    }

    @Required
    public Slot<String> getName() {
        return name;
    }

    @Required
    public AppFriend setName(Slot<String> slot) {
        this.name = slot;
        return this;
    }

    @Override
    protected T entityType() {
        // The cast to T is unchecked; the object returned is a new general on every call, whatever
        // T a caller names.
        return (T) new general();
    }

}
