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
 * Single optional delay slot with the general entity type.
 */
public class Vibrate<T extends EntityType> extends IntentionEntity<T, general>
{
    private Optional<Slot<Miai.Duration>> delay = Optional.empty();

    public Vibrate()
    {
    }

    /**
     * An absent "delay" leaves the field empty.
     */
    public static Vibrate read(m_2 obj, Optional<String> rawQuery) throws IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException
    {
        final Vibrate t = new Vibrate();

        if (obj.v("delay"))
            t.setDelay(IntentUtils.readSlot(obj.t("delay"), Miai.Duration.class));

        return t;
    }

    public static m_2 write(Vibrate obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException
    {
        final r_2 node = IntentUtils.objectMapper.t();

        if (obj.delay.isPresent())
            node.T("delay", IntentUtils.writeSlot((Slot) obj.delay.get()));

        return node;
    }

    @Override
    protected T entityType()
    {
        // A new general instance is created on each call.
        return (T) new general();
    }

    public Optional<Slot<Miai.Duration>> getDelay()
    {
        return delay;
    }

    public Vibrate setDelay(Slot<Miai.Duration> delay)
    {
        this.delay = Optional.ofNullable(delay);
        return this;
    }
}
