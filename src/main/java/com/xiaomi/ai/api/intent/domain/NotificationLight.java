/*
 * Models a general-domain intent holding one entity type T. read fetches it from
 * IntentUtils.readEntityType with the label "NotificationLight" and the optional path, and write
 * hands it to IntentUtils.writeEntityType. The nested setting type has no fields, so both its read
 * and write ignore any data.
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

/**
 * 呼吸灯
 *
 */
public class NotificationLight<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * This is null after the no-argument constructor until setEntityType is called. entityType(),
   * the getter and write all return or pass this reference.
   */
  @Required
  private T entity_type;

  public NotificationLight() {}

  public NotificationLight(T entity_type) {
    this.entity_type = entity_type;
  }

  public static NotificationLight read(JsonNode node, Optional<String> path)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The label is a fixed literal, so renaming the class leaves the lookup key unchanged.
    return new NotificationLight(
        IntentUtils.readEntityType(node, "NotificationLight", path));
  }

  public static JsonNode write(NotificationLight obj)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // This throws ClassCastException if writeEntityType returns a JsonNode other than an
    // ObjectNode.
    return (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);
  }

  /**
  * Entity type for the generic base class.
  */
  @Override
  protected T entityType() {
    return entity_type;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  /**
  * set EntityType
  * @return NotificationLight
  */
  @Required
  public NotificationLight setEntityType(T entity_type) {
    // No check is made, so null is stored as given. The method returns this so calls chain.
    this.entity_type = entity_type;
    return this;
  }

  public static class setting implements EntityType {

    public setting() {}

    public static setting read(JsonNode node) {
      return new setting();
    }

    /**
     * Always a fresh empty object, so setting round-trips to {}.
     */
    public static ObjectNode write(setting value) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }
}
