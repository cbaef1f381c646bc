/*
 * Reads and writes a cooking-pot intent entity as a Jackson tree. Read asks IntentUtils for the
 * entity type under the name "MultifunctionCookingPot", then fills seven optional slots from
 * matching keys. Write serializes the entity type and appends each present slot. Its two nested
 * entity types are a heat level, which carries an optional number slot under "number", and a
 * left-time type with no fields. Every slot field starts empty and is filled only through its
 * setter, which maps null to empty.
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

public class MultifunctionCookingPot<T extends EntityType>
extends IntentionEntity<T, general>
{
	/**
	 * Slot types are fixed per key: timing is read as Miai.Datetime, is_all_to_operate as Boolean,
	 * and the other five as String. A key present with a JSON null value still passes Jackson's
	 * has() check and reaches readSlot, while a missing key leaves the field empty. For example, a
	 * node holding only device and room yields an entity whose other five getters return empty.
	 */
	public static MultifunctionCookingPot read(JsonNode node, Optional<String> intent)
	throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		final MultifunctionCookingPot rootEntity =	new MultifunctionCookingPot (IntentUtils.readEntityType(node, "MultifunctionCookingPot", intent));
		if (node.has("device"))
			rootEntity.setDevice(IntentUtils.readSlot(node.get("device"), String.class));

		if (node.has("room"))
			rootEntity.setRoom(IntentUtils.readSlot(node.get("room"), String.class));

		if (node.has("is_all_to_operate"))
			rootEntity.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));

		if (node.has("sub_category"))
			rootEntity.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));

		if (node.has("service_entity"))
			rootEntity.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));

		if (node.has("description"))
			rootEntity.setDescription(IntentUtils.readSlot(node.get("description"), String.class));

		if (node.has("timing"))
			rootEntity.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));

		return rootEntity;
	}

	/**
	 * Slot keys are appended after whatever writeEntityType produced, in the fixed order device,
	 * room, is_all_to_operate, sub_category, service_entity, description, timing, because
	 * ObjectNode keeps insertion order. An entity whose slots are all empty writes as just its
	 * entity type node.
	 */
	public static JsonNode write(MultifunctionCookingPot rootEntity)
	throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Cast to ObjectNode so that slot keys can be added to the node returned for the entity type.
		final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(rootEntity.entity_type);
		// rootEntity is a raw type, so each field's get() returns Object, and the explicit cast to
		// Slot restores the type writeSlot expects.
		if (rootEntity.device.isPresent())
			node.set("device", IntentUtils.writeSlot((Slot) rootEntity.device.get()));

		if (rootEntity.room.isPresent())
			node.set("room", IntentUtils.writeSlot((Slot) rootEntity.room.get()));

		if (rootEntity.is_all_to_operate.isPresent())
			node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) rootEntity.is_all_to_operate.get()));

		if (rootEntity.sub_category.isPresent())
			node.set("sub_category", IntentUtils.writeSlot((Slot) rootEntity.sub_category.get()));

		if (rootEntity.service_entity.isPresent())
			node.set("service_entity", IntentUtils.writeSlot((Slot) rootEntity.service_entity.get()));

		if (rootEntity.description.isPresent())
			node.set("description", IntentUtils.writeSlot((Slot) rootEntity.description.get()));

		if (rootEntity.timing.isPresent())
			node.set("timing", IntentUtils.writeSlot((Slot) rootEntity.timing.get()));

		return node;
	}

	/**
	 * The key "number" is used for both reading and writing, so a node with a "number" entry
	 * round-trips, and any other key in the node is ignored.
	 */
	public static class heatLevel
	implements EntityType
	{
		private Optional<Slot<Miai.Number>> number = Optional.empty();

		public static heatLevel read(JsonNode node)
		throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			final heatLevel heatLevel = new heatLevel();
			if (node.has("number"))
				heatLevel.setNumber(IntentUtils.readSlot(node.get("number"), Miai.Number.class));

			return heatLevel;
		}

		public static ObjectNode write(heatLevel heatLevel)
		throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			if (heatLevel.number.isPresent())
				node.set("number", IntentUtils.writeSlot(heatLevel.number.get()));

			return node;
		}

		public Optional<Slot<Miai.Number>> getNumber() {
			return number;
		}

		/**
		 * A null argument empties the field, so write skips the "number" key.
		 */
		public heatLevel setNumber(Slot<Miai.Number> number) {
			this.number = Optional.ofNullable(number);
			return this;
		}
	}

	/**
	 * Has no fields: read returns a new instance without looking at the node, and write always
	 * returns an empty object.
	 */
	public static class leftTime
	implements EntityType
	{
		public static leftTime read(JsonNode node) {
			final leftTime leftTime = new leftTime();

			return leftTime;
		}

		public static ObjectNode write(leftTime leftTime) {
			final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

			return node;
		}
	}

	private Optional<Slot<String>> device = Optional.empty();

	private Optional<Slot<String>> room = Optional.empty();

	private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

	private Optional<Slot<String>> sub_category = Optional.empty();

	private Optional<Slot<String>> service_entity = Optional.empty();

	private Optional<Slot<String>> description = Optional.empty();

	private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

	/**
	 * Left null by the no-argument constructor. Read always supplies it through the one-argument
	 * constructor, and write hands it to IntentUtils.writeEntityType as the base of the output
	 * node.
	 */
	@Required
	private T entity_type;

	public MultifunctionCookingPot() {
	}

	public MultifunctionCookingPot(T entity_type) {
		this.entity_type = entity_type;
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

	public MultifunctionCookingPot setDescription(Slot<String> description) {
		this.description = Optional.ofNullable(description);
		return this;
	}

	public MultifunctionCookingPot setDevice(Slot<String> device) {
		this.device = Optional.ofNullable(device);
		return this;
	}

	@Required
	public MultifunctionCookingPot setEntityType(T entity_type) {
		this.entity_type = entity_type;
		return this;
	}

	public MultifunctionCookingPot setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
		this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
		return this;
	}

	public MultifunctionCookingPot setRoom(Slot<String> room) {
		this.room = Optional.ofNullable(room);
		return this;
	}

	public MultifunctionCookingPot setServiceEntity(Slot<String> service_entity) {
		this.service_entity = Optional.ofNullable(service_entity);
		return this;
	}

	public MultifunctionCookingPot setSubCategory(Slot<String> sub_category) {
		this.sub_category = Optional.ofNullable(sub_category);
		return this;
	}

	public MultifunctionCookingPot setTiming(Slot<Miai.Datetime> timing) {
		this.timing = Optional.ofNullable(timing);
		return this;
	}
}
