/*
 * Models a connection-sharing intent whose only top-level data is its entity type, along with
 * three nested entity types: vpn and apn carry nothing, and setting carries an optional page slot.
 * The outer read and write only delegate to the entity-type helpers, while each nested type has
 * its own read and write for its slots. The page enum maps its constants to lowercase-initial JSON
 * strings and falls back to its first constant on unknown names.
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

public class ConnectionSharing<T extends EntityType> extends IntentionEntity<T, general> {

  public static ConnectionSharing read(JsonNode node, Optional<String> name)
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
    ConnectionSharing ret = new ConnectionSharing(IntentUtils.readEntityType(node, "ConnectionSharing", name));
    return ret;
  }

  public static JsonNode write(ConnectionSharing obj)
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
    // The cast requires the entity-type writer to return an object node; no other keys are added
    // because this intent has no slots of its own.
    ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);
    return node;
  }

  @Required
  private T entity_type;

  /**
   * 连接共享的具体页面
   */
  public enum ConnectionSharingPage {
    /**
     * 热点
     */
    @JsonEnumDefaultValue Hotspot(1, "hotspot"),
    /**
     * 个人DNS
     */
    PersonalDNS(2, "personalDNS"),

    /**
     * 小米互传
     */
    MiMutualTrans(3, "miMutualTrans");

    private int id;
    private String name;

    private ConnectionSharingPage(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /**
     * Linear search by exact, case-sensitive name; an unknown or null name, e.g. "HotSpot",
     * matches nothing and falls back to values()[0], which is Hotspot, the same constant marked as
     * the JSON default.
     */
    public static ConnectionSharingPage find(String name) {
      for (ConnectionSharingPage a : ConnectionSharingPage.values()) {
        if (a.name.equals(name)) {
          return a;
        }
      }
      if (ConnectionSharingPage.values().length > 0) {
        return ConnectionSharingPage.values()[0];
      }
      return null;
    }

    public static ConnectionSharingPage read(String value) {
      return ConnectionSharingPage.find(value);
    }

    /**
     * Emits the lowercase-initial name, e.g. PersonalDNS becomes "personalDNS", which find maps
     * back to the same constant; the value must be non-null since getName is called on it.
     */
    public static String write(ConnectionSharingPage value) {
      return value.getName();
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }
  }
  

  /**
   * vpn and apn are slot-less entity types: read ignores the node and write returns an empty
   * object.
   */
  public static class vpn implements EntityType {
    public static vpn read(JsonNode node) {
      return new vpn();
    }

    public static ObjectNode write(vpn entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class apn implements EntityType {
    public static apn read(JsonNode node) {
      return new apn();
    }

    public static ObjectNode write(apn entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class setting implements EntityType {
    public static setting read(JsonNode node)
        throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
      setting ret = new setting();
      // page is optional, so a node without it yields a setting whose page stays empty, and write
      // then leaves the key out.
      if (node.has("page")) {
        ret.setPage(IntentUtils.readSlot(node.get("page"), ConnectionSharingPage.class));
      }
      return ret;
    }

    public static ObjectNode write(setting obj)
        throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      if (obj.page.isPresent()) {
        node.set("page", IntentUtils.writeSlot(obj.page.get()));
      }
      return node;
    }

    /**
     * 连接共享的具体页面
     */
    private Optional<Slot<ConnectionSharingPage>> page = Optional.empty();

    public setting() {
    }

    /**
     * 连接共享的具体页面
     */
    public Optional<Slot<ConnectionSharingPage>> getPage() {
      return page;
    }

    /**
     * 连接共享的具体页面
     */
    public setting setPage(final Slot<ConnectionSharingPage> page) {
      // Null clears the page instead of storing null.
      this.page = Optional.ofNullable(page);
      return this;
    }

  }

  /**
   * @param entity_type 意图类型
   */
  public ConnectionSharing(T entity_type) {
    this.entity_type = entity_type;
  }

  public ConnectionSharing() {
  }

  @Override
  protected T entityType() {
    return entity_type;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  @Required
  public ConnectionSharing setEntityType(final T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

}
