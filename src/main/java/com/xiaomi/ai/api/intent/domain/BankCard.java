package com.xiaomi.ai.api.intent.domain;

import app.metadata.m_2;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import r1.r_2;

public class BankCard<T extends EntityType>
        extends IntentionEntity<T, general> {

    public BankCard() {}

    /**
     * Ignores both arguments and stores no entity type.
     */
    public static BankCard read(m_2 node, Optional<String> boostedTargetJson) {
        return new BankCard<>();
    }

    public static m_2 write(BankCard<?> params) {
        r_2 node = IntentUtils.objectMapper.t();
        return node;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

}
