package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Carries no slots. Read ignores the node and the entity type name, and write always gives an
 * empty node.
 */
public class FullDuplex<T extends EntityType> extends IntentionEntity<T, general> {

    public FullDuplex() {
    }

    public static FullDuplex read(
            m_2 node, Optional<String> entityType) {
        FullDuplex fullDuplex = new FullDuplex();
        return fullDuplex;
    }

    public static m_2 write(FullDuplex fullDuplex) {
        r_2 node = IntentUtils.objectMapper.t();
        return node;
    }

    @Override
    protected T entityType() {
        // Always builds a new general instance, cast to T, instead of storing a type.
        return (T) new general();
    }
}
