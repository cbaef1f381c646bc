/*
 * Holds two optional parts of a place, a sign location and a nearby value, and both start empty.
 * Setters wrap their argument through Optional.ofNullable and return this for chaining, and
 * getters return the Optional field itself.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.common.Optional;

public class PoiLocation implements DomainType {

    
    private Optional<SignLocation> sign_location;

    
    private Optional<Nearby> nearby;

    public PoiLocation() {
        sign_location = Optional.empty();
        nearby = Optional.empty();
    }

    

    public Optional<Nearby> getNearby() {
        return nearby;
    }

    public Optional<SignLocation> getSignLocation() {
        return sign_location;
    }

    

    public PoiLocation setNearby(Nearby nearby) {
        this.nearby = Optional.ofNullable(nearby);
        return this;
    }

    public PoiLocation setSignLocation(SignLocation sign_location) {
        this.sign_location = Optional.ofNullable(sign_location);
        return this;
    }

}
