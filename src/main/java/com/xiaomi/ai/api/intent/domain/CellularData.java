/*
 * Represents an intent entity with no slots: read builds an empty instance without looking at the
 * node or the type hint, and write returns an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class CellularData<T extends EntityType> extends IntentionEntity<T, general> {

  public CellularData() {
  }

  /**
   * Supplies a new general on each call; the cast to T is unchecked and not verified at runtime.
   */
  @Override
  protected T entityType() {
    return (T) new general();
  }

  public static CellularData read(JsonNode jsonNode, Optional<String> _type) {
    CellularData entityType = new CellularData();

    return entityType;
  }
  public static JsonNode write(CellularData entityType) {

    ObjectNode output = IntentUtils.objectMapper.createObjectNode();

    return output;
  }

}
