package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Class corresponding to one intent or dialog act of domain [Permissions]. No entity, no slots.
 */
public class Permissions<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * This intent has no entity and no slots, so the node and the raw text are ignored.
     */
    public static Permissions read(m_2 node, Optional<String> rawText) {
        Permissions ret = new Permissions<>();
        return ret;
    }

    /**
     * It always writes an empty object.
     */
    public static m_2 write(Permissions value) {
        r_2 ret = IntentUtils.objectMapper.t();
        return (m_2)ret;
    }

    /**
     * A new general instance is created on every call.
     */
    @Override
    protected T entityType() {
        return (T)new general();
    }

}
