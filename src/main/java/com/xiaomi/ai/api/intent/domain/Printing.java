package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Slot-free intent; reading ignores every key in the node.
 */
public class Printing<T extends EntityType> extends IntentionEntity<T, general> {

    public static Printing read(m_2 node, Optional<String> entityName) {
        Printing intent = new Printing();

        return intent;
    }

    /**
     * Always writes an empty object node.
     */
    public static m_2 write(Printing printing) {
        r_2 node = IntentUtils.objectMapper.t();
        return node;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
