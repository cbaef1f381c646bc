/*
 * Intent entity with no slots. read ignores both the node and the intent and returns a new
 * instance, and write produces an empty JSON object. Its entity type is a new general on every
 * call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class AntiMissingMode<T extends EntityType> extends IntentionEntity<T, general> {

	@Override
	protected T entityType() {
		return (T) new general();
	}

	public static AntiMissingMode read(final JsonNode node, Optional<String> intent) {
		return new AntiMissingMode();
	}

	public static JsonNode write(final AntiMissingMode entity) {
		return IntentUtils.objectMapper.createObjectNode();
	}
}
