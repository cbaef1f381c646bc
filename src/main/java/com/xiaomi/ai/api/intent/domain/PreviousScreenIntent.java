package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Intent with no slots: read ignores the node and write always yields an empty object.
 */
public class PreviousScreenIntent<T extends EntityType> extends IntentionEntity<T, general> {

    public static PreviousScreenIntent read(m_2 node, Optional<String> entityName) {
        PreviousScreenIntent intent = new PreviousScreenIntent();

        return intent;
    }

    public static m_2 write(PreviousScreenIntent previousScreenIntent) {
        r_2 node = IntentUtils.objectMapper.t();
        return node;
    }

    @Override
    protected T entityType() {
        // No stored entity type, so a new general is made on each call.
        return (T) new general();
    }
}
