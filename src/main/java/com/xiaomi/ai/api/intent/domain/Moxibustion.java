/*
 * Converts a device-control intent entity between Jackson JSON trees and typed objects. The static
 * read builds the entity type through IntentUtils, then copies each slot key found in the node
 * into an Optional field. The static write starts from the serialized entity type and adds back
 * each present slot under the same key. The four nested EntityType classes are the possible entity
 * types: two carry no data, and two carry one number slot named "value". Fields start empty and
 * setters turn null into empty, so a slot is written only when it was read or set with a non-null
 * value.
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

public class Moxibustion<T extends EntityType>
extends IntentionEntity<T, general>
{
	/**
	 * Resolves the entity type first, passing the name "Moxibustion" and the caller's intent to
	 * IntentUtils.readEntityType. It then reads seven optional slots, each with a fixed value
	 * class: String for device, room, sub_category, service_entity and description, Boolean for
	 * is_all_to_operate, and Miai.Datetime for timing. Jackson's has() is true for a key whose
	 * value is explicit JSON null, so such a key still reaches readSlot. Absent keys leave the
	 * field empty, and exceptions from the reflective slot reading propagate unchanged.
	 */
	public static Moxibustion read(JsonNode node, Optional<String> intent)
	throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		final Moxibustion rootEntity =	new Moxibustion (IntentUtils.readEntityType(node, "Moxibustion", intent));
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
	 * Mirrors read key for key, so a node that is read and written back keeps the same slot keys.
	 * ObjectNode keeps insertion order, so the slots follow the entity type's own keys in the
	 * order device, room, is_all_to_operate, sub_category, service_entity, description, timing.
	 * Set the entity type before calling, because its node is the base of the output.
	 */
	public static JsonNode write(Moxibustion rootEntity)
	throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// The cast to ObjectNode assumes writeEntityType returns a node that can take keys through T.
		final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(rootEntity.entity_type);
		// The parameter is a raw Moxibustion, so the field's get() yields Object, and the cast to
		// Slot is what lets writeSlot accept it.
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
	 * An entity type with no fields: read ignores the node and write always returns an empty JSON
	 * object, so only the type itself carries meaning.
	 */
	public static class __switch
	implements EntityType
	{
		public static __switch read(JsonNode node) {
			final __switch __switch = new __switch();

			return __switch;
		}

		public static ObjectNode write(__switch __switch) {
			final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

			return node;
		}
	}

	/**
	 * Same empty shape as the switch type: nothing is read from the node, and the written object
	 * has no keys.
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

	/**
	 * An entity type holding one optional numeric slot under the key "value". Read and write
	 * round-trip just that key, and an instance without it writes as an empty object.
	 */
	public static class targetTime
	implements EntityType
	{
		private Optional<Slot<Miai.Number>> value = Optional.empty();

		public static targetTime read(JsonNode node)
		throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			final targetTime targetTime = new targetTime();
			if (node.has("value"))
				targetTime.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));

			return targetTime;
		}

		public static ObjectNode write(targetTime targetTime)
		throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			// Unlike in the root entity, the field is fully typed here, so no cast to Slot is
			// needed.
			if (targetTime.value.isPresent())
				node.set("value", IntentUtils.writeSlot(targetTime.value.get()));

			return node;
		}

		public Optional<Slot<Miai.Number>> getValue() {
			return value;
		}

		/**
		 * Passing null clears the value instead of storing null, so write then omits the key.
		 */
		public targetTime setValue(Slot<Miai.Number> value) {
			this.value = Optional.ofNullable(value);
			return this;
		}
	}

	/**
	 * Same layout as the target time type: one optional Miai.Number slot stored under "value",
	 * read only when that key exists.
	 */
	public static class temperature
	implements EntityType
	{
		private Optional<Slot<Miai.Number>> value = Optional.empty();

		public static temperature read(JsonNode node)
		throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			final temperature temperature = new temperature();
			if (node.has("value"))
				temperature.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));

			return temperature;
		}

		public static ObjectNode write(temperature temperature)
		throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			if (temperature.value.isPresent())
				node.set("value", IntentUtils.writeSlot(temperature.value.get()));

			return node;
		}

		public Optional<Slot<Miai.Number>> getValue() {
			return value;
		}

		public temperature setValue(Slot<Miai.Number> value) {
			this.value = Optional.ofNullable(value);
			return this;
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
	 * Set by the one-argument constructor or by setEntityType; the no-argument constructor leaves
	 * it null. Write passes it straight to IntentUtils.writeEntityType.
	 */
	@Required
	private T entity_type;

	public Moxibustion() {
	}

	public Moxibustion(T entity_type) {
		this.entity_type = entity_type;
	}

	/**
	 * Returns the stored type unchanged; the public getEntityType returns the same reference.
	 */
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

	public Moxibustion setDescription(Slot<String> description) {
		this.description = Optional.ofNullable(description);
		return this;
	}

	public Moxibustion setDevice(Slot<String> device) {
		this.device = Optional.ofNullable(device);
		return this;
	}

	@Required
	public Moxibustion setEntityType(T entity_type) {
		this.entity_type = entity_type;
		return this;
	}

	public Moxibustion setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
		this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
		return this;
	}

	public Moxibustion setRoom(Slot<String> room) {
		this.room = Optional.ofNullable(room);
		return this;
	}

	public Moxibustion setServiceEntity(Slot<String> service_entity) {
		this.service_entity = Optional.ofNullable(service_entity);
		return this;
	}

	public Moxibustion setSubCategory(Slot<String> sub_category) {
		this.sub_category = Optional.ofNullable(sub_category);
		return this;
	}

	public Moxibustion setTiming(Slot<Miai.Datetime> timing) {
		this.timing = Optional.ofNullable(timing);
		return this;
	}
}
