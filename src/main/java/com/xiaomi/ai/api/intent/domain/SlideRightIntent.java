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
 * Intent carrying optional page_name, relative and ordinal slots. Empty Optionals stand for absent
 * values, so fields are never null.
 */
public class SlideRightIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> page_name = Optional.empty();
    private Optional<Slot<String>> relative = Optional.empty();
    private Optional<Slot<Integer>> ordinal = Optional.empty();

    /**
     * Fills only the slots whose keys are present. Other slots stay empty. modelId is ignored.
     * Reflective failures propagate.
     */
    public static SlideRightIntent read(m_2 payload, Optional<String> modelId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SlideRightIntent intention = new SlideRightIntent();
        if (payload.v("page_name")) {
            intention.setPageName(IntentUtils.readSlot(payload.t("page_name"), String.class));
        }
        if (payload.v("relative")) {
            intention.setRelative(IntentUtils.readSlot(payload.t("relative"), String.class));
        }
        if (payload.v("ordinal")) {
            // ordinal is read as Integer, unlike the two String slots.
            intention.setOrdinal(IntentUtils.readSlot(payload.t("ordinal"), Integer.class));
        }
        return intention;
    }

    /**
     * Writes a key only for each present slot. An intent with no slots yields an empty object.
     */
    public static m_2 write(SlideRightIntent intention) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        r_2 payload = IntentUtils.objectMapper.t();
        if (intention.page_name.isPresent()) {
            payload.T("page_name", IntentUtils.writeSlot((Slot) intention.page_name.get()));
        }
        if (intention.relative.isPresent()) {
            payload.T("relative", IntentUtils.writeSlot((Slot) intention.relative.get()));
        }
        if (intention.ordinal.isPresent()) {
            payload.T("ordinal", IntentUtils.writeSlot((Slot) intention.ordinal.get()));
        }
        return payload;
    }

    @Override
    protected T entityType() {
        // Builds a new general on each call, cast to T unchecked.
        return (T) new general();
    }

    public Optional<Slot<Integer>> getOrdinal() {
        return this.ordinal;
    }

    public Optional<Slot<String>> getPageName() {
        return this.page_name;
    }

    public Optional<Slot<String>> getRelative() {
        return this.relative;
    }

    public SlideRightIntent setOrdinal(Slot<Integer> ordinal) {
        // null becomes an empty slot. Chainable.
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    public SlideRightIntent setPageName(Slot<String> pageName) {
        this.page_name = Optional.ofNullable(pageName);
        return this;
    }

    public SlideRightIntent setRelative(Slot<String> relative) {
        this.relative = Optional.ofNullable(relative);
        return this;
    }
}
