/*
 * Lists alarm repeat kinds, each with an id and a wire name, and converts between names and
 * constants.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum AlarmCircle {
	@JsonEnumDefaultValue UNKNOWN(0, "UNKNOWN"),
	ONCE(1, "ONCE"),
	EVERYDAY(2, "EVERYDAY"),
	WORKDAY(3, "WORKDAY"),
	HOLIDAY(4, "HOLIDAY"),
	MONTOFRI(5, "MONTOFRI"),
	WEEKEND(6, "WEEKEND"),
	WEEKLY(7, "WEEKLY"),
	MONTHLY(8, "MONTHLY"),
	YEARLY(9, "YEARLY"),
	ALWAYS(10, "ALWAYS");

	private int id;
	private String name;

	private AlarmCircle(int id, String name) {
		this.id = id;
		this.name = name;
	}


	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Exact, case-sensitive lookup. find("DAILY") or find(null) matches nothing and returns
	 * UNKNOWN, the first constant, so unrecognized input maps to UNKNOWN rather than raising an
	 * error.
	 */
	public static AlarmCircle find(String name) {
		for (AlarmCircle value : values()) {
			if (value.getName().equals(name)) {
				return value;
			}
		}
		if (values().length > 0) {
			return values()[0];
		}
		return null;
	}

	public static AlarmCircle read(String name) {
		return find(name);
	}

	public static String write(AlarmCircle value) {
		return value.getName();
	}

}
