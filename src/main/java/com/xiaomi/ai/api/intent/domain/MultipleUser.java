/*
 * Models a settings-navigation intent whose only data is an optional "opt" slot of the SettingOpt
 * enum. Read fills the slot when the key exists, and write emits only that key into a fresh object
 * node. Unlike the entities that resolve a type from the node, the type here is always a new
 * general instance.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class MultipleUser<T extends EntityType>
extends IntentionEntity<T, general>
{
	/**
	 * Lookup matches the lower-camel name strings, not the constant names, and is case-sensitive.
	 * For example, find("miAccount") gives MiAccount, but find("MiAccount") matches nothing and
	 * falls back to Setting. Ids run from 1 to 4 in declaration order.
	 */
	public enum SettingOpt {
		@JsonEnumDefaultValue
		Setting(1, "setting"),
		MiAccount(2, "miAccount"),
		PersonalCenter(3, "personalCenter"),
		MultiUser(4, "multiUser");
		;

		// Falls back to the first constant when no name matches
		public static SettingOpt find(String name) {
			for (SettingOpt value : values())
				if (value.name.equals(name))
					return value;

			return values().length > 0 ? values()[0] : null;
		}

		public static SettingOpt read(String name) {
			return find(name);
		}

		/**
		 * The value must be non-null, because its name is read directly.
		 */
		public static String write(SettingOpt value) {
			return value.getName();
		}

		private int id;

		private String name;

		SettingOpt(int id, String name) {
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

	public static MultipleUser read(JsonNode node, Optional<String> intent)
	throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		final MultipleUser rootEntity =	new MultipleUser ();
		if (node.has("opt"))
			rootEntity.setOpt(IntentUtils.readSlot(node.get("opt"), SettingOpt.class));

		return rootEntity;
	}

	public static JsonNode write(MultipleUser rootEntity)
	throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
		if (rootEntity.opt.isPresent())
			node.set("opt", IntentUtils.writeSlot((Slot) rootEntity.opt.get()));

		return node;
	}

	private Optional<Slot<SettingOpt>> opt = Optional.empty();

	public MultipleUser() {
	}

	/**
	 * Creates a new general instance on every call, so two calls never return the same object; the
	 * cast to T is unchecked.
	 */
	@Override
	protected T entityType() {
		return (T) new general ();
	}

	public Optional<Slot<SettingOpt>> getOpt() {
		return opt;
	}

	public MultipleUser setOpt(Slot<SettingOpt> opt) {
		this.opt = Optional.ofNullable(opt);
		return this;
	}
}
