package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

/**
 * Slotless entity whose read and write ignore their content; entityType is always general.
 */
public class PhoneDevice<T extends EntityType> extends IntentionEntity<T, general> {

    public static PhoneDevice read(m_2 json, Optional<String> name) {
        return new PhoneDevice<>();
    }

    public static m_2 write(PhoneDevice instance) {
        return IntentUtils.objectMapper.t();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T entityType() {
        return (T) new general();
    }
}
