package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Carries no data: read ignores both the node and the hint, and write always returns an empty
 * object.
 */
public class LastQuery<T extends EntityType> extends IntentionEntity<T, general> {

    public static LastQuery read(m_2 jsonNode, Optional<String> hint){
        LastQuery ret = new LastQuery();
        return ret;
    }

    public static m_2 write(LastQuery lastQuery){
        r_2 json = IntentUtils.objectMapper.t();
        return json;
    }

    /**
     * Returns a new general cast to T, unchecked, which holds only while T is general.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }
}
