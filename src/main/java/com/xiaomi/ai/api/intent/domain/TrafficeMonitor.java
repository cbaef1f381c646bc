package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Entity with no slots; read ignores both the source and the prefix, and write always yields an
 * empty node.
 */
public class TrafficeMonitor<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Always returns a fresh general instance, whatever T is, so the unchecked cast is not checked
   * against T when it runs.
   */
  @Override
  protected T entityType() {
    return (T) new general();
  }

  public static TrafficeMonitor read(m_2 source, Optional<String> perfix) {
    TrafficeMonitor entity = new TrafficeMonitor();
    return entity;
  }

  public static m_2 write(TrafficeMonitor entity) {
    r_2 root = IntentUtils.objectMapper.t();
    return root;
  }


}
