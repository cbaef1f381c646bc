package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Slot-free intent; reading ignores the node and writing yields an empty object.
 */
public class PrivacyManagement<T extends EntityType> extends IntentionEntity<T, general> {

    public static PrivacyManagement read(m_2 node, Optional<String> entityName) {
        PrivacyManagement intent = new PrivacyManagement();

        return intent;
    }

    public static m_2 write(PrivacyManagement privacyManagement) {
        r_2 node = IntentUtils.objectMapper.t();
        return node;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
