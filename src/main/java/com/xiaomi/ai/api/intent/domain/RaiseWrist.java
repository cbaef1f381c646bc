package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Has no stored entity type: entityType always returns a new general, cast unchecked to T.
 */
public class RaiseWrist<T extends EntityType> extends IntentionEntity<T, general> {

  @Override
  protected T entityType() {
    return (T) new general();
  }

  /**
   * The tree and debug value are ignored, so every input yields an equal empty instance.
   */
  public static RaiseWrist read(m_2 tree, Optional<String> debug) {
    RaiseWrist obj = new RaiseWrist();

    return obj;
  }

  public static m_2 write(RaiseWrist obtained) {
    r_2 node = IntentUtils.objectMapper.t();

    return node;
  }
}
