/*
 * ScanContent intent entity carrying one required String slot, content, converted to and from a
 * JSON object with a single content key; its entity type is a new general on each call.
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

public class ScanContent<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<String> content;

    /**
     * The no-argument constructor, used by read, leaves content null until setContent is called.
     */
    public ScanContent() {
    }

    public ScanContent(Slot<String> content) {
        this.content = content;
    }

    public static ScanContent read(JsonNode entity, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ScanContent scanContent = new ScanContent();
        scanContent.setContent(IntentUtils.readSlot(entity.get("content"), String.class));
        return scanContent;
    }

    public static JsonNode write(ScanContent entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        // The content key is always written, because the slot is held directly rather than in an
        // Optional.
        result.set("content", IntentUtils.writeSlot(entity.content));
        return result;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    @Required
    public Slot<String> getContent() {
        return this.content;
    }

    @Required
    public ScanContent setContent(Slot<String> content) {
        this.content = content;
        return this;
    }
}
