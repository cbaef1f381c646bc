/*
 * Holds two optional boolean flags for a domain feature, both empty until set; the getters hand
 * out the Optionals directly and the setters chain.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainFeatureType;
import com.xiaomi.common.Optional;

public class StationFeature implements DomainFeatureType {

    private Optional<Boolean> is_meaningful_entity = Optional.empty();
    private Optional<Boolean> is_blacklist_entity = Optional.empty();

    public Optional<Boolean> isBlacklistEntity() {
        return is_blacklist_entity;
    }

    public Optional<Boolean> isMeaningfulEntity() {
        return is_meaningful_entity;
    }

    /**
     * The parameter is a primitive, so the boxed value is never null, and once a flag is set these
     * setters cannot make it empty again.
     */
    public StationFeature setIsBlacklistEntity(boolean is_blacklist_entity) {
        this.is_blacklist_entity = Optional.ofNullable(is_blacklist_entity);
        return this;
    }

    public StationFeature setIsMeaningfulEntity(boolean is_meaningful_entity) {
        this.is_meaningful_entity = Optional.ofNullable(is_meaningful_entity);
        return this;
    }
}
