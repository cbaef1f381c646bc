/*
 * Models a ceiling-fan intent entity and converts it to and from Jackson JSON trees. The static
 * read decodes the entity type first through IntentUtils.readEntityType, then copies each optional
 * slot whose key is present. write starts from the serialized entity type and adds back only
 * present slots, so a key absent on input stays absent on output. The nested fanLevel,
 * verticalSwing, horizontalSwing and __switch classes implement EntityType and can serve as T, and
 * CeilingFanFanLevel gives fanLevel's name slot its values.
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

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

import java.lang.reflect.InvocationTargetException;

public class CeilingFan<T extends EntityType> extends IntentionEntity<T, general> {

  public enum CeilingFanFanLevel {
    @JsonEnumDefaultValue Auto(0,"Auto（value=0）"),
    Low(1,"Low"),
    Medium(2,"Medium"),
    High(3,"High"),
    Quiet(4,"Quiet"),
    Turbo(5,"Turbo")
    ;

    private int id;
    private String name;

    CeilingFanFanLevel(int id, String name) {
      this.id = id;
      this.name = name;
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    /**
     * Matches by exact, case-sensitive equals on the stored name, not on the constant name, and
     * falls back to the first constant on a miss. For example, find("Turbo") returns Turbo (id 5),
     * while find("turbo"), find("Auto") and find(null) all miss and return Auto, since Auto's
     * stored name is "Auto（value=0）" and equals(null) is false.
     */
    public static CeilingFanFanLevel find(String name) {
      for (CeilingFanFanLevel en : CeilingFanFanLevel.values()) {
        if (en.name.equals(name)) {
          return en;
        }
      }
      // With six constants declared, values() is non-empty, so this branch returns Auto.
      if (values().length > 0) {
        return values()[0];
      }
      return null;
    }

    public static CeilingFanFanLevel read(String name) { return CeilingFanFanLevel.find(name); }

    /**
     * Emits the stored name; because the six names are distinct, read(write(x)) returns x for each
     * constant.
     */
    public static String write(CeilingFanFanLevel val) { return val.getName(); }
  }

  /**
   * Entity type carrying an optional numeric level and an optional named level; either, both or
   * neither may be set, and each maps to a JSON key of the same name.
   */
  public static class fanLevel implements EntityType {

    private Optional<Slot<Miai.Number>> number = Optional.empty();

    private Optional<Slot<CeilingFanFanLevel>> name = Optional.empty();

    /**
     * Fields are filled only for keys the node has, so a node holding only "name" yields a
     * fanLevel whose number stays empty, and write then emits only "name".
     */
    public static fanLevel read(JsonNode jsonNode)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      fanLevel entityType = new fanLevel();
      if (jsonNode.has("number")) {
        entityType.setNumber(IntentUtils.readSlot(jsonNode.get("number"), Miai.Number.class));
      }
      if (jsonNode.has("name")) {
        entityType.setName(IntentUtils.readSlot(jsonNode.get("name"), CeilingFanFanLevel.class));
      }
      return entityType;
    }
    public static ObjectNode write(fanLevel entityType)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      if (entityType.number.isPresent()) {
        jsonNode.set("number", IntentUtils.writeSlot(entityType.number.get()));
      }
      if (entityType.name.isPresent()) {
        jsonNode.set("name", IntentUtils.writeSlot(entityType.name.get()));
      }
      return jsonNode;
    }

    public Optional<Slot<Miai.Number>> getNumber() {
      return number;
    }

    /**
     * Setters return this for chaining and store the argument through ofNullable.
     */
    public fanLevel setNumber(Slot<Miai.Number> val) {
      this.number = Optional.ofNullable(val);
      return this;
    }

    public Optional<Slot<CeilingFanFanLevel>> getName() {
      return name;
    }

    public fanLevel setName(Slot<CeilingFanFanLevel> val) {
      this.name = Optional.ofNullable(val);
      return this;
    }
  }

  /**
   * verticalSwing, horizontalSwing and __switch carry no data: read ignores the node and returns a
   * new instance, and write returns an empty object, so only which class is chosen distinguishes
   * them.
   */
  public static class verticalSwing implements EntityType {

    public static verticalSwing read(JsonNode jsonNode) {
      verticalSwing entityType = new verticalSwing();
      return entityType;
    }
    public static ObjectNode write(verticalSwing entityType) {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }
  public static class horizontalSwing implements EntityType {

    public static horizontalSwing read(JsonNode jsonNode) {
      horizontalSwing entityType = new horizontalSwing();
      return entityType;
    }
    public static ObjectNode write(horizontalSwing entityType) {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }

  public static class __switch implements EntityType {

    public static __switch read(JsonNode jsonNode) {
      __switch entityType = new __switch();
      return entityType;
    }
    public static ObjectNode write(__switch entityType) {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }


  /**
   * Each optional slot starts empty and changes only through its setter; write tests isPresent on
   * each, so an untouched field never produces a key.
   */
  private Optional<Slot<String>> device = Optional.empty();

  private Optional<Slot<String>> room = Optional.empty();

  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  private Optional<Slot<String>> sub_category = Optional.empty();

  private Optional<Slot<String>> service_entity = Optional.empty();

  private Optional<Slot<String>> description = Optional.empty();

  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  /**
   * Set by the one-argument constructor or setEntityType; the no-arg constructor leaves it null.
   * write uses it as the base object of the output.
   */
  @Required
  private T entity_type;


  public CeilingFan() {
  }

  public CeilingFan(T entity_type) {
    this.entity_type = entity_type;
    
  }


  /**
   * The entity type is decoded before any slot and handed to the constructor, so entity_type is
   * set from the start; the "CeilingFan" string and _type are forwarded as is. Each of the seven
   * slots is then read only if its key exists.
   */
  public static CeilingFan read(JsonNode jsonNode, Optional<String> _type)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    CeilingFan entityType = new CeilingFan<>(IntentUtils.readEntityType(jsonNode, "CeilingFan", _type));

    if (jsonNode.has("device")) {
      entityType.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
    }
    if (jsonNode.has("room")) {
      entityType.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
    }
    if (jsonNode.has("is_all_to_operate")) {
      entityType.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
    }
    if (jsonNode.has("sub_category")) {
      entityType.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
    }
    if (jsonNode.has("service_entity")) {
      entityType.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
    }
    if (jsonNode.has("description")) {
      entityType.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
    }
    if (jsonNode.has("timing")) {
      entityType.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
    }
    return entityType;
  }
  /**
   * Output starts from the serialized entity type and the slots are added onto it, so that call
   * must yield an ObjectNode object or the cast fails.
   */
  public static JsonNode write(CeilingFan entityType)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

    ObjectNode output = (ObjectNode) IntentUtils.writeEntityType(entityType.entity_type);
    // The raw CeilingFan parameter erases each field to Optional, whose get() returns Object,
    // which is why every slot value is cast to Slot before writeSlot.
    if (entityType.device.isPresent()) {
      output.set("device", IntentUtils.writeSlot((Slot) entityType.device.get()));
    }
    if (entityType.room.isPresent()) {
      output.set("room", IntentUtils.writeSlot((Slot) entityType.room.get()));
    }
    if (entityType.is_all_to_operate.isPresent()) {
      output.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entityType.is_all_to_operate.get()));
    }
    if (entityType.sub_category.isPresent()) {
      output.set("sub_category", IntentUtils.writeSlot((Slot) entityType.sub_category.get()));
    }
    if (entityType.service_entity.isPresent()) {
      output.set("service_entity", IntentUtils.writeSlot((Slot) entityType.service_entity.get()));
    }
    if (entityType.description.isPresent()) {
      output.set("description", IntentUtils.writeSlot((Slot) entityType.description.get()));
    }
    if (entityType.timing.isPresent()) {
      output.set("timing", IntentUtils.writeSlot((Slot) entityType.timing.get()));
    }
    return output;
  }

  /**
   * Returns the stored entity_type rather than building a new general as the fixed-type entities
   * in this package do.
   */
  @Override
  protected T entityType() {
    return this.entity_type;
  }

  public Optional<Slot<String>> getDevice() {
    return this.device;
  }

  public CeilingFan setDevice(Slot<String> val) {
    this.device = Optional.ofNullable(val);
    return this;
  }

  public Optional<Slot<String>> getRoom() {
    return this.room;
  }

  public CeilingFan setRoom(Slot<String> val) {
    this.room = Optional.ofNullable(val);
    return this;
  }

  public Optional<Slot<Boolean>> getIsAllToOperate() {
    return this.is_all_to_operate;
  }

  public CeilingFan setIsAllToOperate(Slot<Boolean> val) {
    this.is_all_to_operate = Optional.ofNullable(val);
    return this;
  }

  public Optional<Slot<String>> getSubCategory() {
    return this.sub_category;
  }

  public CeilingFan setSubCategory(Slot<String> val) {
    this.sub_category = Optional.ofNullable(val);
    return this;
  }

  public Optional<Slot<String>> getServiceEntity() {
    return this.service_entity;
  }

  public CeilingFan setServiceEntity(Slot<String> val) {
    this.service_entity = Optional.ofNullable(val);
    return this;
  }

  public Optional<Slot<String>> getDescription() {
    return this.description;
  }

  public CeilingFan setDescription(Slot<String> val) {
    this.description = Optional.ofNullable(val);
    return this;
  }

  public Optional<Slot<Miai.Datetime>> getTiming() {
    return this.timing;
  }

  public CeilingFan setTiming(Slot<Miai.Datetime> val) {
    this.timing = Optional.ofNullable(val);
    return this;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  @Required
  public CeilingFan setEntityType(T val) {
    this.entity_type = val;
    return this;
  }

}
