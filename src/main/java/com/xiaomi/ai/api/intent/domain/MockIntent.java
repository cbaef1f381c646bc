/*
 * Intent with only a required entity type and no slots. Read resolves the type under "MockIntent",
 * and write returns the node written for that type with nothing added. The nested iot type holds
 * no data and serializes to an empty object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class MockIntent <T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Set only by the one-argument constructor or setEntityType; the no-argument constructor leaves
   * it null.
   */
  @Required
  private T entity_type;

  @Override
  protected T entityType() {
    return entity_type;
  }

  public MockIntent() {
  }

  public MockIntent(T entityType) {
    entity_type = entityType;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  @Required
  public MockIntent setEntityType(T entityType) {
    entity_type = entityType;
    return this;
  }

  /**
   * Its read ignores json, so any input yields a fresh iot.
   */
  public static class iot implements EntityType {
    public static iot read(JsonNode json) {
      return new iot();
    }

    public static ObjectNode write(iot entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static MockIntent read(JsonNode json, Optional<String> format)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    MockIntent entity = new MockIntent(IntentUtils.readEntityType(json, "MockIntent", format));

    return entity;
  }

  public static JsonNode write(MockIntent entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Cast to ObjectNode though no keys are added afterwards.
    ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);

    return json;
  }
}
