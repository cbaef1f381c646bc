/*
 * Models a constellation intent with an optional name slot on the outer object and several nested
 * entity types that pick what is asked about. matching has no data; luckyThing has a lucky-item
 * type and an optional date; fortune has a fortune type, a time unit and an optional date; byDesc
 * has a required name; attribute has an attribute type. Four enums supply the typed slot values,
 * each mapping constants to JSON strings equal to their names and falling back to its first
 * constant on unknown input. The outer read and write handle the entity type and name, and each
 * nested type reads and writes its own slots.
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

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Constellation<T extends EntityType> extends IntentionEntity<T, general> {

  public static Constellation read(JsonNode node, Optional<String> name)
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
    Constellation ret = new Constellation(IntentUtils.readEntityType(node, "Constellation", name));
    // name is optional, so its key is read only when present and the slot otherwise stays empty.
    if(node.has("name")) {
      ret.setName(IntentUtils.readSlot(node.get("name"), String.class));
    }
    return ret;
  }

  public static JsonNode write(Constellation obj)
      throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
    // Starts from the entity type's node, cast to an object so name can be added; name is written
    // only when present, matching read.
    ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);
    if (obj.name.isPresent()) {
      node.set("name", IntentUtils.writeSlot((Slot) obj.name.get()));
    }
    return node;
  }

  /**
   * Time span for fortune; JSON strings equal the constant names, e.g. "Week", and unknown strings
   * fall back to Day.
   */
  public enum TimeUnit {
    @JsonEnumDefaultValue Day(1,"Day"),
    Week(2,"Week"),
    Month(3,"Month"),
    Year(4,"Year");

    private int id;
    private String name;

    private TimeUnit(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /**
     * Exact, case-sensitive match on name: "week" or null matches nothing and returns values()[0],
     * which is Day.
     */
    public static TimeUnit find(String name) {
      for (TimeUnit a : TimeUnit.values()) {
        if (a.name.equals(name)) {
          return a;
        }
      }
      if (TimeUnit.values().length > 0) {
        return TimeUnit.values()[0];
      }
      return null;
    }

    public static TimeUnit read(String value) {
      return TimeUnit.find(value);
    }

    /**
     * Returns the constant's name string, which find turns back into the same constant; the value
     * must be non-null because getName is called on it.
     */
    public static String write(TimeUnit value) {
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
   * Kind of lucky item for luckyThing; unknown names resolve to Number through find.
   */
  public enum LuckyType {
    @JsonEnumDefaultValue Number(1, "Number"),
    Color(2, "Color"),
    Direction(3, "Direction"),
    Time(4, "Time");

    private int id;
    private String name;

    private LuckyType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    public static LuckyType find(String name) {
      // E.g. "Colour" matches no name and yields Number, the first constant.
      for (LuckyType a : LuckyType.values()) {
        if (a.name.equals(name)) {
          return a;
        }
      }
      if (LuckyType.values().length > 0) {
        return LuckyType.values()[0];
      }
      return null;
    }

    public static LuckyType read(String value) {
      return LuckyType.find(value);
    }

    public static String write(LuckyType value) {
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
   * Fortune category for fortune; unknown names resolve to Love, the first constant.
   */
  public enum FortuneType {
    /**
     * 爱情
     */
    @JsonEnumDefaultValue Love(1, "Love"),
    /**
     * 事业
     */
    Career(2, "Career"),

    /**
     * 财运
     */
    Wealth(3, "Wealth"),

    AllFortune(4, "AllFortune");

    private int id;
    private String name;

    private FortuneType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    public static FortuneType find(String name) {
      for (FortuneType a : FortuneType.values()) {
        if (a.name.equals(name)) {
          return a;
        }
      }
      if (FortuneType.values().length > 0) {
        return FortuneType.values()[0];
      }
      return null;
    }

    public static FortuneType read(String value) {
      return FortuneType.find(value);
    }

    public static String write(FortuneType value) {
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
   * Ids skip 2, jumping from Character(1) to Advantage(3), so the id is not the ordinal: Advantage
   * has ordinal 1 but id 3. find matches on the name, never on the id.
   */
  public enum AttributeType {
    @JsonEnumDefaultValue Character(1,"Character"),
    Advantage(3,"Advantage"),
    DisAdvantage(4,"DisAdvantage"),
    MeritsFaults(5,"MeritsFaults"),
    Duration(6,"Duration"),
    EnglishName(7,"EnglishName"),
    Ruler(8,"Ruler"),
    Numen(9,"Numen"),
    Element(10,"Element"),
    Symbol(11,"Symbol"),
    Ranking(12,"Ranking"),
    Prophecy(13,"Prophecy"),
    Pairing(14, "Pairing"),
    Social(15, "Social");

    private int id;
    private String name;

    private AttributeType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    public static AttributeType find(String name) {
      for (AttributeType a : AttributeType.values()) {
        if (a.name.equals(name)) {
          return a;
        }
      }
      if (AttributeType.values().length > 0) {
        return AttributeType.values()[0];
      }
      return null;
    }

    public static AttributeType read(String value) {
      return AttributeType.find(value);
    }

    public static String write(AttributeType value) {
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
   * Slot-less entity type: read ignores the node and write emits an empty object.
   */
  public static class matching implements EntityType {
    public static matching read(JsonNode node) {
      return new matching();
    }

    public static ObjectNode write(matching entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class luckyThing implements EntityType {
    public static luckyThing read(JsonNode node)
        throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
      luckyThing ret = new luckyThing();
      // type is required, so it is read without checking for the key, while date is read only when
      // present, as a Miai.Date slot.
      ret.setType(IntentUtils.readSlot(node.get("type"), LuckyType.class));
      if(node.has("date")) {
        ret.setDate(IntentUtils.readSlot(node.get("date"), com.xiaomi.ai.api.intent.slots.Miai.Date.class));
      }
      return ret;
    }

    public static ObjectNode write(luckyThing obj)
        throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      // type is written unconditionally and date only when present, mirroring read so a round trip
      // keeps an absent date absent.
      node.set("type", IntentUtils.writeSlot(obj.type));
      if(obj.date.isPresent()) {
        node.set("date", IntentUtils.writeSlot(obj.date.get()));
      }
      return node;
    }

    /**
     * 意图分类依据的时间
     */
    private Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Date>> date = Optional.empty();

    /**
     * 幸运颜色、幸运数字、幸运方位、幸运时间
     */
    @Required
    private Slot<LuckyType> type;

    public luckyThing() {
    }

    /**
     * @param type 幸运颜色、幸运数字、幸运方位、幸运时间
     */
    public luckyThing(final Slot<LuckyType> type) {
      // Sets only the required type; date stays empty.
      this.type = type;
    }

    /**
     * 意图分类依据的时间
     */
    public Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Date>> getDate() {
      return date;
    }

    /**
     * 幸运颜色、幸运数字、幸运方位、幸运时间
     */
    @Required
    public Slot<LuckyType> getType() {
      return type;
    }

    /**
     * 意图分类依据的时间
     */
    public luckyThing setDate(final Slot<com.xiaomi.ai.api.intent.slots.Miai.Date> date) {
      // ofNullable lets null clear the date, which write then omits.
      this.date = Optional.ofNullable(date);
      return this;
    }

    /**
     * 幸运颜色、幸运数字、幸运方位、幸运时间
     */
    @Required
    public luckyThing setType(final Slot<LuckyType> type) {
      this.type = type;
      return this;
    }
  }

  public static class fortune implements EntityType {
    public static fortune read(JsonNode node)
        throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
      fortune ret = new fortune();
      // Both type and time_unit are required and read unconditionally; the time unit's JSON key is
      // snake_case time_unit even though the setter is setTimeUnit.
      ret.setType(IntentUtils.readSlot(node.get("type"), FortuneType.class));
      ret.setTimeUnit(IntentUtils.readSlot(node.get("time_unit"), TimeUnit.class));
      if(node.has("date")) {
        ret.setDate(IntentUtils.readSlot(node.get("date"), com.xiaomi.ai.api.intent.slots.Miai.Date.class));
      }
      return ret;
    }

    public static ObjectNode write(fortune obj)
        throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.set("type", IntentUtils.writeSlot(obj.type));
      // Writes time_unit under the same snake_case key that read uses, so the two stay symmetric.
      node.set("time_unit", IntentUtils.writeSlot(obj.time_unit));
      if(obj.date.isPresent()) {
        node.set("date", IntentUtils.writeSlot(obj.date.get()));
      }
      return node;
    }

    /**
     * 意图分类依据的时间
     */
    private Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Date>> date = Optional.empty();

    /**
     * 运势分类
     */
    @Required
    private Slot<FortuneType> type;

    @Required
    private Slot<TimeUnit> time_unit;

    /**
     * Leaves type and time_unit null; write reads both without a check, so they must be set first.
     */
    public fortune() {
    }

    /**
     * @param type 运势分类
     */
    public fortune(final Slot<FortuneType> type, final Slot<TimeUnit> time_unit) {
      // Sets both required slots; date stays empty until setDate is called.
      this.type = type;
      this.time_unit = time_unit;
    }

    /**
     * 意图分类依据的时间
     */
    public Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Date>> getDate() {
      return date;
    }

    @Required
    public Slot<TimeUnit> getTimeUnit() {
      return time_unit;
    }

    /**
     * 运势分类
     */
    @Required
    public Slot<FortuneType> getType() {
      return type;
    }

    /**
     * 意图分类依据的时间
     */
    public fortune setDate(final Slot<com.xiaomi.ai.api.intent.slots.Miai.Date> date) {
      this.date = Optional.ofNullable(date);
      return this;
    }

    @Required
    public fortune setTimeUnit(final Slot<TimeUnit> time_unit) {
      this.time_unit = time_unit;
      return this;
    }

    /**
     * 运势分类
     */
    @Required
    public fortune setType(final Slot<FortuneType> type) {
      this.type = type;
      return this;
    }
  }

  public static class byDesc implements EntityType {   
    public static byDesc read(JsonNode node)
        throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
      byDesc ret = new byDesc();
      // name is required here, unlike the outer Constellation's optional name, so it is read
      // without a presence check.
      ret.setName(IntentUtils.readSlot(node.get("name"), String.class));
      return ret;
    }

    public static ObjectNode write(byDesc obj)
        throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      // name is written unconditionally, so it must be set before write.
      node.set("name", IntentUtils.writeSlot(obj.name));
      return node;
    }

    @Required
    private Slot<String> name;

    public byDesc() {
    }

    public byDesc(final Slot<String> name) {
      this.name = name;
    }

    @Required
    public Slot<String> getName() {
      return name;
    }

    @Required
    public byDesc setName(final Slot<String> name) {
      this.name = name;
      return this;
    }

  }

  /**
   * Carries one required AttributeType slot; read and write handle only the type key.
   */
  public static class attribute implements EntityType {
    public static attribute read(JsonNode node)
        throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
      attribute ret = new attribute();
      ret.setType(IntentUtils.readSlot(node.get("type"), AttributeType.class));
      return ret;
    }

    public static ObjectNode write(attribute obj)
        throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      // type is the only key written, into a fresh object independent of any entity-type node.
      node.set("type", IntentUtils.writeSlot(obj.type));
      return node;
    }

    @Required
    private Slot<AttributeType> type;

    public attribute() {
    }

    public attribute(final Slot<AttributeType> type) {
      this.type = type;
    }

    @Required
    public Slot<AttributeType> getType() {
      return type;
    }

    @Required
    public attribute setType(final Slot<AttributeType> type) {
      this.type = type;
      return this;
    }

  }

  /**
   * Outer optional name slot, separate from the required name inside byDesc; empty until read or
   * set.
   */
  private Optional<Slot<String>> name = Optional.empty();

  @Required
  private T entity_type;

  /**
   * @param entity_type 意图类型
   */
  public Constellation(T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * Leaves entity_type null until setEntityType is called; write passes it to the entity-type
   * writer as is.
   */
  public Constellation() {
  }

  @Override
  protected T entityType() {
    // Returns the stored entity type, which read resolved from the node with the domain label
    // "Constellation".
    return entity_type;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  public Optional<Slot<String>> getName() {
    return name;
  }

  @Required
  public Constellation setEntityType(final T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public Constellation setName(final Slot<String> name) {
    // Null clears the name, and write then omits the key.
    this.name = Optional.ofNullable(name);
    return this;
  }

}
