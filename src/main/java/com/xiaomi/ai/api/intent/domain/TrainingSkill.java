/*
 * Models a training-skill intent with a required entity type and five optional slots: intent_type
 * and location_type hold enum values, while skill_id, skill_name and location_name hold strings.
 * read resolves the entity type under the name TrainingSkill and then copies each slot key that is
 * present. write starts from the entity type's JSON and adds only slots whose Optional is present.
 * Setters wrap values in Optional and return the instance. The nested entity-type variants carry
 * no data, and both enums resolve names with a fallback to their first constant.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class TrainingSkill<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Leaves entity_type null; setEntityType must run before write passes it to writeEntityType.
   */
  public TrainingSkill() {
  }

  public TrainingSkill(T entityType) {
    entity_type = entityType;
  }

  @Override
  protected T entityType() {
    return entity_type;
  }

  /**
   * The slot fields are declared before read and write, but all start as Optional.empty() and
   * change only through their setters.
   */
  private Optional<Slot<IntentType>> intent_type = Optional.empty();

  private Optional<Slot<String>> skill_id = Optional.empty();

  private Optional<Slot<String>> skill_name = Optional.empty();

  private Optional<Slot<LocationType>> location_type = Optional.empty();

  private Optional<Slot<String>> location_name = Optional.empty();

  /**
   * perfix is forwarded only to readEntityType. intent_type and location_type are decoded with
   * their enum classes, and the other three keys as String. A key present with a JSON null value
   * still reaches readSlot, because has checks only that the key exists.
   */
  public static TrainingSkill read(JsonNode source, Optional<String> perfix) throws
      IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    TrainingSkill entity = new TrainingSkill(IntentUtils.readEntityType(source, "TrainingSkill", perfix));
    if (source.has("intent_type")) {
      entity.setIntentType(IntentUtils.readSlot(source.get("intent_type"), IntentType.class));
    }
    if (source.has("skill_id")) {
      entity.setSkillId(IntentUtils.readSlot(source.get("skill_id"), String.class));
    }
    if (source.has("skill_name")) {
      entity.setSkillName(IntentUtils.readSlot(source.get("skill_name"), String.class));
    }
    if (source.has("location_type")) {
      entity.setLocationType(IntentUtils.readSlot(source.get("location_type"), LocationType.class));
    }
    if (source.has("location_name")) {
      entity.setLocationName(IntentUtils.readSlot(source.get("location_name"), String.class));
    }
    return entity;
  }

  public static JsonNode write(TrainingSkill entity) throws IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    // entity is raw, so each field's get returns Object, and the Slot casts below are what make
    // writeSlot callable. The ObjectNode cast lets keys be added to the entity type's node.
    ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    if (entity.intent_type.isPresent()) {
      root.set("intent_type", IntentUtils.writeSlot((Slot) entity.intent_type.get()));
    }
    if (entity.skill_id.isPresent()) {
      root.set("skill_id", IntentUtils.writeSlot((Slot) entity.skill_id.get()));
    }
    if (entity.skill_name.isPresent()) {
      root.set("skill_name", IntentUtils.writeSlot((Slot) entity.skill_name.get()));
    }
    if (entity.location_type.isPresent()) {
      root.set("location_type", IntentUtils.writeSlot((Slot) entity.location_type.get()));
    }
    if (entity.location_name.isPresent()) {
      root.set("location_name", IntentUtils.writeSlot((Slot) entity.location_name.get()));
    }
    return root;
  }



  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  public Optional<Slot<IntentType>> getIntentType() {
    return intent_type;
  }

  public Optional<Slot<String>> getLocationName() {
    return location_name;
  }

  public Optional<Slot<LocationType>> getLocationType() {
    return location_type;
  }

  public Optional<Slot<String>> getSkillId() {
    return skill_id;
  }

  public Optional<Slot<String>> getSkillName() {
    return skill_name;
  }

  @Required
  public TrainingSkill setEntityType(T entityType) {
    entity_type = entityType;
    return this;
  }

  /**
   * Replaces any intent_type read earlier; write emits the key only while this Optional reports
   * isPresent.
   */
  public TrainingSkill setIntentType(Slot<IntentType> slot) {
    intent_type = Optional.ofNullable(slot);
    return this;
  }

  public TrainingSkill setLocationName(Slot<String> slot) {
    location_name = Optional.ofNullable(slot);
    return this;
  }

  public TrainingSkill setLocationType(Slot<LocationType> slot) {
    location_type = Optional.ofNullable(slot);
    return this;
  }

  public TrainingSkill setSkillId(Slot<String> slot) {
    skill_id = Optional.ofNullable(slot);
    return this;
  }

  public TrainingSkill setSkillName(Slot<String> slot) {
    skill_name = Optional.ofNullable(slot);
    return this;
  }

  /**
   * Required, yet null after the no-arg constructor because, unlike the slots, it has no default.
   */
  @Required
  private T entity_type;

  /**
   * Field-less entity-type variant: read ignores source and always returns a fresh instance, and
   * write returns a new empty node. automation, personal and scene follow the same pattern.
   */
  public static class __public implements EntityType {

    public static __public read(JsonNode source) {
      __public entity = new __public();
      return entity;
    }

    public static ObjectNode write(__public entity) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }

  }

  public static class automation implements EntityType {

    public static automation read(JsonNode source) {
      automation entity = new automation();
      return entity;
    }

    public static ObjectNode write(automation entity) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }

  }

  public static class personal implements EntityType {

    public static personal read(JsonNode source) {
      personal entity = new personal();
      return entity;
    }

    public static ObjectNode write(personal entity) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }

  }

  public static class scene implements EntityType {

    public static scene read(JsonNode source) {
      scene entity = new scene();
      return entity;
    }

    public static ObjectNode write(scene entity) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }

  }

  /**
   * Ids start at 1 here, unlike LocationType's 0, and are exposed only through getId; read and
   * write go by name.
   */
  public enum IntentType {

    /**
     * Jackson falls back to Open for unknown values when
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is on, which matches find's fallback to the
     * first-declared constant.
     */
    @JsonEnumDefaultValue
    Open (1, "Open"),
    Inform (2, "Inform"),
    Close (3, "Close")
    ;

    private int id;
    private String name;

    IntentType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /**
     * Exact, case-sensitive match: find("Inform") returns Inform, while find("inform") or
     * find(null) returns Open.
     */
    public static IntentType find(String name) {
      for (IntentType value : values()) {
        if (value.name.equals(name)) {
          return value;
        }
      }
      return values().length > 0 ? values()[0] : null;
    }

    public static IntentType read(String name) {
      return find(name);
    }

    /**
     * entityEnum must be non-null; the returned name maps back to the same constant through read.
     */
    public static String write(IntentType entityEnum) {
      return entityEnum.getName();
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }
  }
  public enum LocationType {

    @JsonEnumDefaultValue
    Default (0, "Default"),
    Home (1, "Home"),
    Car (2, "Car")
    ;

    private int id;
    private String name;

    LocationType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /**
     * Same lookup as IntentType.find: find("Car") returns Car, and an unknown or null name returns
     * Default, which is also the constant marked for Jackson's default.
     */
    public static LocationType find(String name) {
      for (LocationType value : values()) {
        if (value.name.equals(name)) {
          return value;
        }
      }
      return values().length > 0 ? values()[0] : null;
    }

    public static LocationType read(String name) {
      return find(name);
    }

    /**
     * entityEnum must be non-null, since getName is called on it directly.
     */
    public static String write(LocationType entityEnum) {
      return entityEnum.getName();
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }
  }

}
