/*
 * Models a light-control intent as a required entity type plus seven optional slots: device, room,
 * whether to act on all devices, sub-category, service entity, description and timing. It converts
 * the intent to and from Jackson JSON trees. read resolves the entity type first, then copies each
 * slot whose key is present; write starts from the serialized entity type and adds only the slots
 * that are set. The nested brightness, color, colorTemperature and mode types follow the same
 * read/write pattern for a single slot each. LightMode maps JSON names to numbered constants and
 * falls back to Day.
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

public class Light<T extends EntityType> extends IntentionEntity<T, general> {
  
  public static enum LightMode {
  @JsonEnumDefaultValue
    Day(1, "Day"),

    Night(2, "Night"),

    Color(3, "Color"),

    Warmth(4, "Warmth"),

    Tv(5, "Tv"),

    Reading(6, "Reading"),

    Computer(7, "Computer"),

    Hospitality(8, "Hospitality"),

  Entertainment(9, "Entertainment"),

Lighting(10, "Lighting"),

NightLight(11, "NightLight"),

Flow(12, "Flow"),

WaterGrass(13, "WaterGrass"),

;

    /**
     * Exposed through getId only; the JSON form produced by write uses name.
     */
    private int id;

    private String name;

    private LightMode(int id, String name) {
      this.id = id;
      this.name = name;
    }

    // Falls back to the first constant when no name matches
    public static LightMode find(String name) {
      // Linear, case-sensitive scan. find("Night") returns Night, but find("night") or
      // find("Sunset") gets no match. A null argument never matches either, because equals is
      // called on the constant's non-null name.
      for (LightMode value : values()) {
        if (value.name.equals(name)) {
          return value;
        }
      }

      return values().length > 0 ? values()[0] : null;
    }

    /**
     * Delegates to find, so an unknown name yields Day instead of an exception. write dereferences
     * its argument and therefore expects a non-null constant.
     */
    public static LightMode read(String name) {
      return find(name);
    }

    public static String write(LightMode value) {
      return value.getName();
    }

    public int getId() {
      return this.id;
    }

    public String getName() {
      return this.name;
    }
  }
  
  /**
   * Entity type wrapping one optional numeric slot stored under the "value" key.
   */
  public static class brightness implements EntityType {
    public static brightness read(JsonNode r) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      brightness value = new brightness();
      // A missing key leaves the slot empty, so reading {} gives an empty brightness and writing
      // it back gives {} again.
      if (r.has("value")) {
        value.setValue(IntentUtils.readSlot(r.get("value"), Miai.Number.class));
      }

      return value;
    }

    public static ObjectNode write(brightness value) throws IllegalAccessException, NoSuchMethodException,
        InvocationTargetException {
      ObjectNode r = IntentUtils.objectMapper.createObjectNode();
      if (value.value.isPresent()) {
        r.set("value", IntentUtils.writeSlot(value.value.get()));
      }

      return r;
    }

    /**
     * Starts empty; setValue(null) also resets it to empty through ofNullable, so write never sees
     * a null slot.
     */
    private Optional<Slot<Miai.Number>> value = Optional.empty();

    public Optional<Slot<Miai.Number>> getValue() {
      return this.value;
    }

    public brightness setValue(Slot<Miai.Number> value) {
      this.value = Optional.ofNullable(value);
      return this;
    }
  }
  
  /**
   * Same pattern as brightness, but with a string slot under the "name" key.
   */
  public static class color implements EntityType {
    public static color read(JsonNode r) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      color value = new color();
      if (r.has("name")) {
        value.setName(IntentUtils.readSlot(r.get("name"), String.class));
      }

      return value;
    }

    public static ObjectNode write(color value) throws IllegalAccessException, NoSuchMethodException,
        InvocationTargetException {
      ObjectNode r = IntentUtils.objectMapper.createObjectNode();
      if (value.name.isPresent()) {
        r.set("name", IntentUtils.writeSlot(value.name.get()));
      }

      return r;
    }

    private Optional<Slot<String>> name = Optional.empty();

    public Optional<Slot<String>> getName() {
      return this.name;
    }

    public color setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
  }
  
  /**
   * Same shape as brightness: one optional numeric slot under "value", omitted on write when
   * unset.
   */
  public static class colorTemperature implements EntityType {
    public static colorTemperature read(JsonNode r) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      colorTemperature value = new colorTemperature();
      if (r.has("value")) {
        value.setValue(IntentUtils.readSlot(r.get("value"), Miai.Number.class));
      }

      return value;
    }

    public static ObjectNode write(colorTemperature value) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      ObjectNode r = IntentUtils.objectMapper.createObjectNode();
      if (value.value.isPresent()) {
        r.set("value", IntentUtils.writeSlot(value.value.get()));
      }

      return r;
    }

    private Optional<Slot<Miai.Number>> value = Optional.empty();

    public Optional<Slot<Miai.Number>> getValue() {
      return this.value;
    }

    public colorTemperature setValue(Slot<Miai.Number> value) {
      this.value = Optional.ofNullable(value);
      return this;
    }
  }
  
  /**
   * Holds one optional slot under "name" whose value is a LightMode. The class literal tells
   * readSlot which type to convert the JSON slot into.
   */
  public static class mode implements EntityType {
    public static mode read(JsonNode r) throws IllegalAccessException,
        NoSuchMethodException, InvocationTargetException {
      mode value = new mode();
      if (r.has("name")) {
        value.setName(IntentUtils.readSlot(r.get("name"), LightMode.class));
      }

      return value;
    }

    public static ObjectNode write(mode value) throws IllegalAccessException, NoSuchMethodException,
        InvocationTargetException {
      ObjectNode r = IntentUtils.objectMapper.createObjectNode();
      if (value.name.isPresent()) {
        r.set("name", IntentUtils.writeSlot(value.name.get()));
      }

      return r;
    }

    private Optional<Slot<Light.LightMode>> name = Optional.empty();

    public Optional<Slot<Light.LightMode>> getName() {
      return this.name;
    }

    public mode setName(Slot<LightMode> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
  }
  /**
   * 操作的设备名字
   * 
   * <p>Light`.`device</p><br
 />
   */
  private Optional<Slot<String>> device = Optional.empty();

  /**
   * 设备位置
   * 
   * <p>Light`.`room</p><br
 />
   */
  private Optional<Slot<String>> room = Optional.empty();

  /**
   * 是否操作所有设备
   * 
   * <p>Light`.`is_all_to_operate</p><br
 />
   */
  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  /**
   * 设备品类
   * 
   * <p>Light`.`sub_category</p><br
 />
   */
  private Optional<Slot<String>> sub_category = Optional.empty();

  /**
   * 实体操作目标
   * 
   * <p>Light`.`service_entity</p><br
 />
   */
  private Optional<Slot<String>> service_entity = Optional.empty();

  /**
   * 媒体资源名
   * 
   * <p>Light`.`description</p><br
 />
   */
  private Optional<Slot<String>> description = Optional.empty();

  /**
   * 操作时间
   * 
   * <p>Light`.`timing</p><br
 />
   */
  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();


  /**
   * Set either by the one-argument constructor or by setEntityType. The no-argument constructor
   * leaves it null, in which case write passes null to writeEntityType.
   */
  @Required
  private T entity_type;

  public Light() {

  }

  public Light(T entity_type) {
    this.entity_type = entity_type;
  }

  public Optional<Slot<String>> getDescription() {
    return this.description;
  }

  public Optional<Slot<String>> getDevice() {
    return this.device;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  public Optional<Slot<Boolean>> getIsAllToOperate() {
    return this.is_all_to_operate;
  }

  public Optional<Slot<String>> getRoom() {
    return this.room;
  }

  public Optional<Slot<String>> getServiceEntity() {
    return this.service_entity;
  }

  public Optional<Slot<String>> getSubCategory() {
    return this.sub_category;
  }

  public Optional<Slot<Miai.Datetime>> getTiming() {
    return this.timing;
  }

  /**
   * Every setter returns the raw Light so calls can be chained. Passing null clears the slot
   * instead of storing null.
   */
  public Light setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }

  public Light setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }

  @Required
  public Light setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public Light setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }

  public Light setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }

  public Light setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }

  public Light setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }

  public Light setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  /**
   * The entity type is read before any slot, using "Light" and defName as extra inputs to
   * readEntityType. JsonNode.has is true even when a key holds an explicit JSON null, so such a
   * node still reaches readSlot.
   */
  public static Light read(JsonNode r, Optional<String> defName) throws IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    Light entity = new Light(IntentUtils.readEntityType(r, "Light", defName));
    if (r.has("device")) {
      entity.setDevice(IntentUtils.readSlot(r.get("device"), String.class));
    }

    if (r.has("room")) {
      entity.setRoom(IntentUtils.readSlot(r.get("room"), String.class));
    }

    // The Boolean class literal fixes the slot's value type; the other keys use String, apart from
    // timing, which uses Miai.Datetime.
    if (r.has("is_all_to_operate")) {
      entity.setIsAllToOperate(IntentUtils.readSlot(r.get("is_all_to_operate"), Boolean.class));
    }

    if (r.has("sub_category")) {
      entity.setSubCategory(IntentUtils.readSlot(r.get("sub_category"), String.class));
    }

    if (r.has("service_entity")) {
      entity.setServiceEntity(IntentUtils.readSlot(r.get("service_entity"), String.class));
    }

    if (r.has("description")) {
      entity.setDescription(IntentUtils.readSlot(r.get("description"), String.class));
    }

    if (r.has("timing")) {
      entity.setTiming(IntentUtils.readSlot(r.get("timing"), Miai.Datetime.class));
    }

    return entity;
  }

  public static JsonNode write(Light entity) throws IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    // The entity-type node becomes the root object, and the slots are added beside its fields. The
    // cast requires writeEntityType to return an object node; any other node type throws
    // ClassCastException here.
    ObjectNode r = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    if (entity.device.isPresent()) {
      // entity is a raw Light, so its fields' generic types are erased and get() returns Object;
      // the raw Slot cast lets writeSlot accept it.
      r.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
    }

    if (entity.room.isPresent()) {
      r.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
    }

    if (entity.is_all_to_operate.isPresent()) {
      r.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
    }

    if (entity.sub_category.isPresent()) {
      r.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
    }

    if (entity.service_entity.isPresent()) {
      r.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
    }

    if (entity.description.isPresent()) {
      r.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
    }

    // The slots are added in the same order read checks them, so the key order in the output is
    // fixed.
    if (entity.timing.isPresent()) {
      r.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
    }

    return r;
  }

  /**
   * Returns the stored entity type, which is null for an instance made with the no-argument
   * constructor and never given one.
   */
  @Override
  protected T entityType() {
    return this.entity_type;
  }
}
