/*
 * Models a traffic-condition intent as one required entity type plus seven optional slots, six
 * holding strings and offset holding an integer. read rebuilds an instance from a JSON object by
 * resolving the entity type first and then copying each slot key that is present. write starts
 * from the JSON produced for the entity type and adds only the slots whose Optional is present, so
 * unset slots are skipped in both directions. Setters wrap their argument in Optional and return
 * the instance. The four nested types are field-less entity-type variants whose read ignores its
 * input and whose write yields an empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class TrafficCondition<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Leaves entity_type null even though it is marked required. Callers using this constructor must
   * call setEntityType before write, which hands entity_type to writeEntityType.
   */
  public TrafficCondition() {
  }

  public TrafficCondition(T entityType) {
    entity_type = entityType;
  }

  /**
   * Gives the base class the same stored value that getEntityType returns, so both views change
   * together through setEntityType.
   */
  @Override
  protected T entityType() {
    return entity_type;
  }

  /**
   * Declared apart from the other slot fields but handled the same way: it starts empty and
   * changes only through setDirectMode.
   */
  private Optional<Slot<String>> direct_mode = Optional.empty();

  /**
   * perfix is only forwarded to readEntityType; slot keys are looked up without any prefix.
   * Because Jackson's has tests only that a key exists, a key whose JSON value is null still
   * reaches readSlot.
   */
  public static TrafficCondition read(JsonNode source, Optional<String> perfix) throws
      IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The entity type is resolved before any slot so it can be passed to the constructor. Using
    // the raw type leaves T unchecked here.
    TrafficCondition entity = new TrafficCondition(IntentUtils.readEntityType(source, "TrafficCondition", perfix));
    if (source.has("direct_mode")) {
      entity.setDirectMode(IntentUtils.readSlot(source.get("direct_mode"), String.class));
    }
    if (source.has("origin")) {
      entity.setOrigin(IntentUtils.readSlot(source.get("origin"), String.class));
    }
    if (source.has("destination")) {
      entity.setDestination(IntentUtils.readSlot(source.get("destination"), String.class));
    }
    if (source.has("travel_prefer")) {
      entity.setTravelPrefer(IntentUtils.readSlot(source.get("travel_prefer"), String.class));
    }
    if (source.has("tag")) {
      entity.setTag(IntentUtils.readSlot(source.get("tag"), String.class));
    }
    // offset is the only slot read as Integer, matching its Slot<Integer> field; every other key
    // is read as String.
    if (source.has("offset")) {
      entity.setOffset(IntentUtils.readSlot(source.get("offset"), Integer.class));
    }
    if (source.has("relative_loc")) {
      entity.setRelativeLoc(IntentUtils.readSlot(source.get("relative_loc"), String.class));
    }
    return entity;
  }

  /**
   * Uses the same key names that read consumes. Slots whose Optional is not present are omitted
   * rather than written out.
   */
  public static JsonNode write(TrafficCondition entity) throws IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    // The cast assumes writeEntityType returns an ObjectNode, since the slot keys are added to that node.
    ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    // entity is a raw TrafficCondition, so its fields' generic types are erased and get returns
    // Object. The Slot cast is what lets writeSlot accept it, and the same holds for every slot
    // below.
    if (entity.direct_mode.isPresent()) {
      root.set("direct_mode", IntentUtils.writeSlot((Slot) entity.direct_mode.get()));
    }
    if (entity.origin.isPresent()) {
      root.set("origin", IntentUtils.writeSlot((Slot) entity.origin.get()));
    }
    if (entity.destination.isPresent()) {
      root.set("destination", IntentUtils.writeSlot((Slot) entity.destination.get()));
    }
    if (entity.travel_prefer.isPresent()) {
      root.set("travel_prefer", IntentUtils.writeSlot((Slot) entity.travel_prefer.get()));
    }
    if (entity.tag.isPresent()) {
      root.set("tag", IntentUtils.writeSlot((Slot) entity.tag.get()));
    }
    if (entity.offset.isPresent()) {
      root.set("offset", IntentUtils.writeSlot((Slot) entity.offset.get()));
    }
    if (entity.relative_loc.isPresent()) {
      root.set("relative_loc", IntentUtils.writeSlot((Slot) entity.relative_loc.get()));
    }
    return root;
  }



  public Optional<Slot<String>> getDestination() {
    return destination;
  }

  public Optional<Slot<String>> getDirectMode() {
    return direct_mode;
  }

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
   * Replaces any destination read or set earlier; write includes the key only while this Optional
   * reports isPresent. Each setter returns this so calls can be chained.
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

  /**
   * Declared after the accessors but assigned by the constructors. Unlike the slots it has no
   * default, so it is null after the no-arg constructor.
   */
  @Required
  private T entity_type;

  private Optional<Slot<String>> destination = Optional.empty();

  private Optional<Slot<Integer>> offset = Optional.empty();

  private Optional<Slot<String>> origin = Optional.empty();

  private Optional<Slot<String>> relative_loc = Optional.empty();

  private Optional<Slot<String>> tag = Optional.empty();

  private Optional<Slot<String>> travel_prefer = Optional.empty();

  /**
   * Field-less entity-type variant: read ignores source and always returns a fresh instance, and
   * write returns a new empty object node from the shared objectMapper. route, arrivalTime and
   * distance below follow the same pattern.
   */
  public static class timeCost implements EntityType {

    public static timeCost read(JsonNode source) {
      timeCost entity = new timeCost();
      return entity;
    }

    public static ObjectNode write(timeCost entity) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }

  }

  public static class route implements EntityType {

    public static route read(JsonNode source) {
      route entity = new route();
      return entity;
    }

    public static ObjectNode write(route entity) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }

  }

  public static class arrivalTime implements EntityType {

    public static arrivalTime read(JsonNode source) {
      arrivalTime entity = new arrivalTime();
      return entity;
    }

    public static ObjectNode write(arrivalTime entity) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }

  }

  public static class distance implements EntityType {

    public static distance read(JsonNode source) {
      distance entity = new distance();
      return entity;
    }

    public static ObjectNode write(distance entity) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }

  }

}
