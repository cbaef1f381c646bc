package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import r1.r_2;

/**
 * Intent entity whose concrete type parameter is one of the nested EntityType classes below; the
 * entity type is mandatory, while entity, attribute and edls are optional slots that start empty
 * rather than null.
 */
public class Qabot<T extends EntityType> extends IntentionEntity<T, general> {

  @Required
  private T entity_type;
  /**
   * Optional fields default to empty so read and write can test presence without null checks; a
   * field that is never set is left out of the written tree.
   */
  private Optional<Slot<String>> entity = Optional.empty();
  private Optional<Slot<String>> attribute = Optional.empty();
  private Optional<Slot<List<EntityLinkingInfo>>> edls = Optional.empty();

  /**
   * No-arg constructor leaves entity_type null, so a caller must call setEntityType before write,
   * which passes entity_type on unchecked.
   */
  public Qabot() {
  }

  public Qabot(
    T entity_type) {
    this.entity_type = entity_type;
  }

  @Override
  protected T entityType() {
    return this.entity_type;
  }

  /**
   * Builds the entity type first, passing "Qabot" as the intent name and the debug value, then
   * copies each optional slot only when its key is present in the tree; absent keys keep the field
   * empty instead of holding an empty slot.
   */
  public static Qabot read(m_2 tree, Optional<String> debug) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Qabot obj = new Qabot(IntentUtils.readEntityType(tree, "Qabot", debug));

    if (tree.v("entity")) {
      obj.setEntity(IntentUtils.readSlot(tree.t("entity"), String.class));
    }

    if (tree.v("attribute")) {
      obj.setAttribute(IntentUtils.readSlot(tree.t("attribute"), String.class));
    }

    // The slot is read with the raw List class, so list elements are not converted to
    // EntityLinkingInfo here and the generic type is unchecked at this point.
    if (tree.v("edls")) {
      obj.setEdls(IntentUtils.readSlot(tree.t("edls"), List.class));
    }

