package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

/**
 * Slotless domain: read ignores the node and prefix, and write always returns an empty object.
 */
public class ApplicationSelfStart<T extends EntityType> extends IntentionEntity<T, general> {

    public static ApplicationSelfStart read(m_2 node, Optional<String> slotJsonPrefix) {
        return new ApplicationSelfStart();
    }

    public static m_2 write(ApplicationSelfStart data) {
        return IntentUtils.objectMapper.t();
    }

    public ApplicationSelfStart() {}

    /**
     * Unchecked cast; always returns a new general.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

}
