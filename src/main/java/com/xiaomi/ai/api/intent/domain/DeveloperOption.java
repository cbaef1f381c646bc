package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * The domain for IntentionEntity of DeveloperOption.
 *
 */
public class DeveloperOption<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * This option has no slots, so the node is not inspected and a new empty instance comes back.
     */
    public static DeveloperOption read(m_2 node, Optional<String> readOption) {
        DeveloperOption developerOption = new DeveloperOption();

        return developerOption;
    }

    /**
     * Always produces an empty object, whatever instance is passed in.
     */
    public static m_2 write(DeveloperOption developerOption) {
        r_2 objectNode = IntentUtils.objectMapper.t();

        return objectNode;
    }

    @Override
    protected T entityType() {
        return (T)new general();
    }

}
