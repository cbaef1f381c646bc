/*
 * Groups two wire enums, QuestionType and AnswerType. Each maps between constants and exact name
 * strings through find, read and write, and unmatched names fall back to the first constant.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class AlarmAnswer {
	public enum QuestionType {
		@JsonEnumDefaultValue YesOrNo(1, "YesOrNo"),
		WhichOne(2, "WhichOne"),
		OnceOrAlways(3, "OnceOrAlways"),
		AllOrNot(4, "AllOrNot"),
		AllOperateInstruct(5, "AllOperateInstruct"),
		Some(8, "Some");

		private int id;
		private String name;

		private QuestionType(int id, String name) {
			this.id = id;
			this.name = name;
		}


		/**
		 * The id comes from the constant list, not from ordinal(): Some.getId() is 8 although its
		 * ordinal is 5.
		 */
		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		/**
		 * Case-sensitive scan; any name that matches nothing, including null, returns YesOrNo, the
		 * first constant.
		 */
		public static QuestionType find(String name) {
			for (QuestionType value : values()) {
				if (value.getName().equals(name)) {
					return value;
				}
			}
			if (values().length > 0) {
				return values()[0];
			}
			return null;
		}

		public static QuestionType read(String name) {
			return find(name);
		}

		public static String write(QuestionType value) {
			return value.getName();
		}

	}

	public enum AnswerType {
		@JsonEnumDefaultValue Confirm(1, "Confirm"),
		Cancel(2, "Cancel"),
		Index(3, "Index"),
		All(4, "All"),
		Once(5, "Once"),
		Always(6, "Always"),
		Special(7, "Special"),
		Some(8, "Some");

		private int id;
		private String name;

		private AnswerType(int id, String name) {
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
		 * Follows the same rules as QuestionType.find, so an unknown answer reads as Confirm.
		 * AnswerType.Some shares the string "Some" with QuestionType.Some, but the two constants
		 * belong to distinct types.
		 */
		public static AnswerType find(String name) {
			for (AnswerType value : values()) {
				if (value.getName().equals(name)) {
					return value;
				}
			}
			if (values().length > 0) {
				return values()[0];
			}
			return null;
		}

		public static AnswerType read(String name) {
			return find(name);
		}

		public static String write(AnswerType value) {
			return value.getName();
		}

	}

}
