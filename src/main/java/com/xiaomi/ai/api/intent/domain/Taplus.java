package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Entity with no slots; read ignores the node and write always returns an empty object.
 */
public class Taplus<T extends EntityType> extends IntentionEntity<T, general> {

    public static Taplus read(m_2 node, Optional<String> language) {
        Taplus result = new Taplus();
        return result;
    }

    public static m_2 write(Taplus entity) {
        r_2 result = IntentUtils.objectMapper.t();
        return result;
    }

    /**
     * The type is always a new general, since there is no entity_type field.
     */
    @Override
    protected T __1() {
        return (T) new general();
    }
}
