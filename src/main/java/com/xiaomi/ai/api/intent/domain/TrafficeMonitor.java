/*
 * Models an intent entity with no slots: read ignores its source and prefix and returns a new
 * instance, write returns an empty JSON object, and entityType builds a fresh general on each call
 * with an unchecked cast to T.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class TrafficeMonitor<T extends EntityType> extends IntentionEntity<T, general> {

  @Override
  protected T entityType() {
    return (T) new general();
  }

  public static TrafficeMonitor read(JsonNode source, Optional<String> perfix) {
    TrafficeMonitor entity = new TrafficeMonitor();
    return entity;
  }

  public static JsonNode write(TrafficeMonitor entity) {
    ObjectNode root = IntentUtils.objectMapper.createObjectNode();
    return root;
  }


}
