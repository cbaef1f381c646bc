/*
 * Flashlight entity that holds no slots: read and write move no data, and its entity type is a
 * newly built general on every call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Flashlight<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Both parent and name are ignored, so any input JSON gives the same empty entity.
   */
  public static Flashlight read(JsonNode parent, Optional<String> name) {
    Flashlight entity = new Flashlight();
    return entity;
  }

  /**
   * The entity argument is ignored; the result is always an empty JSON object.
   */
  public static JsonNode write(Flashlight entity) {
    ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
    return objectNode;
  }

  /**
   * The cast to T is unchecked, so a caller that binds T to another type fails only where it uses
   * the result.
   */
  @Override
  @SuppressWarnings("unchecked")
  protected T entityType() {
    return (T) new general();
  }
}
