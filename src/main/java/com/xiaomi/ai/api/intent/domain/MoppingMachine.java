/*
 * Converts one JSON object to and from a typed intent entity made of an entity-type value of type
 * T plus seven optional slots. The static read builds the instance through the one-argument
 * constructor from IntentUtils.readEntityType, then fills a slot only when its key is present in
 * the node. The static write starts from the node that IntentUtils.writeEntityType returns and
 * adds each present slot under the same key that read looks for. Getters hand back the Optional
 * fields themselves. Setters wrap their argument and return this, so calls can be chained.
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

public class MoppingMachine<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Has no fields, so read ignores the node it is given and write yields an empty object node;
   * implementing EntityType lets it be used as the type argument T.
   */
  public static class fillHotWater implements EntityType {

    public static fillHotWater read(JsonNode jsonNode) {
      fillHotWater entity = new fillHotWater();
      return entity;
    }

    public static ObjectNode write(fillHotWater entity) {

      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }

  /**
   * Every slot field starts as Optional.empty(), so a slot that neither read nor a setter touched
   * produces no key in write, and write's isPresent checks never meet a null field.
   */
  private Optional<Slot<String>> device = Optional.empty();

  private Optional<Slot<String>> room = Optional.empty();

  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  private Optional<Slot<String>> sub_category = Optional.empty();

  private Optional<Slot<String>> service_entity = Optional.empty();

  private Optional<Slot<String>> description = Optional.empty();

  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  /**
   * Not wrapped in Optional: the no-argument constructor leaves it null, so it must be given
   * through setEntityType or the one-argument constructor before write, which passes it straight
   * to IntentUtils.writeEntityType.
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
   * Each setter replaces the whole slot wrapper rather than merging with it, and returns the raw
   * MoppingMachine type, so a chain of setter calls no longer carries the T parameter.
   */
  public MoppingMachine setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }

  public MoppingMachine setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }

  @Required
  public MoppingMachine setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public MoppingMachine setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }

  public MoppingMachine setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }

  public MoppingMachine setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }

  public MoppingMachine setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }

  public MoppingMachine setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  public MoppingMachine() {}

  public MoppingMachine(T entityType) {
    this.entity_type = entityType;
  }

  /**
   * Reads the entity type first, handing IntentUtils the fixed name "MoppingMachine" and the
   * caller's version. It then tests each slot key with has, which in Jackson is also true for a
   * key holding explicit JSON null, so such a value still reaches readSlot. Example: a node with
   * "room" but no "device" leads to a setRoom call only, leaving device empty.
   */
  public static MoppingMachine read(JsonNode jsonNode, Optional<String> version)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    MoppingMachine entity = new MoppingMachine(
        IntentUtils.readEntityType(jsonNode, "MoppingMachine", version));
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
   * Slots are added in a fixed order, device through timing, after whatever keys writeEntityType
   * already placed. ObjectNode.set replaces an existing field of the same name, so a slot key
   * overwrites a matching key from the type node.
   */
  public static JsonNode write(MoppingMachine entity)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

    // The cast requires writeEntityType to return an ObjectNode; any other node kind throws
    // ClassCastException here before any slot is written.
    ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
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
