/*
 * Models a confirmation intent carrying one optional keyword slot, with static read and write
 * converting between it and a Jackson JSON object. read ignores the name argument and any
 * entity-type data in the node, taking only keyword when the key exists. write builds a fresh
 * object that holds keyword only when it is present. The entity type is not stored but created
 * anew as general on each entityType() call.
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

public class ConfirmIntent<T extends EntityType> extends IntentionEntity<T, general> {
    public static ConfirmIntent read(final JsonNode node, final Optional<String> name) 
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ConfirmIntent ret = new ConfirmIntent();
        if (node.has("keyword")) {
          ret.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
        }
        return ret;
    }

    public static JsonNode write(final ConfirmIntent obj)
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (obj.keyword.isPresent()) {
          node.set("keyword", IntentUtils.writeSlot((Slot) obj.keyword.get()));
        }
        return node;
    }

    /**
     * 关键词，示例：是、行.
     */
    private Optional<Slot<String>> keyword = Optional.empty();

    public ConfirmIntent() {
    }

    @Override
    protected T entityType() {
        // A new general is cast to T without a check, so the declared type parameter has no effect
        // on what is returned.
        return (T) new general();
    }

    /**
     * 关键词，示例：是、行.
     */
    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    /**
     * 关键词，示例：是、行.
     */
    public ConfirmIntent setKeyword(final Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

}
