/*
 * Font intent entity that holds only a required entity type. read and write hand all JSON work for
 * that type to IntentUtils under the "Font" label. The nested setting type carries one optional
 * opt slot whose values come from SetingOpt. That enum maps between JSON strings and constants by
 * their stored name.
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

public class Font<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * The no-arg constructor leaves this null until setEntityType is called.
   */
  private @Required T entity_type;

  public Font() {
  }

  public Font(T entity_type) {
    this.entity_type =  entity_type;
  }

  public static Font read(JsonNode parent, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Font entity = new Font(
      IntentUtils.readEntityType(parent, "Font", name)
    );
    return entity;
  }

  public static JsonNode write(Font entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    return objectNode;
  }

  @Override
  protected T entityType() {
    return entity_type;
  }
  
  public @Required T getEntityType() {
    return entity_type;
  }
  
  public @Required Font setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  // nested entities
  public static class setting implements EntityType {
    private Optional<Slot<SetingOpt>> opt = Optional.empty();

    /**
     * Only the opt key is looked at and other keys are ignored; without it the slot stays empty
     * and write emits an empty object.
     */
    public static setting read(JsonNode parent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      setting entity = new setting();
      if (parent.has("opt")) {
        entity.setOpt(IntentUtils.readSlot(parent.get("opt"), SetingOpt.class));
      }
      return entity;
    }

    public static ObjectNode write(setting entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
      if (entity.opt.isPresent()) {
        objectNode.set("opt", IntentUtils.writeSlot(entity.opt.get()));
      }
      return objectNode;
    }

    public Optional<Slot<SetingOpt>> getOpt() {
      return opt;
    }
    public setting setOpt(Slot<SetingOpt> opt) {
      this.opt = Optional.ofNullable(opt);
      return this;
    }

  }

  /**
   * Each constant pairs its JSON string with a numeric id: Size is "size" with 1, Style is "style"
   * with 2.
   */
  public enum SetingOpt {
    @JsonEnumDefaultValue
    Size(
      "size",
      1
    ),
    Style(
      "style",
      2
    );

    private String name;
    private int id;

    SetingOpt(String name, int id) {
      this.name = name;
      this.id = id;
    }
    /**
     * The match is exact and case-sensitive. Any unmatched input falls back to the first constant,
     * including null because equals(null) is false, so find("color") and find("size") both return
     * Size.
     */
    public static SetingOpt find(String name) {
      for (SetingOpt v: values()) {
        if (v.name.equals(name)) {
          return v;
        }
      }
      return (values().length > 0) ? values()[0] : null;
    }

    public static SetingOpt read(String name) {
      return SetingOpt.find(name);
    }

    /**
     * Throws NullPointerException when v is null.
     */
    public static String write(SetingOpt v) {
      return v.getName();
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }
  }
}
