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
 * Channel entity whose number and name slots are both optional and stay empty unless the node
 * carries them.
 */
public class TVChannel<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<Integer>> number;
    private Optional<Slot<String>> name;

    public static TVChannel read(m_2 node, Optional<String> language)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TVChannel result = new TVChannel();
        // Each key is read only when present, so a missing key leaves the slot empty instead of
        // failing.
        if (node.v("number")) {
            result.setNumber(IntentUtils.readSlot(node.t("number"), Integer.class));
        }
        if (node.v("name")) {
            result.setName(IntentUtils.readSlot(node.t("name"), String.class));
        }
        return result;
    }

    public static m_2 write(TVChannel entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        r_2 result = IntentUtils.objectMapper.t();
        // Absent slots are omitted from the output rather than written as null, so read and write
        // round-trip.
        if (entity.number.isPresent()) {
            result.T("number", IntentUtils.writeSlot((Slot) entity.number.get()));
        }
        if (entity.name.isPresent()) {
            result.T("name", IntentUtils.writeSlot((Slot) entity.name.get()));
        }
        return result;
    }

    @Override
    protected T __1() {
        return (T) new general();
    }

    /**
     * Slots start empty so write can call isPresent without a null check.
     */
    public TVChannel() {
        number = Optional.empty();
        name = Optional.empty();
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Optional<Slot<Integer>> getNumber() {
        return number;
    }

    public TVChannel setName(Slot<String> name) {
        // Passing null clears the slot back to empty instead of storing null.
        this.name = Optional.ofNullable(name);
        return this;
    }

    public TVChannel setNumber(Slot<Integer> number) {
        this.number = Optional.ofNullable(number);
        return this;
    }
}
