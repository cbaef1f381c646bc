package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Intent entity for traffic queries; the entity type parameter selects which nested variant
 * applies, and each optional slot stays empty unless the source carries its key.
 */
public class TrafficCondition<T extends EntityType> extends IntentionEntity<T, general> {

  public TrafficCondition() {
  }

  public TrafficCondition(T entityType) {
    entity_type = entityType;
  }

  @Override
  protected T entityType() {
    return entity_type;
  }

  /**
   * Every slot starts empty, so a freshly built entity writes only its entity type.
   */
  private Optional<Slot<String>> direct_mode = Optional.empty();

  /**
   * Reads the entity type first, then fills each slot only when its key is present; absent keys
   * leave the slot empty rather than null. The prefix is handed on unchanged to the entity type
   * lookup.
   */
  public static TrafficCondition read(m_2 source, Optional<String> perfix) throws
      IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    TrafficCondition entity = new TrafficCondition(IntentUtils.readEntityType(source, "TrafficCondition", perfix));
    if (source.v("direct_mode")) {
      entity.setDirectMode(IntentUtils.readSlot(source.t("direct_mode"), String.class));
    }
    if (source.v("origin")) {
      entity.setOrigin(IntentUtils.readSlot(source.t("origin"), String.class));
    }
    if (source.v("destination")) {
      entity.setDestination(IntentUtils.readSlot(source.t("destination"), String.class));
    }
    if (source.v("travel_prefer")) {
      entity.setTravelPrefer(IntentUtils.readSlot(source.t("travel_prefer"), String.class));
    }
    if (source.v("tag")) {
      entity.setTag(IntentUtils.readSlot(source.t("tag"), String.class));
    }
    if (source.v("offset")) {
      // offset is the only numeric slot here, so it is read as Integer while all others are read
      // as String.
      entity.setOffset(IntentUtils.readSlot(source.t("offset"), Integer.class));
    }
    if (source.v("relative_loc")) {
      entity.setRelativeLoc(IntentUtils.readSlot(source.t("relative_loc"), String.class));
    }
    return entity;
  }

  /**
   * Starts from the written entity type node and adds one key per present slot, in a fixed order
   * that mirrors read; empty slots produce no key at all, so a read after write sees the same set
   * of present slots.
   */
  public static m_2 write(TrafficCondition entity) throws IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    // The cast assumes writeEntityType returns an r_2, since the slot keys are added to that node.
    r_2 root = (r_2) IntentUtils.writeEntityType(entity.entity_type);
    if (entity.direct_mode.isPresent()) {
      root.T("direct_mode", IntentUtils.writeSlot((Slot) entity.direct_mode.get()));
    }
    if (entity.origin.isPresent()) {
      root.T("origin", IntentUtils.writeSlot((Slot) entity.origin.get()));
    }
    if (entity.destination.isPresent()) {
      root.T("destination", IntentUtils.writeSlot((Slot) entity.destination.get()));
    }
    if (entity.travel_prefer.isPresent()) {
      root.T("travel_prefer", IntentUtils.writeSlot((Slot) entity.travel_prefer.get()));
    }
    if (entity.tag.isPresent()) {
      root.T("tag", IntentUtils.writeSlot((Slot) entity.tag.get()));
    }
    if (entity.offset.isPresent()) {
      root.T("offset", IntentUtils.writeSlot((Slot) entity.offset.get()));
    }
    if (entity.relative_loc.isPresent()) {
      root.T("relative_loc", IntentUtils.writeSlot((Slot) entity.relative_loc.get()));
    }
    return root;
  }



  public Optional<Slot<String>> getDestination() {
    return destination;
  }

  public Optional<Slot<String>> getDirectMode() {
    return direct_mode;
  }

  /**
   * Marked required: read always sets it from the source, while the no-argument constructor leaves
   * it null until setEntityType is called.
   */
  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  public Optional<Slot<Integer>> getOffset() {
    return offset;
  }

  public Optional<Slot<String>> getOrigin() {
    return origin;
  }

  public Optional<Slot<String>> getRelativeLoc() {
    return relative_loc;
  }

  public Optional<Slot<String>> getTag() {
    return tag;
  }

  public Optional<Slot<String>> getTravelPrefer() {
    return travel_prefer;
  }

  /**
   * Passing null clears the slot back to empty instead of storing null, which keeps the isPresent
   * checks in write valid.
   */
  public TrafficCondition setDestination(Slot<String> slot) {
    destination = Optional.ofNullable(slot);
    return this;
  }

  public TrafficCondition setDirectMode(Slot<String> slot) {
    direct_mode = Optional.ofNullable(slot);
    return this;
  }

  @Required
  public TrafficCondition setEntityType(T entityType) {
    entity_type = entityType;
    return this;
  }

  public TrafficCondition setOffset(Slot<Integer> slot) {
    offset = Optional.ofNullable(slot);
    return this;
  }

  public TrafficCondition setOrigin(Slot<String> slot) {
    origin = Optional.ofNullable(slot);
    return this;
  }

  public TrafficCondition setRelativeLoc(Slot<String> slot) {
    relative_loc = Optional.ofNullable(slot);
    return this;
  }

  public TrafficCondition setTag(Slot<String> slot) {
    tag = Optional.ofNullable(slot);
    return this;
  }

  public TrafficCondition setTravelPrefer(Slot<String> slot) {
    travel_prefer = Optional.ofNullable(slot);
    return this;
  }

  @Required
  private T entity_type;

  private Optional<Slot<String>> destination = Optional.empty();

  private Optional<Slot<Integer>> offset = Optional.empty();

  private Optional<Slot<String>> origin = Optional.empty();

  private Optional<Slot<String>> relative_loc = Optional.empty();

  private Optional<Slot<String>> tag = Optional.empty();

  private Optional<Slot<String>> travel_prefer = Optional.empty();

  /**
   * Marker variant with no fields of its own; read ignores the source and write yields an empty
   * node.
   */
  public static class timeCost implements EntityType {

    public static timeCost read(m_2 source) {
      timeCost entity = new timeCost();
      return entity;
    }

    public static r_2 write(timeCost entity) {
      r_2 root = IntentUtils.objectMapper.t();
      return root;
    }

  }

  public static class route implements EntityType {

    public static route read(m_2 source) {
      route entity = new route();
      return entity;
    }

    public static r_2 write(route entity) {
      r_2 root = IntentUtils.objectMapper.t();
      return root;
    }

  }

  public static class arrivalTime implements EntityType {

    public static arrivalTime read(m_2 source) {
      arrivalTime entity = new arrivalTime();
      return entity;
    }

    public static r_2 write(arrivalTime entity) {
      r_2 root = IntentUtils.objectMapper.t();
      return root;
    }

  }

  public static class distance implements EntityType {

    public static distance read(m_2 source) {
      distance entity = new distance();
      return entity;
    }

    public static r_2 write(distance entity) {
      r_2 root = IntentUtils.objectMapper.t();
      return root;
    }

  }

}
