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

public class MiuiLab <T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * No entity type field exists, so every call makes a new general and casts it unchecked to T.
   */
  @Override
  protected T entityType() {
      return (T) new general();
  }

  public static MiuiLab read(JsonNode json, Optional<String> format) {
    MiuiLab entity = new MiuiLab();

    return entity;
  }

  public static JsonNode write(MiuiLab entity) {
    ObjectNode json = IntentUtils.objectMapper.createObjectNode();

    return json;
  }
}
