/*
 * A go-back intent carrying three optional string slots: keyword, target and app. Unlike classes
 * that store an entity type, it neither reads nor writes one. Its JSON form is therefore only the
 * slot keys that are present, and entityType() supplies a fresh general on each call.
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

public class BackIntent<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<String>> keyword = Optional.empty();

    private Optional<Slot<String>> target = Optional.empty();

    private Optional<Slot<String>> app = Optional.empty();

    /**
     * No readEntityType call is made and nameTag is unused. Each slot key is optional and read as
     * a String, so an empty node gives an object with all three slots empty.
     */
    public static BackIntent read(JsonNode node, Optional<String> nameTag)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        BackIntent object = new BackIntent();
        if (node.has("keyword")) {
            object.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
        }
        if (node.has("target")) {
            object.setTarget(IntentUtils.readSlot(node.get("target"), String.class));
        }
        if (node.has("app")) {
            object.setApp(IntentUtils.readSlot(node.get("app"), String.class));
        }
        return object;
    }

    /**
     * Starts from a new empty ObjectNode rather than an entity-type node. The output holds at most
     * the three slot keys, one for each slot that is present.
     */
    public static JsonNode write(BackIntent object)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (object.keyword.isPresent()) {
            node.set("keyword", IntentUtils.writeSlot((Slot) object.keyword.get()));
        }
        if (object.target.isPresent()) {
            node.set("target", IntentUtils.writeSlot((Slot) object.target.get()));
        }
        if (object.app.isPresent()) {
            node.set("app", IntentUtils.writeSlot((Slot) object.app.get()));
        }
        return node;
    }

    /**
     * With no stored entity type, each call returns a new general cast unchecked to T.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<String>> getApp() {
        return app;
    }

    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    public Optional<Slot<String>> getTarget() {
        return target;
    }

    public BackIntent setApp(Slot<String> app) {
        this.app = Optional.ofNullable(app);
        return this;
    }

    public BackIntent setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    public BackIntent setTarget(Slot<String> target) {
        this.target = Optional.ofNullable(target);
        return this;
    }

}
