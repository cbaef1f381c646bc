/*
 * Models a general-domain intent with no data: read ignores its node and path, and write always
 * returns a new empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class NormalMode<T extends EntityType> extends IntentionEntity<T, general> {

  public NormalMode() {}

  public static NormalMode read(JsonNode node, Optional<String> path) {
    return new NormalMode();
  }

  public static JsonNode write(NormalMode obj) {
    return IntentUtils.objectMapper.createObjectNode();
  }

  /**
  * No own entity type; the general type stands in.
  */
  @Override
  protected T entityType() {
    // Each call builds a new general. The unchecked cast to T is erased at runtime, so a mismatch
    // shows up only where a caller uses the result as T's real type.
    return (T) new general();
  }
}
