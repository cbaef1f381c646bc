/*
 * Models a juicer device request as an intention entity: a required entity type plus seven
 * optional slots for device, room, is_all_to_operate, sub_category, service_entity, description
 * and timing. The static read resolves the entity type with IntentUtils.readEntityType and then
 * fills only the slots whose keys appear in the node. The static write starts from the node built
 * for the entity type and adds a key for each present slot, in the same order. The nested cooking
 * and mode types each carry one optional JuicerMode slot, while leftTime carries none.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Juicer<T extends EntityType> extends IntentionEntity<T, general> {
	/**
	 * Each constant carries an id and a name; read and write convert through the name only, and
	 * the id is reached only through getId.
	 */
	public enum JuicerMode {
		@JsonEnumDefaultValue RicePaste(1, "RicePaste"),
		SoyMilk(2, "SoyMilk"),
		;

		JuicerMode(int id, String value) {
			this.id = id;
			this.name = value;
		}

		public static JuicerMode find(String name) {
			for (JuicerMode val : values()) {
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

		public static JuicerMode read(String name) {
			return find(name);
		}

		public static String write(JuicerMode val) {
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
	 * Entity type whose only data is the mode slot. read sets it only when the node has a mode
	 * key, and write returns an empty object node when the slot is empty.
	 */
	public static class cooking implements EntityType {
		private Optional<Slot<JuicerMode>> mode = Optional.empty();

		public static cooking read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			cooking intent = new cooking();
			if (node.has("mode")) {
				intent.setMode(IntentUtils
						.readSlot(node.get("mode"),
								JuicerMode.class));
			}
			return intent;
		}

		public static ObjectNode write(cooking intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
			if (intent.mode.isPresent()) {
				// No cast is needed here because intent is typed cooking rather than a raw generic
				// type, so mode.get() already yields Slot<JuicerMode>.
				obj.set("mode", IntentUtils.writeSlot(
						intent.mode.get()));
			}
			return obj;
		}

		public Optional<Slot<JuicerMode>> getMode() {
			return mode;
		}

		public cooking setMode(Slot<JuicerMode> mode) {
			this.mode = Optional.ofNullable(mode);
			return this;
		}

	}
	/**
	 * Carries no slots: read ignores node and write always returns a fresh empty object node.
	 */
	public static class leftTime implements EntityType {
		public static leftTime read(JsonNode node) {
			return new leftTime();
		}

		public static ObjectNode write(leftTime intent) {
			return IntentUtils.objectMapper.createObjectNode();
		}

	}
	/**
	 * Same shape as cooking, but the JuicerMode slot is stored under the name key instead of mode.
	 */
	public static class mode implements EntityType {
		private Optional<Slot<JuicerMode>> name = Optional.empty();

		public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			mode intent = new mode();
			if (node.has("name")) {
				intent.setName(IntentUtils
						.readSlot(node.get("name"),
								JuicerMode.class));
			}
			return intent;
		}

		public static ObjectNode write(mode intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
			if (intent.name.isPresent()) {
				obj.set("name", IntentUtils.writeSlot(
						intent.name.get()));
			}
			return obj;
		}

		public Optional<Slot<JuicerMode>> getName() {
			return name;
		}

		public mode setName(Slot<JuicerMode> name) {
			this.name = Optional.ofNullable(name);
			return this;
		}

	}
	private Optional<Slot<String>> description = Optional.empty();

	private Optional<Slot<String>> device = Optional.empty();

	@Required
	private T entity_type;

	private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

	private Optional<Slot<String>> room = Optional.empty();

	private Optional<Slot<String>> service_entity = Optional.empty();

	private Optional<Slot<String>> sub_category = Optional.empty();

	/**
	 * Timing values are read as Miai.Datetime, unlike the other slots here, which hold String or
	 * Boolean.
	 */
	private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

	/**
	 * Leaves entity_type null until setEntityType is called; write passes that field straight to
	 * writeEntityType.
	 */
	public Juicer() {
	}

	public Juicer(T entityType) {
		this.entity_type = entityType;
	}

	/**
	 * 读取 Juicer 实体数据
	 */
	public static Juicer read(JsonNode node,
			Optional<String> precursor) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// Slots are read only when their key exists. A key whose value is JSON null still passes
		// has and is handed to readSlot as a NullNode.
		Juicer instance = new Juicer(IntentUtils
				.readEntityType(node, "Juicer", precursor));
		if (node.has("device")) {
			instance.setDevice(IntentUtils.readSlot(node.get(
							"device"), String.class));
		}
		if (node.has("room")) {
			instance.setRoom(IntentUtils.readSlot(node.get("room"),
							String.class));
		}
		if (node.has("is_all_to_operate")) {
			instance.setIsAllToOperate(IntentUtils.readSlot(node
							.get("is_all_to_operate"), Boolean.class));
		}
		if (node.has("sub_category")) {
			instance.setSubCategory(IntentUtils.readSlot(node.get(
							"sub_category"), String.class));
		}
		if (node.has("service_entity")) {
			instance.setServiceEntity(IntentUtils.readSlot(node.get(
							"service_entity"), String.class));
		}
		if (node.has("description")) {
			instance.setDescription(IntentUtils.readSlot(node.get(
							"description"), String.class));
		}
		if (node.has("timing")) {
			instance.setTiming(IntentUtils.readSlot(node
							.get("timing"), Miai.Datetime.class));
		}
		return instance;
	}

	/**
	 * 写入 Juicer 实体数据
	 */
	public static JsonNode write(Juicer intent) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// Slot keys are added onto the ObjectNode returned for the entity type, in read's key
		// order. The casts restore the slot types that the raw Juicer parameter erases.
		ObjectNode obj = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
		if (intent.device.isPresent()) {
			obj.set("device",
							IntentUtils.writeSlot(((Slot<String>) intent
											.device.get())));
		}
		if (intent.room.isPresent()) {
			obj.set("room", IntentUtils.writeSlot(((Slot<String>) intent
											.room.get())));
		}
		if (intent.is_all_to_operate.isPresent()) {
			obj.set("is_all_to_operate",
							IntentUtils.writeSlot(((Slot<Boolean>) intent
											.is_all_to_operate.get())));
		}
		if (intent.sub_category.isPresent()) {
			obj.set("sub_category",
							IntentUtils.writeSlot(((Slot<String>) intent
											.sub_category.get())));
		}
		if (intent.service_entity.isPresent()) {
			obj.set("service_entity",
							IntentUtils.writeSlot(((Slot<String>) intent
											.service_entity.get())));
		}
		if (intent.description.isPresent()) {
			obj.set("description",
							IntentUtils.writeSlot(((Slot<String>) intent
											.description.get())));
		}
		if (intent.timing.isPresent()) {
			obj.set("timing", IntentUtils.writeSlot(((Slot<Miai.Datetime>) intent
											.timing.get())));
		}
		return obj;
	}

	@Override
	protected T entityType() {
		return entity_type;
	}

	public Optional<Slot<String>> getDescription() {
		return description;
	}

	public Optional<Slot<String>> getDevice() {
		return device;
	}

	@Required
	public T getEntityType() {
		return entity_type;
	}

	public Optional<Slot<Boolean>> getIsAllToOperate() {
		return is_all_to_operate;
	}

	public Optional<Slot<String>> getRoom() {
		return room;
	}

	public Optional<Slot<String>> getServiceEntity() {
		return service_entity;
	}

	public Optional<Slot<String>> getSubCategory() {
		return sub_category;
	}

	public Optional<Slot<Miai.Datetime>> getTiming() {
		return timing;
	}

	public Juicer setDescription(Slot<String> description) {
		this.description = Optional.ofNullable(description);
		return this;
	}

	public Juicer setDevice(Slot<String> device) {
		this.device = Optional.ofNullable(device);
		return this;
	}

	@Required
	public Juicer setEntityType(T entityType) {
		this.entity_type = entityType;
		return this;
	}

	/**
	 * Exposed as setIsAllToOperate while the JSON key and the field stay is_all_to_operate.
	 */
	public Juicer setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
		this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
		return this;
	}

	public Juicer setRoom(Slot<String> room) {
		this.room = Optional.ofNullable(room);
		return this;
	}

	public Juicer setServiceEntity(Slot<String> service_entity) {
		this.service_entity = Optional.ofNullable(service_entity);
		return this;
	}

	public Juicer setSubCategory(Slot<String> sub_category) {
		this.sub_category = Optional.ofNullable(sub_category);
		return this;
	}

	public Juicer setTiming(Slot<Miai.Datetime> timing) {
		this.timing = Optional.ofNullable(timing);
		return this;
	}
}
