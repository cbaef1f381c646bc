package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Slot-free intent; the node content is never inspected when reading.
 */
public class PrintIntent<T extends EntityType> extends IntentionEntity<T, general> {

    public static PrintIntent read(m_2 node, Optional<String> entityName) {
        PrintIntent intent = new PrintIntent();

        return intent;
    }

    /**
     * Always writes an empty object node.
     */
    public static m_2 write(PrintIntent printIntent) {
        r_2 node = IntentUtils.objectMapper.t();
        return node;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
