/*
 * Converts an intent between a Jackson JsonNode tree and an object holding a required entity type
 * plus optional entity, attribute and edls slots. read gets the entity type from
 * IntentUtils.readEntityType and then fills each slot only when its key is in the tree; write
 * starts from the node writeEntityType returns and adds each present slot under the same key. The
 * nested classes are the entity types: all except telltale hold no data, ignore the tree on read
 * and write an empty object node, while telltale maps seven optional slots by the same
 * present-only rule.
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

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * T is fixed per instance by the value stored in entity_type; read and write use the raw Qabot
 * type, so T is not checked when an instance comes from JSON.
 */
public class Qabot<T extends EntityType> extends IntentionEntity<T, general> {

  /**
   * Marked required on the field and its accessors; read always sets it through the constructor,
   * but the no-argument constructor leaves it null until setEntityType is called.
   */
  @Required
  private T entity_type;
  /**
   * Each optional slot starts as Optional.empty() and the setters wrap their argument with
   * ofNullable, so these fields are never null and write can test isPresent without a null check.
   */
  private Optional<Slot<String>> entity = Optional.empty();
  private Optional<Slot<String>> attribute = Optional.empty();
  /**
   * One slot whose values are each a whole list of EntityLinkingInfo, not one slot per item; read
   * converts every value to that list type.
   */
  private Optional<Slot<List<EntityLinkingInfo>>> edls = Optional.empty();

  /**
   * Leaves entity_type null until setEntityType supplies one; write hands that field to
   * writeEntityType unchanged.
   */
  public Qabot() {
  }

  /**
   * Used by read; sets only the entity type and leaves all three slots empty.
   */
  public Qabot(
    T entity_type) {
    this.entity_type = entity_type;
  }

  /**
   * Returns the stored field as is, so it is null for an instance made with the no-argument
   * constructor and never given a type.
   */
  @Override
  protected T entityType() {
    return this.entity_type;
  }

  /**
   * Reads in a fixed order: the entity type first, because the constructor needs it, then entity,
   * attribute and edls. Exceptions from the IntentUtils calls propagate unchanged, and debug is
   * used only as the third argument to readEntityType.
   */
  public static Qabot read(JsonNode tree, Optional<String> debug) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Qabot obj = new Qabot(IntentUtils.readEntityType(tree, "Qabot", debug));

    // has tests key presence only, so a key whose value is JSON null still reaches readSlot; only
    // a missing key leaves the slot empty.
    if (tree.has("entity")) {
      obj.setEntity(IntentUtils.readSlot(tree.get("entity"), String.class));
    }

    if (tree.has("attribute")) {
      obj.setAttribute(IntentUtils.readSlot(tree.get("attribute"), String.class));
    }

    // The slot is read with the raw List class, then each value is converted to the list of
    // EntityLinkingInfo that the field declares.
    if (tree.has("edls")) {
      Slot<List<EntityLinkingInfo>> edls = IntentUtils.readSlot(tree.get("edls"), List.class);
      // replaceAll rewrites the slot's value list in place, so the same Slot object later passed
      // to setEdls carries the converted values; this needs the list from getValues to be mutable,
      // since replaceAll throws UnsupportedOperationException on an unmodifiable list. The
      // anonymous TypeReference keeps the element type that the erased List.class cannot, so a
      // value read as a list of two generic elements becomes a List<EntityLinkingInfo> of two.
      edls.getValues().replaceAll(v -> IntentUtils.objectMapper.convertValue(v, new TypeReference<List<EntityLinkingInfo>>() {}));
      obj.setEdls(edls);
    }

