/*
 * Collects optional descriptive attributes of a Poi: one structured PoiTagCategory type and twelve
 * plain strings. Every field starts empty in the constructor. Each setter wraps its argument
 * through Optional.ofNullable and returns this, and each getter returns the stored Optional
 * itself. No JSON mapping lives here and nothing checks or parses the string values, so any format
 * rules for them sit with the callers.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.common.Optional;

public class PoiProperty implements DomainType {

    
    /**
     * The only field whose content is structured; its parts are the optional strings of
     * PoiTagCategory.
     */
    private Optional<PoiTagCategory> poi_type;

    
    private Optional<String> parking_type;

    
    private Optional<String> aggregate_rating;

    
    private Optional<String> price;

    
    private Optional<String> brand;

    
    private Optional<String> properties;

    
    private Optional<String> status;

    

    private Optional<String> city_code;

    
    private Optional<String> person_name;

    
    private Optional<String> relationship;

    
    private Optional<String> category;

    
    private Optional<String> poi_id;

    
    private Optional<String> alias;

    /**
     * Initialising every field to empty means the getters hand back an Optional rather than null
     * for any attribute that was never set.
     */
    public PoiProperty() {
        poi_type = Optional.empty();
        parking_type = Optional.empty();
        aggregate_rating = Optional.empty();
        price = Optional.empty();
        brand = Optional.empty();
        properties = Optional.empty();
        status = Optional.empty();
        city_code = Optional.empty();
        person_name = Optional.empty();
        relationship = Optional.empty();
        category = Optional.empty();
        poi_id = Optional.empty();
        alias = Optional.empty();
    }

    

    /**
     * Returns the stored Optional, the field itself, so the caller sees the same object the field
     * holds.
     */
    public Optional<String> getAggregateRating() {
        return aggregate_rating;
    }

    public Optional<String> getAlias() {
        return alias;
    }

    public Optional<String> getBrand() {
        return brand;
    }

    public Optional<String> getCategory() {
        return category;
    }

    public Optional<String> getCityCode() {
        return city_code;
    }

    public Optional<String> getParkingType() {
        return parking_type;
    }

    public Optional<String> getPersonName() {
        return person_name;
    }

    public Optional<String> getPoiId() {
        return poi_id;
    }

    /**
     * Returns the nested category holder, whose own fields are optional too, so both levels need
     * checking.
     */
    public Optional<PoiTagCategory> getPoiType() {
        return poi_type;
    }

    public Optional<String> getPrice() {
        return price;
    }

    public Optional<String> getProperties() {
        return properties;
    }

    public Optional<String> getRelationship() {
        return relationship;
    }

    public Optional<String> getStatus() {
        return status;
    }

    

    /**
     * Setters keep no history: a second call replaces the earlier value, and a null argument goes
     * through ofNullable rather than being stored raw.
     */
    public PoiProperty setAggregateRating(String aggregate_rating) {
        this.aggregate_rating = Optional.ofNullable(aggregate_rating);
        return this;
    }

    public PoiProperty setAlias(String alias) {
        this.alias = Optional.ofNullable(alias);
        return this;
    }

    public PoiProperty setBrand(String brand) {
        this.brand = Optional.ofNullable(brand);
        return this;
    }

    public PoiProperty setCategory(String category) {
        this.category = Optional.ofNullable(category);
        return this;
    }

    public PoiProperty setCityCode(String city_code) {
        this.city_code = Optional.ofNullable(city_code);
        return this;
    }

    public PoiProperty setParkingType(String parking_type) {
        this.parking_type = Optional.ofNullable(parking_type);
        return this;
    }

    public PoiProperty setPersonName(String person_name) {
        this.person_name = Optional.ofNullable(person_name);
        return this;
    }

    public PoiProperty setPoiId(String poi_id) {
        this.poi_id = Optional.ofNullable(poi_id);
        return this;
    }

    /**
     * Stores the holder object as given; only the reference is kept, so later changes made through
     * its own setters show up here.
     */
    public PoiProperty setPoiType(PoiTagCategory poi_type) {
        this.poi_type = Optional.ofNullable(poi_type);
        return this;
    }

    public PoiProperty setPrice(String price) {
        this.price = Optional.ofNullable(price);
        return this;
    }

    public PoiProperty setProperties(String properties) {
        this.properties = Optional.ofNullable(properties);
        return this;
    }

    public PoiProperty setRelationship(String relationship) {
        this.relationship = Optional.ofNullable(relationship);
        return this;
    }

    public PoiProperty setStatus(String status) {
        this.status = Optional.ofNullable(status);
        return this;
    }

}
