/*
 * Scene-message intent with a required entity type and one optional text slot. Read resolves the
 * entity type under "MiotSceneMessage", then copies "text" only when that key exists. Write starts
 * from the entity-type node and adds "text" only when the slot is present, so the two methods
 * round-trip the same key.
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

public class MiotSceneMessage <T extends EntityType> extends IntentionEntity<T, general> {

  private Optional<Slot<String>> text = Optional.empty();

  /**
   * Required, yet left null by the no-argument constructor; write hands it to writeEntityType
   * unchecked.
   */
  @Required
  private T entity_type;

  @Override
  protected T entityType() {
    return entity_type;
  }

  public MiotSceneMessage() {
  }

  public MiotSceneMessage(T entityType) {
    entity_type = entityType;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  public Optional<Slot<String>> getText() {
    return text;
  }

  @Required
  public MiotSceneMessage setEntityType(T entityType) {
    entity_type = entityType;
    return this;
  }

  /**
   * Wraps the slot with ofNullable and returns this, so the setter chains.
   */
  public MiotSceneMessage setText(Slot<String> text) {
    this.text = Optional.ofNullable(text);
    return this;
  }

  public static MiotSceneMessage read(JsonNode json, Optional<String> format)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Format is forwarded only to readEntityType; an absent "text" key leaves the slot empty.
    MiotSceneMessage entity = new MiotSceneMessage(IntentUtils.readEntityType(json, "MiotSceneMessage", format));

    // String text;
    if (json.has("text")) {
      entity.setText(IntentUtils.readSlot(json.get("text"), String.class));
    }

    return entity;
  }

  public static JsonNode write(MiotSceneMessage entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The result must be an ObjectNode for the cast, since "text" is set directly on it.
    ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);

    // String text;
    if (entity.text.isPresent()) {
      json.set("text", IntentUtils.writeSlot((Slot) entity.text.get()));
    }

    return json;
  }
}
