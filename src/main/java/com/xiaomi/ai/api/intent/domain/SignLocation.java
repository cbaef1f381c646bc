/*
 * Holds a place description as a DomainType with twelve optional attributes. These run from
 * administrative divisions (country down to block), through names and a correction word, to an
 * address type, a point-of-interest property and a map app source. Every field starts empty, each
 * getter returns the Optional itself, and each setter wraps its argument with Optional.ofNullable
 * and returns this. Unlike the entity classes nearby, it has no JSON read or write methods.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.common.Optional;

public class SignLocation implements DomainType {
    private Optional<String> country;
    private Optional<String> province;
    private Optional<String> city;
    private Optional<String> district;
    private Optional<String> town;
    private Optional<String> block;
    private Optional<String> extra_name;
    private Optional<String> name;
    /**
     * address_type and app_source reuse types nested in NavigationV2 rather than types of their
     * own.
     */
    private Optional<NavigationV2.AddressType> address_type;
    private Optional<PoiProperty> poi_property;
    private Optional<String> correct_word;
    private Optional<NavigationV2.MapAppType> app_source;

    /**
     * Because all twelve fields start empty and setters only store ofNullable results, no getter
     * ever returns null.
     */
    public SignLocation() {
        this.country = Optional.empty();
        this.province = Optional.empty();
        this.city = Optional.empty();
        this.district = Optional.empty();
        this.town = Optional.empty();
        this.block = Optional.empty();
        this.extra_name = Optional.empty();
        this.name = Optional.empty();
        this.address_type = Optional.empty();
        this.poi_property = Optional.empty();
        this.correct_word = Optional.empty();
        this.app_source = Optional.empty();
    }

    public Optional<String> getCountry() {
        return this.country;
    }

    /**
     * A null argument clears the field rather than storing null; e.g. setCountry(null) makes
     * getCountry().isPresent() false. Every setter below behaves the same way.
     */
    public SignLocation setCountry(String input) {
        this.country = Optional.ofNullable(input);
        return this;
    }

    public Optional<String> getProvince() {
        return this.province;
    }

    public SignLocation setProvince(String input) {
        this.province = Optional.ofNullable(input);
        return this;
    }

    public Optional<String> getCity() {
        return this.city;
    }

    public SignLocation setCity(String input) {
        this.city = Optional.ofNullable(input);
        return this;
    }

    public Optional<String> getDistrict() {
        return this.district;
    }

    public SignLocation setDistrict(String input) {
        this.district = Optional.ofNullable(input);
        return this;
    }

    public Optional<String> getTown() {
        return this.town;
    }

    public SignLocation setTown(String input) {
        this.town = Optional.ofNullable(input);
        return this;
    }

    public Optional<String> getBlock() {
        return this.block;
    }

    public SignLocation setBlock(String input) {
        this.block = Optional.ofNullable(input);
        return this;
    }

    public Optional<String> getExtraName() {
        return this.extra_name;
    }

    public SignLocation setExtraName(String input) {
        this.extra_name = Optional.ofNullable(input);
        return this;
    }

    public Optional<String> getName() {
        return this.name;
    }

    public SignLocation setName(String input) {
        this.name = Optional.ofNullable(input);
        return this;
    }

    public Optional<NavigationV2.AddressType> getAddressType() {
        return this.address_type;
    }

    public SignLocation setAddressType(NavigationV2.AddressType input) {
        this.address_type = Optional.ofNullable(input);
        return this;
    }

    public Optional<PoiProperty> getPoiProperty() {
        return this.poi_property;
    }

    public SignLocation setPoiProperty(PoiProperty input) {
        this.poi_property = Optional.ofNullable(input);
        return this;
    }

    public Optional<String> getCorrectWord() {
        return this.correct_word;
    }

    public SignLocation setCorrectWord(String input) {
        this.correct_word = Optional.ofNullable(input);
        return this;
    }

    public Optional<NavigationV2.MapAppType> getAppSource() {
        return this.app_source;
    }

    /**
     * Returning this lets a location be built in one chain, such as new
     * SignLocation().setCity(c).setName(n).
     */
    public SignLocation setAppSource(NavigationV2.MapAppType input) {
        this.app_source = Optional.ofNullable(input);
        return this;
    }
}
