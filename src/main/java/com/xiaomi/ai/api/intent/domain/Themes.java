package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

/**
 * Carries no state: read ignores the node and the hint, and write always produces an empty object.
 */
public class Themes<T extends EntityType> extends IntentionEntity<T, general> {
  public static Themes read(m_2 n, Optional<String> hint) {
    Themes<EntityType> ret = new Themes<EntityType>();
    return ret;
  }
  
  public static m_2 write(final Themes actual) {
    return IntentUtils.objectMapper.t();
  }
  
  /**
   * There is no stored entity type, so a fresh general is returned on each call and cast unchecked
   * to T.
   */
  @Override
  protected T __1() {
    return ((T) new general());
  }
}
