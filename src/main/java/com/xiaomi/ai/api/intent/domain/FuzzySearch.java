package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Carries no slots. Read ignores its input, and write always returns an empty node.
 */
public class FuzzySearch<T extends EntityType> extends IntentionEntity<T, general> {

    public FuzzySearch() {
    }

    public static FuzzySearch read(
            m_2 node, Optional<String> entityType) {
        FuzzySearch fuzzySearch = new FuzzySearch();
        return fuzzySearch;
    }

    public static m_2 write(FuzzySearch fuzzySearch) {
        r_2 node = IntentUtils.objectMapper.t();
        return node;
    }

    @Override
    protected T entityType() {
        // Always a fresh general instance, unchecked cast to T.
        return (T) new general();
    }
}
