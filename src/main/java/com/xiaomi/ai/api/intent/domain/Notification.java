/*
 * Models a general-domain intent whose only state is an entity type T. read obtains it from
 * IntentUtils.readEntityType with the label "Notification" and the optional path. write serializes
 * it through IntentUtils.writeEntityType. The nested folder type has no fields and maps to an
 * empty JSON object.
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

public class Notification<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * This is null after the no-argument constructor until setEntityType runs. entityType(), the
   * getter and write all use this same reference.
   */
  @Required
  private T entity_type;

  public Notification() {}

  public Notification(T entity_type) {
    this.entity_type = entity_type;
  }

  public static Notification read(JsonNode node, Optional<String> path)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The label literal is passed as is and is not tied to the class name at compile time.
    return new Notification(
        IntentUtils.readEntityType(node, "Notification", path));
  }

  public static JsonNode write(Notification obj)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The cast throws ClassCastException if the written entity type is not an ObjectNode.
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
  * @return Notification
  */
  @Required
  public Notification setEntityType(T entity_type) {
    // Overwrites without a check, so null is accepted, and returns this for chaining.
    this.entity_type = entity_type;
    return this;
  }

  public static class folder implements EntityType {

    public folder() {}

    /**
     * The node is ignored, and each call returns a new instance.
     */
    public static folder read(JsonNode node) {
      return new folder();
    }

    public static ObjectNode write(folder value) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }
}
