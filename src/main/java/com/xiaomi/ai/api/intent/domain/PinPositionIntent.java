/*
 * Models a position intent with two optional slots, an integer ordinal and a string position, and
 * no stored entity type. read fills each slot only when its key exists and ignores its entity-type
 * argument. write builds a fresh empty object instead of starting from an entity-type node, so the
 * output contains only the slots that are present.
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

/**
 * 位置意图
 */
public class PinPositionIntent<T extends EntityType> extends IntentionEntity<T, general> {

  private Optional<Slot<Integer>> ordinal = Optional.empty();

  private Optional<Slot<String>> position = Optional.empty();

  public static PinPositionIntent read(JsonNode node, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    PinPositionIntent self = new PinPositionIntent();
    if (node.has("ordinal")) {
      self.setOrdinal(IntentUtils.<Integer>readSlot(node.get("ordinal"), Integer.class));
    }
    if (node.has("position")) {
      self.setPosition(IntentUtils.<String>readSlot(node.get("position"), String.class));
    }
    return self;
  }

  public static JsonNode write(PinPositionIntent self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode node = IntentUtils.objectMapper.createObjectNode();
    if (self.ordinal.isPresent()) {
      node.set("ordinal", IntentUtils.writeSlot((Slot) self.ordinal.get()));
    }
    if (self.position.isPresent()) {
      node.set("position", IntentUtils.writeSlot((Slot) self.position.get()));
    }
    return node;
  }

  public Optional<Slot<Integer>> getOrdinal() {
    return ordinal;
  }

  public Optional<Slot<String>> getPosition() {
    return position;
  }

  public PinPositionIntent setOrdinal(Slot<Integer> ordinal) {
    this.ordinal = Optional.ofNullable(ordinal);
    return this;
  }

  public PinPositionIntent setPosition(Slot<String> position) {
    this.position = Optional.ofNullable(position);
    return this;
  }

  @Override
  protected T entityType() {
    // No entity_type field exists here, so each call creates a new general instance and casts it
    // to T. The cast is unchecked, so a caller expecting a different T gets a ClassCastException
    // only where the value is used.
    @SuppressWarnings("unchecked")
    T etype = (T) new general();
    return etype;
  }
}
