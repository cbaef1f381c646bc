/*
 * Models the NavigationMap intent entity: a generic wrapper that holds one required entity-type
 * object and three optional string slots (mode, attribute_value, app), plus nested EntityType
 * classes that can fill the entity-type position. Each class pairs a static read with a static
 * write. Read builds an instance from a Jackson JsonNode by checking each known key with has and
 * converting its value through IntentUtils.readSlot. Write builds an ObjectNode that holds only
 * the slots that are present. A key missing on read leaves its field empty, and empty fields are
 * skipped on write, so absent keys stay absent across a read followed by a write.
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

/**
 * The type parameter T fixes which nested EntityType an instance carries. Read creates the
 * instance with the diamond, so T is inferred from whatever readEntityType returns, while the
 * setters and static methods work on the raw NavigationMap type.
 */
public class NavigationMap<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Marked required, but the no-argument constructor leaves it null until setEntityType is called;
   * read always supplies a value through the one-argument constructor instead.
   */
  @Required
  private T entity_type;

  /**
   * Each slot starts as Optional.empty() rather than null, so the getters and write can call
   * isPresent directly, even on a freshly built instance.
   */
  private Optional<Slot<String>> mode = Optional.empty();
  private Optional<Slot<String>> attribute_value = Optional.empty();
  private Optional<Slot<String>> app = Optional.empty();

  public NavigationMap() {}

  public NavigationMap(T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * Supplies the entity type to IntentionEntity and returns the same field as getEntityType.
   */
  @Override
  protected T entityType() {
    return this.entity_type;
  }

  public Optional<Slot<String>> getApp() {
    return this.app;
  }

  public Optional<Slot<String>> getAttributeValue() {
    return this.attribute_value;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  public Optional<Slot<String>> getMode() {
    return this.mode;
  }

  /**
   * The setters store the argument wrapped by Optional.ofNullable and return this, so calls can be
   * chained, e.g. new NavigationMap<>(t).setMode(m).setApp(a).
   */
  public NavigationMap setApp(Slot<String> app) {
    this.app = Optional.ofNullable(app);
    return this;
  }

  public NavigationMap setAttributeValue(Slot<String> attribute_value) {
    this.attribute_value = Optional.ofNullable(attribute_value);
    return this;
  }

  @Required
  public NavigationMap setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  public NavigationMap setMode(Slot<String> mode) {
    this.mode = Optional.ofNullable(mode);
    return this;
  }

  /**
   * Builds the instance in two phases. First, IntentUtils.readEntityType gets the whole node, the
   * literal name NavigationMap and domainName, and its result goes to the constructor. Then each
   * of the three slot keys is read only if node.has reports it. Example: a node with mode and app
   * but no attribute_value gives present mode and app slots and an empty attribute_value. The
   * declared reflection exceptions propagate unchanged from the IntentUtils calls, since nothing
   * here catches them.
   */
  public static NavigationMap read(JsonNode node, Optional<String> domainName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    NavigationMap obj = new NavigationMap<>(IntentUtils.readEntityType(node, "NavigationMap", domainName));
    if (node.has("mode")) {
      obj.setMode(IntentUtils.readSlot(node.get("mode"), String.class));
    }

    if (node.has("attribute_value")) {
      obj.setAttributeValue(IntentUtils.readSlot(node.get("attribute_value"), String.class));
    }

    if (node.has("app")) {
      obj.setApp(IntentUtils.readSlot(node.get("app"), String.class));
    }

    return obj;
  }

  /**
   * Starts from the node that IntentUtils.writeEntityType produces for entity_type, then adds each
   * present slot under the same key that read looks for, so the two methods agree on key names.
   * The cast throws ClassCastException if writeEntityType returns some other JsonNode kind. If
   * that node already holds a mode, attribute_value or app key, ObjectNode.put replaces it with
   * the slot value.
   */
  public static JsonNode write(NavigationMap obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);

    // Because obj has the raw type NavigationMap, the Optional fields are erased and get() returns
    // Object, which is why the value is cast to Slot before writeSlot. Since obj is an expression,
    // obj.mode can only be the field, never the nested class mode.
    if (obj.mode.isPresent()) {
      jsonNode.put("mode", IntentUtils.writeSlot((Slot) obj.mode.get()));
    }
    if (obj.attribute_value.isPresent()) {
      jsonNode.put("attribute_value", IntentUtils.writeSlot((Slot) obj.attribute_value.get()));
    }
    if (obj.app.isPresent()) {
      jsonNode.put("app", IntentUtils.writeSlot((Slot) obj.app.get()));
    }
    return jsonNode;
  }

  /**
   * Entity type with one optional string slot under the key mode. Like the other nested types
   * here, read leaves the slot empty when the key is missing, and write emits the key only when
   * the slot is present, into a fresh node from IntentUtils.objectMapper.
   */
  public static class broadcastMode implements EntityType {
    private Optional<Slot<String>> mode = Optional.empty();

    public Optional<Slot<String>> getMode() {
      return this.mode;
    }

    public broadcastMode setMode(Slot<String> mode) {
      this.mode = Optional.ofNullable(mode);
      return this;
    }

    public static broadcastMode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      broadcastMode obj = new broadcastMode();
      if (node.has("mode")) {
        obj.setMode(IntentUtils.readSlot(node.get("mode"), String.class));
      }

      return obj;
    }

    /**
     * Unlike the outer write, obj here has a concrete non-generic type, so mode.get() already
     * yields Slot<String> and needs no cast.
     */
    public static ObjectNode write(broadcastMode obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.mode.isPresent()) {
        jsonNode.put("mode", IntentUtils.writeSlot(obj.mode.get()));
      }
      return jsonNode;
    }
  }

  /**
   * Entity type with one optional string slot under the key name; read and write follow the same
   * present-or-skip pattern as broadcastMode.
   */
  public static class drivingMode implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();

    public Optional<Slot<String>> getName() {
      return this.name;
    }

    public drivingMode setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    public static drivingMode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      drivingMode obj = new drivingMode();
      if (node.has("name")) {
        obj.setName(IntentUtils.readSlot(node.get("name"), String.class));
      }

      return obj;
    }

    public static ObjectNode write(drivingMode obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.name.isPresent()) {
        jsonNode.put("name", IntentUtils.writeSlot(obj.name.get()));
      }
      return jsonNode;
    }
  }

  /**
   * Same shape as broadcastMode, also using the key mode.
   */
  public static class view implements EntityType {
    private Optional<Slot<String>> mode = Optional.empty();

    public Optional<Slot<String>> getMode() {
      return this.mode;
    }

    public view setMode(Slot<String> mode) {
      this.mode = Optional.ofNullable(mode);
      return this;
    }

    public static view read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      view obj = new view();
      if (node.has("mode")) {
        obj.setMode(IntentUtils.readSlot(node.get("mode"), String.class));
      }

      return obj;
    }

    public static ObjectNode write(view obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.mode.isPresent()) {
        jsonNode.put("mode", IntentUtils.writeSlot(obj.mode.get()));
      }
      return jsonNode;
    }
  }

  /**
   * Entity type whose single string slot lives under the key value. It shares its simple name with
   * the outer mode field, but every use of that field goes through this or obj, so no ambiguity
   * arises.
   */
  public static class mode implements EntityType {
    private Optional<Slot<String>> value = Optional.empty();

    public Optional<Slot<String>> getValue() {
      return this.value;
    }

    public mode setValue(Slot<String> value) {
      this.value = Optional.ofNullable(value);
      return this;
    }

    public static mode read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      mode obj = new mode();
      if (node.has("value")) {
        obj.setValue(IntentUtils.readSlot(node.get("value"), String.class));
      }

      return obj;
    }

    public static ObjectNode write(mode obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.value.isPresent()) {
        jsonNode.put("value", IntentUtils.writeSlot(obj.value.get()));
      }
      return jsonNode;
    }
  }

  /**
   * Entity type with one optional string slot under destination. NavigationMapV2 declares a class
   * with the same simple name whose slot holds a PoiLocation instead, so the two are not
   * interchangeable.
   */
  public static class collectLocation implements EntityType {
    private Optional<Slot<String>> destination = Optional.empty();

    public Optional<Slot<String>> getDestination() {
      return this.destination;
    }

    public collectLocation setDestination(Slot<String> destination) {
      this.destination = Optional.ofNullable(destination);
      return this;
    }

    public static collectLocation read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      collectLocation obj = new collectLocation();
      if (node.has("destination")) {
        obj.setDestination(IntentUtils.readSlot(node.get("destination"), String.class));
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
   * Entity type with one optional string slot under the key name, read and written like
   * drivingMode; homeAddress has the identical layout.
   */
  public static class companyAddress implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();

    public Optional<Slot<String>> getName() {
      return this.name;
    }

    public companyAddress setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    public static companyAddress read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      companyAddress obj = new companyAddress();
      if (node.has("name")) {
        obj.setName(IntentUtils.readSlot(node.get("name"), String.class));
      }

      return obj;
    }

    public static ObjectNode write(companyAddress obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.name.isPresent()) {
        jsonNode.put("name", IntentUtils.writeSlot(obj.name.get()));
      }
      return jsonNode;
    }
  }

  /**
   * The slot carries a SignLocation value under the JSON key sign_location, so read passes
   * SignLocation.class to readSlot rather than String.class.
   */
  public static class offlineMap implements EntityType {
    private Optional<Slot<SignLocation>> sign_location = Optional.empty();

    public Optional<Slot<SignLocation>> getSignLocation() {
      return this.sign_location;
    }

    public offlineMap setSignLocation(Slot<SignLocation> sign_location) {
      this.sign_location = Optional.ofNullable(sign_location);
      return this;
    }

    public static offlineMap read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      offlineMap obj = new offlineMap();
      if (node.has("sign_location")) {
        obj.setSignLocation(IntentUtils.readSlot(node.get("sign_location"), SignLocation.class));
      }

      return obj;
    }

    public static ObjectNode write(offlineMap obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.sign_location.isPresent()) {
        jsonNode.put("sign_location", IntentUtils.writeSlot(obj.sign_location.get()));
      }
      return jsonNode;
    }
  }

  /**
   * Holds a Miai.Datetime slot under datetime, which read requests from readSlot with
   * Miai.Datetime.class; workTime below has the same layout.
   */
  public static class closingTime implements EntityType {
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    public Optional<Slot<Miai.Datetime>> getDatetime() {
      return this.datetime;
    }

    public closingTime setDatetime(Slot<Miai.Datetime> datetime) {
      this.datetime = Optional.ofNullable(datetime);
      return this;
    }

    public static closingTime read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      closingTime obj = new closingTime();
      if (node.has("datetime")) {
        obj.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
      }

      return obj;
    }

    public static ObjectNode write(closingTime obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.datetime.isPresent()) {
        jsonNode.put("datetime", IntentUtils.writeSlot(obj.datetime.get()));
      }
      return jsonNode;
    }
  }

  public static class workTime implements EntityType {
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    public Optional<Slot<Miai.Datetime>> getDatetime() {
      return this.datetime;
    }

    public workTime setDatetime(Slot<Miai.Datetime> datetime) {
      this.datetime = Optional.ofNullable(datetime);
      return this;
    }

    public static workTime read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      workTime obj = new workTime();
      if (node.has("datetime")) {
        obj.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
      }

      return obj;
    }

    public static ObjectNode write(workTime obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.datetime.isPresent()) {
        jsonNode.put("datetime", IntentUtils.writeSlot(obj.datetime.get()));
      }
      return jsonNode;
    }
  }

  public static class homeAddress implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();

    public Optional<Slot<String>> getName() {
      return this.name;
    }

    public homeAddress setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    public static homeAddress read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      homeAddress obj = new homeAddress();
      if (node.has("name")) {
        obj.setName(IntentUtils.readSlot(node.get("name"), String.class));
      }

      return obj;
    }

    public static ObjectNode write(homeAddress obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();

      if (obj.name.isPresent()) {
        jsonNode.put("name", IntentUtils.writeSlot(obj.name.get()));
      }
      return jsonNode;
    }
  }

  /**
   * Entity type with no slots. Read ignores the node entirely, even one that has keys, and write
   * always returns an empty object node. Neither method declares checked exceptions, because
   * neither makes an IntentUtils slot call.
   */
  public static class backToNavi implements EntityType {
    public static backToNavi read(JsonNode node) {
      backToNavi obj = new backToNavi();
      return obj;
    }

    public static ObjectNode write(backToNavi obj) {
      ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
      return jsonNode;
    }
  }

  /**
   * Entity type with four independent optional string slots, any subset of which may be present.
   * For example, a node holding only tag and destination gives write output with just those two
   * keys. Write always emits keys in the order address_type, destination, relative_loc, tag,
   * whatever order they had in the input.
   */
  public static class mapAddress implements EntityType {
    private Optional<Slot<String>> address_type = Optional.empty();
    private Optional<Slot<String>> destination = Optional.empty();
    private Optional<Slot<String>> relative_loc = Optional.empty();
    private Optional<Slot<String>> tag = Optional.empty();

    public Optional<Slot<String>> getAddressType() {
      return this.address_type;
    }

    public Optional<Slot<String>> getDestination() {
      return this.destination;
    }

    public Optional<Slot<String>> getRelativeLoc() {
      return this.relative_loc;
    }

    public Optional<Slot<String>> getTag() {
      return this.tag;
    }

    public mapAddress setAddressType(Slot<String> address_type) {
      this.address_type = Optional.ofNullable(address_type);
      return this;
    }

    public mapAddress setDestination(Slot<String> destination) {
      this.destination = Optional.ofNullable(destination);
      return this;
    }

    public mapAddress setRelativeLoc(Slot<String> relative_loc) {
      this.relative_loc = Optional.ofNullable(relative_loc);
      return this;
    }

    public mapAddress setTag(Slot<String> tag) {
      this.tag = Optional.ofNullable(tag);
      return this;
    }

    public static mapAddress read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      mapAddress obj = new mapAddress();
      if (node.has("address_type")) {
        obj.setAddressType(IntentUtils.readSlot(node.get("address_type"), String.class));
      }

      if (node.has("destination")) {
        obj.setDestination(IntentUtils.readSlot(node.get("destination"), String.class));
      }

      if (node.has("relative_loc")) {
        obj.setRelativeLoc(IntentUtils.readSlot(node.get("relative_loc"), String.class));
      }

      if (node.has("tag")) {
        obj.setTag(IntentUtils.readSlot(node.get("tag"), String.class));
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
      if (obj.relative_loc.isPresent()) {
        jsonNode.put("relative_loc", IntentUtils.writeSlot(obj.relative_loc.get()));
      }
      if (obj.tag.isPresent()) {
        jsonNode.put("tag", IntentUtils.writeSlot(obj.tag.get()));
      }
      return jsonNode;
    }
  }
}
