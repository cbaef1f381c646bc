/*
 * Maps the sub-page slot of the sound and vibration settings intent to and from JSON. read fills
 * page only when the node has a page key, and write emits an object holding only that key, so an
 * entity without a page becomes an empty object. SubPage pairs each constant with an id and the
 * lowercase wire name used by find, read and write.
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

public class SoundVibration <T extends EntityType> extends IntentionEntity<T, general> {
	/**
	 * 声音与振动页面的子页面，Entity Slot 值为 SubPage
	 */
	private Optional<Slot<SubPage>> page = Optional.empty();

	/**
	 * The strict argument is not consulted, because the entity type here is fixed as general
	 * rather than read from the node.
	 */
	public static SoundVibration read(JsonNode jsonNode, Optional<String> strict) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		SoundVibration entity = new SoundVibration();
		if (jsonNode.has("page")) {
			entity.setPage(IntentUtils.<SubPage>readSlot(jsonNode.get("page"), SubPage.class));
		}
		return entity;
	}

	public static JsonNode write(SoundVibration entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
		if (entity.page.isPresent()) {
			jsonNode.set("page", IntentUtils.writeSlot((Slot) entity.page.get()));
		}
		return jsonNode;
	}

	@Override
	protected T entityType() {
		// A new general instance is built on each call.
		return (T) new general();
	}

	public Optional<Slot<SubPage>> getPage() {
		return page;
	}
	public SoundVibration setPage(Slot<SubPage> page) {
		// A null slot becomes an empty Optional, so write then leaves the page key out.
		this.page = Optional.ofNullable(page);
		return this;
	}
	/**
	 *  声音与振动页面的子页面值
	 */
	public static enum SubPage {
		/**
		 * 语音助手
		 */
		@JsonEnumDefaultValue Assistant(1, "assistant"),
		/**
		 * 勿扰
		 */
		DontDisturb(2, "dontDisturb"),
		/**
		 * 来电秀
		 */
		CallShow(3, "callShow"),
		/**
		 * 更多
		 */
		More(4, "more"),
		/**
		 * 音质
		 */
		Quality(5, "quality"),
		/**
		 * 杜比
		 */
		Dubi(6, "dubi"),
		/**
		 * 耳机
		 */
		Earphone(7, "earphone"),
		;
		private int id;
		private String name;
		SubPage(int id, String name) {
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
		 * Matching is exact and case-sensitive on the wire name: find("callShow") gives CallShow,
		 * but "CallShow" or null matches nothing and falls back to the first constant, Assistant,
		 * which is also Jackson's default.
		 */
		public static SubPage find(String findName) {
			for (SubPage val : SoundVibration.SubPage.values()) {
				if (val.name.equals(findName)) {
					return val;
				}
			}
			if (SoundVibration.SubPage.values().length > 0) {
				return SoundVibration.SubPage.values()[0];
			} else {
				return null;
			}
		}
		public static SubPage read(String str) {
			return find(str);
		}
		public static String write(SubPage val) {
			return val.getName();
		}
	}
}
