/*
 * Models a traffic-condition intent whose origin, destination and pass_point slots hold
 * PoiLocation values rather than strings, alongside the required entity type. read and write map
 * these three slots to same-named JSON keys, handling only keys or slots that are present. Setters
 * wrap values in Optional and return the instance for chaining. The nested entity-type variants
 * either carry nothing or one optional slot with its own read/write pair built the same way.
 * ModeType gives a name-based lookup that falls back to its first constant for unknown names.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class TrafficConditionV2<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Leaves entity_type null, so set it before calling write, which passes it to writeEntityType.
   */
  public TrafficConditionV2() {
  }

  public TrafficConditionV2(T entityType) {
    entity_type = entityType;
  }

  @Override
  protected T entityType() {
    return entity_type;
  }

  /**
   * Declared ahead of the other slots but handled like destination and pass_point: it is empty
   * until set or read.
   */
  private Optional<Slot<PoiLocation>> origin = Optional.empty();

  /**
   * perfix only affects entity-type resolution under the name TrafficConditionV2. Slot keys are
   * plain, and each present key is decoded as PoiLocation.
   */
  public static TrafficConditionV2 read(JsonNode source, Optional<String> perfix) throws
      IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    TrafficConditionV2 entity = new TrafficConditionV2(IntentUtils.readEntityType(source, "TrafficConditionV2", perfix));
    if (source.has("origin")) {
      entity.setOrigin(IntentUtils.readSlot(source.get("origin"), PoiLocation.class));
    }
    if (source.has("destination")) {
      entity.setDestination(IntentUtils.readSlot(source.get("destination"), PoiLocation.class));
    }
    if (source.has("pass_point")) {
      entity.setPassPoint(IntentUtils.readSlot(source.get("pass_point"), PoiLocation.class));
    }
    return entity;
  }

  public static JsonNode write(TrafficConditionV2 entity) throws IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    // The node from writeEntityType is cast to ObjectNode so slot keys can be set on it. entity is
    // raw, which is why each get result below needs a Slot cast.
    ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    if (entity.origin.isPresent()) {
      root.set("origin", IntentUtils.writeSlot((Slot) entity.origin.get()));
    }
    if (entity.destination.isPresent()) {
      root.set("destination", IntentUtils.writeSlot((Slot) entity.destination.get()));
    }
    if (entity.pass_point.isPresent()) {
      root.set("pass_point", IntentUtils.writeSlot((Slot) entity.pass_point.get()));
    }
    return root;
  }



  public Optional<Slot<PoiLocation>> getDestination() {
    return destination;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  public Optional<Slot<PoiLocation>> getOrigin() {
    return origin;
  }

  public Optional<Slot<PoiLocation>> getPassPoint() {
    return pass_point;
  }

  /**
   * Overwrites any earlier value; write includes destination only while this Optional reports
   * isPresent.
   */
  public TrafficConditionV2 setDestination(Slot<PoiLocation> slot) {
    destination = Optional.ofNullable(slot);
    return this;
  }

  @Required
  public TrafficConditionV2 setEntityType(T entityType) {
    entity_type = entityType;
    return this;
  }

  public TrafficConditionV2 setOrigin(Slot<PoiLocation> slot) {
    origin = Optional.ofNullable(slot);
    return this;
  }

  public TrafficConditionV2 setPassPoint(Slot<PoiLocation> slot) {
    pass_point = Optional.ofNullable(slot);
    return this;
  }

  /**
   * Required but without a default, so it is null after the no-arg constructor.
   */
  @Required
  private T entity_type;

  private Optional<Slot<PoiLocation>> destination = Optional.empty();

  private Optional<Slot<PoiLocation>> pass_point = Optional.empty();

  /**
   * Field-less variant: read always returns a fresh instance whatever the source, and write
   * returns an empty node. congestion and departureTime follow the same pattern.
   */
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

  public static class congestion implements EntityType {

    public static congestion read(JsonNode source) {
      congestion entity = new congestion();
      return entity;
    }

    public static ObjectNode write(congestion entity) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }

  }

  /**
   * Carries one optional name slot of PoiLocation. read sets it only when the name key exists, and
   * write emits it only when the Optional is present.
   */
  public static class count implements EntityType {

    public static count read(JsonNode source) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      count entity = new count();
      if (source.has("name")) {
        entity.setName(IntentUtils.readSlot(source.get("name"), PoiLocation.class));
      }
      return entity;
    }

    public static ObjectNode write(count entity) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (entity.name.isPresent()) {
        // No raw cast is needed here because entity is typed, so name.get() is already a
        // Slot<PoiLocation>.
        root.set("name", IntentUtils.writeSlot(entity.name.get()));
      }
      return root;
    }

    public Optional<Slot<PoiLocation>> getName() {
      return name;
    }

    public count setName(Slot<PoiLocation> slot) {
      name = Optional.ofNullable(slot);
      return this;
    }

    private Optional<Slot<PoiLocation>> name = Optional.empty();

  }

  public static class departureTime implements EntityType {

    public static departureTime read(JsonNode source) {
      departureTime entity = new departureTime();
      return entity;
    }

    public static ObjectNode write(departureTime entity) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }

  }

  /**
   * Holds one optional ModeType slot under the distance_type key. read and write declare the
   * reflection exceptions because they call readSlot and writeSlot.
   */
  public static class distance implements EntityType {

    public static distance read(JsonNode source) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      distance entity = new distance();
      if (source.has("distance_type")) {
        entity.setDistanceType(IntentUtils.readSlot(source.get("distance_type"), ModeType.class));
      }
      return entity;
    }

    public static ObjectNode write(distance entity) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (entity.distance_type.isPresent()) {
        root.set("distance_type", IntentUtils.writeSlot(entity.distance_type.get()));
      }
      return root;
    }

    public Optional<Slot<ModeType>> getDistanceType() {
      return distance_type;
    }

    public distance setDistanceType(Slot<ModeType> slot) {
      distance_type = Optional.ofNullable(slot);
      return this;
    }

    private Optional<Slot<ModeType>> distance_type = Optional.empty();

  }

  /**
   * Stores its ModeType slot under the generic key value, so that is the key read looks for and
   * write emits.
   */
  public static class mode implements EntityType {

    public static mode read(JsonNode source) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      mode entity = new mode();
      if (source.has("value")) {
        entity.setValue(IntentUtils.readSlot(source.get("value"), ModeType.class));
      }
      return entity;
    }

    public static ObjectNode write(mode entity) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (entity.value.isPresent()) {
        root.set("value", IntentUtils.writeSlot(entity.value.get()));
      }
      return root;
    }

    public Optional<Slot<ModeType>> getValue() {
      return value;
    }

    public mode setValue(Slot<ModeType> slot) {
      value = Optional.ofNullable(slot);
      return this;
    }

    private Optional<Slot<ModeType>> value = Optional.empty();

  }

  /**
   * The nested class and its only field share the name route. Inside this class, route refers to
   * the Optional field, and the JSON key is also route.
   */
  public static class route implements EntityType {

    public static route read(JsonNode source) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      route entity = new route();
      if (source.has("route")) {
        entity.setRoute(IntentUtils.readSlot(source.get("route"), Route.class));
      }
      return entity;
    }

    public static ObjectNode write(route entity) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (entity.route.isPresent()) {
        root.set("route", IntentUtils.writeSlot(entity.route.get()));
      }
      return root;
    }

    public Optional<Slot<Route>> getRoute() {
      return route;
    }

    public route setRoute(Slot<Route> slot) {
      route = Optional.ofNullable(slot);
      return this;
    }

    private Optional<Slot<Route>> route = Optional.empty();

  }

  /**
   * Here the field and accessors come before read and write, but the mapping matches the other
   * one-slot variants: the time_type key maps to a ModeType slot.
   */
  public static class timeCost implements EntityType {

    public Optional<Slot<ModeType>> getTimeType() {
      return time_type;
    }

    public timeCost setTimeType(Slot<ModeType> slot) {
      time_type = Optional.ofNullable(slot);
      return this;
    }

    private Optional<Slot<ModeType>> time_type = Optional.empty();

    public static timeCost read(JsonNode source) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      timeCost entity = new timeCost();
      if (source.has("time_type")) {
        entity.setTimeType(IntentUtils.readSlot(source.get("time_type"), ModeType.class));
      }
      return entity;
    }

    public static ObjectNode write(timeCost entity) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (entity.time_type.isPresent()) {
        root.set("time_type", IntentUtils.writeSlot(entity.time_type.get()));
      }
      return root;
    }

  }

  /**
   * Name-based enum used by distance, mode and timeCost; each constant's name equals its
   * identifier, and the ids run 0 to 3.
   */
  public enum ModeType {

    /**
     * Jackson uses this constant for unrecognized values when
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled. find's fallback lands on the same
     * constant because it is declared first.
     */
    @JsonEnumDefaultValue
    NaviPref (0, "NaviPref"),
    NaviDone (1, "NaviDone"),
    NaviWhole (2, "NaviWhole"),
    NaviLeft (3, "NaviLeft")
    ;

    private int id;
    private String name;

    ModeType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /**
     * Case-sensitive linear search over the four constants. For example, find("NaviLeft") returns
     * NaviLeft, while find("navileft") or find(null) falls through, since equals(null) is false,
     * and returns values()[0], which is NaviPref.
     */
    public static ModeType find(String name) {
      for (ModeType value : values()) {
        if (value.name.equals(name)) {
          return value;
        }
      }
      return values().length > 0 ? values()[0] : null;
    }

    public static ModeType read(String name) {
      return find(name);
    }

    /**
     * entityEnum must be non-null, since getName is called on it directly. Because names are
     * unique, read(write(x)) gives back x.
     */
    public static String write(ModeType entityEnum) {
      return entityEnum.getName();
    }

    /**
     * id is not used by find, read or write; lookup goes by name only.
     */
    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }
  }

}
