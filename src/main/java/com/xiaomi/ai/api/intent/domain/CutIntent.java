package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Intent with no slots: read ignores the node and name, and write always produces an empty object
 * node.
 */
public class CutIntent<T extends EntityType> extends IntentionEntity<T, general> {
    public CutIntent() {}

    public static CutIntent read(m_2 root, Optional<String> name) {
        CutIntent intent = new CutIntent();

        return intent;
    }

    public static m_2 write(CutIntent intent) {
        r_2 objectnode = IntentUtils.objectMapper.t();

        return objectnode;
    }

    /**
     * No entity_type field exists here, so a fresh general instance is returned on every call.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

}
