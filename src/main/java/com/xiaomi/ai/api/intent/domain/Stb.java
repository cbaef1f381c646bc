/*
 * Maps a JSON intent object to a typed entity and back: read asks IntentUtils for the entity type
 * under the tag "Stb", then copies each listed key that is present into an optional slot, and
 * write starts from the serialized entity type and adds back only the slots that are set. Both
 * sides use the same seven key strings, so a key read in is written out under the same name, while
 * keys outside that list are dropped. The nested types are entity-type payloads this entity can
 * carry, each with its own static read and write, and StbMode supplies the values for the mode
 * payload.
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

/**
 * T is the entity-type payload, for example channel or volume below; every field other than
 * entity_type is an optional slot.
 */
public class Stb<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Each has() check leaves an absent key as Optional.empty() instead of calling readSlot on it.
   * The class argument picks the slot value type, so is_all_to_operate becomes a Boolean slot and
   * timing a Miai.Datetime slot. The declared reflection exceptions are not caught here and pass
   * to the caller.
   */
  public static Stb read(JsonNode jsonNode, Optional<String> tag) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Stb entity = new Stb(IntentUtils.readEntityType(jsonNode, "Stb", tag));
    if (jsonNode.has("device")) entity.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
    if (jsonNode.has("room")) entity.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
    if (jsonNode.has("is_all_to_operate")) entity.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
    if (jsonNode.has("sub_category")) entity.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
    if (jsonNode.has("service_entity")) entity.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
    if (jsonNode.has("description")) entity.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
    if (jsonNode.has("timing")) entity.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
    return entity;
  }
  /**
   * The cast assumes writeEntityType returns an object node, since slots are added to it as
   * fields. A slot left empty, or cleared by passing null to its setter, produces no key at all
   * rather than a JSON null.
   */
  public static JsonNode write(Stb entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    if (entity.device.isPresent()) jsonNode.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
    if (entity.room.isPresent()) jsonNode.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
    if (entity.is_all_to_operate.isPresent()) jsonNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
    if (entity.sub_category.isPresent()) jsonNode.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
    if (entity.service_entity.isPresent()) jsonNode.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
    if (entity.description.isPresent()) jsonNode.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
    if (entity.timing.isPresent()) jsonNode.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
    return jsonNode;
  }
  /**
   * Every optional slot starts empty, so a freshly built entity serializes to its entity type
   * alone.
   */
  private Optional<Slot<String>> device = Optional.empty();
  private Optional<Slot<String>> room = Optional.empty();
  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
  private Optional<Slot<String>> sub_category = Optional.empty();
  private Optional<Slot<String>> service_entity = Optional.empty();
  private Optional<Slot<String>> description = Optional.empty();
  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  /**
   * Marked required; only the one-argument constructor or setEntityType fills it, and the no-arg
   * constructor leaves it null.
   */
  @Required
  private T entity_type;

  public Stb() {
    super();
  }
  public Stb(T entity_type) {
    super();
    this.entity_type = entity_type;
  }
  /**
   * Overrides the base hook with the same value getEntityType returns.
   */
  @Override
  protected T entityType() {
    return this.entity_type;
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
   * Each optional setter wraps its argument with Optional.ofNullable, so null clears the slot
   * instead of storing a null; returning this lets calls be chained.
   */
  public Stb setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }
  public Stb setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }
  @Required
  public Stb setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }
  public Stb setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
    this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
    return this;
  }
  public Stb setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }
  public Stb setServiceEntity(Slot<String> service_entity) {
    this.service_entity = Optional.ofNullable(service_entity);
    return this;
  }
  public Stb setSubCategory(Slot<String> sub_category) {
    this.sub_category = Optional.ofNullable(sub_category);
    return this;
  }
  public Stb setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }
  /**
   * Entity-type payload with two optional slots, a Miai.Number number and a String name. write
   * builds a fresh object node rather than calling writeEntityType and emits only the slots that
   * are set, so an empty channel becomes {}.
   */
  public static class channel implements EntityType {
    public static channel read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      channel entity = new channel();
      if (jsonNode.has("number")) entity.setNumber(IntentUtils.readSlot(jsonNode.get("number"), Miai.Number.class));
      if (jsonNode.has("name")) entity.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
      return entity;
    }
    public static ObjectNode write(channel entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      if (entity.number.isPresent()) jsonNode.set("number", IntentUtils.writeSlot(entity.number.get()));
      if (entity.name.isPresent()) jsonNode.set("name", IntentUtils.writeSlot(entity.name.get()));
      return jsonNode;
    }
    private Optional<Slot<Miai.Number>> number = Optional.empty();
    private Optional<Slot<String>> name = Optional.empty();

    public Optional<Slot<String>> getName() {
      return this.name;
    }
    public Optional<Slot<Miai.Number>> getNumber() {
      return this.number;
    }

    public channel setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
    public channel setNumber(Slot<Miai.Number> number) {
      this.number = Optional.ofNullable(number);
      return this;
    }
  }
  public enum StbMode {
    @JsonEnumDefaultValue
    Silent(1, "Silent"),
    ;
    public static StbMode read(String name) {
      return find(name);
    }

    public static String write(StbMode e) {
      return e.getName();
    }

    /**
     * Matching uses case-sensitive equals on the stored name string. Any other input, null
     * included because equals(null) is false, falls through to values()[0], which is Silent; so
     * find("silent") returns Silent by fallback rather than by match.
     */
    public static StbMode find(String name) {
      for (StbMode e : values()) {
        if (e.name.equals(name)) {
          return e;
        }
      }
      // Unknown names fall back to the first constant.
      if (values().length > 0) {
        return values()[0];
      }
      return null;
    }
    /**
     * id is exposed only through getId; read and write go through name alone.
     */
    private int id;
    private String name;

    StbMode(int id, String name) {
      this.id = id;
      this.name = name;
    }
    public int getId() {
      return id;
    }
    public String getName() {
      return name;
    }
  }
  /**
   * Payload with one optional slot typed by StbMode; a missing name key leaves it empty, and write
   * then emits {}.
   */
  public static class mode implements EntityType {
    public static mode read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      mode entity = new mode();
      if (jsonNode.has("name")) entity.setName(IntentUtils.readSlot(jsonNode.get("name"), StbMode.class));
      return entity;
    }
    public static ObjectNode write(mode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      if (entity.name.isPresent()) jsonNode.set("name", IntentUtils.writeSlot(entity.name.get()));
      return jsonNode;
    }
    private Optional<Slot<StbMode>> name = Optional.empty();

    public Optional<Slot<StbMode>> getName() {
      return this.name;
    }

    public mode setName(Slot<StbMode> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
  }
  /**
   * Payload with no fields: read ignores its input and write always returns an empty object node,
   * so only the type itself carries meaning.
   */
  public static class __switch implements EntityType {
    public static __switch read(JsonNode jsonNode) {
      return new __switch();
    }
    public static ObjectNode write(__switch entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }
  /**
   * Payload with one optional Miai.Number slot under the key value, read and written the same way
   * as channel.
   */
  public static class volume implements EntityType {
    public static volume read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      volume entity = new volume();
      if (jsonNode.has("value")) entity.setValue(IntentUtils.readSlot(jsonNode.get("value"), Miai.Number.class));
      return entity;
    }
    public static ObjectNode write(volume entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      if (entity.value.isPresent()) jsonNode.set("value", IntentUtils.writeSlot(entity.value.get()));
      return jsonNode;
    }
    private Optional<Slot<Miai.Number>> value = Optional.empty();

    public Optional<Slot<Miai.Number>> getValue() {
      return this.value;
    }

    public volume setValue(Slot<Miai.Number> value) {
      this.value = Optional.ofNullable(value);
      return this;
    }
  }
}
