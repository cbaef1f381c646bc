/*
 * Container for a slot's values with optional metadata: source expression, hit count, value
 * relation, scores and resolutions. The newInstance factories wrap one value in a single-element
 * list and set the expression to value.toString(). The overloads that take resolutions also attach
 * them. value() and score() read the first entry of values and of scores.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Slot<V> {
    private Optional<String> expression = Optional.empty();
    private Optional<Integer> hits = Optional.empty();
    private Optional<ValueRelation> relation = Optional.empty();
    private Optional<List<Double>> scores = Optional.empty();
    private Optional<List<Resolution>> resolution = Optional.empty();
    /**
     * Has no default, so it is null after the no-arg constructor until it is set.
     */
    private List<V> values;

    public Slot() {
    }

    public Slot(List<V> values) {
        this.values = values;
    }

    public static <V> Slot<V> newInstance(V value) {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(value);
        Slot<V> slot = new Slot<>(arrayList);
        // Calling value.toString() makes a non-null value a precondition; a null value throws
        // NullPointerException.
        slot.setExpression(Optional.ofNullable(value.toString()));
        return slot;
    }

    public static <V> Slot<V> newInstance(V value, Resolution resolution) {
        Slot<V> newInstance = newInstance(value);
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(resolution);
        // The single Resolution is wrapped in a new one-element list.
        newInstance.setResolution(Optional.of(arrayList));
        newInstance.setExpression(Optional.ofNullable(value.toString()));
        return newInstance;
    }

    public static <V> Slot<V> newInstance(V value, List<Resolution> list) {
        Slot<V> newInstance = newInstance(value);
        // The caller's list is stored as is, so later changes to it show through.
        newInstance.setResolution(Optional.of(list));
        newInstance.setExpression(Optional.ofNullable(value.toString()));
        return newInstance;
    }

    public Optional<String> getExpression() {
        return this.expression;
    }

    public Optional<Integer> getHits() {
        return this.hits;
    }

    public Optional<ValueRelation> getRelation() {
        return this.relation;
    }

    public Optional<List<Resolution>> getResolution() {
        return this.resolution;
    }

    public Optional<List<Double>> getScores() {
        return this.scores;
    }

    public List<V> getValues() {
        return this.values;
    }

    public Slot<V> resolution(Resolution[] resolutions) {
        // Arrays.asList keeps the array as its backing store: the list is fixed-size, and writes
        // to the array show through. Returns this so calls can be chained.
        this.resolution = Optional.of(Arrays.asList(resolutions));
        return this;
    }

    public Optional<Double> score() {
        // Returns empty when scores is unset or an empty list. For example, scores [0.8, 0.3] give
        // 0.8. A null first element also gives empty.
        return Optional.ofNullable(!this.scores.isPresent() || this.scores.get().isEmpty() ? null : this.scores.get().get(0));
    }

    public void setExpression(Optional<String> expression) {
        this.expression = expression;
    }

    public void setHits(Optional<Integer> hits) {
        this.hits = hits;
    }

    public void setRelation(Optional<ValueRelation> relation) {
        this.relation = relation;
    }

    public void setResolution(Optional<List<Resolution>> resolution) {
        this.resolution = resolution;
    }

    public void setScores(Optional<List<Double>> scores) {
        this.scores = scores;
    }

    public V value() {
        // Throws IndexOutOfBoundsException on an empty values list, and NullPointerException when
        // values was never set.
        return this.values.get(0);
    }
}
