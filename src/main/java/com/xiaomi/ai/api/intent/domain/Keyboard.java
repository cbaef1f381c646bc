/*
 * Models a keyboard request that consists of a required entity type only. read resolves the type
 * through IntentUtils.readEntityType, and write returns the node produced for it, cast to
 * ObjectNode. The nested virtual type carries no fields.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Keyboard<T extends EntityType> extends IntentionEntity<T, general> {
	/**
	 * read ignores node and write returns a fresh empty object node.
	 */
	public static class virtual implements EntityType {
		public static virtual read(JsonNode node) {
			return new virtual();
		}

		public static ObjectNode write(virtual intent) {
			return IntentUtils.objectMapper.createObjectNode();
		}

	}

	@Required
	private T entity_type;

	/**
	 * Leaves entity_type null until setEntityType is called; write passes that field straight to
	 * writeEntityType.
	 */
	public Keyboard() {
	}

	public Keyboard(T entityType) {
		this.entity_type = entityType;
	}

	/**
	 * 读取 Keyboard 实体数据
	 */
	public static Keyboard read(JsonNode node,
			Optional<String> precursor) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		Keyboard instance = new Keyboard(IntentUtils
				.readEntityType(node, "Keyboard", precursor));
		return instance;
	}

	/**
	 * 写入 Keyboard 实体数据
	 */
	public static JsonNode write(Keyboard intent) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		ObjectNode obj = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
		return obj;
	}

	@Override
	protected T entityType() {
		return entity_type;
	}

	@Required
	public T getEntityType() {
		return entity_type;
	}

	@Required
	public Keyboard setEntityType(T entityType) {
		this.entity_type = entityType;
		return this;
	}
}
