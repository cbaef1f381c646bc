/*
 * Holds four optional route attributes as a DomainType: an index, a feature, a list of preferences
 * and a name. Each starts empty, and its fluent setter wraps the argument with
 * Optional.ofNullable, so null clears a field.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.common.Optional;

import java.util.List;

public class Route implements DomainType {

    private Optional<Integer> index = Optional.empty();

    private Optional<String> feature = Optional.empty();

    private Optional<List<String>> prefer = Optional.empty();

    private Optional<String> name = Optional.empty();

    public Optional<String> getFeature() {
        return feature;
    }

    public Optional<Integer> getIndex() {
        return index;
    }

    public Optional<String> getName() {
        return name;
    }

    public Optional<List<String>> getPrefer() {
        return prefer;
    }

    public Route setFeature(String feature) {
        this.feature = Optional.ofNullable(feature);
        return this;
    }

    /**
     * The int parameter is autoboxed, so ofNullable never sees null and the index is always
     * present after this call.
     */
    public Route setIndex(int index) {
        this.index = Optional.ofNullable(index);
        return this;
    }

    public Route setName(String name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public Route setPrefer(List<String> prefer) {
        this.prefer = Optional.ofNullable(prefer);
        return this;
    }
}
