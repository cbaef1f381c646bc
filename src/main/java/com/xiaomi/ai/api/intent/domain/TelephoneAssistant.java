/*
 * Models a telephone-assistant intent built around one required package_name slot, with entityType
 * returning a new general instance on each call. read and write handle only that key, and both do
 * so without any presence check.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class TelephoneAssistant<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Stays null after the no-arg constructor until setPackageName runs or read fills it.
     */
    @Required
    private Slot<String> package_name = null;

    public TelephoneAssistant() {
    }

    public TelephoneAssistant(Slot<String> slot) {
        this.package_name = slot;
    }

    @Required
    public TelephoneAssistant setPackageName(Slot<String> slot) {
        this.package_name = slot;
        return this;
    }

    @Required
    public Slot<String> getPackageName() {
        return this.package_name;
    }

    public static TelephoneAssistant read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TelephoneAssistant telephoneAssistant = new TelephoneAssistant();
        // Jackson's get returns null when package_name is absent, and that null goes straight to
        // readSlot, since no has check guards this required key.
        telephoneAssistant.setPackageName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(jsonNode.get("package_name"), String.class));
        return telephoneAssistant;
    }

    public static JsonNode write(TelephoneAssistant telephoneAssistant) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
        // Written even when the slot is null; writeSlot receives whatever is stored.
        objectNode.set("package_name", IntentUtils.writeSlot(telephoneAssistant.package_name));
        return objectNode;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
