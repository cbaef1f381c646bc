/*
 * Intention entity with no slots and no stored entity type: read ignores its input and write
 * produces an empty object node.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class JustSaid<T extends EntityType> extends IntentionEntity<T, general> {
	/**
	 * 读取 JustSaid 实体数据
	 */
	public static JustSaid read(JsonNode node,
			Optional<String> precursor) {
		JustSaid instance = new JustSaid();
		return instance;
	}

	/**
	 * 写入 JustSaid 实体数据
	 */
	public static JsonNode write(JustSaid intent) {
		ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
		return obj;
	}

	/**
	 * Builds a new general on each call and casts it to T unchecked, since no entity_type field
	 * exists.
	 */
	@Override
	protected T entityType() {
		return (T) new general();
	}
}
