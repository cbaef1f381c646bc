/*
 * Holds five optional boolean flags and exposes them as a DomainFeatureType. Each flag starts
 * empty, its is-prefixed getter returns the stored Optional, and its setter fills it and returns
 * this so calls can be chained.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainFeatureType;
import com.xiaomi.common.Optional;

public class MapFeature implements DomainFeatureType {
    /**
     * Each flag stays Optional.empty() until its setter runs, so a caller can tell a flag that was
     * never set from one set to false.
     */
    private Optional<Boolean> is_meaningful_entity = Optional.empty();
    private Optional<Boolean> is_blacklist_entity = Optional.empty();
    private Optional<Boolean> is_keyword_match = Optional.empty();
    private Optional<Boolean> is_llm_response = Optional.empty();
    private Optional<Boolean> is_oneshot = Optional.empty();

    public Optional<Boolean> isBlacklistEntity() {
        return is_blacklist_entity;
    }

    public Optional<Boolean> isKeywordMatch() {
        return is_keyword_match;
    }

    public Optional<Boolean> isLlmResponse() {
        return is_llm_response;
    }

    public Optional<Boolean> isMeaningfulEntity() {
        return is_meaningful_entity;
    }

    public Optional<Boolean> isOneshot() {
        return is_oneshot;
    }

    /**
     * The primitive argument is boxed before Optional.ofNullable, so the stored value is always
     * present. Once set, a flag can be overwritten but never cleared back to empty.
     */
    public MapFeature setIsBlacklistEntity(boolean is_blacklist_entity) {
        this.is_blacklist_entity = Optional.ofNullable(is_blacklist_entity);
        return this;
    }

    public MapFeature setIsKeywordMatch(boolean is_keyword_match) {
        this.is_keyword_match = Optional.ofNullable(is_keyword_match);
        return this;
    }

    public MapFeature setIsLlmResponse(boolean is_llm_response) {
        this.is_llm_response = Optional.ofNullable(is_llm_response);
        return this;
    }

    public MapFeature setIsMeaningfulEntity(boolean is_meaningful_entity) {
        this.is_meaningful_entity = Optional.ofNullable(is_meaningful_entity);
        return this;
    }

    public MapFeature setIsOneshot(boolean is_oneshot) {
        this.is_oneshot = Optional.ofNullable(is_oneshot);
        return this;
    }
}
