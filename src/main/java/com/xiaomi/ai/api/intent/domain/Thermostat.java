/*
 * Maps a thermostat intent entity between JSON and a typed object, with a required entity type and
 * seven optional slots. It also defines four entity types it can carry: a field-less switch, a
 * temperature with an optional number, a mode, and a fan level with an optional number and name.
 * read resolves the entity type first and fills only the slots whose keys are present; write
 * reuses the entity type's node and adds only present slots. Two nested enums map mode and
 * fan-level values to and from string labels, and their find falls back to the first constant on
 * no match.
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

public class Thermostat<T extends EntityType> extends IntentionEntity<T, general> {
  
  /**
   * Slots start empty, so write emits only the entity type until a setter or read fills them.
   */
  private Optional<Slot<String>> device = Optional.empty();
  
  private Optional<Slot<String>> room = Optional.empty();
  
  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
  
  private Optional<Slot<String>> sub_category = Optional.empty();
  
  private Optional<Slot<String>> service_entity = Optional.empty();
  
  private Optional<Slot<String>> description = Optional.empty();
  
  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
  
  @Required
  private T entity_type;
  
  public Thermostat(T entity_type) {
    this.entity_type = entity_type;
  }
  
  public Thermostat() {
  }
  
  public static Thermostat read(JsonNode n, Optional<String> hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The entity type is read first, from the node, the class name and the hint. Each slot below
    // sets its own field, so their order does not change the result.
    Thermostat<EntityType> ret = new Thermostat<EntityType>(IntentUtils.<EntityType>readEntityType(n, "Thermostat", hint));
    // Each has check keeps an absent key as an empty slot; a node holding only "timing" yields a
    // Thermostat whose only present slot is timing.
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
   * The parameter is the raw type, so each field's get() returns Object and needs the (Slot) cast
   * before writeSlot.
   */
  public static JsonNode write(final Thermostat actual) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Slot keys are added onto the entity type's own node, which therefore has to be an ObjectNode
    // for this cast to succeed.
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
  
  public Thermostat setDevice(Slot<String> device) {
    // ofNullable keeps the field an Optional, which write tests with isPresent.
    this.device = Optional.ofNullable(device);
    return this;
  }
  
  public Optional<Slot<String>> getDevice() {
    return device;
  }
  
  public Thermostat setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }
  
  public Optional<Slot<String>> getRoom() {
    return room;
  }
  
  public Thermostat setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }
  
  public Optional<Slot<Boolean>> getIsAllToOperate() {
    return is_all_to_operate;
  }
  
  public Thermostat setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }
  
  public Optional<Slot<String>> getSubCategory() {
    return sub_category;
  }
  
  public Thermostat setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }
  
  public Optional<Slot<String>> getServiceEntity() {
    return service_entity;
  }
  
  public Thermostat setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }
  
  public Optional<Slot<String>> getDescription() {
    return description;
  }
  
  public Thermostat setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }
  
  public Optional<Slot<Miai.Datetime>> getTiming() {
    return timing;
  }
  
  @Required
  public Thermostat setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }
  
  @Required
  public T getEntityType() {
    return entity_type;
  }
  
  /**
   * Marker entity type with no fields: read ignores the node and write returns a new empty object.
   */
  public static class __switch implements EntityType {
    public static __switch read(JsonNode n) {
      return new __switch();
    }
    
    public static ObjectNode write(final __switch actual) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }
  
  /**
   * Entity type with one optional numeric slot named value; read and write touch "value" only when
   * it is present, so an empty temperature writes {}.
   */
  public static class temperature implements EntityType {
    private Optional<Slot<Miai.Number>> value = Optional.empty();
    
    public static temperature read(JsonNode n) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      temperature ret = new temperature();
      if (n.has("value"))
        {
          ret.setValue(IntentUtils.readSlot(n.get("value"), Miai.Number.class));
        }
      return ret;
    }
    
    public static ObjectNode write(final temperature actual) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
      if (actual.value.isPresent())
        ret.set("value", IntentUtils.writeSlot(actual.value.get()));
      return ret;
    }
    
    public temperature setValue(Slot<Miai.Number> value) {
      this.value = Optional.ofNullable(value);
      return this;
    }
    
    public Optional<Slot<Miai.Number>> getValue() {
      return value;
    }
  }
  
  /**
   * Entity type whose optional name slot holds a ThermostatMode, read with ThermostatMode as the
   * slot's value class.
   */
  public static class mode implements EntityType {
    private Optional<Slot<ThermostatMode>> name = Optional.empty();
    
    public static mode read(JsonNode n) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      mode ret = new mode();
      if (n.has("name"))
        {
          ret.setName(IntentUtils.readSlot(n.get("name"), ThermostatMode.class));
        }
      return ret;
    }
    
    public static ObjectNode write(final mode actual) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
      if (actual.name.isPresent())
        ret.set("name", IntentUtils.writeSlot(actual.name.get()));
      return ret;
    }
    
    public mode setName(Slot<ThermostatMode> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
    
    public Optional<Slot<ThermostatMode>> getName() {
      return name;
    }
  }
  
  /**
   * Two independent optional slots, a number and a named level; either, both or neither may be
   * set, and write emits exactly the present keys, number before name.
   */
  public static class fanLevel implements EntityType {
    private Optional<Slot<Miai.Number>> number = Optional.empty();
    
    private Optional<Slot<ThermostatFanLevel>> name = Optional.empty();
    
    public static fanLevel read(JsonNode n) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      fanLevel ret = new fanLevel();
      if (n.has("number"))
        {
          ret.setNumber(IntentUtils.readSlot(n.get("number"), Miai.Number.class));
        }
      if (n.has("name"))
        {
          ret.setName(IntentUtils.readSlot(n.get("name"), ThermostatFanLevel.class));
        }
      return ret;
    }
    
    public static ObjectNode write(final fanLevel actual) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
      if (actual.number.isPresent())
        ret.set("number", IntentUtils.writeSlot(actual.number.get()));
      if (actual.name.isPresent())
        ret.set("name", IntentUtils.writeSlot(actual.name.get()));
      return ret;
    }
    
    public fanLevel setNumber(Slot<Miai.Number> number) {
      this.number = Optional.ofNullable(number);
      return this;
    }
    
    public Optional<Slot<Miai.Number>> getNumber() {
      return number;
    }
    
    public fanLevel setName(Slot<ThermostatFanLevel> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
    
    public Optional<Slot<ThermostatFanLevel>> getName() {
      return name;
    }
  }
  
  /**
   * Modes keyed by a string label. Heat carries Jackson's default-value marker, which that library
   * uses for unknown input when its read-unknown-as-default feature is enabled.
   */
  public static enum ThermostatMode {
    @JsonEnumDefaultValue
    Heat(0,"Heat"),
    
    Cool(1,"Cool");
    
    /**
     * id is only exposed through getId; find looks constants up by name alone.
     */
    private int id;
    
    private String name;
    
    private ThermostatMode(int id, String name) {
      this.id = id;
      this.name = name;
    }
    
    public static ThermostatMode read(final String name) {
      return find(name);
    }
    
    /**
     * Scans constants in declaration order, comparing labels with String.equals, so matching is
     * exact and case-sensitive. find("Cool") returns Cool, while find("cool") or find(null)
     * returns Heat, the first constant. The null branch is reachable only by an enum with no
     * constants.
     */
    public static ThermostatMode find(final String name) {
      for(final ThermostatMode e : values())
      {
        if (e.name.equals(name))
        {
          return e;
        }
      }
      if (values().length > 0)
      {
        return values()[0];
      }
      else
      {
        return null;
      }
    }
    
    /**
     * Emits the label rather than the constant name or id, and find maps that label back, so a
     * write followed by a read returns the same constant.
     */
    public static String write(final ThermostatMode key) {
      return key.getName();
    }
    
    public int getId() {
      return id;
    }
    
    public String getName() {
      return name;
    }
  }
  
  /**
   * Fan levels with ids 0 to 3 in declaration order; Auto is both the first constant and the
   * Jackson default, so unmatched labels become Auto.
   */
  public static enum ThermostatFanLevel {
    @JsonEnumDefaultValue
    Auto(0,"Auto（value=0）"),
    
    Low(1,"Low"),
    
    Medium(2,"Medium"),
    
    High(3,"High");
    
    private int id;
    
    private String name;
    
    private ThermostatFanLevel(int id, String name) {
      this.id = id;
      this.name = name;
    }
    
    public static ThermostatFanLevel read(final String name) {
      return find(name);
    }
    
    /**
     * Same lookup as ThermostatMode.find: the first exact label match wins, otherwise Auto. For
     * example, find("Medium") returns Medium and find("Turbo") returns Auto.
     */
    public static ThermostatFanLevel find(final String name) {
      for(final ThermostatFanLevel e : values())
      {
        if (e.name.equals(name))
        {
          return e;
        }
      }
      if (values().length > 0)
      {
        return values()[0];
      }
      else
      {
        return null;
      }
    }
    
    /**
     * The written value is the full string stored in the constant, so Auto writes its stored
     * label, and reading that exact string returns Auto again.
     */
    public static String write(final ThermostatFanLevel key) {
      return key.getName();
    }
    
    public int getId() {
      return id;
    }
    
    public String getName() {
      return name;
    }
  }
}
