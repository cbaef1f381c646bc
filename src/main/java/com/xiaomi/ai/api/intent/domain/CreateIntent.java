/*
 * Represents a content-generation request with a single optional keyword slot. read builds the
 * entity with the no-arg constructor, leaving selectName unused and the entity type to
 * entityType(), then copies keyword only if the node has that key. write emits keyword only when
 * it is present, so an entity without it serializes as an empty object.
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

/**
 * 生成内容
 */
public class CreateIntent<T extends EntityType> extends IntentionEntity<T, general> {

    public static CreateIntent read(JsonNode node, Optional<String> selectName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        CreateIntent entity = new CreateIntent();
        if (node.has("keyword")) {
            entity.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
        }
        return entity;
    }

    public static JsonNode write(CreateIntent entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
        if (entity.keyword.isPresent()) {
            objectNode.set("keyword", IntentUtils.writeSlot((Slot) entity.keyword.get()));
        }
        return objectNode;
    }

    private Optional<Slot<String>> keyword = Optional.empty();

    public CreateIntent() {
    }

    @Override
    protected T entityType() {
        // A new general is built on each call and cast to T; no entity type is stored.
        general entityType = new general();
        return (T) entityType;
    }

    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    /**
     * Passing null clears the keyword through Optional.ofNullable; returns this for chaining.
     */
    public CreateIntent setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

}
