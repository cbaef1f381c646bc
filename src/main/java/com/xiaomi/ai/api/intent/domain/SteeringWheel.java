/*
 * Follows the same read and write pattern as the other intent entities, but the outer entity has
 * no slots: read keeps only the entity type found under the tag "SteeringWheel", and write emits
 * only that type's JSON. Any detail lives in the payload types, where mode carries a required
 * SteerMode slot and heating carries nothing.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class SteeringWheel<T extends EntityType> extends IntentionEntity<T, general> {
  public static SteeringWheel read(JsonNode jsonNode, Optional<String> tag) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    SteeringWheel entity = new SteeringWheel(IntentUtils.readEntityType(jsonNode, "SteeringWheel", tag));
    return entity;
  }
  public static JsonNode write(SteeringWheel entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Nothing is added to the node, so the output is exactly what writeEntityType produced for the
    // payload.
    ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    return jsonNode;
  }
  @Required
  private T entity_type;

  public SteeringWheel() {
    super();
  }
  public SteeringWheel(T entity_type) {
    super();
    this.entity_type = entity_type;
  }
  @Override
  protected T entityType() {
    return this.entity_type;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  @Required
  public SteeringWheel setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }
  public enum SteerMode {
    @JsonEnumDefaultValue
    Sport(1, "Sport"),
    Comfortable(2, "Comfortable"),
    ;
    public static SteerMode read(String name) {
      return find(name);
    }

    public static String write(SteerMode e) {
      return e.getName();
    }

    /**
     * Exact, case-sensitive match on name, else the first constant. For example,
     * find("Comfortable") matches, while find("sport") and find(null) both fall back to Sport.
     */
    public static SteerMode find(String name) {
      for (SteerMode e : values()) {
        if (e.name.equals(name)) {
          return e;
        }
      }
      // Unknown names fall back to the first constant.
      if (values().length > 0) {
        return values()[0];
      }
      return null;
    }
    private int id;
    private String name;

    SteerMode(int id, String name) {
      this.id = id;
      this.name = name;
    }
    public int getId() {
      return id;
    }
    public String getName() {
      return name;
    }
  }
  /**
   * Unlike Stb's mode, name is a plain required slot with no Optional and no has() check: read
   * always calls readSlot with jsonNode.get("name"), and write always sets the key from the field,
   * whatever it holds.
   */
  public static class mode implements EntityType {
    public static mode read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      mode entity = new mode();
      entity.setName(IntentUtils.readSlot(jsonNode.get("name"), SteerMode.class));
      return entity;
    }
    public static ObjectNode write(mode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      jsonNode.set("name", IntentUtils.writeSlot(entity.name));
      return jsonNode;
    }
    @Required
    private Slot<SteerMode> name;

    /**
     * Leaves name null until the one-argument constructor or setName sets it.
     */
    public mode() {
      super();
    }
    public mode(Slot<SteerMode> name) {
      super();
      this.name = name;
    }

    @Required
    public Slot<SteerMode> getName() {
      return this.name;
    }

    @Required
    public mode setName(Slot<SteerMode> name) {
      this.name = name;
      return this;
    }
  }
  /**
   * Payload with no fields: read ignores its input and write returns an empty object node.
   */
  public static class heating implements EntityType {
    public static heating read(JsonNode jsonNode) {
      return new heating();
    }
    public static ObjectNode write(heating entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }
}
