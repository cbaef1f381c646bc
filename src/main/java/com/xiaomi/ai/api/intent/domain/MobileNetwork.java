/*
 * Placeholder intent with no fields: read ignores the JSON and format and returns a new instance,
 * and write returns an empty object node.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class MobileNetwork <T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * No entity type is stored, so every call creates a new general and casts it unchecked to T.
   */
  @Override
  protected T entityType() {
      return (T) new general();
  }

  public static MobileNetwork read(JsonNode json, Optional<String> format) {
    MobileNetwork entity = new MobileNetwork();

    return entity;
  }

  public static JsonNode write(MobileNetwork entity) {
    ObjectNode json = IntentUtils.objectMapper.createObjectNode();

    return json;
  }
}
