/*
 * Calendar-domain intent entity that pairs a generic entity type with one required calendar-type
 * slot and thirteen optional slots: start and end times, their time types and festival flags,
 * timezone, target, day index, season, festival tag, unit and remains. The static read builds an
 * instance from a JSON node: it resolves the entity type through IntentUtils.readEntityType under
 * the name "Calendar", reads "type" unconditionally, then fills each optional slot only when its
 * key exists. The static write reverses this: it starts from the node IntentUtils.writeEntityType
 * makes for the entity type, adds "type", then adds each present optional slot under the same key.
 * The nested enums map slot strings to constants and fall back to the first constant. The nested
 * EntityType classes can serve as T; most hold nothing and write an empty object, while birthday
 * and shujiu each carry one optional integer slot.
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

public class Calendar<T extends EntityType>
    extends IntentionEntity<T, general> {

  /**
   * Each constant pairs an order id with the string used in slots, and lookup matches that string,
   * not the Java constant name. So "duration" maps to Duration, but "Duration" falls back to Date.
   * LunarDate's string keeps its capitals, so only "LunarDate" reaches it and "lunardate" falls
   * back to Date.
   */
  public enum TimeType {

    /**
     * With Jackson's read-unknown-enum-values-using-default feature enabled, this annotation maps
     * unrecognized values to Date, which agrees with find's fallback to the first constant.
     */
    @JsonEnumDefaultValue
    Date(1, "date"),
    Duration(2, "duration"),
    LunarDate(3, "LunarDate");

    /** order id. */
    private int id;
    /** slot name. */
    private String name;

    private TimeType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /** find type in value list by name, falling back to the first value. */
    public static TimeType find(String name) {
      // Linear scan with a case-sensitive equals on the slot string; a null argument never equals
      // a stored string, so null also ends in the fallback.
      for (TimeType type : TimeType.values()) {
        if (type.name.equals(name)) {
          return type;
        }
      }
      // True for the three constants declared here, so every unmatched input returns Date; null
      // would come back only if the enum had no constants.
      if (TimeType.values().length > 0) {
        return TimeType.values()[0];
      }
      return null;
    }

    /** read string to type. */
    public static TimeType read(String str) {
      // Delegates to find, so an unknown or null string yields Date rather than an error.
      return find(str);
    }

    /** write type to string. */
    public static String write(TimeType type) {
      // Returns the slot string rather than name(): Duration writes "duration" and LunarDate
      // writes "LunarDate". A null argument throws NullPointerException.
      return type.getName();
    }

    /** get order id. */
    public int getId() {
      return id;
    }

    /** get slot name. */
    public String getName() {
      return name;
    }
  }

  /**
   * Same lookup scheme as TimeType: "solar" gives Solar and "factoid_lunar" gives Factoid_lunar.
   * Any other string, including "Solar", falls back to the first constant, Lunar, which is also
   * the Jackson default value.
   */
  public enum CalendarType {

    @JsonEnumDefaultValue Lunar(1, "lunar"),
    Solar(2, "solar"),
    Factoid_lunar(3, "factoid_lunar");

    /** order id. */
    private int id;
    /** slot name. */
    private String name;

    private CalendarType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /** find type in value list by name, falling back to the first value. */
    public static CalendarType find(String name) {
      // Case-sensitive match on the slot string; null never matches and falls through to Lunar.
      for (CalendarType type : CalendarType.values()) {
        if (type.name.equals(name)) {
          return type;
        }
      }
      // Three constants exist, so for unmatched input this branch returns Lunar.
      if (CalendarType.values().length > 0) {
        return CalendarType.values()[0];
      }
      return null;
    }

    /** read string to type. */
    public static CalendarType read(String str) {
      // Unknown or null strings come back as Lunar, not as an error.
      return find(str);
    }

    /** write type to string. */
    public static String write(CalendarType type) {
      // Writes the lowercase slot string, e.g. Factoid_lunar becomes "factoid_lunar"; a null
      // argument throws NullPointerException.
      return type.getName();
    }

    /** get order id. */
    public int getId() {
      return id;
    }

    /** get slot name. */
    public String getName() {
      return name;
    }
  }

  /**
   * Required, yet held directly rather than in an Optional. It stays null until a constructor,
   * setType or read sets it, and write serializes it whatever its value.
   */
  @Required
  private Slot<CalendarType> type;

  /**
   * Each optional slot starts empty so write skips it. The setters wrap their argument with
   * Optional.ofNullable, so passing null resets a slot to empty.
   */
  private Optional<Slot<Miai.Datetime>> start_time = Optional.empty();

  private Optional<Slot<TimeType>> start_time_type = Optional.empty();

  private Optional<Slot<Boolean>> is_start_time_festival = Optional.empty();

  private Optional<Slot<Miai.Datetime>> end_time = Optional.empty();

  private Optional<Slot<TimeType>> end_time_type = Optional.empty();

  private Optional<Slot<Boolean>> is_end_time_festival= Optional.empty();

  private Optional<Slot<Miai.Timezone>> timezone = Optional.empty();

  private Optional<Slot<String>> target = Optional.empty();

  private Optional<Slot<Integer>> day_index = Optional.empty();

  private Optional<Slot<String>> season = Optional.empty();

  private Optional<Slot<String>> festival_tag = Optional.empty();

  private Optional<Slot<String>> unit = Optional.empty();

  private Optional<Slot<Boolean>> remains = Optional.empty();

  /**
   * Required generic entity type; write builds its base JSON node from it, and entityType() hands
   * it to IntentionEntity.
   */
  @Required
  private T entity_type;

  /**
   * Leaves entity_type and type null; write passes both to IntentUtils without a check, so set
   * them before writing.
   */
  public Calendar() {
  }

  public Calendar(T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * Sets both required fields at once; the optional slots still start empty.
   */
  public Calendar(T entity_type, Slot<CalendarType> type) {
    this.entity_type = entity_type;
    this.type = type;
  }

  /**
   * The optional type string goes to IntentUtils.readEntityType together with the name "Calendar"
   * to choose the entity type that becomes T.
   */
  public static Calendar read(JsonNode node, Optional<String> type)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Calendar entity = new Calendar(
        IntentUtils.<EntityType>readEntityType(node, "Calendar", type)
    );

    // Read without a has check: when "type" is missing, JsonNode.get returns null and that null is
    // what readSlot receives.
    entity.setType(IntentUtils.readSlot(node.get("type"), CalendarType.class));
    // Each optional key is guarded by has, so absent keys leave the field empty. For a node
    // holding only "type" and "start_time", the other twelve optional slots stay empty. has is
    // also true for a key whose value is JSON null, so such a key still reaches readSlot.
    if (node.has("start_time")) {
      entity.setStartTime(IntentUtils.readSlot(node.get("start_time"), Miai.Datetime.class));
    }
    if (node.has("start_time_type")) {
      entity.setStartTimeType(IntentUtils.readSlot(node.get("start_time_type"), TimeType.class));
    }
    if (node.has("is_start_time_festival")) {
      entity.setIsStartTimeFestival(
          IntentUtils.readSlot(node.get("is_start_time_festival"), Boolean.class));
    }
    if (node.has("end_time")) {
      entity.setEndTime(IntentUtils.readSlot(node.get("end_time"), Miai.Datetime.class));
    }
    if (node.has("end_time_type")) {
      entity.setEndTimeType(IntentUtils.readSlot(node.get("end_time_type"), TimeType.class));
    }
    if (node.has("is_end_time_festival")) {
      entity.setIsEndTimeFestival(
          IntentUtils.readSlot(node.get("is_end_time_festival"), Boolean.class));
    }
    if (node.has("timezone")) {
      entity.setTimezone(IntentUtils.readSlot(node.get("timezone"), Miai.Timezone.class));
    }
    if (node.has("target")) {
      entity.setTarget(IntentUtils.readSlot(node.get("target"), String.class));
    }
    if (node.has("day_index")) {
      entity.setDayIndex(IntentUtils.readSlot(node.get("day_index"), Integer.class));
    }
    if (node.has("season")) {
      entity.setSeason(IntentUtils.readSlot(node.get("season"), String.class));
    }
    if (node.has("festival_tag")) {
      entity.setFestivalTag(IntentUtils.readSlot(node.get("festival_tag"), String.class));
    }
    if (node.has("unit")) {
      entity.setUnit(IntentUtils.readSlot(node.get("unit"), String.class));
    }
    if (node.has("remains")) {
      entity.setRemains(IntentUtils.readSlot(node.get("remains"), Boolean.class));
    }

    return entity;
  }

  /**
   * Adds keys to the node IntentUtils.writeEntityType returns for entity_type, cast to ObjectNode
   * so set is available; every nested entity type in this class returns an ObjectNode from its own
   * write.
   */
  public static JsonNode write(Calendar entity)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    // "type" is set with no presence check, mirroring read, which always reads it.
    node.set("type", IntentUtils.writeSlot(entity.type));
    // Optional slots are added in declaration order and only when present. A slot cleared by
    // passing null to its setter is left out of the output rather than written as null.
    if (entity.start_time.isPresent()) {
      node.set("start_time", IntentUtils.writeSlot((Slot) entity.start_time.get()));
    }
    if (entity.start_time_type.isPresent()) {
      node.set("start_time_type", IntentUtils.writeSlot((Slot) entity.start_time_type.get()));
    }
    if (entity.is_start_time_festival.isPresent()) {
      node.set("is_start_time_festival", IntentUtils.writeSlot((Slot) entity.is_start_time_festival.get()));
    }
    if (entity.end_time.isPresent()) {
      node.set("end_time", IntentUtils.writeSlot((Slot) entity.end_time.get()));
    }
    if (entity.end_time_type.isPresent()) {
      node.set("end_time_type", IntentUtils.writeSlot((Slot) entity.end_time_type.get()));
    }
    if (entity.is_end_time_festival.isPresent()) {
      node.set("is_end_time_festival", IntentUtils.writeSlot((Slot) entity.is_end_time_festival.get()));
    }
    if (entity.timezone.isPresent()) {
      node.set("timezone", IntentUtils.writeSlot((Slot) entity.timezone.get()));
    }
    if (entity.target.isPresent()) {
      node.set("target", IntentUtils.writeSlot((Slot) entity.target.get()));
    }
    if (entity.day_index.isPresent()) {
      node.set("day_index", IntentUtils.writeSlot((Slot) entity.day_index.get()));
    }
    if (entity.season.isPresent()) {
      node.set("season", IntentUtils.writeSlot((Slot) entity.season.get()));
    }
    if (entity.festival_tag.isPresent()) {
      node.set("festival_tag", IntentUtils.writeSlot((Slot) entity.festival_tag.get()));
    }
    if (entity.unit.isPresent()) {
      node.set("unit", IntentUtils.writeSlot((Slot) entity.unit.get()));
    }
    if (entity.remains.isPresent()) {
      node.set("remains", IntentUtils.writeSlot((Slot) entity.remains.get()));
    }

    // Returns the node produced for the entity type, now also holding the slot keys.
    return node;
  }

  /**
   * IntentionEntity's hook for the entity type; it returns the same field as getEntityType.
   */
  @Override
  protected T entityType() {
    return entity_type;
  }

  /**
   * The optional getters return the stored Optional itself, which is empty when the slot was never
   * set or was cleared with null.
   */
  public Optional<Slot<Integer>> getDayIndex() {
    return day_index;
  }

  public Optional<Slot<Miai.Datetime>> getEndTime() {
    return end_time;
  }

  public Optional<Slot<TimeType>> getEndTimeType() {
    return end_time_type;
  }

  @Required
  public T getEntityType() {
    return entity_type;
  }

  public Optional<Slot<String>> getFestivalTag() {
    return festival_tag;
  }

  public Optional<Slot<Boolean>> getIsEndTimeFestival() {
    return is_end_time_festival;
  }

  public Optional<Slot<Boolean>> getIsStartTimeFestival() {
    return is_start_time_festival;
  }

  public Optional<Slot<Boolean>> getRemains() {
    return remains;
  }

  public Optional<Slot<String>> getSeason() {
    return season;
  }

  public Optional<Slot<Miai.Datetime>> getStartTime() {
    return start_time;
  }

  public Optional<Slot<TimeType>> getStartTimeType() {
    return start_time_type;
  }

  public Optional<Slot<String>> getTarget() {
    return target;
  }

  public Optional<Slot<Miai.Timezone>> getTimezone() {
    return timezone;
  }

  /**
   * Unlike the optional getters, returns the slot directly, so it can be null before it is set.
   */
  @Required
  public Slot<CalendarType> getType() {
    return type;
  }

  public Optional<Slot<String>> getUnit() {
    return unit;
  }

  /**
   * Each optional setter wraps the slot with Optional.ofNullable and returns this, so calls chain
   * and a null argument clears the slot.
   */
  public Calendar setDayIndex(Slot<Integer> slot) {
    this.day_index = Optional.ofNullable(slot);
    return this;
  }

  public Calendar setEndTime(Slot<Miai.Datetime> slot) {
    this.end_time = Optional.ofNullable(slot);
    return this;
  }

  public Calendar setEndTimeType(Slot<TimeType> slot) {
    this.end_time_type = Optional.ofNullable(slot);
    return this;
  }

  /**
   * Stores the entity type as given, null included, and returns this for chaining.
   */
  @Required
  public Calendar setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public Calendar setFestivalTag(Slot<String> slot) {
    this.festival_tag = Optional.ofNullable(slot);
    return this;
  }

  public Calendar setIsEndTimeFestival(Slot<Boolean> slot) {
    this.is_end_time_festival = Optional.ofNullable(slot);
    return this;
  }

  public Calendar setIsStartTimeFestival(Slot<Boolean> slot) {
    this.is_start_time_festival = Optional.ofNullable(slot);
    return this;
  }

  public Calendar setRemains(Slot<Boolean> slot) {
    this.remains = Optional.ofNullable(slot);
    return this;
  }

  public Calendar setSeason(Slot<String> slot) {
    this.season = Optional.ofNullable(slot);
    return this;
  }

  public Calendar setStartTime(Slot<Miai.Datetime> slot) {
    this.start_time = Optional.ofNullable(slot);
    return this;
  }

  public Calendar setStartTimeType(Slot<TimeType> slot) {
    this.start_time_type = Optional.ofNullable(slot);
    return this;
  }

  public Calendar setTarget(Slot<String> slot) {
    this.target = Optional.ofNullable(slot);
    return this;
  }

  public Calendar setTimezone(Slot<Miai.Timezone> slot) {
    this.timezone = Optional.ofNullable(slot);
    return this;
  }

  /**
   * Stores the slot unwrapped, so null stays null instead of becoming an empty Optional.
   */
  @Required
  public Calendar setType(Slot<CalendarType> type) {
    this.type = type;
    return this;
  }

  public Calendar setUnit(Slot<String> slot) {
    this.unit = Optional.ofNullable(slot);
    return this;
  }

  /**
   * Entity type with no slots: read ignores the node, and write returns a fresh empty object node
   * from the shared IntentUtils.objectMapper.
   */
  public static class holidayArrangements
      implements EntityType {
    public static holidayArrangements read(JsonNode node) {
      holidayArrangements entity = new holidayArrangements();
      return entity;
    }

    public static ObjectNode write(holidayArrangements entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  /**
   * Same shape as holidayArrangements: no state, the input node is ignored, and an empty object is
   * written.
   */
  public static class festivalDate
      implements EntityType {
    public static festivalDate read(JsonNode node) {
      festivalDate entity = new festivalDate();
      return entity;
    }

    public static ObjectNode write(festivalDate entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class dateExist
      implements EntityType {
    public static dateExist read(JsonNode node) {
      dateExist entity = new dateExist();
      return entity;
    }

    public static ObjectNode write(dateExist entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  /**
   * Entity type with a single optional integer slot under the key "age".
   */
  public static class birthday
      implements EntityType {

    public static birthday read(JsonNode node)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      birthday entity = new birthday();

      // Read only when the key exists, so a node without "age" yields a birthday whose age slot is
      // empty.
      if (node.has("age")) {
        entity.setAge(IntentUtils.readSlot(node.get("age"), Integer.class));
      }

      return entity;
    }

    public static ObjectNode write(birthday entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();

      // Written only when present, so reading {} and writing the result back gives {} again.
      if (entity.age.isPresent()) {
        node.set("age", IntentUtils.writeSlot(entity.age.get()));
      }

      return node;
    }

    private Optional<Slot<Integer>> age = Optional.empty();

    public Optional<Slot<Integer>> getAge() {
      return age;
    }

    /**
     * Because of ofNullable, setAge(null) clears the slot; returns this for chaining.
     */
    public birthday setAge(Slot<Integer> slot) {
      this.age = Optional.ofNullable(slot);
      return this;
    }
  }

  /**
   * Same pattern as birthday, with one optional integer slot under the key "index".
   */
  public static class shujiu
      implements EntityType {

    public static shujiu read(JsonNode node)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      shujiu entity = new shujiu();

      // A missing "index" key leaves the slot empty.
      if (node.has("index")) {
        entity.setIndex(IntentUtils.readSlot(node.get("index"), Integer.class));
      }

      return entity;
    }

    public static ObjectNode write(shujiu entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();

      // An empty index slot means the output has no "index" key.
      if (entity.index.isPresent()) {
        node.set("index", IntentUtils.writeSlot(entity.index.get()));
      }

      return node;
    }

    private Optional<Slot<Integer>> index = Optional.empty();

    public Optional<Slot<Integer>> getIndex() {
      return index;
    }

    public shujiu setIndex(Slot<Integer> slot) {
      this.index = Optional.ofNullable(slot);
      return this;
    }
  }

  /**
   * Field-less entity type; read ignores its node and write returns an empty object.
   */
  public static class nearestFestival
      implements EntityType {
    public static nearestFestival read(JsonNode node) {
      nearestFestival entity = new nearestFestival();
      return entity;
    }

    public static ObjectNode write(nearestFestival entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class localWeekDay
      implements EntityType {
    public static localWeekDay read(JsonNode node) {
      localWeekDay entity = new localWeekDay();
      return entity;
    }

    public static ObjectNode write(localWeekDay entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class localTime
      implements EntityType {
    public static localTime read(JsonNode node) {
      localTime entity = new localTime();
      return entity;
    }

    public static ObjectNode write(localTime entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class localDate
      implements EntityType {
    public static localDate read(JsonNode node) {
      localDate entity = new localDate();
      return entity;
    }

    public static ObjectNode write(localDate entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class leapYear
      implements EntityType {
    public static leapYear read(JsonNode node) {
      leapYear entity = new leapYear();
      return entity;
    }

    public static ObjectNode write(leapYear entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class leapMonth
      implements EntityType {
    public static leapMonth read(JsonNode node) {
      leapMonth entity = new leapMonth();
      return entity;
    }

    public static ObjectNode write(leapMonth entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  /**
   * Carries no data in either direction, like the other field-less types here.
   */
  public static class intervalToPastTime
      implements EntityType {
    public static intervalToPastTime read(JsonNode node) {
      intervalToPastTime entity = new intervalToPastTime();
      return entity;
    }

    public static ObjectNode write(intervalToPastTime entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class intervalToPastFestival
      implements EntityType {
    public static intervalToPastFestival read(JsonNode node) {
      intervalToPastFestival entity = new intervalToPastFestival();
      return entity;
    }

    public static ObjectNode write(intervalToPastFestival entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class intervalToPastDate
      implements EntityType {
    public static intervalToPastDate read(JsonNode node) {
      intervalToPastDate entity = new intervalToPastDate();
      return entity;
    }

    public static ObjectNode write(intervalToPastDate entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class intervalToFutureTime
      implements EntityType {
    public static intervalToFutureTime read(JsonNode node) {
      intervalToFutureTime entity = new intervalToFutureTime();
      return entity;
    }

    public static ObjectNode write(intervalToFutureTime entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class intervalToFutureFestival
      implements EntityType {
    public static intervalToFutureFestival read(JsonNode node) {
      intervalToFutureFestival entity = new intervalToFutureFestival();
      return entity;
    }

    public static ObjectNode write(intervalToFutureFestival entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class intervalToFutureDate
      implements EntityType {
    public static intervalToFutureDate read(JsonNode node) {
      intervalToFutureDate entity = new intervalToFutureDate();
      return entity;
    }

    public static ObjectNode write(intervalToFutureDate entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  /**
   * No slots: read discards the node and write yields an empty object.
   */
  public static class interval
      implements EntityType {
    public static interval read(JsonNode node) {
      interval entity = new interval();
      return entity;
    }

    public static ObjectNode write(interval entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class tgdz
      implements EntityType {
    public static tgdz read(JsonNode node) {
      tgdz entity = new tgdz();
      return entity;
    }

    public static ObjectNode write(tgdz entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class weekOfDuration
      implements EntityType {
    public static weekOfDuration read(JsonNode node) {
      weekOfDuration entity = new weekOfDuration();
      return entity;
    }

    public static ObjectNode write(weekOfDuration entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class workday
      implements EntityType {
    public static workday read(JsonNode node) {
      workday entity = new workday();
      return entity;
    }

    public static ObjectNode write(workday entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class worldTime
      implements EntityType {
    public static worldTime read(JsonNode node) {
      worldTime entity = new worldTime();
      return entity;
    }

    public static ObjectNode write(worldTime entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class worldDate
      implements EntityType {
    public static worldDate read(JsonNode node) {
      worldDate entity = new worldDate();
      return entity;
    }

    public static ObjectNode write(worldDate entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class solarLunarConversion
      implements EntityType {
    public static solarLunarConversion read(JsonNode node) {
      solarLunarConversion entity = new solarLunarConversion();
      return entity;
    }

    public static ObjectNode write(solarLunarConversion entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  public static class abroadWeekDay
      implements EntityType {
    public static abroadWeekDay read(JsonNode node) {
      abroadWeekDay entity = new abroadWeekDay();
      return entity;
    }

    public static ObjectNode write(abroadWeekDay entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  /**
   * This field-less entity type is separate from birthday's age slot; its read and write carry no
   * data.
   */
  public static class age
      implements EntityType {
    public static age read(JsonNode node) {
      age entity = new age();
      return entity;
    }

    public static ObjectNode write(age entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }

  /**
   * Field-less like the others: read ignores the node and write yields an empty object.
   */
  public static class festivalTime
      implements EntityType {
    public static festivalTime read(JsonNode node) {
      festivalTime entity = new festivalTime();
      return entity;
    }

    public static ObjectNode write(festivalTime entity) {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      return node;
    }
  }
}
