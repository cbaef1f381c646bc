/*
 * Intent entity holding four required string slots (topic name, type, text to speak, source
 * domain) and two optional ones (topic domain, claim result). The static write and read methods
 * map it to and from a flat JSON object keyed by the snake_case field names. write emits every
 * required key unconditionally and emits optional keys only when their Optional is present. read
 * mirrors this, reading the required keys directly and checking has() before the optional ones,
 * and fills a fresh instance through the chained setters.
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

public class AllKnowing<T extends EntityType> extends IntentionEntity<T, general> {

	@Required
	private Slot<String> topic_name;

	@Required
	private Slot<String> topic_type;

	@Required
	private Slot<String> topic_to_speak;

	/**
	 * Starts empty, so an entity made by either constructor, or by read without a topic_domain
	 * key, reports it absent; write calls isPresent on it, so the field itself must not be set to
	 * null.
	 */
	private Optional<Slot<String>> topic_domain = Optional.empty();

	@Required
	private Slot<String> source_domain;

	private Optional<Slot<String>> claim_result = Optional.empty();

	/**
	 * Constructor used by read; the required slots stay null until the setters run.
	 */
	public AllKnowing() {
	}

	public AllKnowing(
		final Slot<String> topic_name,
		final Slot<String> topic_type,
		final Slot<String> topic_to_speak,
		final Slot<String> source_domain) {
		this.topic_name = topic_name;
		this.topic_type = topic_type;
		this.topic_to_speak = topic_to_speak;
		this.source_domain = source_domain;
	}

	public Optional<Slot<String>> getClaimResult() {
		return claim_result;
	}

	@Required
	public Slot<String> getSourceDomain() {
		return source_domain;
	}

	public Optional<Slot<String>> getTopicDomain() {
		return topic_domain;
	}

	@Required
	public Slot<String> getTopicName() {
		return topic_name;
	}

	@Required
	public Slot<String> getTopicToSpeak() {
		return topic_to_speak;
	}

	@Required
	public Slot<String> getTopicType() {
		return topic_type;
	}

	/**
	 * Stores the argument wrapped by ofNullable instead of storing it directly, which keeps the
	 * field an Optional for write's isPresent check.
	 */
	public AllKnowing setClaimResult(Slot<String> claim_result) {
		this.claim_result = Optional.ofNullable(claim_result);
		return this;
	}

	@Required
	public AllKnowing setSourceDomain(Slot<String> source_domain) {
		this.source_domain = source_domain;
		return this;
	}

	public AllKnowing setTopicDomain(Slot<String> topic_domain) {
		this.topic_domain = Optional.ofNullable(topic_domain);
		return this;
	}

	@Required
	public AllKnowing setTopicName(Slot<String> topic_name) {
		this.topic_name = topic_name;
		return this;
	}

	@Required
	public AllKnowing setTopicToSpeak(Slot<String> topic_to_speak) {
		this.topic_to_speak = topic_to_speak;
		return this;
	}

	@Required
	public AllKnowing setTopicType(Slot<String> topic_type) {
		this.topic_type = topic_type;
		return this;
	}

	/**
	 * Ignores T and returns a new general on every call.
	 */
	@Override
	protected T entityType() {
		return (T) new general();
	}

	public static JsonNode write(final AllKnowing entity) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
		final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
		node.put("topic_name", IntentUtils.writeSlot(entity.topic_name));

		node.put("topic_type", IntentUtils.writeSlot(entity.topic_type));

		node.put("topic_to_speak", IntentUtils.writeSlot(entity.topic_to_speak));

		node.put("source_domain", IntentUtils.writeSlot(entity.source_domain));

		// An empty optional slot produces no key at all, rather than a key with a null value.
		if (entity.topic_domain.isPresent()) {
			node.put("topic_domain", IntentUtils.writeSlot((Slot) entity.topic_domain.get()));
		}

		if (entity.claim_result.isPresent()) {
			node.put("claim_result", IntentUtils.writeSlot((Slot) entity.claim_result.get()));
		}

		return node;
	}

	public static AllKnowing read(final JsonNode node, Optional<String> intent) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
		final AllKnowing entity = new AllKnowing();

		// Jackson's get returns null for an absent key, so a missing required field is passed on
		// to readSlot as null instead of failing here.
		entity.setTopicName(IntentUtils.readSlot(node.get("topic_name"), String.class));

		entity.setTopicType(IntentUtils.readSlot(node.get("topic_type"), String.class));

		entity.setTopicToSpeak(IntentUtils.readSlot(node.get("topic_to_speak"), String.class));

		entity.setSourceDomain(IntentUtils.readSlot(node.get("source_domain"), String.class));

		// The has() guard leaves the field at its initial empty Optional when the key is absent.
		if (node.has("topic_domain")) {
			entity.setTopicDomain(IntentUtils.readSlot(node.get("topic_domain"), String.class));
		}

		if (node.has("claim_result")) {
			entity.setClaimResult(IntentUtils.readSlot(node.get("claim_result"), String.class));
		}

		return entity;
	}


}
