/*
 * Maps an intent with no data: read ignores tree and debug and returns a new instance, and write
 * always returns a new empty object node, whatever the instance holds.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class RaiseWrist<T extends EntityType> extends IntentionEntity<T, general> {

  @Override
  protected T entityType() {
    // Builds a new general on every call instead of reading a stored field.
    return (T) new general();
  }

  public static RaiseWrist read(JsonNode tree, Optional<String> debug) {
    RaiseWrist obj = new RaiseWrist();

    return obj;
  }

  public static JsonNode write(RaiseWrist obtained) {
    ObjectNode node = IntentUtils.objectMapper.createObjectNode();

    return node;
  }
}
