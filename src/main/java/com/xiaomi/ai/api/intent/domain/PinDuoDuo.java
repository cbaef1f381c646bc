/*
 * Models the PinDuoDuo app intent entity: a required entity type and a required package_name
 * string slot. Two nested entity types each carry one optional string slot, keyword for search and
 * name for page; each slot is read only when its key is present and written only when it is set.
 * read resolves the entity type through IntentUtils with the "PinDuoDuo" domain name and an
 * optional hint, then always reads package_name. write always emits package_name on top of the
 * entity type's node.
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

public class PinDuoDuo<T extends EntityType> extends IntentionEntity<T , general> {
  @Override
  protected T entityType() {
    return entity_type;
  }

  /**
   * 搜索实体
   */
  public static class search implements EntityType {
    public static search read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      PinDuoDuo.search self = new PinDuoDuo.search();
      if (node.has("keyword")) {
        self.setKeyword(IntentUtils.<String>readSlot(node.get("keyword"), String.class));
      }
      return self;
    }

    public static ObjectNode write(PinDuoDuo.search self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      if (self.keyword.isPresent()) {
        node.set("keyword", IntentUtils.writeSlot(self.keyword.get()));
      }
      return node;
    }

    private Optional<Slot<String>> keyword = Optional.empty();

    public Optional<Slot<String>> getKeyword() {
      return keyword;
    }

    public search setKeyword(Slot<String> keyword) {
      this.keyword = Optional.ofNullable(keyword);
      return this;
    }
  }

  /**
   * 页面实体
   */
  public static class page implements EntityType {
    public static page read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      PinDuoDuo.page self = new PinDuoDuo.page();
      if (node.has("name")) {
        self.setName(IntentUtils.<String>readSlot(node.get("name"), String.class));
      }
      return self;
    }

    public static ObjectNode write(PinDuoDuo.page self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      if (self.name.isPresent()) {
        node.set("name", IntentUtils.writeSlot(self.name.get()));
      }
      return node;
    }

    private Optional<Slot<String>> name = Optional.empty();

    public Optional<Slot<String>> getName() {
      return name;
    }

    public page setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
  }

  /**
   * Required, so unlike the optional slots it is stored directly rather than wrapped in Optional.
   * The no-argument and one-argument constructors leave it null until setPackageName is called.
   */
  @Required
  private Slot<String> package_name;

  @Required
  private T entity_type;

  public PinDuoDuo() {
  }

  public PinDuoDuo(T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * Sets both required fields at once, so the instance is ready for write.
   */
  public PinDuoDuo(T entity_type, Slot<String> package_name) {
    this.entity_type = entity_type;
    this.package_name = package_name;
  }

  public static PinDuoDuo read(JsonNode node, Optional<String> entity_type_hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    PinDuoDuo self = new PinDuoDuo(IntentUtils.readEntityType(node, "PinDuoDuo", entity_type_hint));
    // Read without a has check because the slot is required; JsonNode.get yields null for a
    // missing key, and readSlot then decides how to handle it.
    self.setPackageName(IntentUtils.<String>readSlot(node.get("package_name"), String.class));
    return self;
  }

  public static JsonNode write(PinDuoDuo self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode node = (ObjectNode) IntentUtils.<EntityType>writeEntityType(self.entity_type);
    // Written without a presence check, so package_name must be set before write is called.
    node.set("package_name", IntentUtils.writeSlot(self.package_name));
    return node;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  @Required
  public Slot<String> getPackageName() {
    return package_name;
  }

  @Required
  public PinDuoDuo setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  @Required
  public PinDuoDuo setPackageName(Slot<String> package_name) {
    this.package_name = package_name;
    return this;
  }
}
