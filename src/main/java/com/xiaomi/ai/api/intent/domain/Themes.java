/*
 * Entity with no fields and no stored entity type: read ignores both the node and the hint, write
 * always emits an empty object, and entityType returns a new general on each call.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class Themes<T extends EntityType> extends IntentionEntity<T, general> {
  public static Themes read(JsonNode n, Optional<String> hint) {
    Themes<EntityType> ret = new Themes<EntityType>();
    return ret;
  }
  
  public static JsonNode write(final Themes actual) {
    return IntentUtils.objectMapper.createObjectNode();
  }
  
  @Override
  protected T entityType() {
    return ((T) new general());
  }
}
