/*
 * Models a cinema entity with an optional name and an optional location, read from and written to
 * Jackson JSON trees. read ignores the type hint and copies only the keys present; write builds a
 * fresh object and emits only present slots, so an entity with neither set serializes to an empty
 * object. entityType() supplies a new general on each call.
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

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.InvocationTargetException;

public class Cinema<T extends EntityType> extends IntentionEntity<T, general> {

  private Optional<Slot<String>> name = Optional.empty();

  private Optional<Slot<Miai.Location>> location = Optional.empty();


  public Cinema() {
  }


  public static Cinema read(JsonNode jsonNode, Optional<String> _type)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Cinema entityType = new Cinema();

    if (jsonNode.has("name")) {
      entityType.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
    }
    if (jsonNode.has("location")) {
      entityType.setLocation(IntentUtils.readSlot(jsonNode.get("location"), Miai.Location.class));
    }
    return entityType;
  }
  public static JsonNode write(Cinema entityType)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

    ObjectNode output = IntentUtils.objectMapper.createObjectNode();
    // The raw Cinema parameter erases the fields to Optional, whose get() returns Object, so each
    // value is cast to Slot for writeSlot.
    if (entityType.name.isPresent()) {
      output.set("name", IntentUtils.writeSlot((Slot) entityType.name.get()));
    }
    if (entityType.location.isPresent()) {
      output.set("location", IntentUtils.writeSlot((Slot) entityType.location.get()));
    }
    return output;
  }

  @Override
  protected T entityType() {
    return (T) new general();
  }

  public Optional<Slot<String>> getName() {
    return this.name;
  }

  /**
   * Setters return this for chaining and store the argument through ofNullable.
   */
  public Cinema setName(Slot<String> val) {
    this.name = Optional.ofNullable(val);
    return this;
  }

  public Optional<Slot<Miai.Location>> getLocation() {
    return this.location;
  }

  public Cinema setLocation(Slot<Miai.Location> val) {
    this.location = Optional.ofNullable(val);
    return this;
  }

}
