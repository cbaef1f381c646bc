/*
 * Models a WeChat user entity identified by one required String slot stored under the JSON key
 * name, with read and write as mirror images. entityType stores nothing and returns a fresh
 * general, cast to T, on every call. The next hint passed to read goes unused.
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

public class WeChatUser<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private Slot<String> name;

    /**
     * For deserialize from JSON string
     */
    public WeChatUser() {
    }

    public WeChatUser(Slot<String> name) {
        this.name = name;
    }

    public static WeChatUser read(JsonNode node, Optional<String> next)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        WeChatUser intentionEntity = new WeChatUser<>();
        // Reads name unconditionally; a node without that key passes null to readSlot rather than
        // skipping it.
        intentionEntity.setName(IntentUtils.readSlot(node.get(
                "name"), String.class));
        return intentionEntity;
    }

    public static JsonNode write(WeChatUser intentionEntity)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        // The name field is written every time, whatever the slot holds.
        node.set("name", IntentUtils.writeSlot(intentionEntity.name));
        return node;
    }

    @Override
    protected T entityType() {
        // Whatever T is declared, the returned object is always a newly built general.
        return (T) new general();
    }

    @Required
    public Slot<String> getName() {
        return name;
    }

    @Required
    public WeChatUser setName(Slot<String> name) {
        this.name = name;
        return this;
    }

}
