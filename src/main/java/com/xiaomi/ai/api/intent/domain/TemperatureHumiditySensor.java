/*
 * Maps one intent entity between a JSON tree and a typed object. The object holds a required
 * entity type plus seven optional slots: device, room, an all-devices flag, sub category, service
 * entity, description and timing. read builds the entity type first, then fills only the slots
 * whose keys appear in the node. write starts from the serialized entity type and adds only the
 * slots that are present, so a read followed by a write keeps the same set of slot keys. Setters
 * return this so calls can be chained.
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

public class TemperatureHumiditySensor<T extends EntityType> extends IntentionEntity<T, general> {
  
  /**
   * Each optional slot starts empty, so an object built with the constructor alone writes only its
   * entity type.
   */
  private Optional<Slot<String>> device = Optional.empty();
  
  private Optional<Slot<String>> room = Optional.empty();
  
  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
  
  private Optional<Slot<String>> sub_category = Optional.empty();
  
  private Optional<Slot<String>> service_entity = Optional.empty();
  
  private Optional<Slot<String>> description = Optional.empty();
  
  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
  
  /**
   * read always sets this from the node, while the no-argument constructor leaves it null until
   * setEntityType is called.
   */
  @Required
  private T entity_type;
  
  public TemperatureHumiditySensor(T entity_type) {
    this.entity_type = entity_type;
  }
  
  public TemperatureHumiditySensor() {
  }
  
  public static TemperatureHumiditySensor read(JsonNode n, Optional<String> hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The class name and the hint go to readEntityType, which picks the concrete entity type. This
    // runs before any slot is read, so an exception from it leaves read before any slot is
    // touched.
    TemperatureHumiditySensor<EntityType> ret = new TemperatureHumiditySensor<EntityType>(IntentUtils.<EntityType>readEntityType(n, "TemperatureHumiditySensor", hint));
    // A missing key leaves the slot empty rather than holding a slot; for example, a node with
    // only "room" gives a present getRoom and an empty getDevice.
    if (n.has("device"))
      {
        ret.setDevice(IntentUtils.readSlot(n.get("device"), String.class));
      }
    if (n.has("room"))
      {
        ret.setRoom(IntentUtils.readSlot(n.get("room"), String.class));
      }
    if (n.has("is_all_to_operate"))
      {
        ret.setIsAllToOperate(IntentUtils.readSlot(n.get("is_all_to_operate"), Boolean.class));
      }
    if (n.has("sub_category"))
      {
        ret.setSubCategory(IntentUtils.readSlot(n.get("sub_category"), String.class));
      }
    if (n.has("service_entity"))
      {
        ret.setServiceEntity(IntentUtils.readSlot(n.get("service_entity"), String.class));
      }
    if (n.has("description"))
      {
        ret.setDescription(IntentUtils.readSlot(n.get("description"), String.class));
      }
    if (n.has("timing"))
      {
        ret.setTiming(IntentUtils.readSlot(n.get("timing"), Miai.Datetime.class));
      }
    return ret;
  }
  
  /**
   * The parameter is the raw type, so its fields are seen with erased types and get() returns
   * Object; the (Slot) casts below are what let writeSlot accept them.
   */
  public static JsonNode write(final TemperatureHumiditySensor actual) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The entity type's node is cast to ObjectNode and reused as the result, so the slot keys land
    // on the same object the entity type produced.
    final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(actual.entity_type);
    if (actual.device.isPresent())
      node.set("device", IntentUtils.writeSlot((Slot) actual.device.get()));
    if (actual.room.isPresent())
      node.set("room", IntentUtils.writeSlot((Slot) actual.room.get()));
    if (actual.is_all_to_operate.isPresent())
      node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) actual.is_all_to_operate.get()));
    if (actual.sub_category.isPresent())
      node.set("sub_category", IntentUtils.writeSlot((Slot) actual.sub_category.get()));
    if (actual.service_entity.isPresent())
      node.set("service_entity", IntentUtils.writeSlot((Slot) actual.service_entity.get()));
    if (actual.description.isPresent())
      node.set("description", IntentUtils.writeSlot((Slot) actual.description.get()));
    if (actual.timing.isPresent())
      node.set("timing", IntentUtils.writeSlot((Slot) actual.timing.get()));
    return node;
  }
  
  @Override
  protected T entityType() {
    return entity_type;
  }
  
  public TemperatureHumiditySensor setDevice(Slot<String> device) {
    // Wrapped with ofNullable so the field stays an Optional that write can test with isPresent.
    this.device = Optional.ofNullable(device);
    return this;
  }
  
  public Optional<Slot<String>> getDevice() {
    return device;
  }
  
  public TemperatureHumiditySensor setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }
  
  public Optional<Slot<String>> getRoom() {
    return room;
  }
  
  public TemperatureHumiditySensor setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }
  
  public Optional<Slot<Boolean>> getIsAllToOperate() {
    return is_all_to_operate;
  }
  
  public TemperatureHumiditySensor setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }
  
  public Optional<Slot<String>> getSubCategory() {
    return sub_category;
  }
  
  public TemperatureHumiditySensor setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }
  
  public Optional<Slot<String>> getServiceEntity() {
    return service_entity;
  }
  
  public TemperatureHumiditySensor setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }
  
  public Optional<Slot<String>> getDescription() {
    return description;
  }
  
  public TemperatureHumiditySensor setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }
  
  public Optional<Slot<Miai.Datetime>> getTiming() {
    return timing;
  }
  
  @Required
  public TemperatureHumiditySensor setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }
  
  @Required
  public T getEntityType() {
    return entity_type;
  }
  
  /**
   * Marker entity type with no fields: read ignores its node and write emits a new empty object.
   */
  public static class battery implements EntityType {
    public static battery read(JsonNode n) {
      return new battery();
    }
    
    public static ObjectNode write(final battery actual) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }
}
