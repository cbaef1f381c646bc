package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Class corresponding to one intent or dialog act of domain [PasteIntent]. No entity, no slots.
 */
public class PasteIntent<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * This intent has no entity type and no slots, so the node and the raw text are ignored.
     */
    public static PasteIntent read(m_2 node, Optional<String> rawText) {
        PasteIntent ret = new PasteIntent<>();
        return ret;
    }

    /**
     * It always serializes to an empty object.
     */
    public static m_2 write(PasteIntent value) {
        r_2 ret = IntentUtils.objectMapper.t();
        return (m_2)ret;
    }

    /**
     * A new general instance is returned on every call, because no entity type field is stored.
     */
    @Override
    protected T entityType() {
        return (T)new general();
    }

}
