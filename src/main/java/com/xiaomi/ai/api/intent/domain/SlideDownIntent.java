package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Intent holding four optional string slots: page_name, relative, target and app. Every slot
 * starts as an empty Optional, so an intent read from an empty payload has no slots.
 */
public class SlideDownIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> page_name = Optional.empty();
    private Optional<Slot<String>> relative = Optional.empty();
    private Optional<Slot<String>> target = Optional.empty();
    private Optional<Slot<String>> app = Optional.empty();

    /**
     * Copies each slot whose key is present in the payload, reading all four as String. modelId is
     * ignored. Reflection errors from slot parsing are not caught here.
     */
    public static SlideDownIntent read(m_2 payload, Optional<String> modelId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SlideDownIntent intention = new SlideDownIntent();
        if (payload.v("page_name")) {
            intention.setPageName(IntentUtils.readSlot(payload.t("page_name"), String.class));
        }
        if (payload.v("relative")) {
            intention.setRelative(IntentUtils.readSlot(payload.t("relative"), String.class));
        }
        if (payload.v("target")) {
            intention.setTarget(IntentUtils.readSlot(payload.t("target"), String.class));
        }
        if (payload.v("app")) {
            intention.setApp(IntentUtils.readSlot(payload.t("app"), String.class));
        }
        return intention;
    }

    /**
     * Emits one key per present slot. Empty slots are omitted rather than written as null, so
     * read(write(x)) restores the same set of slots.
     */
    public static m_2 write(SlideDownIntent intention) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        r_2 payload = IntentUtils.objectMapper.t();
        if (intention.page_name.isPresent()) {
            payload.T("page_name", IntentUtils.writeSlot((Slot) intention.page_name.get()));
        }
        if (intention.relative.isPresent()) {
            payload.T("relative", IntentUtils.writeSlot((Slot) intention.relative.get()));
        }
        if (intention.target.isPresent()) {
            payload.T("target", IntentUtils.writeSlot((Slot) intention.target.get()));
        }
        if (intention.app.isPresent()) {
            // The key names here must stay identical to those checked in read, or the slot is
            // silently dropped on the round trip.
            payload.T("app", IntentUtils.writeSlot((Slot) intention.app.get()));
        }
        return payload;
    }

    @Override
    protected T entityType() {
        // Unchecked cast: a new general is returned as T on every call.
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

    public SlideDownIntent setApp(Slot<String> app) {
        // Passing null empties the slot. Chainable.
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
