package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

/**
 * SecondSpace
 */
public class SecondSpace<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    /**
     * The intent carries no slots, so nothing is read from the JSON and the digest argument is
     * unused.
     */
    public static SecondSpace read(m_2 json, Optional<String> entityTypeDigest) {
        SecondSpace secondSpace = new SecondSpace();
        return secondSpace;
    }

    public static m_2 write(SecondSpace value) {
        m_2 json = IntentUtils.objectMapper.t();
        return json;
    }

    @Override
    protected T entityType() {
        // The entity type is fixed to a new general on every call, whatever T the caller named.
        return (T) new general();
    }
}
