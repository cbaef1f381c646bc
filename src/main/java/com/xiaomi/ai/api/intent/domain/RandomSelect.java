/*
 * Same fieldless pattern: read discards both the tree and debug to return a new instance, and
 * write returns a fresh empty object node for any argument.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class RandomSelect<T extends EntityType> extends IntentionEntity<T, general> {

  @Override
  protected T entityType() {
    // No field backs the entity type; each call makes a new general and casts it to T.
    return (T) new general();
  }

  public static RandomSelect read(JsonNode tree, Optional<String> debug) {
    RandomSelect obj = new RandomSelect();

    return obj;
  }

  public static JsonNode write(RandomSelect obtained) {
    ObjectNode node = IntentUtils.objectMapper.createObjectNode();

    return node;
  }
}
