/*
 * Models the smart-pillow intent entity: a required entity type, which is one of four nested
 * entity classes or any other EntityType, plus seven optional slots for device, room, the
 * operate-on-all flag, sub-category, service entity, description and timing. read resolves the
 * entity type through IntentUtils with the "Pillow" domain name and an optional hint, then reads
 * each slot only when its key exists. write starts from the entity type's own node and adds each
 * slot only when it is present, so a key that is absent on input is also absent on output. The
 * mode entity holds a slot typed by the nested PillowMode enum, whose read and write convert
 * constants to and from their name strings.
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

public class Pillow<T extends EntityType> extends IntentionEntity<T , general> {
  @Override
  protected T entityType() {
    return entity_type;
  }

  /**
   * 智能枕头开关实体
   */
  public static class __switch implements EntityType {
    /**
     * The switch entity has no slots: the node is ignored and a fresh instance is returned, and
     * write yields an empty object.
     */
    public static __switch read(JsonNode node) {
      return new __switch();
    }

    public static ObjectNode write(Pillow.__switch entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * 智能枕头模式实体
   */
  public static class mode implements EntityType {
    /**
     * The mode entity holds one optional name slot of type PillowMode. read fills it only when a
     * "name" key exists and write emits it only when it is set, so an empty mode round-trips to an
     * empty object.
     */
    public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Pillow.mode self = new Pillow.mode();
      if (node.has("name")) {
        self.setName(IntentUtils.<PillowMode>readSlot(node.get("name"), PillowMode.class));
      }
      return self;
    }

    public static ObjectNode write(Pillow.mode self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      if (self.name.isPresent()) {
        node.set("name", IntentUtils.writeSlot(self.name.get()));
      }
      return node;
    }

    private Optional<Slot<PillowMode>> name = Optional.empty();

    public Optional<Slot<PillowMode>> getName() {
      return name;
    }

    public mode setName(Slot<PillowMode> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
  }

  /**
   * 智能枕头加热档位实体
   */
  public static class heatLevel implements EntityType {
    /**
     * The heat-level entity holds an optional Miai.Number slot under the "number" key, handled the
     * same way as the mode's name.
     */
    public static heatLevel read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Pillow.heatLevel self = new Pillow.heatLevel();
      if (node.has("number")) {
        self.setNumber(IntentUtils.<Miai.Number>readSlot(node.get("number"), Miai.Number.class));
      }
      return self;
    }

    public static ObjectNode write(Pillow.heatLevel self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      if (self.number.isPresent()) {
        node.set("number", IntentUtils.writeSlot(self.number.get()));
      }
      return node;
    }

    private Optional<Slot<Miai.Number>> number = Optional.empty();

    public Optional<Slot<Miai.Number>> getNumber() {
      return number;
    }

    public heatLevel setNumber(Slot<Miai.Number> number) {
      this.number = Optional.ofNullable(number);
      return this;
    }
  }

  /**
   * 智能枕头电量实体
   */
  public static class battery implements EntityType {
    public static battery read(JsonNode node) {
      return new battery();
    }

    public static ObjectNode write(Pillow.battery entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  private Optional<Slot<String>> device = Optional.empty();

  private Optional<Slot<String>> room = Optional.empty();

  /**
   * Boolean slot kept under the JSON key is_all_to_operate; its accessors use the camel-case name
   * IsAllToOperate.
   */
  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  private Optional<Slot<String>> sub_category = Optional.empty();

  private Optional<Slot<String>> service_entity = Optional.empty();

  private Optional<Slot<String>> description = Optional.empty();

  /**
   * The only outer slot that is neither a string nor a boolean; it is parsed as Miai.Datetime.
   */
  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  @Required
  private T entity_type;

  public Pillow() {
  }

  public Pillow(T entity_type) {
    this.entity_type = entity_type;
  }

  public static Pillow read(JsonNode node, Optional<String> entity_type_hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // After the entity type is resolved, the slots are checked one key at a time; a missing key
    // leaves its field empty rather than failing the read.
    Pillow self = new Pillow(IntentUtils.readEntityType(node, "Pillow", entity_type_hint));
    if (node.has("device")) {
      self.setDevice(IntentUtils.<String>readSlot(node.get("device"), String.class));
    }
    if (node.has("room")) {
      self.setRoom(IntentUtils.<String>readSlot(node.get("room"), String.class));
    }
    if (node.has("is_all_to_operate")) {
      self.setIsAllToOperate(IntentUtils.<Boolean>readSlot(node.get("is_all_to_operate"), Boolean.class));
    }
    if (node.has("sub_category")) {
      self.setSubCategory(IntentUtils.<String>readSlot(node.get("sub_category"), String.class));
    }
    if (node.has("service_entity")) {
      self.setServiceEntity(IntentUtils.<String>readSlot(node.get("service_entity"), String.class));
    }
    if (node.has("description")) {
      self.setDescription(IntentUtils.<String>readSlot(node.get("description"), String.class));
    }
    if (node.has("timing")) {
      self.setTiming(IntentUtils.<Miai.Datetime>readSlot(node.get("timing"), Miai.Datetime.class));
    }
    return self;
  }

  public static JsonNode write(Pillow self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Cast to ObjectNode so the slots can be added to it. Each slot is written under the same key
    // that read looks for, which keeps the two methods symmetric.
    ObjectNode node = (ObjectNode) IntentUtils.<EntityType>writeEntityType(self.entity_type);
    if (self.device.isPresent()) {
      node.set("device", IntentUtils.writeSlot((Slot) self.device.get()));
    }
    if (self.room.isPresent()) {
      node.set("room", IntentUtils.writeSlot((Slot) self.room.get()));
    }
    if (self.is_all_to_operate.isPresent()) {
      node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) self.is_all_to_operate.get()));
    }
    if (self.sub_category.isPresent()) {
      node.set("sub_category", IntentUtils.writeSlot((Slot) self.sub_category.get()));
    }
    if (self.service_entity.isPresent()) {
      node.set("service_entity", IntentUtils.writeSlot((Slot) self.service_entity.get()));
    }
    if (self.description.isPresent()) {
      node.set("description", IntentUtils.writeSlot((Slot) self.description.get()));
    }
    if (self.timing.isPresent()) {
      node.set("timing", IntentUtils.writeSlot((Slot) self.timing.get()));
    }
    return node;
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

  public Pillow setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }

  public Pillow setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }

  @Required
  public Pillow setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public Pillow setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }

  public Pillow setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }

  public Pillow setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }

  public Pillow setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }

  public Pillow setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  /**
   * 智能枕头模式列表类型
   */
  public enum PillowMode {

    /**
     * 睡眠模式，id = 0
     */
    @JsonEnumDefaultValue
    Sleep(0, "Sleep"),
    /**
     * 唤醒模式，id = 1
     */
    WakeUp(1, "WakeUp"),
    /**
     * 常用模式，id = 2
     */
    Favorite(2, "Favorite"),
    ;

    /**
     * Numeric id of each constant (Sleep 0, WakeUp 1, Favorite 2); find, read and write ignore it,
     * and only getId exposes it.
     */
    private int id;
    /**
     * The wire name that find matches and write returns; for each of the three constants it equals
     * the constant's own identifier.
     */
    private String name;

    PillowMode(int id, String name) {
      this.id = id;
      this.name = name;
    }

    // Unknown names fall back to the first constant
    public static PillowMode find(String name) {
      // The match is a case-sensitive equals on the stored name. For example, find("WakeUp")
      // returns WakeUp, while find("wakeup") or a null name matches nothing and falls through to
      // the fallback, which gives Sleep.
      for (PillowMode e : values()) {
        if (e.name.equals(name)) {
          return e;
        }
      }
      if (values().length > 0) {
        return values()[0];
      }
      return null;
    }

    /**
     * Delegates to find, so an unknown name becomes Sleep rather than raising an error.
     */
    public static PillowMode read(String name) {
      return find(name);
    }

    /**
     * Returns the name field, so write(read(s)) gives back s for each of the three known names and
     * "Sleep" for any other input.
     */
    public static String write(PillowMode type) {
      return type.getName();
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }
  }
}
