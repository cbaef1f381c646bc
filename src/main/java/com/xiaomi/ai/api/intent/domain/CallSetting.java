/*
 * Intent entity whose only state is the required generic entity type. read resolves that type
 * through IntentUtils.readEntityType under the name "CallSetting" with the optional type hint.
 * write returns the node IntentUtils.writeEntityType produces and adds no keys of its own. The
 * nested blockList and whiteList are field-less entity types usable as T: read ignores its node
 * and write returns an empty object.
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

public class CallSetting<T extends EntityType>
    extends IntentionEntity<T, general> {

  @Required
  private T entity_type;

  /**
   * Leaves entity_type null; write passes it to IntentUtils without a check, so set it first.
   */
  public CallSetting() {
  }

  public CallSetting(T entity_type) {
    this.entity_type = entity_type;
  }

  public static CallSetting read(JsonNode node, Optional<String> type)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    CallSetting entity = new CallSetting(
        IntentUtils.<EntityType>readEntityType(node, "CallSetting", type)
    );

    return entity;
  }

  public static JsonNode write(CallSetting entity)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Cast to ObjectNode; no slots follow, so the node is returned exactly as produced.
    ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    return node;
  }

  @Override
  protected T entityType() {
    return entity_type;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  @Required
  public CallSetting setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public static class blockList
      implements EntityType {
    public static blockList read(JsonNode node) {
      blockList entity = new blockList();
      return entity;
    }

    public static ObjectNode write(blockList entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class whiteList
      implements EntityType {
    public static whiteList read(JsonNode node) {
      whiteList entity = new whiteList();
      return entity;
    }

    public static ObjectNode write(whiteList entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }
}
