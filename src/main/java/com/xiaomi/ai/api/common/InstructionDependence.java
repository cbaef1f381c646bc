/*
 * Holds one instruction's link to another by id, with an optional predicate and an optional field
 * name to fill. Both optional fields stay null until a constructor or setter sets them. The
 * getters therefore rebuild the Optional, so callers get an empty one instead of null, and the
 * setters wrap the given string with ofNullable.
 */
package com.xiaomi.ai.api.common;

import com.xiaomi.common.Optional;

public class InstructionDependence {
    private String id;

    private Optional<String> predicate;

    private Optional<String> to_fill_field_name;

    public InstructionDependence() {

    }

    public InstructionDependence(String id, Optional<String> predicate) {
        this.id = id;
        this.predicate = predicate;
    }

    public InstructionDependence(String id, Optional<String> predicate, Optional<String> to_fill_field_name) {
        this.id = id;
        this.predicate = predicate;
        this.to_fill_field_name = to_fill_field_name;
    }

    public String getId() {
        return id;
    }

    public Optional<String> getPredicate() {
        // When the field was never set, or a constructor was passed null, this yields an empty
        // Optional rather than null.
        return Optional.ofNullable((predicate != null && predicate.isPresent()) ? predicate.get() : null);
    }

    public Optional<String> getToFillFieldName() {
        return Optional.ofNullable((to_fill_field_name != null && to_fill_field_name.isPresent()) ? to_fill_field_name.get() : null);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPredicate(String predicate) {
        this.predicate = Optional.ofNullable(predicate);
    }

    public void setToFillFieldName(String to_fill_field_name) {
        this.to_fill_field_name = Optional.ofNullable(to_fill_field_name);
    }
}
