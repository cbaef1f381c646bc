/*
 * Flowerpot intent entity: a required entity type plus seven optional slots, each tied to a JSON
 * key of the same name. read resolves the entity type from the parent node under the "Flowerpot"
 * label first. It then fills only the slots whose keys are present. write starts from the node
 * produced for the entity type and adds only the slots that are present, so a slot absent on read
 * stays absent on write. The nested watering type carries no fields.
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

public class Flowerpot<T extends EntityType> extends IntentionEntity<T, general> {
  private Optional<Slot<String>> device = Optional.empty();
  private Optional<Slot<String>> room = Optional.empty();
  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
  private Optional<Slot<String>> sub_category = Optional.empty();
  private Optional<Slot<String>> service_entity = Optional.empty();
  private Optional<Slot<String>> description = Optional.empty();
  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
  private @Required T entity_type;

  public Flowerpot() {
  }

  public Flowerpot(T entity_type) {
    this.entity_type =  entity_type;
  }

  /**
   * name is handed to readEntityType together with the "Flowerpot" label. Each slot key is then
   * checked on its own, so a missing key leaves that slot empty instead of failing the read.
   */
  public static Flowerpot read(JsonNode parent, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Flowerpot entity = new Flowerpot(
      IntentUtils.readEntityType(parent, "Flowerpot", name)
    );
    if (parent.has("device")) {
      entity.setDevice(IntentUtils.readSlot(parent.get("device"), String.class));
    }
    if (parent.has("room")) {
      entity.setRoom(IntentUtils.readSlot(parent.get("room"), String.class));
    }
    if (parent.has("is_all_to_operate")) {
      entity.setIsAllToOperate(IntentUtils.readSlot(parent.get("is_all_to_operate"), Boolean.class));
    }
    if (parent.has("sub_category")) {
      entity.setSubCategory(IntentUtils.readSlot(parent.get("sub_category"), String.class));
    }
    if (parent.has("service_entity")) {
      entity.setServiceEntity(IntentUtils.readSlot(parent.get("service_entity"), String.class));
    }
    if (parent.has("description")) {
      entity.setDescription(IntentUtils.readSlot(parent.get("description"), String.class));
    }
    // timing is the only slot typed as Miai.Datetime; is_all_to_operate is Boolean and the other
    // five are String.
    if (parent.has("timing")) {
      entity.setTiming(IntentUtils.readSlot(parent.get("timing"), Miai.Datetime.class));
    }
    return entity;
  }

  /**
   * entity is raw-typed, so each get() below yields a plain Object, which is why every slot is
   * cast back to Slot before writeSlot.
   */
  public static JsonNode write(Flowerpot entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // writeEntityType must return an ObjectNode or this cast throws ClassCastException. Slot keys
    // are added to that same node, next to whatever the entity type wrote.
    ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    if (entity.device.isPresent()) {
      objectNode.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
    }
    if (entity.room.isPresent()) {
      objectNode.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
    }
    if (entity.is_all_to_operate.isPresent()) {
      objectNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
    }
    if (entity.sub_category.isPresent()) {
      objectNode.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
    }
    if (entity.service_entity.isPresent()) {
      objectNode.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
    }
    if (entity.description.isPresent()) {
      objectNode.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
    }
    if (entity.timing.isPresent()) {
      objectNode.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
    }
    return objectNode;
  }

  /**
   * Returns the instance stored by the constructor or setEntityType, which may be null if neither
   * supplied one.
   */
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
  
  public @Required T getEntityType() {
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
   * Setters return this so calls can be chained, e.g. new Flowerpot(t).setRoom(r).setDevice(d).
   */
  public Flowerpot setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }
  public Flowerpot setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }
  
  public @Required Flowerpot setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }
  public Flowerpot setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }
  public Flowerpot setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }
  public Flowerpot setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }
  public Flowerpot setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }
  public Flowerpot setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  // nested entities
  public static class watering implements EntityType {
    /**
     * watering has no fields, so read ignores the node and write always returns an empty object.
     */
    public static watering read(JsonNode parent) {
      watering entity = new watering();
      return entity;
    }

    public static ObjectNode write(watering entity) {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
      return objectNode;
    }

  }

}
