/*
 * Maps a downward-slide intent to and from a JSON object with four optional String slots under the
 * keys page_name, relative, target and app. read checks each key in turn and stores the slot built
 * by IntentUtils.readSlot through the matching setter. write walks the fields in the same order
 * and adds a key only for slots that hold a value, using IntentUtils.writeSlot. The intent's
 * entity type is a new general instance on each call.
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

public class SlideDownIntent<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * All four slots begin empty; after read, a slot stays empty unless its key appears in the
     * payload.
     */
    private Optional<Slot<String>> page_name = Optional.empty();
    private Optional<Slot<String>> relative = Optional.empty();
    private Optional<Slot<String>> target = Optional.empty();
    private Optional<Slot<String>> app = Optional.empty();

    /**
     * Nothing is caught here, so an exception from readSlot ends the method before return and the
     * caller never gets a partly filled intent. A payload holding only "app" yields an intent
     * whose page_name, relative and target are still empty.
     */
    public static SlideDownIntent read(JsonNode payload, Optional<String> modelId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SlideDownIntent intention = new SlideDownIntent();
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
     * Output keys follow field order, not the order of the payload that was read. An intent with
     * app and page_name set writes page_name first, then app, because ObjectNode keeps insertion
     * order.
     */
    public static JsonNode write(SlideDownIntent intention) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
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
     * Setters return this so calls can be chained; read ignores the returned value.
     */
    public SlideDownIntent setApp(Slot<String> app) {
        this.app = Optional.ofNullable(app);
        return this;
    }

    public SlideDownIntent setPageName(Slot<String> pageName) {
        this.page_name = Optional.ofNullable(pageName);
        return this;
    }

    public SlideDownIntent setRelative(Slot<String> relative) {
        this.relative = Optional.ofNullable(relative);
        return this;
    }

    public SlideDownIntent setTarget(Slot<String> target) {
        this.target = Optional.ofNullable(target);
        return this;
    }
}
