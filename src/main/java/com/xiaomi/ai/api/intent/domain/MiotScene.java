/*
 * Scene intent carrying a required entity type and one optional name slot. Read resolves the
 * entity type under "MiotScene" before checking for a "name" key. Write starts from the node for
 * the entity type and adds "name" only when it is present.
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

public class MiotScene <T extends EntityType> extends IntentionEntity<T, general> {

  private Optional<Slot<String>> name = Optional.empty();

  /**
   * Required, yet left null by the no-argument constructor; write passes it to writeEntityType
   * without a check.
   */
  @Required
  private T entity_type;

  @Override
  protected T entityType() {
    return entity_type;
  }

  public MiotScene() {
  }

  public MiotScene(T entityType) {
    entity_type = entityType;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  public Optional<Slot<String>> getName() {
    return name;
  }

  @Required
  public MiotScene setEntityType(T entityType) {
    entity_type = entityType;
    return this;
  }

  /**
   * Wraps the slot with ofNullable and returns this, so it chains after the constructor.
   */
  public MiotScene setName(Slot<String> name) {
    this.name = Optional.ofNullable(name);
    return this;
  }

  public static MiotScene read(JsonNode json, Optional<String> format)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The format argument reaches only readEntityType; the name slot is read from the same
    // top-level node.
    MiotScene entity = new MiotScene(IntentUtils.readEntityType(json, "MiotScene", format));

    // String name;
    if (json.has("name")) {
      entity.setName(IntentUtils.readSlot(json.get("name"), String.class));
    }

    return entity;
  }

  public static JsonNode write(MiotScene entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The cast needs writeEntityType to return an ObjectNode, because name is added to that same
    // node instead of to a new object.
    ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);

    // String name;
    if (entity.name.isPresent()) {
      json.set("name", IntentUtils.writeSlot((Slot) entity.name.get()));
    }

    return json;
  }
}
