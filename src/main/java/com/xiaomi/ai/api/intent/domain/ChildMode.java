/*
 * Represents an intent entity without slots; read returns a new instance and ignores both the node
 * and _type, and write produces an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class ChildMode<T extends EntityType> extends IntentionEntity<T, general> {

  public ChildMode() {
  }

  /**
   * Builds a fresh general per call, cast unchecked to T.
   */
  @Override
  protected T entityType() {
    return (T) new general();
  }

  public static ChildMode read(JsonNode jsonNode, Optional<String> _type) {
    ChildMode entityType = new ChildMode();

    return entityType;
  }
  public static JsonNode write(ChildMode entityType) {

    ObjectNode output = IntentUtils.objectMapper.createObjectNode();

    return output;
  }

}
