package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * The domain for IntentionEntity of DialStyle.
 *
 */
public class DialStyle<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Has no slots, so the node is ignored and a new empty instance comes back.
     */
    public static DialStyle read(m_2 node, Optional<String> readOption) {
        DialStyle dialStyle = new DialStyle();

        return dialStyle;
    }

    /**
     * Always writes an empty object.
     */
    public static m_2 write(DialStyle dialStyle) {
        r_2 objectNode = IntentUtils.objectMapper.t();

        return objectNode;
    }

    @Override
    protected T entityType() {
        // No entity type is stored here, so a new general instance is returned on each call.
        return (T)new general();
    }

}
