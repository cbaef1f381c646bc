/*
 * Maps an intent entity that holds only its required entity type. read resolves that type from the
 * node, the class name and the hint, and write returns the entity type's own node with nothing
 * added. Its one nested entity type, setting, has no fields.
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

public class TextToSpeech<T extends EntityType> extends IntentionEntity<T, general> {
  @Required
  private T entity_type;
  
  public TextToSpeech(T entity_type) {
    this.entity_type = entity_type;
  }
  
  public TextToSpeech() {
  }
  
  public static TextToSpeech read(JsonNode n, Optional<String> hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    TextToSpeech<EntityType> ret = new TextToSpeech<EntityType>(IntentUtils.<EntityType>readEntityType(n, "TextToSpeech", hint));
    return ret;
  }
  
  public static JsonNode write(final TextToSpeech actual) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // No slots are added, so the result is exactly what writeEntityType produced, cast to
    // ObjectNode.
    final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(actual.entity_type);
    return node;
  }
  
  @Override
  protected T entityType() {
    return entity_type;
  }
  
  @Required
  public TextToSpeech setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }
  
  @Required
  public T getEntityType() {
    return entity_type;
  }
  
  /**
   * read ignores its node and write returns a new empty object, so setting contributes no keys of
   * its own.
   */
  public static class setting implements EntityType {
    public static setting read(JsonNode n) {
      return new setting();
    }
    
    public static ObjectNode write(final setting actual) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }
}
