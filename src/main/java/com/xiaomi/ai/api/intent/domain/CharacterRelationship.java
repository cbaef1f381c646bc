/*
 * Models a relationship query between two artists and converts it to and from Jackson JSON trees.
 * Its start, end and relations slots are required, and its two knowledge slots are optional. read
 * fills the three required slots first, then the optional ones whose keys exist; write emits the
 * required slots unconditionally and the optional ones only when present. The entity type is
 * fixed: entityType() returns a new general rather than a stored field, so read and write handle
 * no type information.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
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

public class CharacterRelationship<T extends EntityType> extends IntentionEntity<T, general> {

  private Optional<Slot<Knowledge.RelationEntity>> common_relation_entities = Optional.empty();

  private Optional<Slot<Knowledge.SemanticInfo>> semantic_info = Optional.empty();

  /**
   * start, end and relations have no Optional wrapper: the no-arg constructor leaves them null
   * until read or the setters fill them, and write sets their keys whatever their value.
   */
  @Required
  private Slot<Miai.Artist> start;

  @Required
  private Slot<Miai.Artist> end;

  @Required
  private Slot<Knowledge.Relation> relations;


  public CharacterRelationship() {
  }

  public CharacterRelationship(Slot<Miai.Artist> start, Slot<Miai.Artist> end, Slot<Knowledge.Relation> relations) {
    this.start = start;
    this.end = end;
    this.relations = relations;
    
  }


  public static CharacterRelationship read(JsonNode jsonNode, Optional<String> _type)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    CharacterRelationship entityType = new CharacterRelationship();

    // No has() check guards these three reads; for a missing key JsonNode.get returns null, and
    // that null goes straight to readSlot.
    entityType.setStart(IntentUtils.readSlot(jsonNode.get("start"), Miai.Artist.class));
    entityType.setEnd(IntentUtils.readSlot(jsonNode.get("end"), Miai.Artist.class));
    entityType.setRelations(IntentUtils.readSlot(jsonNode.get("relations"), Knowledge.Relation.class));
    if (jsonNode.has("common_relation_entities")) {
      entityType.setCommonRelationEntities(IntentUtils.readSlot(jsonNode.get("common_relation_entities"), Knowledge.RelationEntity.class));
    }
    if (jsonNode.has("semantic_info")) {
      entityType.setSemanticInfo(IntentUtils.readSlot(jsonNode.get("semantic_info"), Knowledge.SemanticInfo.class));
    }
    return entityType;
  }
  public static JsonNode write(CharacterRelationship entityType)throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

    ObjectNode output = IntentUtils.objectMapper.createObjectNode();
    // These fields are declared as Slot, so through the raw parameter type they erase to Slot and
    // need no cast. The Optional fields below erase to Optional, whose get() returns Object, hence
    // the (Slot) casts.
    output.set("start", IntentUtils.writeSlot(entityType.start));
    output.set("end", IntentUtils.writeSlot(entityType.end));
    output.set("relations", IntentUtils.writeSlot(entityType.relations));
    if (entityType.common_relation_entities.isPresent()) {
      output.set("common_relation_entities", IntentUtils.writeSlot((Slot) entityType.common_relation_entities.get()));
    }
    if (entityType.semantic_info.isPresent()) {
      output.set("semantic_info", IntentUtils.writeSlot((Slot) entityType.semantic_info.get()));
    }
    return output;
  }

  @Override
  protected T entityType() {
    // A new general is created on each call and cast unchecked to T.
    return (T) new general();
  }

  public Optional<Slot<Knowledge.RelationEntity>> getCommonRelationEntities() {
    return this.common_relation_entities;
  }

  public CharacterRelationship setCommonRelationEntities(Slot<Knowledge.RelationEntity> val) {
    this.common_relation_entities = Optional.ofNullable(val);
    return this;
  }

  public Optional<Slot<Knowledge.SemanticInfo>> getSemanticInfo() {
    return this.semantic_info;
  }

  public CharacterRelationship setSemanticInfo(Slot<Knowledge.SemanticInfo> val) {
    this.semantic_info = Optional.ofNullable(val);
    return this;
  }

  @Required
  public Slot<Miai.Artist> getStart() {
    return this.start;
  }

  @Required
  public CharacterRelationship setStart(Slot<Miai.Artist> val) {
    this.start = val;
    return this;
  }

  @Required
  public Slot<Miai.Artist> getEnd() {
    return this.end;
  }

  @Required
  public CharacterRelationship setEnd(Slot<Miai.Artist> val) {
    this.end = val;
    return this;
  }

  @Required
  public Slot<Knowledge.Relation> getRelations() {
    return this.relations;
  }

  @Required
  public CharacterRelationship setRelations(Slot<Knowledge.Relation> val) {
    this.relations = val;
    return this;
  }

}
