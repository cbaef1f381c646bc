/*
 * Converts an intent whose only data is its required entity type between a JsonNode tree and an
 * object: read passes the tree, the name "QuickBall" and debug to IntentUtils.readEntityType and
 * stores the result, and write returns the node writeEntityType builds from it. The nested setting
 * type holds no fields; it ignores the tree on read and writes an empty object node.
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

public class QuickBall<T extends EntityType> extends IntentionEntity<T, general> {

  @Required
  private T entity_type;

  /**
   * Leaves entity_type null until setEntityType is given one; read uses the one-argument
   * constructor instead.
   */
  public QuickBall() {
  }

  public QuickBall(
    T entity_type) {
    this.entity_type = entity_type;
  }

  @Override
  protected T entityType() {
    return this.entity_type;
  }

  public static QuickBall read(JsonNode tree, Optional<String> debug) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    QuickBall obj = new QuickBall(IntentUtils.readEntityType(tree, "QuickBall", debug));

    return obj;
  }

  /**
   * Output holds just the entity type node; the cast assumes writeEntityType yields an ObjectNode.
   */
  public static JsonNode write(QuickBall obtained) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(obtained.entity_type);

    return node;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  @Required
  public QuickBall setEntityType(T newValue) {
    // Stores the value without a null check and returns this for chaining.
    this.entity_type = newValue;
    return this;
  }

  public static class setting implements EntityType {

    public static setting read(JsonNode tree) {
      return new setting();
    }

    public static ObjectNode write(setting fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

}
