/*
 * Models a taxi intent with one optional user_name slot and no stored entity type. read ignores
 * its Optional argument and fills user_name only when that key exists; write builds a fresh object
 * node, so its output is either {} or an object with the single key user_name.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Taxi<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> user_name = Optional.empty();

    public Taxi setUserName(Slot<String> slot) {
        this.user_name = Optional.ofNullable(slot);
        return this;
    }

    public Optional<Slot<String>> getUserName() {
        return this.user_name;
    }

    public static Taxi read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Taxi taxi = new Taxi();
        if (jsonNode.has("user_name")) {
            taxi.setUserName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("user_name"), String.class));
        }
        return taxi;
    }

    public static JsonNode write(Taxi taxi) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Starts from an empty node rather than from writeEntityType's output, so no entity-type
        // data is written for a taxi.
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
        if (taxi.user_name.isPresent()) {
            objectNode.set("user_name", IntentUtils.writeSlot((Slot) taxi.user_name.get()));
        }
        return objectNode;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
