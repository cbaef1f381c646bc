/*
 * Models a kettle device request as an intention entity: a required entity type plus seven
 * optional slots for device, room, is_all_to_operate, sub_category, service_entity, description
 * and timing. The static read resolves the entity type through IntentUtils.readEntityType and sets
 * a slot only when its key is present in the node. The static write starts from the entity-type
 * node and adds a key for each present slot, in that same order. The nested temperature type
 * carries one Miai.Number value slot, while tdsOut and __switch carry nothing.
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

public class Kettle<T extends EntityType> extends IntentionEntity<T, general> {
	/**
	 * Entity type holding a single value slot read as Miai.Number. read sets it only when the node
	 * has a value key, and write returns an empty object node when the slot is empty.
	 */
	public static class temperature implements EntityType {
		private Optional<Slot<Miai.Number>> value = Optional.empty();

		public static temperature read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			temperature intent = new temperature();
			if (node.has("value")) {
				intent.setValue(IntentUtils
						.readSlot(node.get("value"),
								Miai.Number.class));
			}
			return intent;
		}

		public static ObjectNode write(temperature intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
			if (intent.value.isPresent()) {
				// intent is typed temperature rather than raw, so value.get() is already
				// Slot<Miai.Number> and needs no cast.
				obj.set("value", IntentUtils.writeSlot(
						intent.value.get()));
			}
			return obj;
		}

		public Optional<Slot<Miai.Number>> getValue() {
			return value;
		}

		public temperature setValue(Slot<Miai.Number> value) {
			this.value = Optional.ofNullable(value);
			return this;
		}

	}
	/**
	 * Field-less entity type: read ignores node and write always returns a new empty object node.
	 * __switch below behaves identically.
	 */
	public static class tdsOut implements EntityType {
		public static tdsOut read(JsonNode node) {
			return new tdsOut();
		}

		public static ObjectNode write(tdsOut intent) {
			return IntentUtils.objectMapper.createObjectNode();
		}

	}
	public static class __switch implements EntityType {
		public static __switch read(JsonNode node) {
			return new __switch();
		}

		public static ObjectNode write(__switch intent) {
			return IntentUtils.objectMapper.createObjectNode();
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
	 * Timing is the only slot here read as Miai.Datetime; the others hold String or Boolean.
	 */
	private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

	/**
	 * Leaves entity_type null until setEntityType is called; write hands that field directly to
	 * writeEntityType.
	 */
	public Kettle() {
	}

	public Kettle(T entityType) {
		this.entity_type = entityType;
	}

	/**
	 * 读取 Kettle 实体数据
	 */
	public static Kettle read(JsonNode node,
			Optional<String> precursor) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// Absent keys leave their slot empty. A key whose value is JSON null still passes has and
		// reaches readSlot as a NullNode.
		Kettle instance = new Kettle(IntentUtils
				.readEntityType(node, "Kettle", precursor));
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
	 * 写入 Kettle 实体数据
	 */
	public static JsonNode write(Kettle intent) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// Slot keys are added onto the ObjectNode built for the entity type, in the order read
		// checks them. The casts recover the slot types that the raw Kettle parameter erases.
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

	public Kettle setDescription(Slot<String> description) {
		this.description = Optional.ofNullable(description);
		return this;
	}

	public Kettle setDevice(Slot<String> device) {
		this.device = Optional.ofNullable(device);
		return this;
	}

	@Required
	public Kettle setEntityType(T entityType) {
		this.entity_type = entityType;
		return this;
	}

	/**
	 * The setter name is camel case, but the JSON key and the field are is_all_to_operate.
	 */
	public Kettle setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
		this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
		return this;
	}

	public Kettle setRoom(Slot<String> room) {
		this.room = Optional.ofNullable(room);
		return this;
	}

	public Kettle setServiceEntity(Slot<String> service_entity) {
		this.service_entity = Optional.ofNullable(service_entity);
		return this;
	}

	public Kettle setSubCategory(Slot<String> sub_category) {
		this.sub_category = Optional.ofNullable(sub_category);
		return this;
	}

	public Kettle setTiming(Slot<Miai.Datetime> timing) {
		this.timing = Optional.ofNullable(timing);
		return this;
	}
}
