/*
 * Maps an emergency-flasher intent to and from JSON when the intent carries nothing but its entity
 * type. read and write only hand the entity type to IntentUtils. The two nested types,
 * brightnessLevel and brightness, each hold one required integer slot and serialize it under the
 * key value.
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

public class EmergencyFlasher<T extends EntityType> extends IntentionEntity<T, general> {

  @Required
  private T entity_type;

  public EmergencyFlasher() {
  }

  public EmergencyFlasher(T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * Only the entity type is taken from the root; any other keys are not read.
   */
  public static EmergencyFlasher read(JsonNode root, Optional<String> json_type) throws
  IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    EmergencyFlasher entity = new EmergencyFlasher(IntentUtils.readEntityType(root,"EmergencyFlasher",json_type));
    return entity ;
  }

  /**
   * The output holds only what writeEntityType produces, and the cast fails with
   * ClassCastException if that is not an ObjectNode.
   */
  public static JsonNode write(EmergencyFlasher data) throws IllegalAccessException,
  NoSuchMethodException, InvocationTargetException {
    ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(data.entity_type);
    return root;
  }

  @Override
  protected T entityType() {
    return this.entity_type;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  @Required
  public EmergencyFlasher setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  /**
   * Unlike the optional slots elsewhere, value is stored bare and is read and written with no
   * presence check.
   */
  public static class brightnessLevel implements EntityType {

    @Required
    private Slot<Integer> value;

    public brightnessLevel() {
    }

    public brightnessLevel(Slot<Integer> value) {
      this.value = value;
    }

    /**
     * root.get returns null when the value key is absent, and that null is passed to readSlot as
     * is.
     */
    public static brightnessLevel read(JsonNode root) throws IllegalAccessException,
    NoSuchMethodException, InvocationTargetException {
      brightnessLevel entity = new brightnessLevel();
      entity.setValue(IntentUtils.readSlot(root.get("value"),Integer.class));
      return entity ;
    }

    /**
     * Sets value on a fresh object node even when the field is still null after the no-arg
     * constructor, leaving the outcome to writeSlot.
     */
    public static ObjectNode write(brightnessLevel data) throws IllegalAccessException,
    NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.set("value", IntentUtils.writeSlot(data.value));
      return root;
    }

    @Required
    public Slot<Integer> getValue() {
      return value;
    }

    @Required
    public brightnessLevel setValue(Slot<Integer> value) {
      this.value = value;
      return this;
    }
  }
  /**
   * Same shape and JSON layout as brightnessLevel: one required Integer slot under value, read and
   * written with no presence check.
   */
  public static class brightness implements EntityType {

    @Required
    private Slot<Integer> value;

    public brightness() {
    }

    public brightness(Slot<Integer> value) {
      this.value = value;
    }

    public static brightness read(JsonNode root) throws IllegalAccessException, NoSuchMethodException,
    InvocationTargetException {
      brightness entity = new brightness();
      entity.setValue(IntentUtils.readSlot(root.get("value"),Integer.class));
      return entity ;
    }

    public static ObjectNode write(brightness data) throws IllegalAccessException,
    NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.set("value", IntentUtils.writeSlot(data.value));
      return root;
    }

    @Required
    public Slot<Integer> getValue() {
      return value;
    }

    @Required
    public brightness setValue(Slot<Integer> value) {
      this.value = value;
      return this;
    }
  }
}
