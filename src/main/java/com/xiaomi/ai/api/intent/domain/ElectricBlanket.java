/*
 * Maps an electric-blanket intent between a Jackson JSON tree and a typed object with a required
 * entity type and seven optional slots. The static read builds the entity type from the root
 * through IntentUtils, then fills each slot only when its key is present. The static write turns
 * the entity type into an ObjectNode and adds back only the slots that are set, under the same
 * keys, so a read followed by a write keeps the same set of slot keys. Two nested entity types are
 * given: temperature, with an optional numeric value, and __switch, which carries nothing.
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

/**
 * The type parameter is the concrete entity type, such as temperature or __switch below, while the
 * second type argument to IntentionEntity is fixed to general.
 */
public class ElectricBlanket<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Each optional slot starts empty, so write skips it until a setter or read supplies a value.
   */
  private Optional<Slot<String>> device = Optional.empty();

  private Optional<Slot<String>> room = Optional.empty();

  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  private Optional<Slot<String>> sub_category = Optional.empty();

  private Optional<Slot<String>> service_entity = Optional.empty();

  private Optional<Slot<String>> description = Optional.empty();

  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  /**
   * This is the only field without an Optional wrapper; read always sets it from the root, and the
   * no-arg constructor leaves it null until setEntityType is called.
   */
  @Required
  private T entity_type;

  public ElectricBlanket() {
  }

  public ElectricBlanket(T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * json_type goes straight to IntentUtils.readEntityType together with this entity's literal
   * name, and the slot keys are then read one at a time, each with its own value class, for
   * example timing as Miai.Datetime and is_all_to_operate as Boolean. A key missing from the root
   * leaves that slot empty instead of failing.
   */
  public static ElectricBlanket read(JsonNode root, Optional<String> json_type) throws
  IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ElectricBlanket entity = new ElectricBlanket(IntentUtils.readEntityType(root,"ElectricBlanket",json_type));
    if (root.has("device")) {
         entity.setDevice(IntentUtils.readSlot(root.get("device"),java.lang.String.class));
    }
    if (root.has("room")) {
         entity.setRoom(IntentUtils.readSlot(root.get("room"),java.lang.String.class));
    }
    if (root.has("is_all_to_operate")) {
         entity.setIsAllToOperate(IntentUtils.readSlot(root.get("is_all_to_operate"),java.lang.Boolean.class));
    }
    if (root.has("sub_category")) {
         entity.setSubCategory(IntentUtils.readSlot(root.get("sub_category"),java.lang.String.class));
    }
    if (root.has("service_entity")) {
         entity.setServiceEntity(IntentUtils.readSlot(root.get("service_entity"),java.lang.String.class));
    }
    if (root.has("description")) {
         entity.setDescription(IntentUtils.readSlot(root.get("description"),java.lang.String.class));
    }
    if (root.has("timing")) {
         entity.setTiming(IntentUtils.readSlot(root.get("timing"),Miai.Datetime.class));
    }
    return entity ;
  }

  /**
   * The cast to ObjectNode needs writeEntityType to return an object node, or a ClassCastException
   * is thrown before any slot is written; slots are then added in declaration order, each under
   * the key read uses.
   */
  public static JsonNode write(ElectricBlanket data) throws IllegalAccessException,
  NoSuchMethodException, InvocationTargetException {
    ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(data.entity_type);
    if (data.device.isPresent()) {
          root.set("device", IntentUtils.writeSlot((Slot) data.device.get()));
    }
    if (data.room.isPresent()) {
          root.set("room", IntentUtils.writeSlot((Slot) data.room.get()));
    }
    if (data.is_all_to_operate.isPresent()) {
          root.set("is_all_to_operate", IntentUtils.writeSlot((Slot) data.is_all_to_operate.get()));
    }
    if (data.sub_category.isPresent()) {
          root.set("sub_category", IntentUtils.writeSlot((Slot) data.sub_category.get()));
    }
    if (data.service_entity.isPresent()) {
          root.set("service_entity", IntentUtils.writeSlot((Slot) data.service_entity.get()));
    }
    if (data.description.isPresent()) {
          root.set("description", IntentUtils.writeSlot((Slot) data.description.get()));
    }
    if (data.timing.isPresent()) {
          root.set("timing", IntentUtils.writeSlot((Slot) data.timing.get()));
    }
    return root;
  }

  /**
   * Returns the stored field, which is null if neither the constructor nor setEntityType supplied
   * one.
   */
  @Override
  protected T entityType() {
    return this.entity_type;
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
   * Each setter wraps its slot with ofNullable and returns this, so calls can be chained when
   * building an entity by hand.
   */
  public ElectricBlanket setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }

  public ElectricBlanket setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }

  @Required
  public ElectricBlanket setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public ElectricBlanket setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }

  public ElectricBlanket setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }

  public ElectricBlanket setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }

  public ElectricBlanket setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }

  public ElectricBlanket setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  /**
   * Entity type whose one optional value is a Miai.Number slot, following the outer class's
   * present-only rule, though write starts from a fresh object node because there is no nested
   * entity type to write first.
   */
  public static class temperature implements EntityType {

    private Optional<Slot<Miai.Number>> value = Optional.empty();

    public static temperature read(JsonNode root) throws IllegalAccessException,
    NoSuchMethodException, InvocationTargetException {
      temperature entity = new temperature();
      if (root.has("value")) {
           entity.setValue(IntentUtils.readSlot(root.get("value"),Miai.Number.class));
      }
      return entity ;
    }

    public static ObjectNode write(temperature data) throws IllegalAccessException,
    NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (data.value.isPresent()) {
            root.set("value", IntentUtils.writeSlot(data.value.get()));
      }
      return root;
    }

    public Optional<Slot<Miai.Number>> getValue() {
      return value;
    }

    public temperature setValue(Slot<Miai.Number> value) {
      this.value = Optional.ofNullable(value);
      return this;
    }
  }
  /**
   * Entity type with no data: read ignores the root and write always yields an empty object node.
   */
  public static class __switch implements EntityType {


    public static __switch read(JsonNode root) {
      __switch entity = new __switch();
      return entity ;
    }

    public static ObjectNode write(__switch data) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }
}
