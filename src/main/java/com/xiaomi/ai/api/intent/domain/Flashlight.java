package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Domain with no slots of its own; the entity type is always a fresh general, so nothing is read
 * from or written to the payload.
 */
public class Flashlight<T extends EntityType> extends IntentionEntity<T, general> {
  public static Flashlight read(m_2 parent, Optional<String> name) {
    Flashlight entity = new Flashlight();
    // The parent node and name are ignored, so any input yields the same empty entity.
    return entity;
  }

  public static m_2 write(Flashlight entity) {
    // Always an empty object node, whatever the entity holds.
    r_2 objectNode = IntentUtils.objectMapper.t();
    return objectNode;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected T entityType() {
    return (T) new general();
  }
}
