/*
 * Models a general-domain intent made of three string slots: entity, attribute_name and
 * attribute_info. Each is kept under the JSON key of the same name. read creates an empty instance
 * and fills each slot through its setter, and write builds one object node holding the three
 * serialized slots. The keys in both methods must stay identical for a round trip. No entity type
 * is stored, so entityType() falls back to a new general.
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

public class OliveDream<T extends EntityType> extends IntentionEntity<T, general> {

  @Required
  private Slot<String> entity;

  @Required
  private Slot<String> attribute_name;

  @Required
  private Slot<String> attribute_info;

  public OliveDream() {}

  public OliveDream(Slot<String> entity, Slot<String> attribute_name,
      Slot<String> attribute_info) {
    this.entity = entity;
    this.attribute_name = attribute_name;
    this.attribute_info = attribute_info;
  }

  public static OliveDream read(JsonNode node, Optional<String> path)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    OliveDream value = new OliveDream();
    // A missing key makes node.get return null, which is then passed to readSlot. The three reads
    // are independent, so their order does not matter, and a null node throws NullPointerException
    // here.
    value.setEntity(IntentUtils.readSlot(node.get("entity"), String.class));
    value.setAttributeName(
        IntentUtils.readSlot(node.get("attribute_name"), String.class));
    value.setAttributeInfo(
        IntentUtils.readSlot(node.get("attribute_info"), String.class));
    return value;
  }

  public static JsonNode write(OliveDream obj)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The fields are read directly rather than through the getters. Any null slot is handed to
    // writeSlot as is.
    ObjectNode node = IntentUtils.objectMapper.createObjectNode();
    node.set("entity", IntentUtils.writeSlot(obj.entity));
    node.set("attribute_name", IntentUtils.writeSlot(obj.attribute_name));
    node.set("attribute_info", IntentUtils.writeSlot(obj.attribute_info));
    return node;
  }

  /**
  * No own entity type; the general type stands in.
  */
  @Override
  protected T entityType() {
    // A fresh general is built per call and cast unchecked to T, so a mismatch surfaces only where
    // the result is used as T.
    return (T) new general();
  }

  @Required
  public Slot<String> getAttributeInfo() {
    return attribute_info;
  }

  @Required
  public Slot<String> getAttributeName() {
    return attribute_name;
  }

  @Required
  public Slot<String> getEntity() {
    return entity;
  }

  /**
   * Each setter stores without a check and returns this, so calls chain, as in new
   * OliveDream().setEntity(a).setAttributeName(b).
   */
  @Required
  public OliveDream setAttributeInfo(Slot<String> attribute_info) {
    this.attribute_info = attribute_info;
    return this;
  }

  @Required
  public OliveDream setAttributeName(Slot<String> attribute_name) {
    this.attribute_name = attribute_name;
    return this;
  }

  @Required
  public OliveDream setEntity(Slot<String> entity) {
    this.entity = entity;
    return this;
  }
}
