package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Domain with no fields. entityType() returns a new general each time.
 */
public class ElderMode<T extends EntityType> extends IntentionEntity<T, general> {


    @Override
    protected T entityType(){
        return (T)new general();
    }
    /**
     * Convert a JSON node to an ElderMode instance
     */
    public static ElderMode read(m_2 node, Optional<String> task){
        // The node and task are not read, so every call gives an empty entity.
        ElderMode<general> instance = new ElderMode<>();
        return instance;
    }

    /**
     * Convert an ElderMode instance to a JSON node
     */
    public static m_2 write(ElderMode instance){
        // Always an empty object, whatever instance is passed.
        r_2 node = IntentUtils.objectMapper.t();
        return node;
    }
}
