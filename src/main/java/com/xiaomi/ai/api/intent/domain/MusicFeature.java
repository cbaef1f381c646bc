/*
 * Holds seven optional scores and flags for a music result, three booleans and four doubles, as a
 * DomainFeatureType. Each starts empty and becomes present through a fluent setter that returns
 * this for chaining.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainFeatureType;
import com.xiaomi.common.Optional;

public class MusicFeature
implements DomainFeatureType
{
	/**
	 * Empty means the value was never set; no setter returns a field to empty.
	 */
	private Optional<Double> intent_score = Optional.empty();

	private Optional<Double> whole_sim = Optional.empty();

	private Optional<Double> rank = Optional.empty();

	private Optional<Boolean> is_meaningful_entity = Optional.empty();

	private Optional<Boolean> is_blacklist_entity = Optional.empty();

	private Optional<Double> unuseful_info_rate = Optional.empty();

	private Optional<Boolean> field_matched = Optional.empty();

	public MusicFeature() {
	}

	public Optional<Double> getIntentScore() {
		return intent_score;
	}

	public Optional<Double> getRank() {
		return rank;
	}

	public Optional<Double> getUnusefulInfoRate() {
		return unuseful_info_rate;
	}

	public Optional<Double> getWholeSim() {
		return whole_sim;
	}

	/**
	 * Boolean getters use an "is" prefix and return the Optional wrapper rather than a primitive,
	 * so callers must test for presence first.
	 */
	public Optional<Boolean> isBlacklistEntity() {
		return is_blacklist_entity;
	}

	public Optional<Boolean> isFieldMatched() {
		return field_matched;
	}

	public Optional<Boolean> isMeaningfulEntity() {
		return is_meaningful_entity;
	}

	/**
	 * The argument is a primitive, so it is boxed before Optional.ofNullable and the result is
	 * always present. For example, setRank(0.0) stores an Optional holding 0.0, not an empty one.
	 */
	public MusicFeature setFieldMatched(boolean field_matched) {
		this.field_matched = Optional.ofNullable(field_matched);
		return this;
	}

	public MusicFeature setIntentScore(double intent_score) {
		this.intent_score = Optional.ofNullable(intent_score);
		return this;
	}

	public MusicFeature setIsBlacklistEntity(boolean is_blacklist_entity) {
		this.is_blacklist_entity = Optional.ofNullable(is_blacklist_entity);
		return this;
	}

	public MusicFeature setIsMeaningfulEntity(boolean is_meaningful_entity) {
		this.is_meaningful_entity = Optional.ofNullable(is_meaningful_entity);
		return this;
	}

	public MusicFeature setRank(double rank) {
		this.rank = Optional.ofNullable(rank);
		return this;
	}

	public MusicFeature setUnusefulInfoRate(double unuseful_info_rate) {
		this.unuseful_info_rate = Optional.ofNullable(unuseful_info_rate);
		return this;
	}

	public MusicFeature setWholeSim(double whole_sim) {
		this.whole_sim = Optional.ofNullable(whole_sim);
		return this;
	}
}
