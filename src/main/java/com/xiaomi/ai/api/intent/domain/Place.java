/*
 * Models a place intent that holds one optional name slot typed as Miai.Location, with general as
 * its fixed entity type. read ignores its entity-type argument and sets name only when that key
 * exists. write starts from an empty object and adds name only when it is set.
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

public class Place<T extends EntityType> extends IntentionEntity<T, general> {

  private Optional<Slot<Miai.Location>> name = Optional.empty();

  public static Place read(JsonNode node, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Place self = new Place();
    if (node.has("name")) {
      self.setName(IntentUtils.<Miai.Location>readSlot(node.get("name"), Miai.Location.class));
    }
    return self;
  }

  public static JsonNode write(Place self) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode node = IntentUtils.objectMapper.createObjectNode();
    if (self.name.isPresent()) {
      node.set("name", IntentUtils.writeSlot((Slot) self.name.get()));
    }
    return node;
  }

  public Optional<Slot<Miai.Location>> getName() {
    return name;
  }

  public Place setName(Slot<Miai.Location> name) {
    this.name = Optional.ofNullable(name);
    return this;
  }

  @Override
  protected T entityType() {
    // Returns a new general instance, unchecked-cast to T, on each call, because no entity type is
    // stored.
    @SuppressWarnings("unchecked")
    T etype = (T) new general();
    return etype;
  }
}
