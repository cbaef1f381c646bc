/*
 * Models a joke request as an intention entity: a required entity type plus four optional slots
 * (audience, tag, keyword, contains), each held in an Optional. The static read resolves the
 * entity type through IntentUtils.readEntityType and then fills only the slots whose keys appear
 * in the node. The static write starts from the node built for the entity type and adds a key for
 * each present slot. AudienceType maps slot text to constants, and poisonSoup and tongueTwister
 * are entity types with no fields.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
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

public class Joke<T extends EntityType> extends IntentionEntity<T, general> {
	/**
	 * Each constant carries an id and a name; read and write convert through the name only, and
	 * the id is reached only through getId.
	 */
	public enum AudienceType {
		@JsonEnumDefaultValue Children(1, "Children"),
		Public(2, "Public"),
		Adult(3, "Adult"),
		;

		AudienceType(int id, String value) {
			this.id = id;
			this.name = value;
		}

		public static AudienceType find(String name) {
			for (AudienceType val : values()) {
				if (val.name.equals(name)) {
					return val;
				}
			}
			if (values().length > 0) {
				return values()[0];
			} else {
				return null;
			}
		}

		public static AudienceType read(String name) {
			return find(name);
		}

		public static String write(AudienceType val) {
			return val.getName();
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		private int id;

		private String name;
	}

	/**
	 * read ignores node and write returns a new empty object node; tongueTwister below works the
	 * same way.
	 */
	public static class poisonSoup implements EntityType {
		public static poisonSoup read(JsonNode node) {
			return new poisonSoup();
		}

		public static ObjectNode write(poisonSoup intent) {
			return IntentUtils.objectMapper.createObjectNode();
		}

	}
	public static class tongueTwister implements EntityType {
		public static tongueTwister read(JsonNode node) {
			return new tongueTwister();
		}

		public static ObjectNode write(tongueTwister intent) {
			return IntentUtils.objectMapper.createObjectNode();
		}

	}

	/**
	 * Each optional slot starts empty, and write emits its key only when isPresent reports a
	 * value.
	 */
	private Optional<Slot<AudienceType>> audience = Optional.empty();

	private Optional<Slot<Boolean>> contains = Optional.empty();

	@Required
	private T entity_type;

	private Optional<Slot<String>> keyword = Optional.empty();

	private Optional<Slot<String>> tag = Optional.empty();

	/**
	 * Leaves entity_type null until setEntityType is called; write and entityType() read that
	 * field directly.
	 */
	public Joke() {
	}

	public Joke(T entityType) {
		this.entity_type = entityType;
	}

	/**
	 * 读取 Joke 实体数据
	 */
	public static Joke read(JsonNode node,
			Optional<String> precursor) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// The entity type is resolved first because the constructor takes it. Absent keys leave
		// their slot empty, but a key whose value is JSON null still passes has and reaches
		// readSlot as a NullNode.
		Joke instance = new Joke(IntentUtils
				.readEntityType(node, "Joke", precursor));
		if (node.has("audience")) {
			instance.setAudience(IntentUtils.readSlot(node.get(
							"audience"), AudienceType.class));
		}
		if (node.has("tag")) {
			instance.setTag(IntentUtils.readSlot(node.get("tag"),
							String.class));
		}
		if (node.has("keyword")) {
			instance.setKeyword(IntentUtils.readSlot(node.get(
							"keyword"), String.class));
		}
		if (node.has("contains")) {
			instance.setContains(IntentUtils.readSlot(node.get(
							"contains"), Boolean.class));
		}
		return instance;
	}

	/**
	 * 写入 Joke 实体数据
	 */
	public static JsonNode write(Joke intent) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// Slot keys are added onto the ObjectNode returned for the entity type, in the same order
		// read checks them. The casts restore the slot types that the raw Joke parameter erases.
		ObjectNode obj = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
		if (intent.audience.isPresent()) {
			obj.set("audience",
							IntentUtils.writeSlot(((Slot<AudienceType>) intent
											.audience.get())));
		}
		if (intent.tag.isPresent()) {
			obj.set("tag", IntentUtils.writeSlot(((Slot<String>) intent
											.tag.get())));
		}
		if (intent.keyword.isPresent()) {
			obj.set("keyword",
							IntentUtils.writeSlot(((Slot<String>) intent
											.keyword.get())));
		}
		if (intent.contains.isPresent()) {
			obj.set("contains",
							IntentUtils.writeSlot(((Slot<Boolean>) intent
											.contains.get())));
		}
		return obj;
	}

	@Override
	protected T entityType() {
		return entity_type;
	}

	public Optional<Slot<AudienceType>> getAudience() {
		return audience;
	}

	public Optional<Slot<Boolean>> getContains() {
		return contains;
	}

	@Required
	public T getEntityType() {
		return entity_type;
	}

	public Optional<Slot<String>> getKeyword() {
		return keyword;
	}

	public Optional<Slot<String>> getTag() {
		return tag;
	}

	public Joke setAudience(Slot<AudienceType> audience) {
		this.audience = Optional.ofNullable(audience);
		return this;
	}

	public Joke setContains(Slot<Boolean> contains) {
		this.contains = Optional.ofNullable(contains);
		return this;
	}

	@Required
	public Joke setEntityType(T entityType) {
		this.entity_type = entityType;
		return this;
	}

	public Joke setKeyword(Slot<String> keyword) {
		this.keyword = Optional.ofNullable(keyword);
		return this;
	}

	public Joke setTag(Slot<String> tag) {
		this.tag = Optional.ofNullable(tag);
		return this;
	}
}