    return obj;
  }

  /**
   * Mirrors read: each slot is added only when present, under the key read checks, so an empty
   * Optional produces no key at all rather than a null entry. The returned node is the one
   * writeEntityType produced, extended in place by node.set.
   */
  public static JsonNode write(Qabot obtained) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The cast assumes writeEntityType returns an ObjectNode for every entity type; any other node type
    // would throw ClassCastException here.
    ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(obtained.entity_type);

    if (obtained.entity.isPresent()) {
      node.set("entity", IntentUtils.writeSlot((Slot) obtained.entity.get()));
    }

    if (obtained.attribute.isPresent()) {
      node.set("attribute", IntentUtils.writeSlot((Slot) obtained.attribute.get()));
    }

    // The edls values go out as the converted lists held in the slot; writeSlot gets the Slot as
    // stored, with no reverse of read's TypeReference step.
    if (obtained.edls.isPresent()) {
      node.set("edls", IntentUtils.writeSlot((Slot) obtained.edls.get()));
    }

    return node;
  }

  /**
   * The getters return the stored Optional itself: empty when a slot was never set or was set to
   * null, never null.
   */
  public Optional<Slot<String>> getAttribute() {
    return this.attribute;
  }

  public Optional<Slot<List<EntityLinkingInfo>>> getEdls() {
    return this.edls;
  }

  public Optional<Slot<String>> getEntity() {
    return this.entity;
  }

  /**
   * May return null for an instance from the no-argument constructor; unlike the slots it is not
   * wrapped in Optional.
   */
  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  /**
   * Setters return this for chaining, as in new Qabot(t).setEntity(a).setAttribute(b); passing
   * null stores Optional.empty(), which clears the slot so write omits its key.
   */
  public Qabot setAttribute(Slot<String> newValue) {
    this.attribute = Optional.ofNullable(newValue);
    return this;
  }

  public Qabot setEdls(Slot<List<EntityLinkingInfo>> newValue) {
    this.edls = Optional.ofNullable(newValue);
    return this;
  }

  public Qabot setEntity(Slot<String> newValue) {
    this.entity = Optional.ofNullable(newValue);
    return this;
  }

  /**
   * Stores the value as given, null included; there is no Optional wrapping or check here.
   */
  @Required
  public Qabot setEntityType(T newValue) {
    this.entity_type = newValue;
    return this;
  }

  /**
   * Entity type with no fields: read ignores tree and returns a new instance, and write returns a
   * new empty ObjectNode whatever the instance. Every nested type below except telltale repeats
   * this pattern, so those instances carry nothing beyond their class.
   */
  public static class ancientPoem implements EntityType {

    public static ancientPoem read(JsonNode tree) {
      return new ancientPoem();
    }

    public static ObjectNode write(ancientPoem fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class animal implements EntityType {

    public static animal read(JsonNode tree) {
      return new animal();
    }

    public static ObjectNode write(animal fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class arithMathematicalTerm implements EntityType {

    public static arithMathematicalTerm read(JsonNode tree) {
      return new arithMathematicalTerm();
    }

    public static ObjectNode write(arithMathematicalTerm fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class arithMathematicsTheorem implements EntityType {

    public static arithMathematicsTheorem read(JsonNode tree) {
      return new arithMathematicsTheorem();
    }

    public static ObjectNode write(arithMathematicsTheorem fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class baikeSchoolUniversity implements EntityType {

    public static baikeSchoolUniversity read(JsonNode tree) {
      return new baikeSchoolUniversity();
    }

    public static ObjectNode write(baikeSchoolUniversity fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * Same data-free pattern as ancientPoem; any fields in the incoming tree are dropped on read.
   */
  public static class car implements EntityType {

    public static car read(JsonNode tree) {
      return new car();
    }

    public static ObjectNode write(car fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class carInstruction implements EntityType {

    public static carInstruction read(JsonNode tree) {
      return new carInstruction();
    }

    public static ObjectNode write(carInstruction fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class chemistryCompound implements EntityType {

    public static chemistryCompound read(JsonNode tree) {
      return new chemistryCompound();
    }

    public static ObjectNode write(chemistryCompound fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class chemistryElement implements EntityType {

    public static chemistryElement read(JsonNode tree) {
      return new chemistryElement();
    }

    public static ObjectNode write(chemistryElement fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class company implements EntityType {

    public static company read(JsonNode tree) {
      return new company();
    }

    public static ObjectNode write(company fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class composition implements EntityType {

    public static composition read(JsonNode tree) {
      return new composition();
    }

    public static ObjectNode write(composition fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class conception implements EntityType {

    public static conception read(JsonNode tree) {
      return new conception();
    }

    public static ObjectNode write(conception fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class constellationZodiac implements EntityType {

    public static constellationZodiac read(JsonNode tree) {
      return new constellationZodiac();
    }

    public static ObjectNode write(constellationZodiac fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class dictionary implements EntityType {

    public static dictionary read(JsonNode tree) {
      return new dictionary();
    }

    public static ObjectNode write(dictionary fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class epidemic implements EntityType {

    public static epidemic read(JsonNode tree) {
      return new epidemic();
    }

    public static ObjectNode write(epidemic fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class event implements EntityType {

    public static event read(JsonNode tree) {
      return new event();
    }

    public static ObjectNode write(event fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class invention implements EntityType {

    public static invention read(JsonNode tree) {
      return new invention();
    }

    public static ObjectNode write(invention fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class medicalDepartment implements EntityType {

    public static medicalDepartment read(JsonNode tree) {
      return new medicalDepartment();
    }

    public static ObjectNode write(medicalDepartment fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * No state: the tree passed to read is never inspected, and write gives an empty object for any
   * instance.
   */
  public static class medicalDisease implements EntityType {

    public static medicalDisease read(JsonNode tree) {
      return new medicalDisease();
    }

    public static ObjectNode write(medicalDisease fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class medicalFood implements EntityType {

    public static medicalFood read(JsonNode tree) {
      return new medicalFood();
    }

    public static ObjectNode write(medicalFood fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class medicalHerbal implements EntityType {

    public static medicalHerbal read(JsonNode tree) {
      return new medicalHerbal();
    }

    public static ObjectNode write(medicalHerbal fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class medicalSpecial implements EntityType {

    public static medicalSpecial read(JsonNode tree) {
      return new medicalSpecial();
    }

    public static ObjectNode write(medicalSpecial fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class mobileVideoFilm implements EntityType {

    public static mobileVideoFilm read(JsonNode tree) {
      return new mobileVideoFilm();
    }

    public static ObjectNode write(mobileVideoFilm fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class mobileVideoTvSeries implements EntityType {

    public static mobileVideoTvSeries read(JsonNode tree) {
      return new mobileVideoTvSeries();
    }

    public static ObjectNode write(mobileVideoTvSeries fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class motto implements EntityType {

    public static motto read(JsonNode tree) {
      return new motto();
    }

    public static ObjectNode write(motto fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class music implements EntityType {

    public static music read(JsonNode tree) {
      return new music();
    }

    public static ObjectNode write(music fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class networds implements EntityType {

    public static networds read(JsonNode tree) {
      return new networds();
    }

    public static ObjectNode write(networds fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * Like the other fieldless types, read and write do not depend on their argument at all.
   */
  public static class person implements EntityType {

    public static person read(JsonNode tree) {
      return new person();
    }

    public static ObjectNode write(person fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class personUltraman implements EntityType {

    public static personUltraman read(JsonNode tree) {
      return new personUltraman();
    }

    public static ObjectNode write(personUltraman fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class phonecallOrganization implements EntityType {

    public static phonecallOrganization read(JsonNode tree) {
      return new phonecallOrganization();
    }

    public static ObjectNode write(phonecallOrganization fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class plant implements EntityType {

    public static plant read(JsonNode tree) {
      return new plant();
    }

    public static ObjectNode write(plant fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class readingBook implements EntityType {

    public static readingBook read(JsonNode tree) {
      return new readingBook();
    }

    public static ObjectNode write(readingBook fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class recipe implements EntityType {

    public static recipe read(JsonNode tree) {
      return new recipe();
    }

    public static ObjectNode write(recipe fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class search implements EntityType {

    public static search read(JsonNode tree) {
      return new search();
    }

    public static ObjectNode write(search fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class shoppingBrand implements EntityType {

    public static shoppingBrand read(JsonNode tree) {
      return new shoppingBrand();
    }

    public static ObjectNode write(shoppingBrand fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * Fieldless type; a round trip through write and read yields an empty node and a fresh instance.
   */
  public static class sportsFootballTeam implements EntityType {

    public static sportsFootballTeam read(JsonNode tree) {
      return new sportsFootballTeam();
    }

    public static ObjectNode write(sportsFootballTeam fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class surnames implements EntityType {

    public static surnames read(JsonNode tree) {
      return new surnames();
    }

    public static ObjectNode write(surnames fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * The only nested entity type with state: seven optional slots, each mapped to a JSON key of the
   * same name. Five carry strings, while order and color carry Miai.Ordinal and Miai.Color values,
   * so readSlot gets those classes instead of String.class.
   */
  public static class telltale implements EntityType {

    /**
     * Same rule as Qabot's slots: initialised empty and only replaced through ofNullable, so never
     * null.
     */
    private Optional<Slot<String>> ref = Optional.empty();
    private Optional<Slot<String>> position = Optional.empty();
    private Optional<Slot<Miai.Ordinal>> order = Optional.empty();
    private Optional<Slot<String>> reverse = Optional.empty();
    private Optional<Slot<Miai.Color>> color = Optional.empty();
    private Optional<Slot<String>> keywords = Optional.empty();
    private Optional<Slot<String>> status = Optional.empty();

    /**
     * Creates an empty telltale and sets each slot whose key is present, checked in declaration
     * order; keys other than these seven are ignored, and a tree with none of them yields a
     * telltale whose write output is an empty object.
     */
    public static telltale read(JsonNode tree) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      telltale obj = new telltale();
      if (tree.has("ref")) {
        obj.setRef(IntentUtils.readSlot(tree.get("ref"), String.class));
      }

      if (tree.has("position")) {
        obj.setPosition(IntentUtils.readSlot(tree.get("position"), String.class));
      }

      // The class token matches the slot's declared value type, Miai.Ordinal here and Miai.Color
      // for color below.
      if (tree.has("order")) {
        obj.setOrder(IntentUtils.readSlot(tree.get("order"), Miai.Ordinal.class));
      }

      if (tree.has("reverse")) {
        obj.setReverse(IntentUtils.readSlot(tree.get("reverse"), String.class));
      }

      if (tree.has("color")) {
        obj.setColor(IntentUtils.readSlot(tree.get("color"), Miai.Color.class));
      }

      if (tree.has("keywords")) {
        obj.setKeywords(IntentUtils.readSlot(tree.get("keywords"), String.class));
      }

      if (tree.has("status")) {
        obj.setStatus(IntentUtils.readSlot(tree.get("status"), String.class));
      }

      return obj;
    }

    /**
     * Starts from a fresh empty node rather than an entity-type node and adds present slots in the
     * fixed order ref, position, order, reverse, color, keywords, status; unlike Qabot.write, the
     * slots go to writeSlot without a raw Slot cast.
     */
    public static ObjectNode write(telltale fulfilled) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      // Each check keeps an absent slot out of the node entirely instead of writing a null entry.
      if (fulfilled.ref.isPresent()) {
        node.set("ref", IntentUtils.writeSlot(fulfilled.ref.get()));
      }

      if (fulfilled.position.isPresent()) {
        node.set("position", IntentUtils.writeSlot(fulfilled.position.get()));
      }

      if (fulfilled.order.isPresent()) {
        node.set("order", IntentUtils.writeSlot(fulfilled.order.get()));
      }

      if (fulfilled.reverse.isPresent()) {
        node.set("reverse", IntentUtils.writeSlot(fulfilled.reverse.get()));
      }

      if (fulfilled.color.isPresent()) {
        node.set("color", IntentUtils.writeSlot(fulfilled.color.get()));
      }

      if (fulfilled.keywords.isPresent()) {
        node.set("keywords", IntentUtils.writeSlot(fulfilled.keywords.get()));
      }

      if (fulfilled.status.isPresent()) {
        node.set("status", IntentUtils.writeSlot(fulfilled.status.get()));
      }

      return node;
    }

    /**
     * Getters hand back the stored Optional, empty for any slot not read or set, never null.
     */
    public Optional<Slot<Miai.Color>> getColor() {
      return this.color;
    }

    public Optional<Slot<String>> getKeywords() {
      return this.keywords;
    }

    public Optional<Slot<Miai.Ordinal>> getOrder() {
      return this.order;
    }

    public Optional<Slot<String>> getPosition() {
      return this.position;
    }

    public Optional<Slot<String>> getRef() {
      return this.ref;
    }

    public Optional<Slot<String>> getReverse() {
      return this.reverse;
    }

    public Optional<Slot<String>> getStatus() {
      return this.status;
    }

    /**
     * Setters wrap the argument with ofNullable and return this, so calls chain and null clears
     * the slot.
     */
    public telltale setColor(Slot<Miai.Color> newValue) {
      this.color = Optional.ofNullable(newValue);
      return this;
    }

    public telltale setKeywords(Slot<String> newValue) {
      this.keywords = Optional.ofNullable(newValue);
      return this;
    }

    public telltale setOrder(Slot<Miai.Ordinal> newValue) {
      this.order = Optional.ofNullable(newValue);
      return this;
    }

    public telltale setPosition(Slot<String> newValue) {
      this.position = Optional.ofNullable(newValue);
      return this;
    }

    public telltale setRef(Slot<String> newValue) {
      this.ref = Optional.ofNullable(newValue);
      return this;
    }

    public telltale setReverse(Slot<String> newValue) {
      this.reverse = Optional.ofNullable(newValue);
      return this;
    }

    public telltale setStatus(Slot<String> newValue) {
      this.status = Optional.ofNullable(newValue);
      return this;
    }
  }

  /**
   * Fieldless entity type: read discards the tree and write always builds a new empty node.
   */
  public static class timeFestival implements EntityType {

    public static timeFestival read(JsonNode tree) {
      return new timeFestival();
    }

    public static ObjectNode write(timeFestival fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class timeTime implements EntityType {

    public static timeTime read(JsonNode tree) {
      return new timeTime();
    }

    public static ObjectNode write(timeTime fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class touristSpotCity implements EntityType {

    public static touristSpotCity read(JsonNode tree) {
      return new touristSpotCity();
    }

    public static ObjectNode write(touristSpotCity fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class touristSpotCountry implements EntityType {

    public static touristSpotCountry read(JsonNode tree) {
      return new touristSpotCountry();
    }

    public static ObjectNode write(touristSpotCountry fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class touristSpotCounty implements EntityType {

    public static touristSpotCounty read(JsonNode tree) {
      return new touristSpotCounty();
    }

    public static ObjectNode write(touristSpotCounty fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class touristSpotPlace implements EntityType {

    public static touristSpotPlace read(JsonNode tree) {
      return new touristSpotPlace();
    }

    public static ObjectNode write(touristSpotPlace fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class touristSpotProvince implements EntityType {

    public static touristSpotProvince read(JsonNode tree) {
      return new touristSpotProvince();
    }

    public static ObjectNode write(touristSpotProvince fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class touristSpotScenic implements EntityType {

    public static touristSpotScenic read(JsonNode tree) {
      return new touristSpotScenic();
    }

    public static ObjectNode write(touristSpotScenic fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  public static class translationEnglish implements EntityType {

    public static translationEnglish read(JsonNode tree) {
      return new translationEnglish();
    }

    public static ObjectNode write(translationEnglish fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

  /**
   * Last of the fieldless types; it follows the same read and write pattern as ancientPoem.
   */
  public static class xiehouyu implements EntityType {

    public static xiehouyu read(JsonNode tree) {
      return new xiehouyu();
    }

    public static ObjectNode write(xiehouyu fulfilled) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }

}
