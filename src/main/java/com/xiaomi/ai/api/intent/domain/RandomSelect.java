package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Like RaiseWrist: entityType always returns a new general, cast unchecked to T, and nothing is
 * stored.
 */
public class RandomSelect<T extends EntityType> extends IntentionEntity<T, general> {

  @Override
  protected T entityType() {
    return (T) new general();
  }

  public static RandomSelect read(m_2 tree, Optional<String> debug) {
    RandomSelect obj = new RandomSelect();

    return obj;
  }

  /**
   * Always writes an empty node whatever the instance, matching read, which ignores its input.
   */
  public static m_2 write(RandomSelect obtained) {
    r_2 node = IntentUtils.objectMapper.t();

    return node;
  }
}
