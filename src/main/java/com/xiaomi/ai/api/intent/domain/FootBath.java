/*
 * FootBath intent entity: a required entity type plus seven optional slots, each tied to a JSON
 * key of the same name. read resolves the entity type under the "FootBath" label first and then
 * fills only the slots whose keys are present. write starts from the entity type's node and adds
 * only the slots that are present. Three nested entity types follow: __switch carries nothing,
 * mode carries a FootBathMode name, and heatLevel carries a Miai.Number value. FootBathMode
 * converts between JSON strings and constants and falls back to Auto for unknown input.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class FootBath<T extends EntityType> extends IntentionEntity<T, general> {
  private Optional<Slot<String>> device = Optional.empty();
  private Optional<Slot<String>> room = Optional.empty();
  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
  private Optional<Slot<String>> sub_category = Optional.empty();
  private Optional<Slot<String>> service_entity = Optional.empty();
  private Optional<Slot<String>> description = Optional.empty();
  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
  /**
   * Left null by the no-arg constructor; the one-argument constructor or setEntityType supplies
   * it.
   */
  private @Required T entity_type;

  public FootBath() {
  }

  public FootBath(T entity_type) {
    this.entity_type =  entity_type;
  }

  /**
   * Keys are checked independently, so a node holding only room gives an entity with room set and
   * every other slot empty.
   */
  public static FootBath read(JsonNode parent, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    FootBath entity = new FootBath(
      IntentUtils.readEntityType(parent, "FootBath", name)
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
    if (parent.has("timing")) {
      entity.setTiming(IntentUtils.readSlot(parent.get("timing"), Miai.Datetime.class));
    }
    return entity;
  }

  /**
   * entity is raw-typed, so each slot's get() yields a plain Object and has to be cast to Slot
   * before writeSlot accepts it.
   */
  public static JsonNode write(FootBath entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // writeEntityType must return an ObjectNode, or this cast throws ClassCastException; the slot
    // keys are written into that same node.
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
    // Slots are added in a fixed order, device first and timing last, and Jackson's ObjectNode
    // keeps that insertion order in the output.
    if (entity.timing.isPresent()) {
      objectNode.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
    }
    return objectNode;
  }

  /**
   * Returns the stored entity type, which is null if it was never set.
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
   * Setters return this for chaining, e.g. new FootBath(t).setDevice(d).setTiming(tm).
   */
  public FootBath setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }
  public FootBath setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }
  
  public @Required FootBath setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }
  public FootBath setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }
  public FootBath setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }
  public FootBath setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }
  public FootBath setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }
  public FootBath setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  // nested entities
  public static class __switch implements EntityType {
    /**
     * __switch has no fields: read ignores the node and write always returns an empty object.
     */
    public static __switch read(JsonNode parent) {
      __switch entity = new __switch();
      return entity;
    }

    public static ObjectNode write(__switch entity) {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
      return objectNode;
    }

  }

  /**
   * mode holds one optional name slot whose value is a FootBathMode.
   */
  public static class mode implements EntityType {
    private Optional<Slot<FootBathMode>> name = Optional.empty();

    /**
     * A missing name key leaves the slot empty; any other keys in parent are ignored.
     */
    public static mode read(JsonNode parent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      mode entity = new mode();
      if (parent.has("name")) {
        entity.setName(IntentUtils.readSlot(parent.get("name"), FootBathMode.class));
      }
      return entity;
    }

    /**
     * Here entity is typed, so unlike the outer write the slot goes to writeSlot without a cast.
     */
    public static ObjectNode write(mode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
      if (entity.name.isPresent()) {
        objectNode.set("name", IntentUtils.writeSlot(entity.name.get()));
      }
      return objectNode;
    }

    public Optional<Slot<FootBathMode>> getName() {
      return name;
    }
    public mode setName(Slot<FootBathMode> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

  }

  /**
   * heatLevel holds one optional value slot of type Miai.Number.
   */
  public static class heatLevel implements EntityType {
    private Optional<Slot<Miai.Number>> value = Optional.empty();

    /**
     * Only the value key is read; without it the slot stays empty and write returns an empty
     * object.
     */
    public static heatLevel read(JsonNode parent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      heatLevel entity = new heatLevel();
      if (parent.has("value")) {
        entity.setValue(IntentUtils.readSlot(parent.get("value"), Miai.Number.class));
      }
      return entity;
    }

    public static ObjectNode write(heatLevel entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
      if (entity.value.isPresent()) {
        objectNode.set("value", IntentUtils.writeSlot(entity.value.get()));
      }
      return objectNode;
    }

    public Optional<Slot<Miai.Number>> getValue() {
      return value;
    }
    public heatLevel setValue(Slot<Miai.Number> value) {
      this.value = Optional.ofNullable(value);
      return this;
    }

  }

  /**
   * Each JSON name equals its constant's name exactly, and the ids run 1 to 3 in declaration
   * order.
   */
  public enum FootBathMode {
    @JsonEnumDefaultValue
    Auto(
      "Auto",
      1
    ),
    DrySteaming(
      "DrySteaming",
      2
    ),
    WetSteaming(
      "WetSteaming",
      3
    );

    private String name;
    private int id;

    FootBathMode(String name, int id) {
      this.name = name;
      this.id = id;
    }
    /**
     * The lookup is case-sensitive: find("DrySteaming") returns DrySteaming, while
     * find("drysteaming"), null or any unknown name returns Auto. Auto is the first constant and
     * also the one marked as the JSON default.
     */
    public static FootBathMode find(String name) {
      for (FootBathMode v: values()) {
        if (v.name.equals(name)) {
          return v;
        }
      }
      return (values().length > 0) ? values()[0] : null;
    }

    public static FootBathMode read(String name) {
      return FootBathMode.find(name);
    }

    /**
     * Throws NullPointerException when v is null.
     */
    public static String write(FootBathMode v) {
      return v.getName();
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }
  }
}
