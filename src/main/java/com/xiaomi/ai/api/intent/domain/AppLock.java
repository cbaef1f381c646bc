package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

/**
 * Slotless domain: read ignores its inputs and write always yields an empty object.
 */
public class AppLock<T extends EntityType> extends IntentionEntity<T, general> {

    public static AppLock read(m_2 node, Optional<String> slotJsonPrefix) {
        return new AppLock();
    }

    public static m_2 write(AppLock data) {
        return IntentUtils.objectMapper.t();
    }

    public AppLock() {}

    /**
     * Unchecked cast to T; always a new general.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

}
