package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

/**
 * Slotless domain; read ignores its input and write emits an empty object.
 */
public class MiaiLab<T extends EntityType> extends IntentionEntity<T, general> {

    public static MiaiLab read(m_2 node, Optional<String> tag) {
        return new MiaiLab();

    }

    public static m_2 write(MiaiLab value) {
        return IntentUtils.objectMapper.t();
    }

    @Override
    protected T entityType() {
        // Always returns the general type, regardless of T.
        return (T) new general();
    }

}
