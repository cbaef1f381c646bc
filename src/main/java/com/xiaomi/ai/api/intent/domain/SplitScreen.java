/*
 * Serialises a split-screen adjustment intent that holds no slots. read ignores both its input and
 * the strict option and returns a new entity, write always returns an empty JSON object, and the
 * entity type is a new general on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 调节分屏
 * 调整分屏的模式，如 1/2 分屏，1/4 分屏等
 */
public class SplitScreen <T extends EntityType> extends IntentionEntity<T, general> {

	public static SplitScreen read(JsonNode jsonNode, Optional<String> strict) {
		return new SplitScreen();
	}

	public static JsonNode write(SplitScreen entity) {
		ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
		return jsonNode;
	}

	@Override
	protected T entityType() {
		return (T) new general();
	}

}
