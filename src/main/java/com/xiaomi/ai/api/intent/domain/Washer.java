/*
 * Models a washer intent entity: a required entity type plus seven optional slots, converted to
 * and from Jackson JSON trees. `read` first decodes the entity type through `IntentUtils` under
 * the name "Washer". It then fills each slot whose key is present in the node. `write` starts from
 * the node `IntentUtils` builds for the entity type and adds each present slot under the same key
 * it was read from. The nested static classes serve as entity types, each with its own
 * `read`/`write` pair over zero, one or two optional slots. The three enums map wire names to
 * constants and fall back to their first constant when no name matches.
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

/**
 * 洗衣机
 */
public class Washer<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * The only field not wrapped in `Optional`; the no-arg constructor leaves it null until
   * `setEntityType` runs, and `write` hands it straight to `IntentUtils.writeEntityType`, so a
   * `Washer` should have it set before being written.
   */
  @Required private T entity_type;

  /**
   * Each slot starts as an empty `Optional` rather than null, so `read` and `write` can test
   * `isPresent` directly; the setters keep that rule by wrapping with `ofNullable`, so passing
   * null to a setter clears the slot instead of storing null.
   */
  private Optional<Slot<String>> device = Optional.empty();

  private Optional<Slot<String>> room = Optional.empty();

  /**
   * The one Boolean slot; `read` decodes it with `Boolean.class` while the other text slots use
   * `String.class`.
   */
  private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

  private Optional<Slot<String>> sub_category = Optional.empty();

  private Optional<Slot<String>> service_entity = Optional.empty();

  private Optional<Slot<String>> description = Optional.empty();

  /**
   * Holds a `Miai.Datetime` value; `read` passes that class to `readSlot` so the slot body is
   * decoded into it.
   */
  private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

  /**
   * Leaves `entity_type` null and every slot empty; callers must set the entity type before
   * `write` or `entityType()` give a useful result.
   */
  public Washer() {}

  public Washer(T entityType) {
    this.entity_type = entityType;
  }

  /**
   * Builds the entity type first, passing `sysTimeZone` through, then checks seven keys in a fixed
   * order and sets only the ones present. For example, input with only "room" and "timing" keys
   * yields a `Washer` whose room and timing are present and whose other five slots stay empty.
   * Reflection exceptions raised while decoding propagate to the caller unchanged.
   */
  public static Washer read(JsonNode root, Optional<String> sysTimeZone)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Washer washer = new Washer(IntentUtils.readEntityType(root, "Washer", sysTimeZone));
    // Jackson's `has` is true for a key whose value is an explicit JSON null, so such a key still
    // reaches `readSlot` rather than leaving the slot empty.
    if (root.has("device")) {
      washer.setDevice(IntentUtils.readSlot(root.get("device"), String.class));
    }

    if (root.has("room")) {
      washer.setRoom(IntentUtils.readSlot(root.get("room"), String.class));
    }

    if (root.has("is_all_to_operate")) {
      washer.setIsAllToOperate(IntentUtils.readSlot(root.get("is_all_to_operate"), Boolean.class));
    }

    if (root.has("sub_category")) {
      washer.setSubCategory(IntentUtils.readSlot(root.get("sub_category"), String.class));
    }

    if (root.has("service_entity")) {
      washer.setServiceEntity(IntentUtils.readSlot(root.get("service_entity"), String.class));
    }

    if (root.has("description")) {
      washer.setDescription(IntentUtils.readSlot(root.get("description"), String.class));
    }

    if (root.has("timing")) {
      washer.setTiming(IntentUtils.readSlot(root.get("timing"), Miai.Datetime.class));
    }

    return washer;
  }

  /**
   * Mirrors `read`: only present slots are emitted, so an empty slot produces no key at all and a
   * round trip through `read` leaves it empty again.
   */
  public static JsonNode write(Washer obj)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The cast assumes `writeEntityType` returns an object node; any other node type would fail
    // here with `ClassCastException` before any slot is written. Slot keys are added into this
    // same node, and Jackson's `put` replaces any existing value under an equal key.
    ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);
    if (obj.device.isPresent()) {
      // `obj` is a raw `Washer`, so its `Optional` fields are raw and `get()` yields `Object`; the
      // cast to `Slot` is what lets `writeSlot` accept the value.
      root.put("device", IntentUtils.writeSlot(((Slot) obj.device.get())));
    }

    if (obj.room.isPresent()) {
      root.put("room", IntentUtils.writeSlot(((Slot) obj.room.get())));
    }

    if (obj.is_all_to_operate.isPresent()) {
      root.put("is_all_to_operate", IntentUtils.writeSlot(((Slot) obj.is_all_to_operate.get())));
    }

    if (obj.sub_category.isPresent()) {
      root.put("sub_category", IntentUtils.writeSlot(((Slot) obj.sub_category.get())));
    }

    if (obj.service_entity.isPresent()) {
      root.put("service_entity", IntentUtils.writeSlot(((Slot) obj.service_entity.get())));
    }

    if (obj.description.isPresent()) {
      root.put("description", IntentUtils.writeSlot(((Slot) obj.description.get())));
    }

    if (obj.timing.isPresent()) {
      root.put("timing", IntentUtils.writeSlot(((Slot) obj.timing.get())));
    }

    return root;
  }

  /**
   * Hook required by `IntentionEntity`; returns the same field as `getEntityType`, so both always
   * agree.
   */
  @Override
  protected T entityType() {
    return this.entity_type;
  }

  public Optional<Slot<String>> getDescription() {
    return this.description;
  }

  public Optional<Slot<String>> getDevice() {
    return this.device;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  public Optional<Slot<Boolean>> getIsAllToOperate() {
    return this.is_all_to_operate;
  }

  public Optional<Slot<String>> getRoom() {
    return this.room;
  }

  public Optional<Slot<String>> getServiceEntity() {
    return this.service_entity;
  }

  public Optional<Slot<String>> getSubCategory() {
    return this.sub_category;
  }

  public Optional<Slot<Miai.Datetime>> getTiming() {
    return this.timing;
  }

  /**
   * Setters return this so calls can be chained, as `read` does one after another on a single
   * instance; a null argument empties the slot.
   */
  public Washer setDescription(Slot<String> description) {
    this.description = Optional.ofNullable(description);
    return this;
  }

  public Washer setDevice(Slot<String> device) {
    this.device = Optional.ofNullable(device);
    return this;
  }

  /**
   * Replaces the value given to the constructor; unlike the slot setters it stores null as is,
   * with no `Optional` wrapping.
   */
  @Required
  public Washer setEntityType(T entityType) {
    this.entity_type = entityType;
    return this;
  }

  public Washer setIsAllToOperate(Slot<Boolean> isAllToOperate) {
    this.is_all_to_operate = Optional.ofNullable(isAllToOperate);
    return this;
  }

  public Washer setRoom(Slot<String> room) {
    this.room = Optional.ofNullable(room);
    return this;
  }

  public Washer setServiceEntity(Slot<String> serviceEntity) {
    this.service_entity = Optional.ofNullable(serviceEntity);
    return this;
  }

  public Washer setSubCategory(Slot<String> subCategory) {
    this.sub_category = Optional.ofNullable(subCategory);
    return this;
  }

  public Washer setTiming(Slot<Miai.Datetime> timing) {
    this.timing = Optional.ofNullable(timing);
    return this;
  }

  /**
   * Entity type carrying two numeric slots, "number" and "level", both decoded as `Miai.Number`;
   * keys missing from the input leave the matching slot empty.
   */
  public static class temperature implements EntityType {
    private Optional<Slot<Miai.Number>> number = Optional.empty();

    private Optional<Slot<Miai.Number>> level = Optional.empty();

    public static temperature read(JsonNode root)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Washer.temperature temperature = new Washer.temperature();
      if (root.has("number")) {
        temperature.setNumber(
            IntentUtils.readSlot(root.get("number"), Miai.Number.class));
      }

      if (root.has("level")) {
        temperature.setLevel(
            IntentUtils.readSlot(root.get("level"), Miai.Number.class));
      }

      return temperature;
    }

    public static ObjectNode write(temperature obj)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      // Starts from a fresh empty object node from the shared `IntentUtils.objectMapper`, not from
      // an entity-type node as `Washer.write` does, so the output holds only the present slot
      // keys.
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (obj.number.isPresent()) {
        // Here the field's generic type is known, so unlike `Washer.write` no cast to `Slot` is
        // needed.
        root.put("number", IntentUtils.writeSlot(obj.number.get()));
      }

      if (obj.level.isPresent()) {
        root.put("level", IntentUtils.writeSlot(obj.level.get()));
      }

      return root;
    }

    public Optional<Slot<Miai.Number>> getLevel() {
      return this.level;
    }

    public Optional<Slot<Miai.Number>> getNumber() {
      return this.number;
    }

    public Washer.temperature setLevel(Slot<Miai.Number> level) {
      this.level = Optional.ofNullable(level);
      return this;
    }

    public Washer.temperature setNumber(Slot<Miai.Number> number) {
      this.number = Optional.ofNullable(number);
      return this;
    }
  }

  /**
   * Entity type with a single "name" slot whose value is decoded into the `WashStainsType` enum.
   */
  public static class stainsType implements EntityType {
    private Optional<Slot<Washer.WashStainsType>> name = Optional.empty();

    public static stainsType read(JsonNode root)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Washer.stainsType stainsType = new Washer.stainsType();
      if (root.has("name")) {
        // Decoding into the enum class means the name lookup rules of `WashStainsType` decide the
        // constant stored here.
        stainsType.setName(
            IntentUtils.readSlot(root.get("name"), Washer.WashStainsType.class));
      }

      return stainsType;
    }

    public static ObjectNode write(stainsType obj)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (obj.name.isPresent()) {
        root.put("name", IntentUtils.writeSlot(obj.name.get()));
      }

      return root;
    }

    public Optional<Slot<Washer.WashStainsType>> getName() {
      return this.name;
    }

    public Washer.stainsType setName(Slot<Washer.WashStainsType> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
  }

  /**
   * Same shape as `temperature`, but the second slot is read from and written to the key "lever",
   * not "level"; the field name and JSON key match, so renaming either one changes the wire
   * format.
   */
  public static class spinSpeed implements EntityType {
    private Optional<Slot<Miai.Number>> number = Optional.empty();

    private Optional<Slot<Miai.Number>> lever = Optional.empty();

    public static spinSpeed read(JsonNode root)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Washer.spinSpeed spinSpeed = new Washer.spinSpeed();
      if (root.has("number")) {
        spinSpeed.setNumber(
            IntentUtils.readSlot(root.get("number"), Miai.Number.class));
      }

      if (root.has("lever")) {
        spinSpeed.setLever(
            IntentUtils.readSlot(root.get("lever"), Miai.Number.class));
      }

      return spinSpeed;
    }

    public static ObjectNode write(spinSpeed obj)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (obj.number.isPresent()) {
        root.put("number", IntentUtils.writeSlot(obj.number.get()));
      }

      if (obj.lever.isPresent()) {
        root.put("lever", IntentUtils.writeSlot(obj.lever.get()));
      }

      return root;
    }

    public Optional<Slot<Miai.Number>> getLever() {
      return this.lever;
    }

    public Optional<Slot<Miai.Number>> getNumber() {
      return this.number;
    }

    public Washer.spinSpeed setLever(Slot<Miai.Number> lever) {
      this.lever = Optional.ofNullable(lever);
      return this;
    }

    public Washer.spinSpeed setNumber(Slot<Miai.Number> number) {
      this.number = Optional.ofNullable(number);
      return this;
    }
  }

  /**
   * Entity type with no slots: `read` ignores its input and `write` always yields an empty object,
   * so only the type itself carries meaning.
   */
  public static class soakTime implements EntityType {
    public static soakTime read(JsonNode root) {
      return new Washer.soakTime();
    }

    public static ObjectNode write(soakTime obj) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }

  /**
   * Field-free entity type; any JSON body is dropped on `read` and `write` emits an empty object.
   */
  public static class selfDelivery implements EntityType {
    public static selfDelivery read(JsonNode root) {
      return new Washer.selfDelivery();
    }

    public static ObjectNode write(selfDelivery obj) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }

  /**
   * Field-free entity type handled like `soakTime`: `read` ignores `root` and `write` returns a
   * new empty object node.
   */
  public static class runStatus implements EntityType {
    public static runStatus read(JsonNode root) {
      return new Washer.runStatus();
    }

    public static ObjectNode write(runStatus obj) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }

  /**
   * Numeric entity type using the keys "number" and "lever", the same pair as `spinSpeed`.
   */
  public static class rinshTimes implements EntityType {
    private Optional<Slot<Miai.Number>> number = Optional.empty();

    private Optional<Slot<Miai.Number>> lever = Optional.empty();

    public static rinshTimes read(JsonNode root)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Washer.rinshTimes rinshTimes = new Washer.rinshTimes();
      if (root.has("number")) {
        rinshTimes.setNumber(IntentUtils.readSlot(root.get("number"), Miai.Number.class));
      }

      if (root.has("lever")) {
        rinshTimes.setLever(IntentUtils.readSlot(root.get("lever"), Miai.Number.class));
      }

      return rinshTimes;
    }

    public static ObjectNode write(rinshTimes obj)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (obj.number.isPresent()) {
        root.put("number", IntentUtils.writeSlot(obj.number.get()));
      }

      if (obj.lever.isPresent()) {
        root.put("lever", IntentUtils.writeSlot(obj.lever.get()));
      }

      return root;
    }

    public Optional<Slot<Miai.Number>> getLever() {
      return this.lever;
    }

    public Optional<Slot<Miai.Number>> getNumber() {
      return this.number;
    }

    public Washer.rinshTimes setLever(Slot<Miai.Number> lever) {
      this.lever = Optional.ofNullable(lever);
      return this;
    }

    public Washer.rinshTimes setNumber(Slot<Miai.Number> number) {
      this.number = Optional.ofNullable(number);
      return this;
    }
  }

  /**
   * Entity type with one "name" slot decoded into `WashMode`; a missing key leaves it empty.
   */
  public static class mode implements EntityType {
    private Optional<Slot<Washer.WashMode>> name = Optional.empty();

    public static mode read(JsonNode root)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Washer.mode mode = new Washer.mode();
      if (root.has("name")) {
        mode.setName(
            IntentUtils.readSlot(root.get("name"), Washer.WashMode.class));
      }

      return mode;
    }

    public static ObjectNode write(mode obj)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (obj.name.isPresent()) {
        root.put("name", IntentUtils.writeSlot(obj.name.get()));
      }

      return root;
    }

    public Optional<Slot<Washer.WashMode>> getName() {
      return this.name;
    }

    public Washer.mode setName(Slot<Washer.WashMode> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
  }

  /**
   * Field-free entity type; the root passed to `read` is never inspected.
   */
  public static class leftTime implements EntityType {
    public static leftTime read(JsonNode root) {
      return new Washer.leftTime();
    }

    public static ObjectNode write(leftTime obj) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }

  /**
   * Field-free entity type; its `read` and `write` keep no state and always produce an empty
   * instance or an empty object.
   */
  public static class fabricSoftenerLeftLevel implements EntityType {
    public static fabricSoftenerLeftLevel read(JsonNode root) {
      return new Washer.fabricSoftenerLeftLevel();
    }

    public static ObjectNode write(fabricSoftenerLeftLevel obj) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }

  /**
   * Numeric entity type using "number" and "level", matching `temperature` rather than the "lever"
   * key used by `spinSpeed` and `rinshTimes`.
   */
  public static class dryingTime implements EntityType {
    private Optional<Slot<Miai.Number>> number = Optional.empty();

    private Optional<Slot<Miai.Number>> level = Optional.empty();

    public static dryingTime read(JsonNode root)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Washer.dryingTime dryingTime = new Washer.dryingTime();
      if (root.has("number")) {
        dryingTime.setNumber(
            IntentUtils.readSlot(root.get("number"), Miai.Number.class));
      }

      if (root.has("level")) {
        dryingTime.setLevel(
            IntentUtils.readSlot(root.get("level"), Miai.Number.class));
      }

      return dryingTime;
    }

    public static ObjectNode write(dryingTime obj)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (obj.number.isPresent()) {
        root.put("number", IntentUtils.writeSlot(obj.number.get()));
      }

      if (obj.level.isPresent()) {
        root.put("level", IntentUtils.writeSlot(obj.level.get()));
      }

      return root;
    }

    public Optional<Slot<Miai.Number>> getLevel() {
      return this.level;
    }

    public Optional<Slot<Miai.Number>> getNumber() {
      return this.number;
    }

    public Washer.dryingTime setLevel(Slot<Miai.Number> level) {
      this.level = Optional.ofNullable(level);
      return this;
    }

    public Washer.dryingTime setNumber(Slot<Miai.Number> number) {
      this.number = Optional.ofNullable(number);
      return this;
    }
  }

  /**
   * Field-free entity type; `write` returns an empty object node regardless of the instance.
   */
  public static class door implements EntityType {
    public static door read(JsonNode root) {
      return new Washer.door();
    }

    public static ObjectNode write(door obj) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }

  /**
   * Entity type with one "name" slot decoded into `WashDirtyLevel`.
   */
  public static class dirtyLevel implements EntityType {
    private Optional<Slot<Washer.WashDirtyLevel>> name = Optional.empty();

    public static dirtyLevel read(JsonNode root)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Washer.dirtyLevel dirtyLevel = new Washer.dirtyLevel();
      if (root.has("name")) {
        dirtyLevel.setName(
            IntentUtils.readSlot(root.get("name"), Washer.WashDirtyLevel.class));
      }

      return dirtyLevel;
    }

    public static ObjectNode write(dirtyLevel obj)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (obj.name.isPresent()) {
        root.put("name", IntentUtils.writeSlot(obj.name.get()));
      }

      return root;
    }

    public Optional<Slot<Washer.WashDirtyLevel>> getName() {
      return this.name;
    }

    public Washer.dirtyLevel setName(Slot<Washer.WashDirtyLevel> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }
  }

  /**
   * Field-free entity type handled like the others with no slots.
   */
  public static class detergentLeftLevel implements EntityType {
    public static detergentLeftLevel read(JsonNode root) {
      return new Washer.detergentLeftLevel();
    }

    public static ObjectNode write(detergentLeftLevel obj) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }

  /**
   * Field-free entity type; `read` returns a new instance without looking at `root`.
   */
  public static class childLock implements EntityType {
    public static childLock read(JsonNode root) {
      return new Washer.childLock();
    }

    public static ObjectNode write(childLock obj) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }

  /**
   * Field-free entity type; both conversion methods ignore their arguments.
   */
  public static class alarm implements EntityType {
    public static alarm read(JsonNode root) {
      return new Washer.alarm();
    }

    public static ObjectNode write(alarm obj) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }

  /**
   * Ids start at 0 here; `UnKnown` is both the first constant and the one Jackson's
   * `JsonEnumDefaultValue` marks for unknown input when that deserialization feature is enabled.
   */
  public enum WashStainsType {
    @JsonEnumDefaultValue
    UnKnown(0, "UnKnown"),
    Protein(1, "Protein"),
    NonProtein(2, "NonProtein");

    /**
     * The id is exposed only through `getId`; `find`, `read` and `write` work by name alone.
     */
    private int id;
    private String name;

    private WashStainsType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /**
     * Scans the constants in declaration order with a case-sensitive `equals`, returning the first
     * match. With no match the result is `values()[0]`, which is `UnKnown` since the enum has
     * three constants. For example, `find("protein")` returns `UnKnown`, and `find(null)` does too
     * because `equals(null)` is false.
     */
    public static Washer.WashStainsType find(String name) {
      for (Washer.WashStainsType value : values()) {
        if (value.name.equals(name)) {
          return value;
        }
      }
      // The length check can only matter for an enum with no constants; for this one it always
      // picks the first.
      return (values().length > 0) ? values()[0] : null;
    }

    /**
     * `read` has the same fallback as `find`, so unknown text never produces null here.
     */
    public static Washer.WashStainsType read(String name) {
      return find(name);
    }

    /**
     * Returns the wire name, which equals the constant's name; a null argument throws
     * `NullPointerException`.
     */
    public static String write(Washer.WashStainsType e) {
      return e.getName();
    }

    public int getId() {
      return this.id;
    }

    public String getName() {
      return this.name;
    }
  }

  /**
   * Ids run from 1 to 35 with no 0; `DailyWash` is the annotated default and also the first
   * constant, so `find` maps any unmatched name, such as "Steam", to `DailyWash`.
   */
  public enum WashMode {
    @JsonEnumDefaultValue
    DailyWash(1, "DailyWash"),
    QuickWash(2, "QuickWash"),
    DelicateWash(3, "DelicateWash"),
    DownCoat(4, "DownCoat"),
    HeavyWash(5, "HeavyWash"),
    UserDefine(6, "UserDefine"),
    Rinse(7, "Rinse"),
    Spin(8, "Spin"),
    Cotton(9, "Cotton"),
    Synthetic(10, "Synthetic"),
    Shirt(11, "Shirt"),
    Boiling(12, "Boiling"),
    Wool(13, "Wool"),
    DrumClean(14, "DrumClean"),
    BabyCare(15, "BabyCare"),
    Intensive(16, "Intensive"),
    Jacket(17, "Jacket"),
    WashDry(18, "WashDry"),
    Underwear(19, "Underwear"),
    Dry(20, "Dry"),
    DryAirWash(21, "DryAirWash"),
    DryTiming(22, "DryTiming"),
    QuickWashDry(23, "QuickWashDry"),
    Silk(24, "Silk"),
    Soak(25, "Soak"),
    Sportswear(26, "Sportswear"),
    Mix(27, "Mix"),
    Sterilization(28, "Sterilization"),
    RinseSpin(29, "RinseSpin"),
    Smart(30, "Smart"),
    MiteRemoval(31, "MiteRemoval"),
    NewClothesWash(32, "NewClothesWash"),
    AromatherapyWash(33, "AromatherapyWash"),
    PleasedWashDry(34, "PleasedWashDry"),
    SteamIroning(35, "SteamIroning");

    private int id;
    private String name;

    private WashMode(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /**
     * Same linear, case-sensitive lookup as in `WashStainsType`; with 35 constants a miss compares
     * against every name before falling back.
     */
    public static Washer.WashMode find(String name) {
      for (Washer.WashMode value : values()) {
        if (value.name.equals(name)) {
          return value;
        }
      }
      return (values().length > 0) ? values()[0] : null;
    }

    public static Washer.WashMode read(String name) {
      return find(name);
    }

    /**
     * Emits the stored name string, so `read(write(m))` returns `m` for every constant because
     * each name is distinct.
     */
    public static String write(Washer.WashMode e) {
      return e.getName();
    }

    public int getId() {
      return this.id;
    }

    public String getName() {
      return this.name;
    }
  }

  /**
   * Three levels with ids 0 to 2; `Default` is both the annotated Jackson fallback and the
   * constant `find` returns on a miss.
   */
  public enum WashDirtyLevel {
    @JsonEnumDefaultValue
    Default(0, "Default"),
    Dirty(1, "Dirty"),
    NotDirty(2, "NotDirty");

    private int id;
    private String name;

    private WashDirtyLevel(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /**
     * Exact-match lookup by name; "dirty" in lower case matches nothing and yields `Default`.
     */
    public static Washer.WashDirtyLevel find(String name) {
      for (Washer.WashDirtyLevel value : values()) {
        if (value.name.equals(name)) {
          return value;
        }
      }
      return (values().length > 0) ? values()[0] : null;
    }

    public static Washer.WashDirtyLevel read(String name) {
      return find(name);
    }

    /**
     * Inverse of `read` for every constant; a null argument throws `NullPointerException`.
     */
    public static String write(Washer.WashDirtyLevel e) {
      return e.getName();
    }

    public int getId() {
      return this.id;
    }

    public String getName() {
      return this.name;
    }
  }
}
