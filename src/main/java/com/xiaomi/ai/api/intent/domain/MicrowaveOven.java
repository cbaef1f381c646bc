/*
 * Models a microwave-oven intent with a required entity type and seven optional slots: device,
 * room, an all-devices flag, sub-category, service entity, description and a datetime timing. The
 * static read first resolves the entity type under the name "MicrowaveOven" and then copies each
 * slot whose key appears in the JSON. Write reverses this: it starts from the node produced for
 * the entity type and adds only the slots that are present. The nested leftTime and childLock
 * types hold no data and serialize to an empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class MicrowaveOven <T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Each optional slot starts empty, so a new instance has no slot keys to write until a setter
   * stores a value.
   */
  private Optional<Slot<String>> device = Optional.empty();

  private Optional<Slot<String>> room = Optional.empty();

  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  private Optional<Slot<String>> sub_category = Optional.empty();

  private Optional<Slot<String>> service_entity = Optional.empty();

  private Optional<Slot<String>> description = Optional.empty();

  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  /**
   * Marked required because write passes it straight to writeEntityType with no presence check;
   * only the no-argument constructor leaves it unset.
   */
  @Required
  private T entity_type;

  /**
   * Hands the stored type to the IntentionEntity base class, and yields null until a constructor
   * or setEntityType supplies one.
   */
  @Override
  protected T entityType() {
    return entity_type;
  }

  public MicrowaveOven() {
  }

  public MicrowaveOven(T entityType) {
    entity_type = entityType;
  }

  public Optional<Slot<String>> getDescription() {
    return description;
  }

  public Optional<Slot<String>> getDevice() {
    return device;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  public Optional<Slot<Boolean>> getIsAllToOperate() {
    return is_all_to_operate;
  }

  public Optional<Slot<String>> getRoom() {
    return room;
  }

  public Optional<Slot<String>> getServiceEntity() {
    return service_entity;
  }

  public Optional<Slot<String>> getSubCategory() {
    return sub_category;
  }

  public Optional<Slot<Miai.Datetime>> getTiming() {
    return timing;
  }

  /**
   * Each optional-slot setter wraps its argument with ofNullable and returns this, so calls chain,
   * e.g. new MicrowaveOven(t).setRoom(r).setTiming(d).
   */
  public MicrowaveOven setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }

  public MicrowaveOven setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }

  /**
   * Unlike the slot setters, this stores the value as given, with no Optional wrapping and no null
   * check.
   */
  @Required
  public MicrowaveOven setEntityType(T entityType) {
    entity_type = entityType;
    return this;
  }

  public MicrowaveOven setIsAllToOperate(Slot<Boolean> isAllToOperate) {
    is_all_to_operate = Optional.ofNullable(isAllToOperate);
    return this;
  }

  public MicrowaveOven setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }

  public MicrowaveOven setServiceEntity(Slot<String> serviceEntity) {
    service_entity = Optional.ofNullable(serviceEntity);
    return this;
  }

  public MicrowaveOven setSubCategory(Slot<String> subCategory) {
    sub_category = Optional.ofNullable(subCategory);
    return this;
  }

  public MicrowaveOven setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  /**
   * Entity type with no fields: read ignores its input and write yields an empty object, so only
   * which type is chosen carries meaning.
   */
  public static class leftTime implements EntityType {
    public static leftTime read(JsonNode json) {
      return new leftTime();
    }

    public static ObjectNode write(leftTime entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * Same data-free shape as leftTime.
   */
  public static class childLock implements EntityType {
    public static childLock read(JsonNode json) {
      return new childLock();
    }

    public static ObjectNode write(childLock entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * The entity type is read first, through the constructor, so the instance is typed before any
   * slot is attached; format is used only by readEntityType. A key missing from json leaves its
   * slot empty instead of setting it.
   */
  public static MicrowaveOven read(JsonNode json, Optional<String> format)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    MicrowaveOven entity = new MicrowaveOven(IntentUtils.readEntityType(json, "MicrowaveOven", format));

    // String device;
    if (json.has("device")) {
      entity.setDevice(IntentUtils.readSlot(json.get("device"), String.class));
    }

    // String room;
    if (json.has("room")) {
      entity.setRoom(IntentUtils.readSlot(json.get("room"), String.class));
    }

    // bool is_all_to_operate;
    if (json.has("is_all_to_operate")) {
      entity.setIsAllToOperate(IntentUtils.readSlot(json.get("is_all_to_operate"), Boolean.class));
    }

    // String sub_category;
    if (json.has("sub_category")) {
      entity.setSubCategory(IntentUtils.readSlot(json.get("sub_category"), String.class));
    }

    // String service_entity;
    if (json.has("service_entity")) {
      entity.setServiceEntity(IntentUtils.readSlot(json.get("service_entity"), String.class));
    }

    // String description;
    if (json.has("description")) {
      entity.setDescription(IntentUtils.readSlot(json.get("description"), String.class));
    }

    // Datetime timing;
    if (json.has("timing")) {
      // This is the one slot decoded as Miai.Datetime rather than a String or Boolean.
      entity.setTiming(IntentUtils.readSlot(json.get("timing"), Miai.Datetime.class));
    }

    return entity;
  }

  /**
   * Builds on the node returned for entity_type, which must be an ObjectNode for this cast to
   * work. Slot keys use the same names read looks up; if one changes, a written entity loses that
   * slot when read back.
   */
  public static JsonNode write(MicrowaveOven entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);

    // String device;
    if (entity.device.isPresent()) {
      // The raw Slot cast drops the type argument before writeSlot. An absent slot produces no key
      // at all rather than a null value.
      json.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
    }

    // String room;
    if (entity.room.isPresent()) {
      json.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
    }

    // bool is_all_to_operate;
    if (entity.is_all_to_operate.isPresent()) {
      json.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
    }

    // String sub_category;
    if (entity.sub_category.isPresent()) {
      json.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
    }

    // String service_entity;
    if (entity.service_entity.isPresent()) {
      json.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
    }

    // String description;
    if (entity.description.isPresent()) {
      json.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
    }

    // Datetime timing;
    if (entity.timing.isPresent()) {
      json.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
    }

    return json;
  }
}
