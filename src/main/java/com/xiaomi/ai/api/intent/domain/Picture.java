/*
 * Models the Picture intent entity: a required entity type, which is either one of seven
 * field-less entity classes nested here or any other EntityType, plus an optional string tag slot.
 * The static read builds an instance from a JSON node by resolving the entity type through
 * IntentUtils with the "Picture" domain name and an optional hint, then reads tag only when that
 * key exists. write does the reverse: it starts from the node IntentUtils produces for the entity
 * type and adds tag only when one is set. Setters return the instance so calls can be chained.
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

public class Picture<T extends EntityType> extends IntentionEntity<T , general> {
  @Override
  protected T entityType() {
    return entity_type;
  }

  /**
   * 壁纸实体
   */
  public static class wallpaper implements EntityType {
    public static wallpaper read(JsonNode node) {
      return new wallpaper();
    }

    public static ObjectNode write(Picture.wallpaper entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * 火柴人实体
   */
  public static class stickFigure implements EntityType {
    public static stickFigure read(JsonNode node) {
      return new stickFigure();
    }

    public static ObjectNode write(Picture.stickFigure entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * 动图实体
   */
  public static class dynamic implements EntityType {
    public static dynamic read(JsonNode node) {
      return new dynamic();
    }

    public static ObjectNode write(Picture.dynamic entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * 静画实体
   */
  public static class __static implements EntityType {
    public static __static read(JsonNode node) {
      return new __static();
    }

    public static ObjectNode write(Picture.__static entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * 表情包实体
   */
  public static class emoticon implements EntityType {
    public static emoticon read(JsonNode node) {
      return new emoticon();
    }

    public static ObjectNode write(Picture.emoticon entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * 手抄报实体
   */
  public static class handCopy implements EntityType {
    public static handCopy read(JsonNode node) {
      return new handCopy();
    }

    public static ObjectNode write(Picture.handCopy entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * 地图实体
   */
  public static class map implements EntityType {
    public static map read(JsonNode node) {
      return new map();
    }

    public static ObjectNode write(Picture.map entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * Stays empty unless read finds a "tag" key or setTag is called, and write emits the key only in
   * that case.
   */
  private Optional<Slot<String>> tag = Optional.empty();

  @Required
  private T entity_type;

  public Picture() {
  }

  public Picture(T entity_type) {
    this.entity_type = entity_type;
  }

  public static Picture read(JsonNode node, Optional<String> entity_type_hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The entity type is resolved first, so the instance is built around it before any optional
    // slot is filled in.
    Picture self = new Picture(IntentUtils.readEntityType(node, "Picture", entity_type_hint));
    if (node.has("tag")) {
      self.setTag(IntentUtils.<String>readSlot(node.get("tag"), String.class));
    }
    return self;
  }

  public static JsonNode write(Picture self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The entity type's node is cast to ObjectNode so tag can be added to it; if writeEntityType
    // returned any other kind of JsonNode, this cast would throw ClassCastException.
    ObjectNode node = (ObjectNode) IntentUtils.<EntityType>writeEntityType(self.entity_type);
    if (self.tag.isPresent()) {
      node.set("tag", IntentUtils.writeSlot((Slot) self.tag.get()));
    }
    return node;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  public Optional<Slot<String>> getTag() {
    return tag;
  }

  @Required
  public Picture setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public Picture setTag(Slot<String> tag) {
    this.tag = Optional.ofNullable(tag);
    return this;
  }
}
