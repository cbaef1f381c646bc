/*
 * Converts one JSON object to and from a typed intent entity that pairs an entity-type value T
 * with seven optional slots. The static read builds the instance from IntentUtils.readEntityType
 * and adds a slot only for each key the node has. The static write starts from the node that
 * IntentUtils.writeEntityType returns and sets one key per present slot. Nested types serve as
 * type arguments. Two of them carry no data. The mode type carries one optional slot whose value
 * is a MosquitoDispellerMode. That enum translates between strings and constants and falls back to
 * its first constant.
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

public class MosquitoDispeller<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Has no fields, so read ignores its node and write yields an empty object node; implementing
   * EntityType lets it stand as the type argument T.
   */
  public static class repellentLeftLevel implements EntityType {

    public static repellentLeftLevel read(JsonNode jsonNode) {
      repellentLeftLevel entity = new repellentLeftLevel();
      return entity;
    }

    public static ObjectNode write(repellentLeftLevel entity) {

      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }

  /**
   * Each constant pairs an integer id with a name string equal to its constant name; read and
   * write translate through that name field, never through the id.
   */
  public enum MosquitoDispellerMode {
    @JsonEnumDefaultValue Sleep(0, "Sleep"),

    Strong(1, "Strong"),
    ;

    /**
     * Scans values() in declaration order and compares the stored name case-sensitively. With no
     * match, including a null argument since equals(null) is false, it returns the first constant.
     * Example: find("Strong") gives Strong, while find("strong") or find("Medium") give Sleep.
     */
    public static MosquitoDispellerMode find(String name) {
      for (MosquitoDispellerMode v : MosquitoDispellerMode.values()) {
        if (v.name.equals(name)) {
          return v;
        }
      }
      if (MosquitoDispellerMode.values().length > 0) {
        return MosquitoDispellerMode.values()[0];
      }
      return null;
    }

    public static MosquitoDispellerMode read(String name) {
      return find(name);
    }

    /**
     * Returns the name field, so write(Strong) is "Strong" and read("Strong") gives Strong back;
     * the argument must be non-null because getName is called on it.
     */
    public static String write(MosquitoDispellerMode val) {
      return val.getName();
    }

    /**
     * Holds 0 for Sleep and 1 for Strong; only getId reads it.
     */
    private int id;

    private String name;

    private MosquitoDispellerMode(int id, String name) {
      this.id = id;
      this.name = name;
    }

    public int getId() {
      return this.id;
    }

    public String getName() {
      return this.name;
    }
  }

  /**
   * Holds its value under the JSON key "name" as an optional enum slot; unlike the outer class it
   * has no entity-type value of its own.
   */
  public static class mode implements EntityType {
    private Optional<Slot<MosquitoDispellerMode>> name = Optional.empty();

    public Optional<Slot<MosquitoDispellerMode>> getName() {
      return name;
    }

    public mode setName(Slot<MosquitoDispellerMode> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    /**
     * Reads only the "name" key, passing the enum class so readSlot can produce a
     * MosquitoDispellerMode; a node without "name" gives a mode whose getName is empty.
     */
    public static mode read(JsonNode jsonNode)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      mode entity = new mode();
      if (jsonNode.has("name")) {
        entity.setName(IntentUtils.readSlot(jsonNode.get("name"), MosquitoDispellerMode.class));
      }
      return entity;
    }

    /**
     * Emits "name" only when the slot is set, so a mode built with the no-argument constructor
     * writes an empty object.
     */
    public static ObjectNode write(mode entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      if (entity.name.isPresent()) {
        jsonNode.set("name", IntentUtils.writeSlot(entity.name.get()));
      }
      return jsonNode;
    }
  }

  /**
   * Has no fields; read ignores its node and write yields an empty object node.
   */
  public static class __switch implements EntityType {

    public static __switch read(JsonNode jsonNode) {
      __switch entity = new __switch();
      return entity;
    }

    public static ObjectNode write(__switch entity) {

      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }

  /**
   * Every slot field starts as Optional.empty(), so an untouched slot writes no key and write's
   * isPresent checks never meet a null field.
   */
  private Optional<Slot<String>> device = Optional.empty();

  private Optional<Slot<String>> room = Optional.empty();

  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  private Optional<Slot<String>> sub_category = Optional.empty();

  private Optional<Slot<String>> service_entity = Optional.empty();

  private Optional<Slot<String>> description = Optional.empty();

  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  /**
   * The no-argument constructor leaves this null; set it through setEntityType or the one-argument
   * constructor before write, which passes it unchecked to IntentUtils.writeEntityType.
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
   * Setters replace the slot wrapper outright and return the raw MosquitoDispeller type, so
   * chained calls drop the T parameter.
   */
  public MosquitoDispeller setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }

  public MosquitoDispeller setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }

  @Required
  public MosquitoDispeller setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public MosquitoDispeller setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }

  public MosquitoDispeller setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }

  public MosquitoDispeller setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }

  public MosquitoDispeller setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }

  public MosquitoDispeller setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  public MosquitoDispeller() {}

  public MosquitoDispeller(T entityType) {
    this.entity_type = entityType;
  }

  /**
   * Reads the entity type first, using the fixed name "MosquitoDispeller" and the caller's
   * version. Each slot key is then tested with Jackson's has, which is true even for an explicit
   * JSON null value, so that value is still handed to readSlot. The method itself consults no
   * other keys.
   */
  public static MosquitoDispeller read(JsonNode jsonNode, Optional<String> version)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    MosquitoDispeller entity = new MosquitoDispeller(
        IntentUtils.readEntityType(jsonNode, "MosquitoDispeller", version));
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
   * Adds slots in the fixed order device through timing onto the type node. Because ObjectNode.set
   * replaces a same-named field, a slot key overwrites any matching key from writeEntityType.
   */
  public static JsonNode write(MosquitoDispeller entity)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

    // Throws ClassCastException if writeEntityType returns anything but an ObjectNode, before any
    // slot is written.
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
