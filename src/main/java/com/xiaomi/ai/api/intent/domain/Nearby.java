/*
 * Holds optional qualifiers for a nearby-location description: a sign location, a distance,
 * nearest and next flags, an ordinal and a NearbyType. Each starts as an empty Optional and is
 * filled through a chaining setter.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.common.Optional;

public class Nearby implements DomainType {
    private Optional<SignLocation> sign_location = Optional.empty();

    private Optional<Double> distance = Optional.empty();

    private Optional<Boolean> nearest = Optional.empty();

    private Optional<Boolean> is_next = Optional.empty();

    private Optional<Integer> ordinal = Optional.empty();

    private Optional<NearbyType> nearby_type = Optional.empty();

    public Optional<Double> getDistance() {
        return distance;
    }

    public Optional<NearbyType> getNearbyType() {
        return nearby_type;
    }

    public Optional<Integer> getOrdinal() {
        return ordinal;
    }

    public Optional<SignLocation> getSignLocation() {
        return sign_location;
    }

    public Optional<Boolean> isNearest() {
        return nearest;
    }

    public Optional<Boolean> isNext() {
        return is_next;
    }

    /**
     * The primitive parameter is autoboxed, so ofNullable always receives a non-null value here;
     * the same holds for setIsNext, setNearest and setOrdinal.
     */
    public Nearby setDistance(double distance) {
        this.distance = Optional.ofNullable(distance);
        return this;
    }

    public Nearby setIsNext(boolean isNext) {
        this.is_next = Optional.ofNullable(isNext);
        return this;
    }

    public Nearby setNearbyType(NearbyType nearbyType) {
        this.nearby_type = Optional.ofNullable(nearbyType);
        return this;
    }

    public Nearby setNearest(boolean nearest) {
        this.nearest = Optional.ofNullable(nearest);
        return this;
    }

    public Nearby setOrdinal(int ordinal) {
        this.ordinal = Optional.ofNullable(ordinal);
        return this;
    }

    /**
     * Takes a reference type, so unlike the primitive setters the caller can pass null.
     */
    public Nearby setSignLocation(SignLocation signLocation) {
        this.sign_location = Optional.ofNullable(signLocation);
        return this;
    }
}
