/*
 * Intent with one optional keyword slot and no stored entity type. Read checks for a "keyword" key
 * and ignores format. Write starts from a new empty object rather than from an entity-type node,
 * and adds keyword only when it is present.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class ModifyIntent <T extends EntityType> extends IntentionEntity<T, general> {

  private Optional<Slot<String>> keyword = Optional.empty();

  /**
   * Without an entity type field, each call returns a new general cast unchecked to T.
   */
  @Override
  protected T entityType() {
      return (T) new general();
  }

  public ModifyIntent() {

  }

  public Optional<Slot<String>> getKeyword() {
    return keyword;
  }

  /**
   * Wraps the slot with ofNullable and returns this for chaining.
   */
  public ModifyIntent setKeyword(Slot<String> keyword) {
    this.keyword = Optional.ofNullable(keyword);
    return this;
  }

  public static ModifyIntent read(JsonNode json, Optional<String> format)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Built with the plain constructor because no entity type is read from json.
    ModifyIntent entity = new ModifyIntent();

    // String keyword;
    if (json.has("keyword")) {
      entity.setKeyword(IntentUtils.readSlot(json.get("keyword"), String.class));
    }

    return entity;
  }

  public static JsonNode write(ModifyIntent entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Starts from an empty object, so the output contains no entity-type keys.
    ObjectNode json = IntentUtils.objectMapper.createObjectNode();

    // String keyword;
    if (entity.keyword.isPresent()) {
      json.set("keyword", IntentUtils.writeSlot((Slot) entity.keyword.get()));
    }

    return json;
  }
}
