/*
 * Intent entity whose whole payload is a single entity_type value, with serialization and parsing
 * handed to IntentUtils. write emits only what writeEntityType produces for that value. read
 * passes the node, the name "AmbientLamp" and the optional intent to readEntityType and wraps the
 * result. The nested EntityType classes color, brightness and brightnessLevel each wrap one
 * required value slot, a Miai.Color or an Integer. Each has its own static write and read mapping
 * it to a JSON object with a single "value" key. Because T is bounded by EntityType, these nested
 * types can serve as entity_type.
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

public class AmbientLamp<T extends EntityType> extends IntentionEntity<T, general> {

	/**
	 * Holds the concrete variant and is also what entityType returns; it stays null until the
	 * constructor or the setter assigns it.
	 */
	@Required
	private T entity_type;

	public AmbientLamp() {
	}

	public AmbientLamp(
			final T entity_type) {
		this.entity_type = entity_type;
	}

	@Required
	public T getEntityType() {
		return entity_type;
	}

	@Required
	public AmbientLamp setEntityType(T entity_type) {
		this.entity_type = entity_type;
		return this;
	}

	/**
	 * Returns the stored value rather than a new general, so the entity's type is whichever
	 * variant was set.
	 */
	@Override
	protected T entityType() {
		return entity_type;
	}

	/**
	 * The entity serializes as its entity_type alone; the result is cast to ObjectNode, so
	 * writeEntityType must return one here.
	 */
	public static JsonNode write(final AmbientLamp entity) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
		return (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
	}

	/**
	 * Wraps whatever readEntityType returns through the one-argument constructor.
	 */
	public static AmbientLamp read(final JsonNode node, Optional<String> intent) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
		return new AmbientLamp(IntentUtils.readEntityType(node, "AmbientLamp", intent));
	}

	public static class color implements EntityType {

		@Required
		private Slot<Miai.Color> value;

		public color() {
		}

		public color(
			final Slot<Miai.Color> value) {
			this.value = value;
		}

		@Required
		public Slot<Miai.Color> getValue() {
			return value;
		}

		@Required
		public color setValue(Slot<Miai.Color> value) {
			this.value = value;
			return this;
		}

		/**
		 * Produces an object of the form {"value": ...}, with the slot serialized by writeSlot;
		 * read below reverses it.
		 */
		public static ObjectNode write(final color entity) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
			final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("value", IntentUtils.writeSlot(entity.value));

			return node;
		}

		public static color read(final JsonNode node) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
			final color entity = new color();

			// Reads the "value" field as a Miai.Color slot; if the key is absent, Jackson's get
			// yields null and that null is what readSlot receives.
			entity.setValue(IntentUtils.readSlot(node.get("value"), Miai.Color.class));

			return entity;
		}

	}

	public static class brightness implements EntityType {

		@Required
		private Slot<Integer> value;

		public brightness() {
		}

		public brightness(
			final Slot<Integer> value) {
			this.value = value;
		}

		@Required
		public Slot<Integer> getValue() {
			return value;
		}

		@Required
		public brightness setValue(Slot<Integer> value) {
			this.value = value;
			return this;
		}

		public static ObjectNode write(final brightness entity) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
			final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("value", IntentUtils.writeSlot(entity.value));

			return node;
		}

		public static brightness read(final JsonNode node) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
			final brightness entity = new brightness();

			// Same layout as color, but the slot value is read as an Integer.
			entity.setValue(IntentUtils.readSlot(node.get("value"), Integer.class));

			return entity;
		}

	}

	public static class brightnessLevel implements EntityType {

		@Required
		private Slot<Integer> value;

		public brightnessLevel() {
		}

		public brightnessLevel(
			final Slot<Integer> value) {
			this.value = value;
		}

		@Required
		public Slot<Integer> getValue() {
			return value;
		}

		@Required
		public brightnessLevel setValue(Slot<Integer> value) {
			this.value = value;
			return this;
		}

		public static ObjectNode write(final brightnessLevel entity) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
			final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("value", IntentUtils.writeSlot(entity.value));

			return node;
		}

		public static brightnessLevel read(final JsonNode node) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
			final brightnessLevel entity = new brightnessLevel();

			// Same shape and JSON form as brightness, so the two are told apart only by their Java
			// class, not by their JSON content.
			entity.setValue(IntentUtils.readSlot(node.get("value"), Integer.class));

			return entity;
		}

	}
}
