package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Domain with no fields. entityType() builds a new general on each call.
 */
public class EarthquakeWarning<T extends EntityType> extends IntentionEntity<T, general> {


    @Override
    protected T entityType(){
        return (T)new general();
    }
    /**
     * Convert a JSON node to an EarthquakeWarning instance
     */
    public static EarthquakeWarning read(m_2 node, Optional<String> task){
        // The node and task are ignored, so the result is always an empty entity.
        EarthquakeWarning<general> instance = new EarthquakeWarning<>();
        return instance;
    }

    /**
     * Convert an EarthquakeWarning instance to a JSON node
     */
    public static m_2 write(EarthquakeWarning instance){
        // Always serialized as an empty object.
        r_2 node = IntentUtils.objectMapper.t();
        return node;
    }
}
