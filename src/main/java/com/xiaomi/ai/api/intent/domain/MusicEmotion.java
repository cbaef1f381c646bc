/*
 * Enumerates thirty music moods, each with an id equal to its declaration position from 0 to 29
 * and a name string identical to the constant's own name. find, read and write convert between
 * those names and the constants.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum MusicEmotion {
	/**
	 * Also marks DEFAULT as Jackson's fallback for unknown values when that deserialization
	 * feature is enabled, which matches find's fallback to the first constant.
	 */
	@JsonEnumDefaultValue
	DEFAULT(0, "DEFAULT"),
	NEGATIVE(1, "NEGATIVE"),
	SAD(2, "SAD"),
	IRRITATING(3, "IRRITATING"),
	ANXIOUS(4, "ANXIOUS"),
	TIRED(5, "TIRED"),
	ILLNESS(6, "ILLNESS"),
	ANNOYED(7, "ANNOYED"),
	DELIGHTED(8, "DELIGHTED"),
	AWKWARD(9, "AWKWARD"),
	SLEEPY(10, "SLEEPY"),
	EXCITED(11, "EXCITED"),
	INLOVE(12, "INLOVE"),
	BROKEUP(13, "BROKEUP"),
	POSITIVE(14, "POSITIVE"),
	RELAXED(15, "RELAXED"),
	HAPPY(16, "HAPPY"),
	UNTIRED(17, "UNTIRED"),
	COMFORTABLE(18, "COMFORTABLE"),
	FEARLESS(19, "FEARLESS"),
	UNANNOYED(20, "UNANNOYED"),
	UNLONELY(21, "UNLONELY"),
	UNAWKWARD(22, "UNAWKWARD"),
	FAVOURITE(23, "FAVOURITE"),
	TEMPERAMENTAL(24, "TEMPERAMENTAL"),
	POLITE(25, "POLITE"),
	UPSET(26, "UPSET"),
	FEARFUL(27, "FEARFUL"),
	LONELY(28, "LONELY"),
	DISGUSTING(29, "DISGUSTING"),
	;

	// Falls back to the first constant when no name matches
	public static MusicEmotion find(String name) {
		// The match is exact and case-sensitive: find("SAD") returns SAD, while find("sad") and
		// find(null) both fall back to DEFAULT, since equals with null is false.
		for (MusicEmotion value : values())
			if (value.name.equals(name))
				return value;

		return values().length > 0 ? values()[0] : null;
	}

	public static MusicEmotion read(String name) {
		return find(name);
	}

	public static String write(MusicEmotion value) {
		return value.getName();
	}

	private int id;

	private String name;

	MusicEmotion(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
