/*
 * Intent whose entity type and package_name slot are both required. Unlike the optional-slot
 * intents, read fetches "package_name" without a has() check and write always emits it, so the
 * slot is handled as always present. The nested page and code types are entity types with their
 * own read/write pairs. Page holds an optional name slot, and code holds a required Long value.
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

public class Mobike <T extends EntityType> extends IntentionEntity<T, general> {

  @Required
  private T entity_type;

  /**
   * Required and not wrapped in Optional, so the getter returns null after the no-argument or
   * one-argument constructor until setPackageName runs.
   */
  @Required
  private Slot<String> package_name;

  @Override
  protected T entityType() {
    return entity_type;
  }

  public Mobike() {
  }

  public Mobike(T entityType) {
    entity_type = entityType;
  }

  /**
   * The only constructor that fills both required fields at once.
   */
  public Mobike(T entityType, Slot<String> packageName) {
    entity_type = entityType;
    package_name = packageName;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  @Required
  public Slot<String> getPackageName() {
    return package_name;
  }

  @Required
  public Mobike setEntityType(T entityType) {
    entity_type = entityType;
    return this;
  }

  @Required
  public Mobike setPackageName(Slot<String> packageName) {
    package_name = packageName;
    return this;
  }

  /**
   * Entity type with an optional name slot; its write passes the slot to writeSlot without the raw
   * Slot cast used elsewhere.
   */
  public static class page implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();

    public page() {
    }

    public Optional<Slot<String>> getName() {
      return name;
    }

    public page setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    public static page read(JsonNode json)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      page entity = new page();

      // String name;
      if (json.has("name")) {
        entity.setName(IntentUtils.readSlot(json.get("name"), String.class));
      }

      return entity;
    }

    public static ObjectNode write(page entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode json = IntentUtils.objectMapper.createObjectNode();

      // String name;
      if (entity.name.isPresent()) {
        json.set("name", IntentUtils.writeSlot(entity.name.get()));
      }

      return json;
    }
  }

  /**
   * Entity type holding one required Long slot, read and written without presence checks.
   */
  public static class code implements EntityType {
    @Required
    private Slot<Long> value;

    public code() {
    }

    public code(Slot<Long> value) {
      this.value = value;
    }

    @Required
    public Slot<Long> getValue() {
      return value;
    }

    @Required
    public code setValue(Slot<Long> value) {
      this.value = value;
      return this;
    }

    public static code read(JsonNode json)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      code entity = new code();

      // Long value;
      {
        // Jackson's get returns null for a missing key, and with no has() guard that null goes to
        // readSlot as is.
        JsonNode subNode = json.get("value");
        entity.setValue(IntentUtils.readSlot(subNode, Long.class));
      }

      return entity;
    }

    public static ObjectNode write(code entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode json = IntentUtils.objectMapper.createObjectNode();

      // Long value;
      {
        // Written unconditionally, even when value was never set.
        json.set("value", IntentUtils.writeSlot(entity.value));
      }

      return json;
    }
  }

  public static Mobike read(JsonNode json, Optional<String> format)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Format reaches only readEntityType; package_name is then taken from the same top-level node.
    Mobike entity = new Mobike(IntentUtils.readEntityType(json, "Mobike", format));

    // String package_name;
    {
      // With no presence check here, an absent "package_name" key gives readSlot a null node.
      JsonNode subNode = json.get("package_name");
      entity.setPackageName(IntentUtils.readSlot(subNode, String.class));
    }

    return entity;
  }

  public static JsonNode write(Mobike entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The cast requires writeEntityType to return an ObjectNode, because package_name is set on
    // that node.
    ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);

    // String package_name;
    {
      json.set("package_name", IntentUtils.writeSlot(entity.package_name));
    }

    return json;
  }
}
