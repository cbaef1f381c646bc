/*
 * Maps an intent entity whose entity type and package_name slot are both marked required. It also
 * defines three entity types the entity can carry: channel, with a required name, and page and
 * videoName, each with an optional name slot. read resolves the entity type from the node and
 * hint, then reads package_name; write serializes the entity type and sets package_name on that
 * same node. Each nested type has its own static read and write pair that builds or emits a JSON
 * object holding at most its name.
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

public class TencentVideo<T extends EntityType> extends IntentionEntity<T, general> {
  
  @Required
  private T entity_type;
  
  @Required
  private Slot<String> package_name;
  
  public TencentVideo(T entity_type) {
    this.entity_type = entity_type;
  }
  
  /**
   * Sets both required members at once; the one-argument constructor leaves package_name null
   * until setPackageName is called.
   */
  public TencentVideo(T entity_type, Slot<String> package_name) {
    this.entity_type = entity_type;
    this.package_name = package_name;
  }
  
  public TencentVideo() {
  }
  
  public static TencentVideo read(JsonNode n, Optional<String> hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    TencentVideo<EntityType> ret = new TencentVideo<EntityType>(IntentUtils.<EntityType>readEntityType(n, "TencentVideo", hint));
    ret.setPackageName(IntentUtils.readSlot(n.get("package_name"), String.class));
    return ret;
  }
  
  public static JsonNode write(final TencentVideo actual) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(actual.entity_type);
    // package_name is set on every call, not gated on presence, so the output always carries that
    // key next to the entity type's own keys.
    node.set("package_name", IntentUtils.writeSlot(actual.package_name));
    return node;
  }
  
  @Override
  protected T entityType() {
    return entity_type;
  }
  
  @Required
  public TencentVideo setPackageName(Slot<String> package_name) {
    this.package_name = package_name;
    return this;
  }
  
  @Required
  public Slot<String> getPackageName() {
    return package_name;
  }
  
  @Required
  public TencentVideo setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }
  
  @Required
  public T getEntityType() {
    return entity_type;
  }
  
  /**
   * Entity type whose name slot is required: read and write both handle "name" unconditionally,
   * producing an object with exactly one key.
   */
  public static class channel implements EntityType {
    @Required
    private Slot<String> name;
    
    public channel(Slot<String> name) {
      this.name = name;
    }
    
    public channel() {
    }
    
    public static channel read(JsonNode n) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      channel ret = new channel();
      ret.setName(IntentUtils.readSlot(n.get("name"), String.class));
      return ret;
    }
    
    public static ObjectNode write(final channel actual) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
      ret.set("name", IntentUtils.writeSlot(actual.name));
      return ret;
    }
    
    @Required
    public channel setName(Slot<String> name) {
      this.name = name;
      return this;
    }
    
    @Required
    public Slot<String> getName() {
      return name;
    }
  }
  
  /**
   * Entity type with an optional name: read sets it only when the node has "name", and write skips
   * it when absent, so a page with no name writes {}.
   */
  public static class page implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();
    
    public static page read(JsonNode n) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      page ret = new page();
      if (n.has("name"))
        {
          ret.setName(IntentUtils.readSlot(n.get("name"), String.class));
        }
      return ret;
    }
    
    public static ObjectNode write(final page actual) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
      // No cast is needed here because page is not generic, so actual.name keeps its declared
      // type.
      if (actual.name.isPresent())
        ret.set("name", IntentUtils.writeSlot(actual.name.get()));
      return ret;
    }
    
    public page setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
    
    public Optional<Slot<String>> getName() {
      return name;
    }
  }
  
  /**
   * Same shape as page: one optional name slot, read only when the key is present and written only
   * when set.
   */
  public static class videoName implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();
    
    public static videoName read(JsonNode n) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      videoName ret = new videoName();
      if (n.has("name"))
        {
          ret.setName(IntentUtils.readSlot(n.get("name"), String.class));
        }
      return ret;
    }
    
    public static ObjectNode write(final videoName actual) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
      if (actual.name.isPresent())
        ret.set("name", IntentUtils.writeSlot(actual.name.get()));
      return ret;
    }
    
    public videoName setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
    
    public Optional<Slot<String>> getName() {
      return name;
    }
  }
}
