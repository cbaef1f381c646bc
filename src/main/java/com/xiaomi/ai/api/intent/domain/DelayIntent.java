package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * The domain for IntentionEntity of Delay.
 *
 */
public class DelayIntent<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Stays empty until a "duration" slot is read or set, so write() leaves the key out of the
     * output entirely.
     */
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();

    /**
     * Only the "duration" key is looked at; any other key in the node is ignored, and an empty
     * node yields an intent with no duration.
     */
    public static DelayIntent read(m_2 node, Optional<String> readOption) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DelayIntent delayIntent = new DelayIntent();

        if (node.v("duration")) {
            delayIntent.setDuration(IntentUtils.readSlot(node.t("duration"), Miai.Duration.class));
        }

        return delayIntent;
    }

    public static m_2 write(DelayIntent delayIntent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        r_2 objectNode = IntentUtils.objectMapper.t();

        // An absent duration writes no key at all, which read() turns back into an absent
        // duration, so the two round-trip.
        if (delayIntent.duration.isPresent()) {
            objectNode.T("duration", IntentUtils.writeSlot((Slot) delayIntent.duration.get()));
        }

        return objectNode;
    }

    @Override
    protected T entityType() {
        // This intent carries no entity type of its own, so each call hands back a fresh general
        // instance.
        return (T)new general();
    }

    public Optional<Slot<Miai.Duration>> getDuration() {
        return this.duration;
    }

    public DelayIntent setDuration(Slot<Miai.Duration> duration) {
        // Passing null clears the slot instead of storing a null, so write() then omits the key.
        this.duration = Optional.ofNullable(duration);
        return this;
    }

}
