/*
 * Converts a delete intent between a Jackson JSON object and three optional slots: complete as a
 * Boolean, and keyword and position as strings. read checks each key on its own with has and fills
 * only the slots it finds. write mirrors this, adding a key only for a present slot, in the order
 * complete, keyword, position. The entity type is a fresh general each time it is asked for.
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
 * The domain for IntentionEntity of Delete.
 *
 */
public class DeleteIntent<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * All three slots begin empty, never null, so a JSON object with none of the keys yields an
     * entity whose three slots are all still empty.
     */
    private Optional<Slot<Boolean>> complete = Optional.empty();
    private Optional<Slot<String>> keyword = Optional.empty();
    private Optional<Slot<String>> position = Optional.empty();

    public static DeleteIntent read(JsonNode node, Optional<String> readOption) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DeleteIntent deleteIntent = new DeleteIntent();

        if (node.has("complete")) {
            deleteIntent.setComplete(IntentUtils.readSlot(node.get("complete"), Boolean.class));
        }

        if (node.has("keyword")) {
            deleteIntent.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
        }

        if (node.has("position")) {
            deleteIntent.setPosition(IntentUtils.readSlot(node.get("position"), String.class));
        }

        return deleteIntent;
    }

    /**
     * For example, an entity with only keyword set produces an object with the single key
     * "keyword"; the other two keys are left out, not written as null.
     */
    public static JsonNode write(DeleteIntent deleteIntent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

        if (deleteIntent.complete.isPresent()) {
            objectNode.set("complete", IntentUtils.writeSlot((Slot) deleteIntent.complete.get()));
        }

        if (deleteIntent.keyword.isPresent()) {
            objectNode.set("keyword", IntentUtils.writeSlot((Slot) deleteIntent.keyword.get()));
        }

        if (deleteIntent.position.isPresent()) {
            objectNode.set("position", IntentUtils.writeSlot((Slot) deleteIntent.position.get()));
        }

        return objectNode;
    }

    @Override
    protected T entityType() {
        return (T)new general();
    }

    public Optional<Slot<Boolean>> getComplete() {
        return this.complete;
    }

    public Optional<Slot<String>> getKeyword() {
        return this.keyword;
    }

    public Optional<Slot<String>> getPosition() {
        return this.position;
    }

    public DeleteIntent setComplete(Slot<Boolean> complete) {
        // Setters wrap the value with ofNullable, so null empties the slot, and each returns this
        // so calls can be chained.
        this.complete = Optional.ofNullable(complete);
        return this;
    }

    public DeleteIntent setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    public DeleteIntent setPosition(Slot<String> position) {
        this.position = Optional.ofNullable(position);
        return this;
    }

}
