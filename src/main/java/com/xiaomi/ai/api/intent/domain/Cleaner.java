/*
 * Models a cleaning entity whose kind is a chosen EntityType, with one optional is_deep flag, and
 * converts it to and from Jackson JSON trees. read decodes the entity type through
 * IntentUtils.readEntityType before the flag. write starts from the serialized entity type and
 * adds is_deep only when present. The nested memory, qq and weChat types hold no data; their read
 * ignores the node and their write yields an empty object.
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

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.InvocationTargetException;

public class Cleaner<T extends EntityType> extends IntentionEntity<T, general> {

  public static class memory implements EntityType {

    public static memory read(JsonNode jsonNode) {
      memory entityType = new memory();
      return entityType;
    }
    public static ObjectNode write(memory entityType) {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }
  public static class qq implements EntityType {

    public static qq read(JsonNode jsonNode) {
      qq entityType = new qq();
      return entityType;
    }
    public static ObjectNode write(qq entityType) {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }
  public static class weChat implements EntityType {

    public static weChat read(JsonNode jsonNode) {
      weChat entityType = new weChat();
      return entityType;
    }
    public static ObjectNode write(weChat entityType) {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }


  private Optional<Slot<Boolean>> is_deep = Optional.empty();

  /**
   * Set by the one-argument constructor or setEntityType; the no-arg constructor leaves it null.
   * entityType() and write both use it as stored.
   */
  @Required
  private T entity_type;


  public Cleaner() {
  }

  public Cleaner(T entity_type) {
    this.entity_type = entity_type;
    
  }

  public static Cleaner read(JsonNode jsonNode, Optional<String> _type)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Cleaner entityType = new Cleaner<>(IntentUtils.readEntityType(jsonNode, "Cleaner", _type));

    // A node containing "is_deep" sets the flag; a node without that key leaves is_deep empty, and
    // write then omits it.
    if (jsonNode.has("is_deep")) {
      entityType.setIsDeep(IntentUtils.readSlot(jsonNode.get("is_deep"), Boolean.class));
    }
    return entityType;
  }
  /**
   * The entity-type output must be an ObjectNode object so that is_deep can be added to it, otherwise the
   * cast fails.
   */
  public static JsonNode write(Cleaner entityType)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

    ObjectNode output = (ObjectNode) IntentUtils.writeEntityType(entityType.entity_type);
    if (entityType.is_deep.isPresent()) {
      // The (Slot) cast is needed because the raw Cleaner parameter erases is_deep to Optional,
      // whose get() returns Object.
      output.set("is_deep", IntentUtils.writeSlot((Slot) entityType.is_deep.get()));
    }
    return output;
  }

  @Override
  protected T entityType() {
    return this.entity_type;
  }

  public Optional<Slot<Boolean>> getIsDeep() {
    return this.is_deep;
  }

  public Cleaner setIsDeep(Slot<Boolean> val) {
    this.is_deep = Optional.ofNullable(val);
    return this;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  /**
   * Returns this, so it can chain with setIsDeep.
   */
  @Required
  public Cleaner setEntityType(T val) {
    this.entity_type = val;
    return this;
  }

}
