/*
 * Models a continue intent carrying one optional keyword slot, with static read and write
 * converting between it and a Jackson JSON object. read ignores its name argument and reads
 * keyword only when the key exists. write creates a fresh object and adds keyword only when
 * present, so an instance with no keyword writes as an empty object. The entity type is not
 * stored: each entityType() call returns a new general cast to T.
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

public class ContinueIntent<T extends EntityType> extends IntentionEntity<T, general> {
    public static ContinueIntent read(final JsonNode node, final Optional<String> name) 
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ContinueIntent ret = new ContinueIntent();
        if (node.has("keyword")) {
          ret.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
        }
        return ret;
    }

    public static JsonNode write(final ContinueIntent obj)
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (obj.keyword.isPresent()) {
          node.set("keyword", IntentUtils.writeSlot((Slot) obj.keyword.get()));
        }
        return node;
    }

    /**
     * 关键词，示例：继续、可以，好的.
     */
    private Optional<Slot<String>> keyword = Optional.empty();

    public ContinueIntent() {
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    /**
     * 关键词，示例：继续、可以，好的.
     */
    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    /**
     * 关键词，示例：继续、可以，好的.
     */
    public ContinueIntent setKeyword(final Slot<String> keyword) {
        // ofNullable means null clears the keyword rather than storing null.
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

}
