/*
 * Maps an entertainment-venue intent with optional city and app slots to and from JSON, without
 * storing an entity type. read ignores json_type and fills a slot only when its key is present.
 * write starts from an empty object node and adds back the present slots under the same keys.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * There is no entity_type field and no constructor taking one; the type comes from entityType
 * instead.
 */
public class EntertainmentVenue<T extends EntityType> extends IntentionEntity<T, general> {

  private Optional<Slot<Miai.City>> city = Optional.empty();

  private Optional<Slot<String>> app = Optional.empty();

  public EntertainmentVenue() {
  }

  public static EntertainmentVenue read(JsonNode root, Optional<String> json_type) throws
  IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    EntertainmentVenue entity = new EntertainmentVenue();
    if (root.has("city")) {
         entity.setCity(IntentUtils.readSlot(root.get("city"),Miai.City.class));
    }
    if (root.has("app")) {
         entity.setApp(IntentUtils.readSlot(root.get("app"),String.class));
    }
    return entity ;
  }

  public static JsonNode write(EntertainmentVenue data) throws IllegalAccessException,
  NoSuchMethodException, InvocationTargetException {
    ObjectNode root = IntentUtils.objectMapper.createObjectNode();
    if (data.city.isPresent()) {
          root.set("city", IntentUtils.writeSlot((Slot) data.city.get()));
    }
    if (data.app.isPresent()) {
          root.set("app", IntentUtils.writeSlot((Slot) data.app.get()));
    }
    return root;
  }

  /**
   * Builds a new general on every call and casts it to T unchecked; because the cast is erased, a
   * caller expecting some other T meets a ClassCastException only where the value is used as that
   * type.
   */
  @Override
  @SuppressWarnings("unchecked")
  protected T entityType() {
    return (T) new general();
  }

  public Optional<Slot<String>> getApp() {
    return app;
  }

  public Optional<Slot<Miai.City>> getCity() {
    return city;
  }

  public EntertainmentVenue setApp(Slot<String> app) {
    this.app = Optional.ofNullable(app);
    return this;
  }

  public EntertainmentVenue setCity(Slot<Miai.City> city) {
    this.city = Optional.ofNullable(city);
    return this;
  }
}
