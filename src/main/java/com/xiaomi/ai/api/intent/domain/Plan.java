/*
 * Models the Plan intent entity, which carries nothing but its required entity type. read resolves
 * that type through IntentUtils with the "Plan" domain name and an optional hint. write returns
 * the node IntentUtils produces for the type, cast to ObjectNode, with no fields added.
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

public class Plan<T extends EntityType> extends IntentionEntity<T , general> {
  @Override
  protected T entityType() {
    return entity_type;
  }

  @Required
  private T entity_type;

  /**
   * Leaves entity_type null, so setEntityType must be called before write or entityType relies on
   * it.
   */
  public Plan() {
  }

  public Plan(T entity_type) {
    this.entity_type = entity_type;
  }

  public static Plan read(JsonNode node, Optional<String> entity_type_hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Plan self = new Plan(IntentUtils.readEntityType(node, "Plan", entity_type_hint));
    return self;
  }

  public static JsonNode write(Plan self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode node = (ObjectNode) IntentUtils.<EntityType>writeEntityType(self.entity_type);
    return node;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  @Required
  public Plan setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }
}