    return obj;
  }

  /**
   * Starts from the node produced for the entity type and adds each present slot under the same
   * key that read looks for, so a value written here reads back into the same field.
   */
  public static m_2 write(Qabot obtained) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The cast assumes writeEntityType returns an r_2 for every entity type; any other node type
    // would throw ClassCastException here.
    r_2 node = (r_2) IntentUtils.writeEntityType(obtained.entity_type);

    if (obtained.entity.isPresent()) {
      // The raw Slot cast lets one writeSlot call serve every slot value type.
      node.T("entity", IntentUtils.writeSlot((Slot) obtained.entity.get()));
    }

    if (obtained.attribute.isPresent()) {
      node.T("attribute", IntentUtils.writeSlot((Slot) obtained.attribute.get()));
    }

    if (obtained.edls.isPresent()) {
      node.T("edls", IntentUtils.writeSlot((Slot) obtained.edls.get()));
    }

    return node;
  }

  public Optional<Slot<String>> getAttribute() {
    return this.attribute;
  }

  public Optional<Slot<List<EntityLinkingInfo>>> getEdls() {
    return this.edls;
  }

  public Optional<Slot<String>> getEntity() {
    return this.entity;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  /**
   * Passing null clears the field back to empty, so write will omit this key; returns this so
   * setters can be chained.
   */
  public Qabot setAttribute(Slot<String> newValue) {
    this.attribute = Optional.ofNullable(newValue);
    return this;
  }

  /**
   * Same null rule as the other setters: null empties the field rather than storing a null slot.
   */
  public Qabot setEdls(Slot<List<EntityLinkingInfo>> newValue) {
    this.edls = Optional.ofNullable(newValue);
    return this;
  }

  public Qabot setEntity(Slot<String> newValue) {
    this.entity = Optional.ofNullable(newValue);
    return this;
  }

  /**
   * Storing null is allowed here but leaves the required field unset for write.
   */
  @Required
  public Qabot setEntityType(T newValue) {
    this.entity_type = newValue;
    return this;
  }

  /**
   * Marker entity type with no fields of its own: read ignores the tree and write emits a fresh
   * empty node, and every nested type below follows the same pattern except telltale.
   */
  public static class ancientPoem implements EntityType {

    public static ancientPoem read(m_2 tree) {
      return new ancientPoem();
    }

    public static r_2 write(ancientPoem fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class animal implements EntityType {

    public static animal read(m_2 tree) {
      return new animal();
    }

    public static r_2 write(animal fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class arithMathematicalTerm implements EntityType {

    public static arithMathematicalTerm read(m_2 tree) {
      return new arithMathematicalTerm();
    }

    public static r_2 write(arithMathematicalTerm fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class arithMathematicsTheorem implements EntityType {

    public static arithMathematicsTheorem read(m_2 tree) {
      return new arithMathematicsTheorem();
    }

    public static r_2 write(arithMathematicsTheorem fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class baikeSchoolUniversity implements EntityType {

    public static baikeSchoolUniversity read(m_2 tree) {
      return new baikeSchoolUniversity();
    }

    public static r_2 write(baikeSchoolUniversity fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class car implements EntityType {

    public static car read(m_2 tree) {
      return new car();
    }

    public static r_2 write(car fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class carInstruction implements EntityType {

    public static carInstruction read(m_2 tree) {
      return new carInstruction();
    }

    public static r_2 write(carInstruction fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class chemistryCompound implements EntityType {

    public static chemistryCompound read(m_2 tree) {
      return new chemistryCompound();
    }

    public static r_2 write(chemistryCompound fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class chemistryElement implements EntityType {

    public static chemistryElement read(m_2 tree) {
      return new chemistryElement();
    }

    public static r_2 write(chemistryElement fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class company implements EntityType {

    public static company read(m_2 tree) {
      return new company();
    }

    public static r_2 write(company fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class composition implements EntityType {

    public static composition read(m_2 tree) {
      return new composition();
    }

    public static r_2 write(composition fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class conception implements EntityType {

    public static conception read(m_2 tree) {
      return new conception();
    }

    public static r_2 write(conception fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class constellationZodiac implements EntityType {

    public static constellationZodiac read(m_2 tree) {
      return new constellationZodiac();
    }

    public static r_2 write(constellationZodiac fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class dictionary implements EntityType {

    public static dictionary read(m_2 tree) {
      return new dictionary();
    }

    public static r_2 write(dictionary fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class epidemic implements EntityType {

    public static epidemic read(m_2 tree) {
      return new epidemic();
    }

    public static r_2 write(epidemic fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class event implements EntityType {

    public static event read(m_2 tree) {
      return new event();
    }

    public static r_2 write(event fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class invention implements EntityType {

    public static invention read(m_2 tree) {
      return new invention();
    }

    public static r_2 write(invention fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class medicalDepartment implements EntityType {

    public static medicalDepartment read(m_2 tree) {
      return new medicalDepartment();
    }

    public static r_2 write(medicalDepartment fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class medicalDisease implements EntityType {

    public static medicalDisease read(m_2 tree) {
      return new medicalDisease();
    }

    public static r_2 write(medicalDisease fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class medicalFood implements EntityType {

    public static medicalFood read(m_2 tree) {
      return new medicalFood();
    }

    public static r_2 write(medicalFood fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class medicalHerbal implements EntityType {

    public static medicalHerbal read(m_2 tree) {
      return new medicalHerbal();
    }

    public static r_2 write(medicalHerbal fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class medicalSpecial implements EntityType {

    public static medicalSpecial read(m_2 tree) {
      return new medicalSpecial();
    }

    public static r_2 write(medicalSpecial fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class mobileVideoFilm implements EntityType {

    public static mobileVideoFilm read(m_2 tree) {
      return new mobileVideoFilm();
    }

    public static r_2 write(mobileVideoFilm fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class mobileVideoTvSeries implements EntityType {

    public static mobileVideoTvSeries read(m_2 tree) {
      return new mobileVideoTvSeries();
    }

    public static r_2 write(mobileVideoTvSeries fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class motto implements EntityType {

    public static motto read(m_2 tree) {
      return new motto();
    }

    public static r_2 write(motto fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class music implements EntityType {

    public static music read(m_2 tree) {
      return new music();
    }

    public static r_2 write(music fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class networds implements EntityType {

    public static networds read(m_2 tree) {
      return new networds();
    }

    public static r_2 write(networds fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class person implements EntityType {

    public static person read(m_2 tree) {
      return new person();
    }

    public static r_2 write(person fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class personUltraman implements EntityType {

    public static personUltraman read(m_2 tree) {
      return new personUltraman();
    }

    public static r_2 write(personUltraman fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class phonecallOrganization implements EntityType {

    public static phonecallOrganization read(m_2 tree) {
      return new phonecallOrganization();
    }

    public static r_2 write(phonecallOrganization fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class plant implements EntityType {

    public static plant read(m_2 tree) {
      return new plant();
    }

    public static r_2 write(plant fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class readingBook implements EntityType {

    public static readingBook read(m_2 tree) {
      return new readingBook();
    }

    public static r_2 write(readingBook fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class recipe implements EntityType {

    public static recipe read(m_2 tree) {
      return new recipe();
    }

    public static r_2 write(recipe fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class search implements EntityType {

    public static search read(m_2 tree) {
      return new search();
    }

    public static r_2 write(search fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class shoppingBrand implements EntityType {

    public static shoppingBrand read(m_2 tree) {
      return new shoppingBrand();
    }

    public static r_2 write(shoppingBrand fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class sportsFootballTeam implements EntityType {

    public static sportsFootballTeam read(m_2 tree) {
      return new sportsFootballTeam();
    }

    public static r_2 write(sportsFootballTeam fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class surnames implements EntityType {

    public static surnames read(m_2 tree) {
      return new surnames();
    }

    public static r_2 write(surnames fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  /**
   * The only Qabot entity type that carries its own slots; each one is optional and is read and
   * written under a key equal to its field name.
   */
  public static class telltale implements EntityType {

    private Optional<Slot<String>> ref = Optional.empty();
    private Optional<Slot<String>> position = Optional.empty();
    private Optional<Slot<Miai.Ordinal>> order = Optional.empty();
    private Optional<Slot<String>> reverse = Optional.empty();
    private Optional<Slot<Miai.Color>> color = Optional.empty();
    private Optional<Slot<String>> keywords = Optional.empty();
    private Optional<Slot<String>> status = Optional.empty();

    /**
     * Each key is read only if present, so a tree with none of these keys produces a telltale with
     * all fields empty.
     */
    public static telltale read(m_2 tree) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      telltale obj = new telltale();
      if (tree.v("ref")) {
        obj.setRef(IntentUtils.readSlot(tree.t("ref"), String.class));
      }

      if (tree.v("position")) {
        obj.setPosition(IntentUtils.readSlot(tree.t("position"), String.class));
      }

      if (tree.v("order")) {
        // order and color are read as Miai.Ordinal and Miai.Color, not String, so their tree
        // values must match those slot types.
        obj.setOrder(IntentUtils.readSlot(tree.t("order"), Miai.Ordinal.class));
      }

      if (tree.v("reverse")) {
        obj.setReverse(IntentUtils.readSlot(tree.t("reverse"), String.class));
      }

      if (tree.v("color")) {
        obj.setColor(IntentUtils.readSlot(tree.t("color"), Miai.Color.class));
      }

      if (tree.v("keywords")) {
        obj.setKeywords(IntentUtils.readSlot(tree.t("keywords"), String.class));
      }

      if (tree.v("status")) {
        obj.setStatus(IntentUtils.readSlot(tree.t("status"), String.class));
      }

      return obj;
    }

    /**
     * Writes into a new node instead of one from writeEntityType, and skips every empty field, so
     * reading the result back gives the same set of present fields.
     */
    public static r_2 write(telltale fulfilled) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      r_2 node = IntentUtils.objectMapper.t();
      if (fulfilled.ref.isPresent()) {
        node.T("ref", IntentUtils.writeSlot(fulfilled.ref.get()));
      }

      if (fulfilled.position.isPresent()) {
        node.T("position", IntentUtils.writeSlot(fulfilled.position.get()));
      }

      if (fulfilled.order.isPresent()) {
        node.T("order", IntentUtils.writeSlot(fulfilled.order.get()));
      }

      if (fulfilled.reverse.isPresent()) {
        node.T("reverse", IntentUtils.writeSlot(fulfilled.reverse.get()));
      }

      if (fulfilled.color.isPresent()) {
        node.T("color", IntentUtils.writeSlot(fulfilled.color.get()));
      }

      if (fulfilled.keywords.isPresent()) {
        node.T("keywords", IntentUtils.writeSlot(fulfilled.keywords.get()));
      }

      if (fulfilled.status.isPresent()) {
        node.T("status", IntentUtils.writeSlot(fulfilled.status.get()));
      }

      return node;
    }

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
     * Each setter wraps null as empty and returns this for chaining.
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

  public static class timeFestival implements EntityType {

    public static timeFestival read(m_2 tree) {
      return new timeFestival();
    }

    public static r_2 write(timeFestival fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class timeTime implements EntityType {

    public static timeTime read(m_2 tree) {
      return new timeTime();
    }

    public static r_2 write(timeTime fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class touristSpotCity implements EntityType {

    public static touristSpotCity read(m_2 tree) {
      return new touristSpotCity();
    }

    public static r_2 write(touristSpotCity fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class touristSpotCountry implements EntityType {

    public static touristSpotCountry read(m_2 tree) {
      return new touristSpotCountry();
    }

    public static r_2 write(touristSpotCountry fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class touristSpotCounty implements EntityType {

    public static touristSpotCounty read(m_2 tree) {
      return new touristSpotCounty();
    }

    public static r_2 write(touristSpotCounty fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class touristSpotPlace implements EntityType {

    public static touristSpotPlace read(m_2 tree) {
      return new touristSpotPlace();
    }

    public static r_2 write(touristSpotPlace fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class touristSpotProvince implements EntityType {

    public static touristSpotProvince read(m_2 tree) {
      return new touristSpotProvince();
    }

    public static r_2 write(touristSpotProvince fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class touristSpotScenic implements EntityType {

    public static touristSpotScenic read(m_2 tree) {
      return new touristSpotScenic();
    }

    public static r_2 write(touristSpotScenic fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class translationEnglish implements EntityType {

    public static translationEnglish read(m_2 tree) {
      return new translationEnglish();
    }

    public static r_2 write(translationEnglish fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

  public static class xiehouyu implements EntityType {

    public static xiehouyu read(m_2 tree) {
      return new xiehouyu();
    }

    public static r_2 write(xiehouyu fulfilled) {
      return IntentUtils.objectMapper.t();
    }
  }

}
