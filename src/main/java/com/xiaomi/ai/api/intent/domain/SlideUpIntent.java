/*
 * Maps an upward-slide intent between a JSON payload and an object with four optional String
 * slots: page_name, relative, target and app. read checks each key with has() and, when it is
 * found, stores the slot that IntentUtils.readSlot builds through the setter of the same name.
 * write creates a new ObjectNode and, for each slot holding a value, adds the node from
 * IntentUtils.writeSlot under the same key. A payload read and then written keeps its set of keys,
 * though their order becomes the field order.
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

public class SlideUpIntent<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * All slots start empty, so absent payload keys stay absent when written back.
     */
    private Optional<Slot<String>> page_name = Optional.empty();
    private Optional<Slot<String>> relative = Optional.empty();
    private Optional<Slot<String>> target = Optional.empty();
    private Optional<Slot<String>> app = Optional.empty();

    /**
     * Keys are checked one after another with no dependency between them. {"target": ..., "app":
     * ...} fills target and app and leaves page_name and relative empty; unknown keys are skipped.
     */
    public static SlideUpIntent read(JsonNode payload, Optional<String> modelId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SlideUpIntent intention = new SlideUpIntent();
        if (payload.has("page_name")) {
            intention.setPageName(IntentUtils.readSlot(payload.get("page_name"), String.class));
        }
        if (payload.has("relative")) {
            intention.setRelative(IntentUtils.readSlot(payload.get("relative"), String.class));
        }
        if (payload.has("target")) {
            intention.setTarget(IntentUtils.readSlot(payload.get("target"), String.class));
        }
        if (payload.has("app")) {
            intention.setApp(IntentUtils.readSlot(payload.get("app"), String.class));
        }
        return intention;
    }

    /**
     * Writes in field order page_name, relative, target, app, whatever order the input had.
     * Calling set on the same key would overwrite, but each key is set at most once here.
     */
    public static JsonNode write(SlideUpIntent intention) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        ObjectNode payload = IntentUtils.objectMapper.createObjectNode();
        if (intention.page_name.isPresent()) {
            payload.set("page_name", IntentUtils.writeSlot((Slot) intention.page_name.get()));
        }
        if (intention.relative.isPresent()) {
            payload.set("relative", IntentUtils.writeSlot((Slot) intention.relative.get()));
        }
        if (intention.target.isPresent()) {
            payload.set("target", IntentUtils.writeSlot((Slot) intention.target.get()));
        }
        if (intention.app.isPresent()) {
            payload.set("app", IntentUtils.writeSlot((Slot) intention.app.get()));
        }
        return payload;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<String>> getApp() {
        return this.app;
    }

    public Optional<Slot<String>> getPageName() {
        return this.page_name;
    }

    public Optional<Slot<String>> getRelative() {
        return this.relative;
    }

    public Optional<Slot<String>> getTarget() {
        return this.target;
    }

    /**
     * Each setter replaces the whole Optional held for its slot and returns this, so calls can be
     * chained.
     */
    public SlideUpIntent setApp(Slot<String> app) {
        this.app = Optional.ofNullable(app);
        return this;
    }

    public SlideUpIntent setPageName(Slot<String> pageName) {
        this.page_name = Optional.ofNullable(pageName);
        return this;
    }

    public SlideUpIntent setRelative(Slot<String> relative) {
        this.relative = Optional.ofNullable(relative);
        return this;
    }

    public SlideUpIntent setTarget(Slot<String> target) {
        this.target = Optional.ofNullable(target);
        return this;
    }
}
