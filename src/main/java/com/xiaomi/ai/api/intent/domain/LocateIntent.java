/*
 * Models a location intent with one optional slot, locate_type, holding a LocateType constant.
 * read copies that slot when the "locate_type" key exists, and write emits the key only when the
 * slot is set. The entity type is not stored: entityType builds a new general on every call.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class LocateIntent<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Here is both Jackson's default marker and find's fallback, so find("Elsewhere") returns Here.
   */
  public static enum LocateType {@JsonEnumDefaultValue Here(1, "Here"),
	Origin(2, "Origin"),

    Destination(3, "Destination"),

    ;

    private int id;

    private String name;

    private LocateType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    // Falls back to the first constant when no name matches
    public static LocateType find(String name) {
      for (LocateType value : values()) {
        if (value.name.equals(name)) {
          return value;
        }
      }

      return values().length > 0 ? values()[0] : null;
    }

    public static LocateType read(String name) {
      return find(name);
    }

    public static String write(LocateType value) {
      return value.getName();
    }

    public int getId() {
      return this.id;
    }

    public String getName() {
      return this.name;
    }
  }
  
  /**
   * Empty until set; setLocateType(null) returns it to empty through ofNullable.
   */
  private Optional<Slot<LocateType>> locate_type = Optional.empty();

  public LocateIntent() {
  }

  public Optional<Slot<LocateType>> getLocateType() {
    return this.locate_type;
  }

  public LocateIntent setLocateType(Slot<LocateType> locate_type) {
    this.locate_type = Optional.ofNullable(locate_type);
    return this;
  }

  /**
   * defName is not used, and unlike Light.read no entity type is read from the JSON.
   */
  public static LocateIntent read(JsonNode r,
      Optional<String> defName) throws IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    LocateIntent entity = new LocateIntent();
    if (r.has("locate_type")) {
      entity.setLocateType(IntentUtils.readSlot(r.get("locate_type"), LocateType.class));
    }

    return entity;
  }

  public static JsonNode write(LocateIntent entity) throws IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    ObjectNode r = IntentUtils.objectMapper.createObjectNode();
    if (entity.locate_type.isPresent()) {
      // entity is a raw LocateIntent, so the erased Optional yields Object, hence the raw Slot
      // cast.
      r.set("locate_type", IntentUtils.writeSlot((Slot) entity.locate_type.get()));
    }

    return r;
  }

  @Override
  protected T entityType() {
    return (T) (new general());
  }
}
