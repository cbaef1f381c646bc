package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Intent entity with no data. read ignores both of its arguments, and write always produces an
 * empty object.
 */
public class NextScreenIntent<T extends EntityType> extends IntentionEntity<T, general> {
    public static NextScreenIntent read(final m_2 nextScreen,
                                        final Optional<String> placeholder) {
        final NextScreenIntent domain = new NextScreenIntent();
        return domain;
    }

    public static m_2 write(final NextScreenIntent nextScreen) {
        final r_2 root =
            IntentUtils.objectMapper.t();
        return root;
    }

    /**
     * Each call returns a new general, cast unchecked to T.
     */
    @Override
    protected T __1() {
        return (T) new general();
    }
}
