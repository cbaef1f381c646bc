/*
 * Converts a TV port entity to and from JSON through one optional integer slot stored under the
 * key hdmi_port. read fills it only when the key is present, write emits it only when set, and the
 * entity type is always general.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class TVPort<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<Integer>> hdmi_port;

    public static TVPort read(JsonNode node, Optional<String> language)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TVPort result = new TVPort();
        // The JSON key keeps its underscore while the accessors are named getHdmiPort and
        // setHdmiPort.
        if (node.has("hdmi_port")) {
            result.setHdmiPort(IntentUtils.readSlot(node.get("hdmi_port"), Integer.class));
        }
        return result;
    }

    public static JsonNode write(TVPort entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode result = IntentUtils.objectMapper.createObjectNode();
        if (entity.hdmi_port.isPresent()) {
            result.set("hdmi_port", IntentUtils.writeSlot((Slot) entity.hdmi_port.get()));
        }
        return result;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    public TVPort() {
        // Starting empty lets write call isPresent without a null check; a node without hdmi_port
        // leaves the entity in this state.
        hdmi_port = Optional.empty();
    }

    public Optional<Slot<Integer>> getHdmiPort() {
        return hdmi_port;
    }

    public TVPort setHdmiPort(Slot<Integer> hdmi_port) {
        this.hdmi_port = Optional.ofNullable(hdmi_port);
        return this;
    }
}
