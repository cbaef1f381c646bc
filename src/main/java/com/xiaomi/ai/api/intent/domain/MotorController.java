/*
 * Converts one JSON object to and from a typed intent entity holding an entity-type value T and
 * seven optional slots. The static read creates the instance from IntentUtils.readEntityType and
 * then sets a slot only for each key the node contains. The static write reverses this, appending
 * each present slot to the node built for the entity type. Getters return the Optional fields
 * directly. The chaining setters replace them. The one nested type has no fields.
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

public class MotorController<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Field-less: read ignores its node and write yields an empty object node; implementing
   * EntityType lets it be the type argument T.
   */
  public static class __switch implements EntityType {

    public static __switch read(JsonNode jsonNode) {
      __switch entity = new __switch();
      return entity;
    }

    public static ObjectNode write(__switch entity) {

      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }

  /**
   * Every slot field starts as Optional.empty(), so a slot left unset produces no key in write and
   * write's isPresent checks never see a null field.
   */
  private Optional<Slot<String>> device = Optional.empty();

  private Optional<Slot<String>> room = Optional.empty();

  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  private Optional<Slot<String>> sub_category = Optional.empty();

  private Optional<Slot<String>> service_entity = Optional.empty();

  private Optional<Slot<String>> description = Optional.empty();

  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  /**
   * Left null by the no-argument constructor; callers set it through setEntityType or the
   * one-argument constructor before write, which hands it unchecked to
   * IntentUtils.writeEntityType.
   */
  @Required
  private T entity_type;

  @Override
  protected T entityType() {
    return entity_type;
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
   * Each setter swaps in a new wrapper rather than merging, and returns the raw MotorController
   * type, so a setter chain no longer carries T.
   */
  public MotorController setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }

  public MotorController setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }

  @Required
  public MotorController setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public MotorController setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }

  public MotorController setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }

  public MotorController setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }

  public MotorController setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }

  public MotorController setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  public MotorController() {}

  public MotorController(T entityType) {
    this.entity_type = entityType;
  }

  /**
   * Reads the entity type first with the fixed name "MotorController" and the caller's version,
   * then checks each slot key with Jackson's has. That check is true for a key holding explicit
   * JSON null, so such a value still goes to readSlot. Example: a node with only "timing" among
   * the slot keys triggers setTiming alone.
   */
  public static MotorController read(JsonNode jsonNode, Optional<String> version)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    MotorController entity = new MotorController(
        IntentUtils.readEntityType(jsonNode, "MotorController", version));
    if (jsonNode.has("device")) {
      entity.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
    }
    if (jsonNode.has("room")) {
      entity.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
    }
    if (jsonNode.has("is_all_to_operate")) {
      entity.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
    }
    if (jsonNode.has("sub_category")) {
      entity.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
    }
    if (jsonNode.has("service_entity")) {
      entity.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
    }
    if (jsonNode.has("description")) {
      entity.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
    }
    if (jsonNode.has("timing")) {
      entity.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
    }
    return entity;
  }

  /**
   * Adds present slots onto the node from writeEntityType; the cast to ObjectNode assumes that call
   * returns an object node.
   */
  public static JsonNode write(MotorController entity)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

    ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    // Slots follow a fixed order, device through timing. Since ObjectNode.set replaces a
    // same-named field, a slot key overwrites any identical key that writeEntityType produced, and
    // an absent slot adds no key rather than a null value.
    if (entity.device.isPresent()) {
      jsonNode.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
    }
    if (entity.room.isPresent()) {
      jsonNode.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
    }
    if (entity.is_all_to_operate.isPresent()) {
      jsonNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
    }
    if (entity.sub_category.isPresent()) {
      jsonNode.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
    }
    if (entity.service_entity.isPresent()) {
      jsonNode.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
    }
    if (entity.description.isPresent()) {
      jsonNode.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
    }
    if (entity.timing.isPresent()) {
      jsonNode.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
    }

    return jsonNode;
  }
}
