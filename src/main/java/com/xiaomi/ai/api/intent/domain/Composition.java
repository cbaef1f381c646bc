/*
 * Models a composition request intent: a generic entity type, two required text slots (type and
 * tag), and optional school, grade, number and name slots, converted to and from Jackson JSON
 * trees. read resolves the entity type first and builds the instance around it. It then fills type
 * and tag unconditionally and each optional slot only when its key exists. write mirrors this,
 * starting from the node written for the entity type and adding optional keys only when present.
 * Setters wrap values with Optional.ofNullable, so null clears a slot and write leaves its key
 * out.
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

public class Composition<T extends EntityType> extends IntentionEntity<T, general> {

  public static Composition read(JsonNode node, Optional<String> name)
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
    // The entity type is resolved first from the node with the domain label "Composition" and the
    // optional name, and the slots below are attached to that instance.
    Composition ret = new Composition(IntentUtils.readEntityType(node, "Composition", name));
    // type and tag are read without a presence check because both are required; each optional slot
    // below is read only when its key exists and otherwise stays empty.
    ret.setType(IntentUtils.readSlot(node.get("type"), String.class));
    ret.setTag(IntentUtils.readSlot(node.get("tag"), String.class));
    if (node.has("school")) {
      ret.setSchool(IntentUtils.readSlot(node.get("school"), String.class));
    }
    if (node.has("grade")) {
      ret.setGrade(IntentUtils.readSlot(node.get("grade"), String.class));
    }
    if (node.has("number")) {
      // number is the one slot requested as an Integer slot rather than a String slot.
      ret.setNumber(IntentUtils.readSlot(node.get("number"), Integer.class));
    }
    if (node.has("name")) {
      ret.setName(IntentUtils.readSlot(node.get("name"), String.class));
    }
    return ret;
  }

  public static JsonNode write(Composition composition)
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
    // Output starts from the node written for the entity type, and the cast requires that node to
    // be an object so the slot keys can be added to it.
    ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(composition.entity_type);
    node.set("type", IntentUtils.writeSlot(composition.type));
    node.set("tag", IntentUtils.writeSlot(composition.tag));
    // Because the parameter is a raw Composition, get() yields Object and needs the Slot cast;
    // absent optionals produce no key, so reading this output leaves them empty again.
    if (composition.school.isPresent()) {
      node.set("school", IntentUtils.writeSlot((Slot) composition.school.get()));
    }
    if (composition.grade.isPresent()) {
      node.set("grade", IntentUtils.writeSlot((Slot) composition.grade.get()));
    }
    if (composition.number.isPresent()) {
      node.set("number", IntentUtils.writeSlot((Slot) composition.number.get()));
    }
    if (composition.name.isPresent()) {
      node.set("name", IntentUtils.writeSlot((Slot) composition.name.get()));
    }
    return node;
  }

  /**
   * 学校名称，例如“明德学校”、“北京大学”
   */
  private Optional<Slot<String>> school = Optional.empty();

  /**
   * 年级，例如“初二”、“二年级”
   */
  private Optional<Slot<String>> grade = Optional.empty();

  private Optional<Slot<Integer>> number = Optional.empty();

  /**
   * 作文题目或者关键词
   */
  private Optional<Slot<String>> name = Optional.empty();

  @Required
  private T entity_type;

  /**
   * 作文的体裁，例如“议论文”，“记叙文”等
   */
  @Required
  private Slot<String> type;

  /**
   * 作文的风格或者侧重点, 例如“高分作文”，“通用作文”, "文言文", "话题型", "片段作文", "小议论文", "大议论文", "单元作文", "半命题作文", "状物作文", "读后感", "随笔".
   */
  @Required
  private Slot<String> tag;

  /**
   * Leaves entity_type, type and tag null; write reads all three without a check, so they must be
   * set before writing.
   */
  public Composition() {
  }

  public Composition(T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * Marker entity type with no slots: read ignores the node and write emits an empty object, and
   * the name class below behaves the same way.
   */
  public static class tag implements EntityType {
    public static tag read(JsonNode node) {
      return new tag();
    }

    public static ObjectNode write(tag tag) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class name implements EntityType {
    public static name read(JsonNode node) {
      return new name();
    }

    public static ObjectNode write(name name) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * @param entity_type 意图类型
   * @param type        作文的体裁，例如“议论文”，“记叙文”等
   * @param tag         作文的风格或者侧重点, 例如“高分作文”，“通用作文”
   */
  public Composition(T entity_type, Slot<String> type, Slot<String> tag) {
    this.entity_type = entity_type;
    this.type = type;
    this.tag = tag;
  }

  @Override
  protected T entityType() {
    return entity_type;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  /**
   * 学校名称，例如“明德学校”、“北京大学”
   */
  public Optional<Slot<String>> getSchool() {
    return school;
  }

  /**
   * 年级，例如“初二”、“二年级”
   */
  public Optional<Slot<String>> getGrade() {
    return grade;
  }

  public Optional<Slot<Integer>> getNumber() {
    return number;
  }

  /**
   * 作文题目或者关键词
   */
  public Optional<Slot<String>> getName() {
    return name;
  }

  /**
   * 作文的体裁，例如“议论文”，“记叙文”等
   */
  @Required
  public Slot<String> getType() {
    return type;
  }

  /**
   * 作文的风格或者侧重点, 例如“高分作文”，“通用作文”, "文言文", "话题型", "片段作文", "小议论文", "大议论文", "单元作文", "半命题作文", "状物作文", "读后感", "随笔".
   */
  @Required
  public Slot<String> getTag() {
    return tag;
  }

  @Required
  public Composition setEntityType(final T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  /**
   * 学校名称，例如“明德学校”、“北京大学”
   */
  public Composition setSchool(final Slot<String> school) {
    // ofNullable means passing null clears the slot instead of storing null, and write then omits
    // the school key.
    this.school = Optional.ofNullable(school);
    return this;
  }

  /**
   * 年级，例如“初二”、“二年级”
   */
  public Composition setGrade(final Slot<String> grade) {
    this.grade = Optional.ofNullable(grade);
    return this;
  }

  public Composition setNumber(final Slot<Integer> number) {
    this.number = Optional.ofNullable(number);
    return this;
  }

  /**
   * 作文题目或者关键词
   */
  public Composition setName(final Slot<String> name) {
    this.name = Optional.ofNullable(name);
    return this;
  }

  /**
   * 作文的体裁，例如“议论文”，“记叙文”等
   */
  @Required
  public Composition setType(final Slot<String> type) {
    this.type = type;
    return this;
  }

  /**
   * 作文的风格或者侧重点, 例如“高分作文”，“通用作文”, "文言文", "话题型", "片段作文", "小议论文", "大议论文", "单元作文", "半命题作文", "状物作文", "读后感", "随笔".
   */
  @Required
  public Composition setTag(final Slot<String> tag) {
    this.tag = tag;
    return this;
  }


}
