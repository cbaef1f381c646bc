package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Domain with no slots. read ignores the node and write returns an empty object.
 */
public class ChildSpace<T extends EntityType> extends IntentionEntity<T, general> {

  public ChildSpace() {
  }

  /**
   * Each call creates a new general and casts it unchecked to T.
   */
  @Override
  protected T entityType() {
    return (T) new general();
  }

  public static ChildSpace read(m_2 jsonNode, Optional<String> _type) {
    ChildSpace entityType = new ChildSpace();

    return entityType;
  }
  public static m_2 write(ChildSpace entityType) {

    r_2 output = IntentUtils.objectMapper.t();

    return output;
  }

}
