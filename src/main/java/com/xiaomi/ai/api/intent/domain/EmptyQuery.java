/*
 * Maps an empty-query intent to and from JSON; it carries its entity type and one required string
 * slot, latest_domain, which read fills from the root and write emits back.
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

public class EmptyQuery<T extends EntityType> extends IntentionEntity<T, general> {

  @Required
  private T entity_type;

  @Required
  private Slot<String> latest_domain;

  public EmptyQuery() {
  }

  public EmptyQuery(T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * Sets both required fields, whereas the one-argument form leaves latest_domain null until
   * setLatestDomain runs.
   */
  public EmptyQuery(T entity_type, Slot<String> latest_domain) {
    this.entity_type = entity_type;
    this.latest_domain = latest_domain;
  }

  public static EmptyQuery read(JsonNode root, Optional<String> json_type) throws
  IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    EmptyQuery entity = new EmptyQuery(IntentUtils.readEntityType(root,"EmptyQuery",json_type));
    // Read without a has check, so a missing key makes root.get return null, which reaches
    // readSlot unchanged.
    entity.setLatestDomain(IntentUtils.readSlot(root.get("latest_domain"),String.class));
    return entity ;
  }

  public static JsonNode write(EmptyQuery data) throws IllegalAccessException,
  NoSuchMethodException, InvocationTargetException {
    ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(data.entity_type);
    // Written unconditionally after the entity type fields, with no isPresent guard like the
    // optional slots of other intents have.
    root.set("latest_domain", IntentUtils.writeSlot(data.latest_domain));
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
  public Slot<String> getLatestDomain() {
    return latest_domain;
  }

  @Required
  public EmptyQuery setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  @Required
  public EmptyQuery setLatestDomain(Slot<String> latest_domain) {
    this.latest_domain = latest_domain;
    return this;
  }
}
