/*
 * Represents an intent without slots: read ignores its input and returns a fresh instance, write
 * always yields an empty JSON object, and entityType creates a new general on each call, cast
 * unchecked to T.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class LivingPayment<T extends EntityType> extends IntentionEntity<T, general> {
  public LivingPayment() {
  }

  public static LivingPayment read(JsonNode r, Optional<String> defName) {
    LivingPayment entity = new LivingPayment();
    return entity;
  }

  public static JsonNode write(LivingPayment entity) {
    ObjectNode r = IntentUtils.objectMapper.createObjectNode();
    return r;
  }

  @Override
  protected T entityType() {
    return (T) (new general());
  }
}
