package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Entity with no slots, so reading ignores every field of the node and writing always yields an
 * empty object.
 */
public class SystemRom<T extends EntityType> extends IntentionEntity<T, general> {

    public static SystemRom read(m_2 node, Optional<String> language) {
        SystemRom result = new SystemRom();
        return result;
    }

    /**
     * Produces a fresh empty node whatever the entity holds, since there are no fields to
     * serialise.
     */
    public static m_2 write(SystemRom entity) {
        r_2 result = IntentUtils.objectMapper.t();
        return result;
    }

    /**
     * With no entity-type field, the type is always a new general instance, cast unchecked to T.
     */
    @Override
    protected T __1() {
        return (T) new general();
    }
}
