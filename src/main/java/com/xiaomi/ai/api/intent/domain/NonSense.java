/*
 * Models a general-domain intent whose only state is one entity type, held in entity_type, and
 * nests six entity types it can hold. read hands the node, the fixed label "NonSense" and the
 * optional path to IntentUtils.readEntityType and wraps the result. write passes the held value to
 * IntentUtils.writeEntityType. Each nested type has its own static read and write pair. uncertain,
 * outOfDomain, nonComplete and meaningless each carry one string slot under a fixed JSON key,
 * while nonHuman and indistinctAudio carry no fields and map to an empty JSON object.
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

public class NonSense<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * This is the only state. It stays null after the no-argument constructor until setEntityType
   * runs, and entityType(), the getter and write all hand out this same reference.
   */
  @Required
  private T entity_type;

  public NonSense() {}

  public NonSense(T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * The label is a string literal passed as is, so renaming the class does not change it. The
   * returned object is the raw type, and its entity type is whatever readEntityType yields for
   * that label and path.
   */
  public static NonSense read(JsonNode node, Optional<String> path)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    return new NonSense(
        IntentUtils.readEntityType(node, "NonSense", path));
  }

  public static JsonNode write(NonSense obj)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The cast throws ClassCastException if writeEntityType returns a JsonNode that is not an
    // ObjectNode, even though the method only promises JsonNode.
    return (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);
  }

  /**
  * Entity type for the generic base class.
  */
  @Override
  protected T entityType() {
    return entity_type;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  /**
  * set EntityType
  * @return NonSense
  */
  @Required
  public NonSense setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  /**
   * Holds one string slot under the JSON key "sub_type". nonComplete and meaningless have exactly
   * the same shape and key.
   */
  public static class uncertain implements EntityType {

    @Required
    private Slot<String> sub_type;

    public uncertain() {}

    public uncertain(Slot<String> sub_type) {
      this.sub_type = sub_type;
    }

    public static uncertain read(JsonNode node)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      uncertain value = new uncertain();
      // JsonNode.get returns null when "sub_type" is absent, so readSlot then receives null. A
      // null node itself throws NullPointerException here.
      value.setSubType(IntentUtils.readSlot(node.get("sub_type"), String.class));
      return value;
    }

    public static ObjectNode write(uncertain value)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      // This key must match the one read uses; otherwise a write followed by a read loses the
      // slot.
      node.set("sub_type", IntentUtils.writeSlot(value.sub_type));
      return node;
    }

    @Required
    public Slot<String> getSubType() {
      return sub_type;
    }

    @Required
    public uncertain setSubType(Slot<String> sub_type) {
      this.sub_type = sub_type;
      return this;
    }
  }

  /**
   * Same shape as uncertain, but the slot sits under the key "domain".
   */
  public static class outOfDomain implements EntityType {

    @Required
    private Slot<String> domain;

    public outOfDomain() {}

    public outOfDomain(Slot<String> domain) {
      this.domain = domain;
    }

    public static outOfDomain read(JsonNode node)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      outOfDomain value = new outOfDomain();
      value.setDomain(IntentUtils.readSlot(node.get("domain"), String.class));
      return value;
    }

    public static ObjectNode write(outOfDomain value)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.set("domain", IntentUtils.writeSlot(value.domain));
      return node;
    }

    @Required
    public Slot<String> getDomain() {
      return domain;
    }

    @Required
    public outOfDomain setDomain(Slot<String> domain) {
      this.domain = domain;
      return this;
    }
  }

  /**
   * Carries no data. read ignores its node and write always builds a fresh empty object, so a
   * round trip yields {} and a new instance.
   */
  public static class nonHuman implements EntityType {

    public nonHuman() {}

    public static nonHuman read(JsonNode node) {
      return new nonHuman();
    }

    public static ObjectNode write(nonHuman value) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class nonComplete implements EntityType {

    @Required
    private Slot<String> sub_type;

    public nonComplete() {}

    public nonComplete(Slot<String> sub_type) {
      this.sub_type = sub_type;
    }

    public static nonComplete read(JsonNode node)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      nonComplete value = new nonComplete();
      value.setSubType(IntentUtils.readSlot(node.get("sub_type"), String.class));
      return value;
    }

    public static ObjectNode write(nonComplete value)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.set("sub_type", IntentUtils.writeSlot(value.sub_type));
      return node;
    }

    @Required
    public Slot<String> getSubType() {
      return sub_type;
    }

    @Required
    public nonComplete setSubType(Slot<String> sub_type) {
      this.sub_type = sub_type;
      return this;
    }
  }

  public static class meaningless implements EntityType {

    @Required
    private Slot<String> sub_type;

    public meaningless() {}

    public meaningless(Slot<String> sub_type) {
      this.sub_type = sub_type;
    }

    public static meaningless read(JsonNode node)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      meaningless value = new meaningless();
      value.setSubType(IntentUtils.readSlot(node.get("sub_type"), String.class));
      return value;
    }

    public static ObjectNode write(meaningless value)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.set("sub_type", IntentUtils.writeSlot(value.sub_type));
      return node;
    }

    @Required
    public Slot<String> getSubType() {
      return sub_type;
    }

    @Required
    public meaningless setSubType(Slot<String> sub_type) {
      this.sub_type = sub_type;
      return this;
    }
  }

  /**
   * Like nonHuman, this is a marker type with no fields, and its JSON form is an empty object.
   */
  public static class indistinctAudio implements EntityType {

    public indistinctAudio() {}

    public static indistinctAudio read(JsonNode node) {
      return new indistinctAudio();
    }

    public static ObjectNode write(indistinctAudio value) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }
}
