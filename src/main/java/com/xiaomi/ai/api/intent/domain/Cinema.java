package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import g1.m_2;

import r1.r_2;

import java.lang.reflect.InvocationTargetException;

/**
 * Cinema intent with an optional name and an optional location. Either, both or neither may be
 * present.
 */
public class Cinema<T extends EntityType> extends IntentionEntity<T, general> {

  private Optional<Slot<String>> name = Optional.empty();

  private Optional<Slot<Miai.Location>> location = Optional.empty();


  public Cinema() {
  }


  /**
   * Keys that are absent stay empty, so write leaves them out again.
   */
  public static Cinema read(m_2 jsonNode, Optional<String> _type)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Cinema entityType = new Cinema();

    if (jsonNode.v("name")) {
      entityType.setName(IntentUtils.readSlot(jsonNode.t("name"), String.class));
    }
    if (jsonNode.v("location")) {
      entityType.setLocation(IntentUtils.readSlot(jsonNode.t("location"), Miai.Location.class));
    }
    return entityType;
  }
  public static m_2 write(Cinema entityType)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

    r_2 output = IntentUtils.objectMapper.t();
    if (entityType.name.isPresent()) {
      output.T("name", IntentUtils.writeSlot((Slot) entityType.name.get()));
    }
    if (entityType.location.isPresent()) {
      output.T("location", IntentUtils.writeSlot((Slot) entityType.location.get()));
    }
    return output;
  }

  @Override
  protected T entityType() {
    return (T) new general();
  }

  public Optional<Slot<String>> getName() {
    return this.name;
  }

  /**
   * A null argument leaves the slot empty, not null.
   */
  public Cinema setName(Slot<String> val) {
    this.name = Optional.ofNullable(val);
    return this;
  }

  public Optional<Slot<Miai.Location>> getLocation() {
    return this.location;
  }

  public Cinema setLocation(Slot<Miai.Location> val) {
    this.location = Optional.ofNullable(val);
    return this;
  }

}
