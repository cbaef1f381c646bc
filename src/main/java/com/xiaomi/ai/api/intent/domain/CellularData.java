package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

/**
 * Domain with no slots; it reads and writes as an empty object.
 */
public class CellularData<T extends EntityType> extends IntentionEntity<T, general> {

  public CellularData() {
  }

  /**
   * Each call builds a new general instance and casts it to T without a check.
   */
  @Override
  protected T entityType() {
    return (T) new general();
  }

  public static CellularData read(m_2 jsonNode, Optional<String> _type) {
    CellularData entityType = new CellularData();

    return entityType;
  }
  public static m_2 write(CellularData entityType) {

    r_2 output = IntentUtils.objectMapper.t();

    return output;
  }

}
