/*
 * Models the NavigationMapV2 intent entity with the same read/write pattern as NavigationMap, but
 * with a single optional app slot typed NavigationV2.MapAppType. Its two nested entity types carry
 * PoiLocation and NavigationV2.AddressType values instead of plain strings. The static read gets
 * the entity type from IntentUtils.readEntityType under the name NavigationMapV2 and then fills
 * app if that key is present. The static write starts from the node produced by writeEntityType
 * and adds app only when it is present.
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

public class NavigationMapV2<T extends EntityType> extends IntentionEntity<T, general> {
  @Required
  private T entity_type;

  /**
   * Starts empty, so write can test isPresent directly. When present it is emitted under app, the
   * same key NavigationMap uses, but read converts it with NavigationV2.MapAppType.class rather
   * than String.class.
   */
  private Optional<Slot<NavigationV2.MapAppType>> app = Optional.empty();

  public NavigationMapV2() {}

  public NavigationMapV2(T entity_type) {
    this.entity_type = entity_type;
  }

  @Override
  protected T entityType() {
    return this.entity_type;
  }

  public Optional<Slot<NavigationV2.MapAppType>> getApp() {
    return this.app;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  public NavigationMapV2 setApp(Slot<NavigationV2.MapAppType> app) {
    this.app = Optional.ofNullable(app);
    return this;
  }

  @Required
  public NavigationMapV2 setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  /**
   * A node without an app key yields an instance whose app stays empty. The reflection exceptions
   * propagate straight from the IntentUtils calls.
   */
  public static NavigationMapV2 read(JsonNode node, Optional<String> domainName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    NavigationMapV2 obj = new NavigationMapV2<>(IntentUtils.readEntityType(node, "NavigationMapV2", domainName));
    if (node.has("app")) {
      obj.setApp(IntentUtils.readSlot(node.get("app"), NavigationV2.MapAppType.class));
    }

    return obj;
  }

  /**
   * The cast on obj.app.get() is needed because obj has the raw NavigationMapV2 type, which erases
   * the field's generic type. The ObjectNode cast throws ClassCastException if writeEntityType
   * returns another node kind.
   */
  public static JsonNode write(NavigationMapV2 obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);

    if (obj.app.isPresent()) {
      jsonNode.put("app", IntentUtils.writeSlot((Slot) obj.app.get()));
    }
    return jsonNode;
  }

  /**
   * Uses the same key, destination, as NavigationMap.collectLocation, but read asks readSlot for a
   * PoiLocation instead of a String.
   */
  public static class collectLocation implements EntityType {
    private Optional<Slot<PoiLocation>> destination = Optional.empty();

    public Optional<Slot<PoiLocation>> getDestination() {
      return this.destination;
    }

    public collectLocation setDestination(Slot<PoiLocation> destination) {
      this.destination = Optional.ofNullable(destination);
      return this;
    }

    public static collectLocation read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      collectLocation obj = new collectLocation();
      if (node.has("destination")) {
        obj.setDestination(IntentUtils.readSlot(node.get("destination"), PoiLocation.class));
      }

      return obj;
    }

    public static ObjectNode write(collectLocation obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.destination.isPresent()) {
        jsonNode.put("destination", IntentUtils.writeSlot(obj.destination.get()));
      }
      return jsonNode;
    }
  }

  /**
   * Two independent optional slots, with address_type read using NavigationV2.AddressType.class.
   * For example, a node holding only destination gives write output containing just destination.
   */
  public static class mapAddress implements EntityType {
    private Optional<Slot<NavigationV2.AddressType>> address_type = Optional.empty();
    private Optional<Slot<PoiLocation>> destination = Optional.empty();

    public Optional<Slot<NavigationV2.AddressType>> getAddressType() {
      return this.address_type;
    }

    public Optional<Slot<PoiLocation>> getDestination() {
      return this.destination;
    }

    public mapAddress setAddressType(Slot<NavigationV2.AddressType> address_type) {
      this.address_type = Optional.ofNullable(address_type);
      return this;
    }

    public mapAddress setDestination(Slot<PoiLocation> destination) {
      this.destination = Optional.ofNullable(destination);
      return this;
    }

    public static mapAddress read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      mapAddress obj = new mapAddress();
      if (node.has("address_type")) {
        obj.setAddressType(IntentUtils.readSlot(node.get("address_type"), NavigationV2.AddressType.class));
      }

      if (node.has("destination")) {
        obj.setDestination(IntentUtils.readSlot(node.get("destination"), PoiLocation.class));
      }

      return obj;
    }

    public static ObjectNode write(mapAddress obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.address_type.isPresent()) {
        jsonNode.put("address_type", IntentUtils.writeSlot(obj.address_type.get()));
      }
      if (obj.destination.isPresent()) {
        jsonNode.put("destination", IntentUtils.writeSlot(obj.destination.get()));
      }
      return jsonNode;
    }
  }
}
