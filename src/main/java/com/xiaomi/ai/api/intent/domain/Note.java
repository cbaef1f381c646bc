/*
 * Converts the Note intent between Jackson JSON trees and typed objects. Note holds a required
 * entity type and optional slots. Its static read resolves the entity type through
 * IntentUtils.readEntityType and then fills each slot whose key is present. Its write does the
 * reverse: it starts from the node that IntentUtils.writeEntityType returns and adds each present
 * slot under the same key. The nested entity-type classes calendar, examInfo, food, the infant
 * classes and location pair read and write in the same way on fresh object nodes, and they handle
 * required slots without presence checks. TimeTypeInfo and Condition are plain value holders used
 * as slot value types, and four enums map name strings to constants, falling back to Default.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.DomainType;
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
 * The type argument T is the entity-type object handed to IntentionEntity through entityType(),
 * and every slot field sits beside it independently. Setters return the raw Note so calls can be
 * chained, for example new Note(type).setContent(a).setDate(b).
 */
public class Note<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Each slot field starts as Optional.empty() and becomes present only through its setter. write
   * emits a JSON key only for present fields, so a slot that was never set never appears in the
   * output.
   */
  private Optional<Slot<String>> content = Optional.empty();

  /**
 * Deprecated
 */
  @Deprecated
  private Optional<Slot<String>> content_type = Optional.empty();

  /**
 * Deprecated
 */
  @Deprecated
  private Optional<Slot<String>> data_area = Optional.empty();

  private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

  private Optional<Slot<Miai.Duration>> duration = Optional.empty();

  private Optional<Slot<NoteTargetApp>> target_app = Optional.empty();

  private Optional<Slot<NoteType>> note_type = Optional.empty();

  private Optional<Slot<UserDialogAct>> user_dialog_act = Optional.empty();

  private Optional<Slot<SelectType>> select_type = Optional.empty();

  private Optional<Slot<Integer>> select_index = Optional.empty();

  private Optional<Slot<NoteCircle>> circle = Optional.empty();

  private Optional<Slot<String>> circle_extra = Optional.empty();

  private Optional<Slot<String>> ringtone_query = Optional.empty();

  private Optional<Slot<String>> ringtone_type = Optional.empty();

  private Optional<Slot<FilterType>> filter_type = Optional.empty();

  private Optional<Slot<Boolean>> is_all_to_filter = Optional.empty();

  private Optional<Slot<TargetProperty>> target_property = Optional.empty();

  private Optional<Slot<Miai.Date>> date = Optional.empty();

  private Optional<Slot<Miai.TimeInterval>> interval = Optional.empty();

  private Optional<Slot<Condition>> condition = Optional.empty();

  private Optional<Slot<String>> goods = Optional.empty();

  /**
   * Marked required, yet the no-arg constructor leaves it null. read always supplies it, and write
   * hands it to IntentUtils.writeEntityType with no null check.
   */
  @Required
  private T entity_type;

  /**
   * Until setEntityType is called, entityType() returns null and write passes null to
   * writeEntityType.
   */
  public Note() {
  }

  /**
   * read uses this constructor so the entity type is fixed before any slot is copied in.
   */
  public Note(T entity_type) {
    this.entity_type = entity_type;
  }

  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  /**
   * Returns the raw Note rather than Note<T>, so a chain continued after it loses the type
   * argument; every setter in this class behaves the same way.
   */
  @Required
  public Note setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }

  /**
   * Supplies the entity type to IntentionEntity and returns the same reference as getEntityType.
   */
  @Override
  protected T entityType() {
    return entity_type;
  }

  /**
   * Returns the stored Optional itself, so callers test isPresent before get, as write does.
   */
  public Optional<Slot<String>> getContent() {
    return content;
  }

  /**
   * Wraps the slot with Optional.ofNullable and returns this. Like every setter here it replaces
   * the previous value rather than merging with it.
   */
  public Note setContent(Slot<String> content) {
    this.content = Optional.ofNullable(content);
    return this;
  }

  /**
 * Deprecated
 */
  @Deprecated
  public Optional<Slot<String>> getContentType() {
    return content_type;
  }

  /**
 * Deprecated
 */
  @Deprecated
  public Note setContentType(Slot<String> content_type) {
    this.content_type = Optional.ofNullable(content_type);
    return this;
  }

  /**
 * Deprecated
 */
  @Deprecated
  public Optional<Slot<String>> getDataArea() {
    return data_area;
  }

  /**
 * Deprecated
 */
  @Deprecated
  public Note setDataArea(Slot<String> data_area) {
    this.data_area = Optional.ofNullable(data_area);
    return this;
  }

  public Optional<Slot<Miai.Datetime>> getDatetime() {
    return datetime;
  }

  /**
   * datetime, date, duration and interval are separate slots with separate JSON keys, so setting
   * one never touches the others.
   */
  public Note setDatetime(Slot<Miai.Datetime> datetime) {
    this.datetime = Optional.ofNullable(datetime);
    return this;
  }

  public Optional<Slot<Miai.Duration>> getDuration() {
    return duration;
  }

  public Note setDuration(Slot<Miai.Duration> duration) {
    this.duration = Optional.ofNullable(duration);
    return this;
  }

  public Optional<Slot<NoteTargetApp>> getTargetApp() {
    return target_app;
  }

  public Note setTargetApp(Slot<NoteTargetApp> target_app) {
    this.target_app = Optional.ofNullable(target_app);
    return this;
  }

  public Optional<Slot<NoteType>> getNoteType() {
    return note_type;
  }

  public Note setNoteType(Slot<NoteType> note_type) {
    this.note_type = Optional.ofNullable(note_type);
    return this;
  }

  public Optional<Slot<UserDialogAct>> getUserDialogAct() {
    return user_dialog_act;
  }

  public Note setUserDialogAct(Slot<UserDialogAct> user_dialog_act) {
    this.user_dialog_act = Optional.ofNullable(user_dialog_act);
    return this;
  }

  public Optional<Slot<SelectType>> getSelectType() {
    return select_type;
  }

  public Note setSelectType(Slot<SelectType> select_type) {
    this.select_type = Optional.ofNullable(select_type);
    return this;
  }

  public Optional<Slot<Integer>> getSelectIndex() {
    return select_index;
  }

  /**
   * select_index is read with Integer.class, so its slot carries a boxed Integer value.
   */
  public Note setSelectIndex(Slot<Integer> select_index) {
    this.select_index = Optional.ofNullable(select_index);
    return this;
  }

  public Optional<Slot<NoteCircle>> getCircle() {
    return circle;
  }

  public Note setCircle(Slot<NoteCircle> circle) {
    this.circle = Optional.ofNullable(circle);
    return this;
  }

  public Optional<Slot<String>> getCircleExtra() {
    return circle_extra;
  }

  public Note setCircleExtra(Slot<String> circle_extra) {
    this.circle_extra = Optional.ofNullable(circle_extra);
    return this;
  }

  public Optional<Slot<String>> getRingtoneQuery() {
    return ringtone_query;
  }

  public Note setRingtoneQuery(Slot<String> ringtone_query) {
    this.ringtone_query = Optional.ofNullable(ringtone_query);
    return this;
  }

  public Optional<Slot<String>> getRingtoneType() {
    return ringtone_type;
  }

  public Note setRingtoneType(Slot<String> ringtone_type) {
    this.ringtone_type = Optional.ofNullable(ringtone_type);
    return this;
  }

  public Optional<Slot<FilterType>> getFilterType() {
    return filter_type;
  }

  public Note setFilterType(Slot<FilterType> filter_type) {
    this.filter_type = Optional.ofNullable(filter_type);
    return this;
  }

  public Optional<Slot<Boolean>> getIsAllToFilter() {
    return is_all_to_filter;
  }

  /**
   * The flag is a Boolean slot read with Boolean.class under the key "is_all_to_filter".
   */
  public Note setIsAllToFilter(Slot<Boolean> is_all_to_filter) {
    this.is_all_to_filter = Optional.ofNullable(is_all_to_filter);
    return this;
  }

  public Optional<Slot<TargetProperty>> getTargetProperty() {
    return target_property;
  }

  public Note setTargetProperty(Slot<TargetProperty> target_property) {
    this.target_property = Optional.ofNullable(target_property);
    return this;
  }

  public Optional<Slot<Miai.Date>> getDate() {
    return date;
  }

  public Note setDate(Slot<Miai.Date> date) {
    this.date = Optional.ofNullable(date);
    return this;
  }

  public Optional<Slot<Miai.TimeInterval>> getInterval() {
    return interval;
  }

  public Note setInterval(Slot<Miai.TimeInterval> interval) {
    this.interval = Optional.ofNullable(interval);
    return this;
  }

  public Optional<Slot<Condition>> getCondition() {
    return condition;
  }

  /**
   * Condition is a nested holder of bare Optionals rather than slots. The whole Condition is the
   * value of this one slot and is read with Condition.class.
   */
  public Note setCondition(Slot<Condition> condition) {
    this.condition = Optional.ofNullable(condition);
    return this;
  }

  public Optional<Slot<String>> getGoods() {
    return goods;
  }

  public Note setGoods(Slot<String> goods) {
    this.goods = Optional.ofNullable(goods);
    return this;
  }

  /**
   * Builds a Note from one JSON object. The entity type is resolved first, and then each listed
   * key is copied into its slot. Keys not listed here are ignored. The checks are independent of
   * one another, so their order does not change the result. The declared reflective exceptions can
   * only come from the IntentUtils calls and pass through unchanged.
   */
  public static Note read(JsonNode node, Optional<String> intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The node, the literal domain name "Note" and the intent are passed through together. The
    // resulting T becomes entity_type before any slot is read.
    final Note result = new Note(IntentUtils.readEntityType(node, "Note", intent));
    // has is true for any present key, even one whose value is an explicit JSON null; in that case
    // the NullNode is handed to readSlot. An absent key leaves the slot at Optional.empty().
    if(node.has("content")){
      result.setContent(IntentUtils.readSlot(node.get("content"), String.class));
    }
    if(node.has("content_type")){
      result.setContentType(IntentUtils.readSlot(node.get("content_type"), String.class));
    }
    if(node.has("data_area")){
      result.setDataArea(IntentUtils.readSlot(node.get("data_area"), String.class));
    }
    if(node.has("datetime")){
      result.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
    }
    if(node.has("duration")){
      result.setDuration(IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
    }
    if(node.has("target_app")){
      result.setTargetApp(IntentUtils.readSlot(node.get("target_app"), NoteTargetApp.class));
    }
    if(node.has("note_type")){
      result.setNoteType(IntentUtils.readSlot(node.get("note_type"), NoteType.class));
    }
    if(node.has("user_dialog_act")){
      result.setUserDialogAct(IntentUtils.readSlot(node.get("user_dialog_act"), UserDialogAct.class));
    }
    if(node.has("select_type")){
      result.setSelectType(IntentUtils.readSlot(node.get("select_type"), SelectType.class));
    }
    if(node.has("select_index")){
      // The class argument picks the type that readSlot targets for the slot value: Integer here,
      // Boolean and enum types further down.
      result.setSelectIndex(IntentUtils.readSlot(node.get("select_index"), Integer.class));
    }
    if(node.has("circle")){
      result.setCircle(IntentUtils.readSlot(node.get("circle"), NoteCircle.class));
    }
    if(node.has("circle_extra")){
      result.setCircleExtra(IntentUtils.readSlot(node.get("circle_extra"), String.class));
    }
    if(node.has("ringtone_query")){
      result.setRingtoneQuery(IntentUtils.readSlot(node.get("ringtone_query"), String.class));
    }
    if(node.has("ringtone_type")){
      result.setRingtoneType(IntentUtils.readSlot(node.get("ringtone_type"), String.class));
    }
    if(node.has("filter_type")){
      result.setFilterType(IntentUtils.readSlot(node.get("filter_type"), FilterType.class));
    }
    if(node.has("is_all_to_filter")){
      result.setIsAllToFilter(IntentUtils.readSlot(node.get("is_all_to_filter"), Boolean.class));
    }
    if(node.has("target_property")){
      result.setTargetProperty(IntentUtils.readSlot(node.get("target_property"), TargetProperty.class));
    }
    if(node.has("date")){
      result.setDate(IntentUtils.readSlot(node.get("date"), Miai.Date.class));
    }
    if(node.has("interval")){
      result.setInterval(IntentUtils.readSlot(node.get("interval"), Miai.TimeInterval.class));
    }
    // With Condition.class as the target, the nested object under "condition" becomes a Condition
    // holder inside the slot.
    if(node.has("condition")){
      result.setCondition(IntentUtils.readSlot(node.get("condition"), Condition.class));
    }
    if(node.has("goods")){
      result.setGoods(IntentUtils.readSlot(node.get("goods"), String.class));
    }
    // A JSON object with none of the listed keys still yields a Note with its entity type set and
    // every slot empty.
    return result;
  }

  /**
   * Produces the shape that read expects: the entity-type node is the base object, and each
   * present slot is added under the key read looks for. read and write must keep identical key
   * strings. A slot written under a key that read does not check is silently skipped on the way
   * back in.
   */
  public static JsonNode write(Note data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The cast requires writeEntityType to return an ObjectNode; any other JsonNode type throws
    // ClassCastException here. ObjectNode.set replaces any value already under an equal key, so a
    // slot overrides a same-named key from the entity-type node.
    ObjectNode result = (ObjectNode)(IntentUtils.writeEntityType(data.entity_type));
    // The parameter is a raw Note, so its fields are seen with erased types and Optional.get()
    // yields Object. That is why each value is cast to Slot before writeSlot. The isPresent guard
    // ensures get() is called only on a present Optional.
    if(data.content.isPresent()) {
      result.set("content", IntentUtils.writeSlot((Slot) data.content.get()));
    }
    if(data.content_type.isPresent()) {
      result.set("content_type", IntentUtils.writeSlot((Slot) data.content_type.get()));
    }
    if(data.data_area.isPresent()) {
      result.set("data_area", IntentUtils.writeSlot((Slot) data.data_area.get()));
    }
    if(data.datetime.isPresent()) {
      result.set("datetime", IntentUtils.writeSlot((Slot) data.datetime.get()));
    }
    if(data.duration.isPresent()) {
      result.set("duration", IntentUtils.writeSlot((Slot) data.duration.get()));
    }
    if(data.target_app.isPresent()) {
      result.set("target_app", IntentUtils.writeSlot((Slot) data.target_app.get()));
    }
    if(data.note_type.isPresent()) {
      result.set("note_type", IntentUtils.writeSlot((Slot) data.note_type.get()));
    }
    if(data.user_dialog_act.isPresent()) {
      result.set("user_dialog_act", IntentUtils.writeSlot((Slot) data.user_dialog_act.get()));
    }
    if(data.select_type.isPresent()) {
      result.set("select_type", IntentUtils.writeSlot((Slot) data.select_type.get()));
    }
    if(data.select_index.isPresent()) {
      result.set("select_index", IntentUtils.writeSlot((Slot) data.select_index.get()));
    }
    if(data.circle.isPresent()) {
      result.set("circle", IntentUtils.writeSlot((Slot) data.circle.get()));
    }
    if(data.circle_extra.isPresent()) {
      result.set("circle_extra", IntentUtils.writeSlot((Slot) data.circle_extra.get()));
    }
    if(data.ringtone_query.isPresent()) {
      result.set("ringtone_query", IntentUtils.writeSlot((Slot) data.ringtone_query.get()));
    }
    if(data.ringtone_type.isPresent()) {
      result.set("ringtone_type", IntentUtils.writeSlot((Slot) data.ringtone_type.get()));
    }
    if(data.filter_type.isPresent()) {
      result.set("filter_type", IntentUtils.writeSlot((Slot) data.filter_type.get()));
    }
    if(data.is_all_to_filter.isPresent()) {
      result.set("is_all_to_filter", IntentUtils.writeSlot((Slot) data.is_all_to_filter.get()));
    }
    if(data.target_property.isPresent()) {
      result.set("target_property", IntentUtils.writeSlot((Slot) data.target_property.get()));
    }
    if(data.date.isPresent()) {
      result.set("date", IntentUtils.writeSlot((Slot) data.date.get()));
    }
    if(data.interval.isPresent()) {
      result.set("interval", IntentUtils.writeSlot((Slot) data.interval.get()));
    }
    if(data.condition.isPresent()) {
      result.set("condition", IntentUtils.writeSlot((Slot) data.condition.get()));
    }
    if(data.goods.isPresent()) {
      result.set("goods", IntentUtils.writeSlot((Slot) data.goods.get()));
    }
    // When no slot is present, the result is just the entity-type node.
    return result;
  }

  /**
   * An EntityType with a required keyword_type slot and optional slots. Its read and write use
   * JSON keys equal to the field names.
   */
  public static class calendar implements EntityType {
    /**
 * Deprecated
 */
    @Deprecated
    private Optional<Slot<Miai.Datetime>> date_time = Optional.empty();

    /**
 * Deprecated
 */
    @Deprecated
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();

    private Optional<Slot<String>> nick_name = Optional.empty();

    /**
 * Deprecated
 */
    @Deprecated
    private Optional<Slot<Boolean>> time_is_lunar = Optional.empty();

    private Optional<Slot<String>> relationship = Optional.empty();

    private Optional<Slot<NoteCalendarType>> calendar_type = Optional.empty();

    private Optional<Slot<String>> exam_name = Optional.empty();

    private Optional<Slot<NotePeriodType>> period_type = Optional.empty();

    private Optional<Slot<NoteNucleinType>> nuclein_type = Optional.empty();

    /**
     * Required and deprecated at once. read sets it unconditionally and write always emits it,
     * whereas the deprecated optional fields are written only when present.
     */
    @Required
    /**
 * Deprecated
 */
    @Deprecated
    private Slot<AlarmKeywordType> keyword_type;

    /**
     * Leaves keyword_type null, so a later write hands null to writeSlot for that key.
     */
    public calendar() {
    }

    /**
     * Sets the one required slot. The optional slots stay empty until their setters run.
     */
    public calendar(Slot<AlarmKeywordType> keyword_type) {
      this.keyword_type = keyword_type;
    }

    @Required
    @Deprecated
    public Slot<AlarmKeywordType> getKeywordType() {
      return this.keyword_type;
    }

    @Required
    @Deprecated
    public calendar setKeywordType(Slot<AlarmKeywordType> keyword_type) {
      this.keyword_type = keyword_type;
      return this;
    }

    /**
 * Deprecated
 */
    @Deprecated
    public Optional<Slot<Miai.Datetime>> getDateTime() {
      return date_time;
    }

    /**
 * Deprecated
 */
    @Deprecated
    public calendar setDateTime(Slot<Miai.Datetime> date_time) {
      this.date_time = Optional.ofNullable(date_time);
      return this;
    }

    /**
 * Deprecated
 */
    @Deprecated
    public Optional<Slot<Miai.Duration>> getDuration() {
      return duration;
    }

    /**
 * Deprecated
 */
    @Deprecated
    public calendar setDuration(Slot<Miai.Duration> duration) {
      this.duration = Optional.ofNullable(duration);
      return this;
    }

    public Optional<Slot<String>> getNickName() {
      return nick_name;
    }

    public calendar setNickName(Slot<String> nick_name) {
      this.nick_name = Optional.ofNullable(nick_name);
      return this;
    }

    /**
 * Deprecated
 */
    @Deprecated
    public Optional<Slot<Boolean>> getTimeIsLunar() {
      return time_is_lunar;
    }

    /**
 * Deprecated
 */
    @Deprecated
    public calendar setTimeIsLunar(Slot<Boolean> time_is_lunar) {
      this.time_is_lunar = Optional.ofNullable(time_is_lunar);
      return this;
    }

    public Optional<Slot<String>> getRelationship() {
      return relationship;
    }

    public calendar setRelationship(Slot<String> relationship) {
      this.relationship = Optional.ofNullable(relationship);
      return this;
    }

    public Optional<Slot<NoteCalendarType>> getCalendarType() {
      return calendar_type;
    }

    public calendar setCalendarType(Slot<NoteCalendarType> calendar_type) {
      this.calendar_type = Optional.ofNullable(calendar_type);
      return this;
    }

    public Optional<Slot<String>> getExamName() {
      return exam_name;
    }

    public calendar setExamName(Slot<String> exam_name) {
      this.exam_name = Optional.ofNullable(exam_name);
      return this;
    }

    public Optional<Slot<NotePeriodType>> getPeriodType() {
      return period_type;
    }

    public calendar setPeriodType(Slot<NotePeriodType> period_type) {
      this.period_type = Optional.ofNullable(period_type);
      return this;
    }

    public Optional<Slot<NoteNucleinType>> getNucleinType() {
      return nuclein_type;
    }

    public calendar setNucleinType(Slot<NoteNucleinType> nuclein_type) {
      this.nuclein_type = Optional.ofNullable(nuclein_type);
      return this;
    }

    /**
     * Builds a calendar from one JSON object. The required keyword_type is read first with no has
     * check. The optional keys follow, each guarded by has, so an absent key leaves its Optional
     * empty.
     */
    public static calendar read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final calendar result = new calendar();
      // If "keyword_type" is missing, node.get returns null and that null goes straight to
      // readSlot. What a missing required key produces therefore depends on readSlot.
      result.setKeywordType(IntentUtils.readSlot(node.get("keyword_type"), AlarmKeywordType.class));
      // Deprecated keys are still read here and written by write, so payloads carrying date_time,
      // duration or time_is_lunar keep those values through this class.
      if(node.has("date_time")){
        result.setDateTime(IntentUtils.readSlot(node.get("date_time"), Miai.Datetime.class));
      }
      if(node.has("duration")){
        result.setDuration(IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
      }
      if(node.has("nick_name")){
        result.setNickName(IntentUtils.readSlot(node.get("nick_name"), String.class));
      }
      if(node.has("time_is_lunar")){
        result.setTimeIsLunar(IntentUtils.readSlot(node.get("time_is_lunar"), Boolean.class));
      }
      if(node.has("relationship")){
        result.setRelationship(IntentUtils.readSlot(node.get("relationship"), String.class));
      }
      if(node.has("calendar_type")){
        result.setCalendarType(IntentUtils.readSlot(node.get("calendar_type"), NoteCalendarType.class));
      }
      if(node.has("exam_name")){
        result.setExamName(IntentUtils.readSlot(node.get("exam_name"), String.class));
      }
      if(node.has("period_type")){
        result.setPeriodType(IntentUtils.readSlot(node.get("period_type"), NotePeriodType.class));
      }
      if(node.has("nuclein_type")){
        result.setNucleinType(IntentUtils.readSlot(node.get("nuclein_type"), NoteNucleinType.class));
      }
      // Keys outside the ten handled above are ignored.
      return result;
    }

    /**
     * Starts from an empty ObjectNode made by IntentUtils.objectMapper, because calendar has no
     * entity-type node to build on. The class is not generic, so the fields keep their declared
     * types and no Slot casts are needed.
     */
    public static ObjectNode write(calendar data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final ObjectNode result = IntentUtils.objectMapper.createObjectNode();
      // Written with no presence check, so every successful call puts a "keyword_type" key in the
      // output, and it comes first because ObjectNode keeps insertion order.
      result.set("keyword_type", IntentUtils.writeSlot(data.keyword_type));
      if(data.date_time.isPresent()) {
        result.set("date_time", IntentUtils.writeSlot(data.date_time.get()));
      }
      if(data.duration.isPresent()) {
        result.set("duration", IntentUtils.writeSlot(data.duration.get()));
      }
      if(data.nick_name.isPresent()) {
        result.set("nick_name", IntentUtils.writeSlot(data.nick_name.get()));
      }
      if(data.time_is_lunar.isPresent()) {
        result.set("time_is_lunar", IntentUtils.writeSlot(data.time_is_lunar.get()));
      }
      if(data.relationship.isPresent()) {
        result.set("relationship", IntentUtils.writeSlot(data.relationship.get()));
      }
      if(data.calendar_type.isPresent()) {
        result.set("calendar_type", IntentUtils.writeSlot(data.calendar_type.get()));
      }
      if(data.exam_name.isPresent()) {
        result.set("exam_name", IntentUtils.writeSlot(data.exam_name.get()));
      }
      if(data.period_type.isPresent()) {
        result.set("period_type", IntentUtils.writeSlot(data.period_type.get()));
      }
      if(data.nuclein_type.isPresent()) {
        result.set("nuclein_type", IntentUtils.writeSlot(data.nuclein_type.get()));
      }
      return result;
    }
  }

  /**
   * Follows the calendar pattern with a smaller set: a required keyword_type, which here is not
   * deprecated, plus optional date_time, duration and event slots.
   */
  public static class examInfo implements EntityType {
    private Optional<Slot<Miai.Datetime>> date_time = Optional.empty();

    private Optional<Slot<Miai.Duration>> duration = Optional.empty();

    private Optional<Slot<String>> event = Optional.empty();

    @Required
    private Slot<AlarmKeywordType> keyword_type;

    public examInfo() {
    }

    public examInfo(Slot<AlarmKeywordType> keyword_type) {
      this.keyword_type = keyword_type;
    }

    @Required
    public Slot<AlarmKeywordType> getKeywordType() {
      return this.keyword_type;
    }

    @Required
    public examInfo setKeywordType(Slot<AlarmKeywordType> keyword_type) {
      this.keyword_type = keyword_type;
      return this;
    }

    public Optional<Slot<Miai.Datetime>> getDateTime() {
      return date_time;
    }

    public examInfo setDateTime(Slot<Miai.Datetime> date_time) {
      this.date_time = Optional.ofNullable(date_time);
      return this;
    }

    public Optional<Slot<Miai.Duration>> getDuration() {
      return duration;
    }

    public examInfo setDuration(Slot<Miai.Duration> duration) {
      this.duration = Optional.ofNullable(duration);
      return this;
    }

    public Optional<Slot<String>> getEvent() {
      return event;
    }

    public examInfo setEvent(Slot<String> event) {
      this.event = Optional.ofNullable(event);
      return this;
    }

    /**
     * Same steps as calendar.read: the required key is read unconditionally, and the optional keys
     * only when has finds them.
     */
    public static examInfo read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final examInfo result = new examInfo();
      // A missing "keyword_type" hands null to readSlot, as in calendar.read.
      result.setKeywordType(IntentUtils.readSlot(node.get("keyword_type"), AlarmKeywordType.class));
      if(node.has("date_time")){
        result.setDateTime(IntentUtils.readSlot(node.get("date_time"), Miai.Datetime.class));
      }
      if(node.has("duration")){
        result.setDuration(IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
      }
      if(node.has("event")){
        result.setEvent(IntentUtils.readSlot(node.get("event"), String.class));
      }
      return result;
    }

    /**
     * Builds a fresh object node. keyword_type is emitted first and always, and the three optional
     * slots follow only when present.
     */
    public static ObjectNode write(examInfo data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final ObjectNode result = IntentUtils.objectMapper.createObjectNode();
      result.set("keyword_type", IntentUtils.writeSlot(data.keyword_type));
      if(data.date_time.isPresent()) {
        result.set("date_time", IntentUtils.writeSlot(data.date_time.get()));
      }
      if(data.duration.isPresent()) {
        result.set("duration", IntentUtils.writeSlot(data.duration.get()));
      }
      if(data.event.isPresent()) {
        result.set("event", IntentUtils.writeSlot(data.event.get()));
      }
      return result;
    }
  }

  /**
   * Declares no constructor and no required slot, so new food() starts with all four slots empty,
   * and that is also the state read begins from.
   */
  public static class food implements EntityType {
    private Optional<Slot<NoteFoodStorageType>> storage_type = Optional.empty();

    private Optional<Slot<String>> name = Optional.empty();

    /**
     * Both date-like slots hold a TimeTypeInfo, which can carry a datetime, a date, a duration and
     * an interval side by side.
     */
    private Optional<Slot<TimeTypeInfo>> expiratio_date = Optional.empty();

    private Optional<Slot<TimeTypeInfo>> shelf_life = Optional.empty();

    public Optional<Slot<NoteFoodStorageType>> getStorageType() {
      return storage_type;
    }

    public food setStorageType(Slot<NoteFoodStorageType> storage_type) {
      this.storage_type = Optional.ofNullable(storage_type);
      return this;
    }

    public Optional<Slot<String>> getName() {
      return name;
    }

    public food setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    public Optional<Slot<TimeTypeInfo>> getExpiratioDate() {
      return expiratio_date;
    }

    public food setExpiratioDate(Slot<TimeTypeInfo> expiratio_date) {
      this.expiratio_date = Optional.ofNullable(expiratio_date);
      return this;
    }

    public Optional<Slot<TimeTypeInfo>> getShelfLife() {
      return shelf_life;
    }

    public food setShelfLife(Slot<TimeTypeInfo> shelf_life) {
      this.shelf_life = Optional.ofNullable(shelf_life);
      return this;
    }

    /**
     * Every key is optional, so an empty JSON object yields a food with all four slots empty.
     */
    public static food read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final food result = new food();
      if(node.has("storage_type")){
        result.setStorageType(IntentUtils.readSlot(node.get("storage_type"), NoteFoodStorageType.class));
      }
      if(node.has("name")){
        result.setName(IntentUtils.readSlot(node.get("name"), String.class));
      }
      if(node.has("expiratio_date")){
        result.setExpiratioDate(IntentUtils.readSlot(node.get("expiratio_date"), TimeTypeInfo.class));
      }
      if(node.has("shelf_life")){
        result.setShelfLife(IntentUtils.readSlot(node.get("shelf_life"), TimeTypeInfo.class));
      }
      return result;
    }

    /**
     * Mirrors read key for key. A food with nothing set writes as an empty object {}.
     */
    public static ObjectNode write(food data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final ObjectNode result = IntentUtils.objectMapper.createObjectNode();
      if(data.storage_type.isPresent()) {
        result.set("storage_type", IntentUtils.writeSlot(data.storage_type.get()));
      }
      if(data.name.isPresent()) {
        result.set("name", IntentUtils.writeSlot(data.name.get()));
      }
      if(data.expiratio_date.isPresent()) {
        result.set("expiratio_date", IntentUtils.writeSlot(data.expiratio_date.get()));
      }
      if(data.shelf_life.isPresent()) {
        result.set("shelf_life", IntentUtils.writeSlot(data.shelf_life.get()));
      }
      return result;
    }
  }

  /**
   * infantBodyInfo, infantFood, infantMilk, infantPee and infantSleep declare the same five
   * optional slots with the same types and keys, and their read and write bodies match line for
   * line. A change meant for all of them has to be made in each class.
   */
  public static class infantBodyInfo implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    private Optional<Slot<Miai.MeasureUnit>> unit = Optional.empty();

    /**
     * how_long and how_many are typed as String slots, not as numbers or Miai.Duration, while the
     * measure unit travels separately in the unit slot.
     */
    private Optional<Slot<String>> how_long = Optional.empty();

    private Optional<Slot<String>> how_many = Optional.empty();

    public Optional<Slot<String>> getName() {
      return name;
    }

    public infantBodyInfo setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
      return datetime;
    }

    public infantBodyInfo setDatetime(Slot<Miai.Datetime> datetime) {
      this.datetime = Optional.ofNullable(datetime);
      return this;
    }

    public Optional<Slot<Miai.MeasureUnit>> getUnit() {
      return unit;
    }

    public infantBodyInfo setUnit(Slot<Miai.MeasureUnit> unit) {
      this.unit = Optional.ofNullable(unit);
      return this;
    }

    public Optional<Slot<String>> getHowLong() {
      return how_long;
    }

    public infantBodyInfo setHowLong(Slot<String> how_long) {
      this.how_long = Optional.ofNullable(how_long);
      return this;
    }

    public Optional<Slot<String>> getHowMany() {
      return how_many;
    }

    public infantBodyInfo setHowMany(Slot<String> how_many) {
      this.how_many = Optional.ofNullable(how_many);
      return this;
    }

    /**
     * All five keys are optional. Each present key is read into the slot of the same name, and the
     * others stay empty.
     */
    public static infantBodyInfo read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final infantBodyInfo result = new infantBodyInfo();
      if(node.has("name")){
        result.setName(IntentUtils.readSlot(node.get("name"), String.class));
      }
      if(node.has("datetime")){
        result.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
      }
      if(node.has("unit")){
        result.setUnit(IntentUtils.readSlot(node.get("unit"), Miai.MeasureUnit.class));
      }
      if(node.has("how_long")){
        result.setHowLong(IntentUtils.readSlot(node.get("how_long"), String.class));
      }
      if(node.has("how_many")){
        result.setHowMany(IntentUtils.readSlot(node.get("how_many"), String.class));
      }
      return result;
    }

    /**
     * Emits only present slots, in the fixed order name, datetime, unit, how_long, how_many,
     * because ObjectNode keeps insertion order.
     */
    public static ObjectNode write(infantBodyInfo data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final ObjectNode result = IntentUtils.objectMapper.createObjectNode();
      if(data.name.isPresent()) {
        result.set("name", IntentUtils.writeSlot(data.name.get()));
      }
      if(data.datetime.isPresent()) {
        result.set("datetime", IntentUtils.writeSlot(data.datetime.get()));
      }
      if(data.unit.isPresent()) {
        result.set("unit", IntentUtils.writeSlot(data.unit.get()));
      }
      if(data.how_long.isPresent()) {
        result.set("how_long", IntentUtils.writeSlot(data.how_long.get()));
      }
      if(data.how_many.isPresent()) {
        result.set("how_many", IntentUtils.writeSlot(data.how_many.get()));
      }
      return result;
    }
  }

  /**
   * Same five optional slots and JSON keys as infantBodyInfo; only the class name differs.
   */
  public static class infantFood implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    private Optional<Slot<Miai.MeasureUnit>> unit = Optional.empty();

    private Optional<Slot<String>> how_long = Optional.empty();

    private Optional<Slot<String>> how_many = Optional.empty();

    public Optional<Slot<String>> getName() {
      return name;
    }

    public infantFood setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
      return datetime;
    }

    public infantFood setDatetime(Slot<Miai.Datetime> datetime) {
      this.datetime = Optional.ofNullable(datetime);
      return this;
    }

    public Optional<Slot<Miai.MeasureUnit>> getUnit() {
      return unit;
    }

    public infantFood setUnit(Slot<Miai.MeasureUnit> unit) {
      this.unit = Optional.ofNullable(unit);
      return this;
    }

    public Optional<Slot<String>> getHowLong() {
      return how_long;
    }

    public infantFood setHowLong(Slot<String> how_long) {
      this.how_long = Optional.ofNullable(how_long);
      return this;
    }

    public Optional<Slot<String>> getHowMany() {
      return how_many;
    }

    public infantFood setHowMany(Slot<String> how_many) {
      this.how_many = Optional.ofNullable(how_many);
      return this;
    }

    /**
     * Matches infantBodyInfo.read apart from the result type. Absent keys leave their slots empty.
     */
    public static infantFood read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final infantFood result = new infantFood();
      if(node.has("name")){
        result.setName(IntentUtils.readSlot(node.get("name"), String.class));
      }
      if(node.has("datetime")){
        result.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
      }
      if(node.has("unit")){
        result.setUnit(IntentUtils.readSlot(node.get("unit"), Miai.MeasureUnit.class));
      }
      if(node.has("how_long")){
        result.setHowLong(IntentUtils.readSlot(node.get("how_long"), String.class));
      }
      if(node.has("how_many")){
        result.setHowMany(IntentUtils.readSlot(node.get("how_many"), String.class));
      }
      return result;
    }

    /**
     * Matches infantBodyInfo.write. An instance with no slots set writes as {}.
     */
    public static ObjectNode write(infantFood data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final ObjectNode result = IntentUtils.objectMapper.createObjectNode();
      if(data.name.isPresent()) {
        result.set("name", IntentUtils.writeSlot(data.name.get()));
      }
      if(data.datetime.isPresent()) {
        result.set("datetime", IntentUtils.writeSlot(data.datetime.get()));
      }
      if(data.unit.isPresent()) {
        result.set("unit", IntentUtils.writeSlot(data.unit.get()));
      }
      if(data.how_long.isPresent()) {
        result.set("how_long", IntentUtils.writeSlot(data.how_long.get()));
      }
      if(data.how_many.isPresent()) {
        result.set("how_many", IntentUtils.writeSlot(data.how_many.get()));
      }
      return result;
    }
  }

  /**
   * Shares the five-slot layout of infantBodyInfo. Nothing in the class body distinguishes it
   * except its type.
   */
  public static class infantMilk implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    private Optional<Slot<Miai.MeasureUnit>> unit = Optional.empty();

    private Optional<Slot<String>> how_long = Optional.empty();

    private Optional<Slot<String>> how_many = Optional.empty();

    public Optional<Slot<String>> getName() {
      return name;
    }

    public infantMilk setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
      return datetime;
    }

    public infantMilk setDatetime(Slot<Miai.Datetime> datetime) {
      this.datetime = Optional.ofNullable(datetime);
      return this;
    }

    public Optional<Slot<Miai.MeasureUnit>> getUnit() {
      return unit;
    }

    public infantMilk setUnit(Slot<Miai.MeasureUnit> unit) {
      this.unit = Optional.ofNullable(unit);
      return this;
    }

    public Optional<Slot<String>> getHowLong() {
      return how_long;
    }

    public infantMilk setHowLong(Slot<String> how_long) {
      this.how_long = Optional.ofNullable(how_long);
      return this;
    }

    public Optional<Slot<String>> getHowMany() {
      return how_many;
    }

    public infantMilk setHowMany(Slot<String> how_many) {
      this.how_many = Optional.ofNullable(how_many);
      return this;
    }

    /**
     * Same has-guarded reads as the other infant classes, filling a new infantMilk.
     */
    public static infantMilk read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final infantMilk result = new infantMilk();
      if(node.has("name")){
        result.setName(IntentUtils.readSlot(node.get("name"), String.class));
      }
      if(node.has("datetime")){
        result.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
      }
      if(node.has("unit")){
        result.setUnit(IntentUtils.readSlot(node.get("unit"), Miai.MeasureUnit.class));
      }
      if(node.has("how_long")){
        result.setHowLong(IntentUtils.readSlot(node.get("how_long"), String.class));
      }
      if(node.has("how_many")){
        result.setHowMany(IntentUtils.readSlot(node.get("how_many"), String.class));
      }
      return result;
    }

    /**
     * Same presence-guarded writes as the other infant classes, in the same key order.
     */
    public static ObjectNode write(infantMilk data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final ObjectNode result = IntentUtils.objectMapper.createObjectNode();
      if(data.name.isPresent()) {
        result.set("name", IntentUtils.writeSlot(data.name.get()));
      }
      if(data.datetime.isPresent()) {
        result.set("datetime", IntentUtils.writeSlot(data.datetime.get()));
      }
      if(data.unit.isPresent()) {
        result.set("unit", IntentUtils.writeSlot(data.unit.get()));
      }
      if(data.how_long.isPresent()) {
        result.set("how_long", IntentUtils.writeSlot(data.how_long.get()));
      }
      if(data.how_many.isPresent()) {
        result.set("how_many", IntentUtils.writeSlot(data.how_many.get()));
      }
      return result;
    }
  }

  /**
   * Another copy of the five-slot infant layout with identical keys and types.
   */
  public static class infantPee implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    private Optional<Slot<Miai.MeasureUnit>> unit = Optional.empty();

    private Optional<Slot<String>> how_long = Optional.empty();

    private Optional<Slot<String>> how_many = Optional.empty();

    public Optional<Slot<String>> getName() {
      return name;
    }

    public infantPee setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
      return datetime;
    }

    public infantPee setDatetime(Slot<Miai.Datetime> datetime) {
      this.datetime = Optional.ofNullable(datetime);
      return this;
    }

    public Optional<Slot<Miai.MeasureUnit>> getUnit() {
      return unit;
    }

    public infantPee setUnit(Slot<Miai.MeasureUnit> unit) {
      this.unit = Optional.ofNullable(unit);
      return this;
    }

    public Optional<Slot<String>> getHowLong() {
      return how_long;
    }

    public infantPee setHowLong(Slot<String> how_long) {
      this.how_long = Optional.ofNullable(how_long);
      return this;
    }

    public Optional<Slot<String>> getHowMany() {
      return how_many;
    }

    public infantPee setHowMany(Slot<String> how_many) {
      this.how_many = Optional.ofNullable(how_many);
      return this;
    }

    /**
     * Reads the same five optional keys into a new infantPee. Unknown keys are ignored.
     */
    public static infantPee read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final infantPee result = new infantPee();
      if(node.has("name")){
        result.setName(IntentUtils.readSlot(node.get("name"), String.class));
      }
      if(node.has("datetime")){
        result.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
      }
      if(node.has("unit")){
        result.setUnit(IntentUtils.readSlot(node.get("unit"), Miai.MeasureUnit.class));
      }
      if(node.has("how_long")){
        result.setHowLong(IntentUtils.readSlot(node.get("how_long"), String.class));
      }
      if(node.has("how_many")){
        result.setHowMany(IntentUtils.readSlot(node.get("how_many"), String.class));
      }
      return result;
    }

    /**
     * Writes only the present slots, so an empty infantPee becomes {}.
     */
    public static ObjectNode write(infantPee data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final ObjectNode result = IntentUtils.objectMapper.createObjectNode();
      if(data.name.isPresent()) {
        result.set("name", IntentUtils.writeSlot(data.name.get()));
      }
      if(data.datetime.isPresent()) {
        result.set("datetime", IntentUtils.writeSlot(data.datetime.get()));
      }
      if(data.unit.isPresent()) {
        result.set("unit", IntentUtils.writeSlot(data.unit.get()));
      }
      if(data.how_long.isPresent()) {
        result.set("how_long", IntentUtils.writeSlot(data.how_long.get()));
      }
      if(data.how_many.isPresent()) {
        result.set("how_many", IntentUtils.writeSlot(data.how_many.get()));
      }
      return result;
    }
  }

  /**
   * Last of the five-slot infant layouts, identical in fields and JSON keys to the others.
   */
  public static class infantSleep implements EntityType {
    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    private Optional<Slot<Miai.MeasureUnit>> unit = Optional.empty();

    private Optional<Slot<String>> how_long = Optional.empty();

    private Optional<Slot<String>> how_many = Optional.empty();

    public Optional<Slot<String>> getName() {
      return name;
    }

    public infantSleep setName(Slot<String> name) {
      this.name = Optional.ofNullable(name);
      return this;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
      return datetime;
    }

    public infantSleep setDatetime(Slot<Miai.Datetime> datetime) {
      this.datetime = Optional.ofNullable(datetime);
      return this;
    }

    public Optional<Slot<Miai.MeasureUnit>> getUnit() {
      return unit;
    }

    public infantSleep setUnit(Slot<Miai.MeasureUnit> unit) {
      this.unit = Optional.ofNullable(unit);
      return this;
    }

    public Optional<Slot<String>> getHowLong() {
      return how_long;
    }

    public infantSleep setHowLong(Slot<String> how_long) {
      this.how_long = Optional.ofNullable(how_long);
      return this;
    }

    public Optional<Slot<String>> getHowMany() {
      return how_many;
    }

    public infantSleep setHowMany(Slot<String> how_many) {
      this.how_many = Optional.ofNullable(how_many);
      return this;
    }

    /**
     * Reads each of the five optional keys only when has reports it.
     */
    public static infantSleep read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final infantSleep result = new infantSleep();
      if(node.has("name")){
        result.setName(IntentUtils.readSlot(node.get("name"), String.class));
      }
      if(node.has("datetime")){
        result.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
      }
      if(node.has("unit")){
        result.setUnit(IntentUtils.readSlot(node.get("unit"), Miai.MeasureUnit.class));
      }
      if(node.has("how_long")){
        result.setHowLong(IntentUtils.readSlot(node.get("how_long"), String.class));
      }
      if(node.has("how_many")){
        result.setHowMany(IntentUtils.readSlot(node.get("how_many"), String.class));
      }
      return result;
    }

    /**
     * Writes each present slot under its field name, in declaration order.
     */
    public static ObjectNode write(infantSleep data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final ObjectNode result = IntentUtils.objectMapper.createObjectNode();
      if(data.name.isPresent()) {
        result.set("name", IntentUtils.writeSlot(data.name.get()));
      }
      if(data.datetime.isPresent()) {
        result.set("datetime", IntentUtils.writeSlot(data.datetime.get()));
      }
      if(data.unit.isPresent()) {
        result.set("unit", IntentUtils.writeSlot(data.unit.get()));
      }
      if(data.how_long.isPresent()) {
        result.set("how_long", IntentUtils.writeSlot(data.how_long.get()));
      }
      if(data.how_many.isPresent()) {
        result.set("how_many", IntentUtils.writeSlot(data.how_many.get()));
      }
      return result;
    }
  }

  /**
   * Requires two string slots, loc and good, and allows an optional good_type. The two-argument
   * constructor sets both required slots in one step.
   */
  public static class location implements EntityType {
    private Optional<Slot<NoteGoodType>> good_type = Optional.empty();

    /**
     * Required, like good below. read sets both without a has check, and write emits both without
     * an isPresent check.
     */
    @Required
    private Slot<String> loc;

    @Required
    private Slot<String> good;

    /**
     * Leaves loc and good null, so write would pass null to writeSlot for both keys.
     */
    public location() {
    }

    public location(Slot<String> loc, Slot<String> good) {
      this.loc = loc;
      this.good = good;
    }

    @Required
    public Slot<String> getLoc() {
      return this.loc;
    }

    @Required
    public location setLoc(Slot<String> loc) {
      this.loc = loc;
      return this;
    }

    @Required
    public Slot<String> getGood() {
      return this.good;
    }

    @Required
    public location setGood(Slot<String> good) {
      this.good = good;
      return this;
    }

    public Optional<Slot<NoteGoodType>> getGoodType() {
      return good_type;
    }

    public location setGoodType(Slot<NoteGoodType> good_type) {
      this.good_type = Optional.ofNullable(good_type);
      return this;
    }

    /**
     * The two required keys are read before the optional one. If either is missing, node.get gives
     * null and readSlot receives it.
     */
    public static location read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final location result = new location();
      result.setLoc(IntentUtils.readSlot(node.get("loc"), String.class));
      result.setGood(IntentUtils.readSlot(node.get("good"), String.class));
      if(node.has("good_type")){
        result.setGoodType(IntentUtils.readSlot(node.get("good_type"), NoteGoodType.class));
      }
      return result;
    }

    /**
     * The output always contains "loc" and then "good", followed by "good_type" only when that
     * slot is present.
     */
    public static ObjectNode write(location data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      final ObjectNode result = IntentUtils.objectMapper.createObjectNode();
      result.set("loc", IntentUtils.writeSlot(data.loc));
      result.set("good", IntentUtils.writeSlot(data.good));
      if(data.good_type.isPresent()) {
        result.set("good_type", IntentUtils.writeSlot(data.good_type.get()));
      }
      return result;
    }
  }

  /**
   * Holds bare Miai time values rather than Slot wrappers and is used as a slot value type in
   * food. The four fields are independent, so one instance may carry any combination of them.
   */
  public static class TimeTypeInfo implements DomainType {
    /**
     * These are Optionals of values, not of slots. The slot wrapping happens one level up, in
     * food's Optional<Slot<TimeTypeInfo>> fields.
     */
    private Optional<Miai.Datetime> datetime = Optional.empty();

    private Optional<Miai.Date> date = Optional.empty();

    private Optional<Miai.Duration> duration = Optional.empty();

    private Optional<Miai.TimeInterval> interval = Optional.empty();

    public Optional<Miai.Datetime> getDatetime() {
      return datetime;
    }

    /**
     * Setters here take the value itself, not a Slot, and return this for chaining.
     */
    public TimeTypeInfo setDatetime(Miai.Datetime datetime) {
      this.datetime = Optional.ofNullable(datetime);
      return this;
    }

    public Optional<Miai.Date> getDate() {
      return date;
    }

    public TimeTypeInfo setDate(Miai.Date date) {
      this.date = Optional.ofNullable(date);
      return this;
    }

    public Optional<Miai.Duration> getDuration() {
      return duration;
    }

    public TimeTypeInfo setDuration(Miai.Duration duration) {
      this.duration = Optional.ofNullable(duration);
      return this;
    }

    public Optional<Miai.TimeInterval> getInterval() {
      return interval;
    }

    public TimeTypeInfo setInterval(Miai.TimeInterval interval) {
      this.interval = Optional.ofNullable(interval);
      return this;
    }
  }

  /**
   * Groups the parts of a Note condition: a weather type, leaving and arriving locations, an
   * attribute with a filter type and numeric value, a condition type and a special event. Every
   * field is an independent Optional, and nothing here requires the related ones to be set
   * together.
   */
  public static class Condition implements DomainType {
    /**
     * The weather value reuses WeatherForecast.MeteorologyType, so it shares that type's
     * constants.
     */
    private Optional<WeatherForecast.MeteorologyType> weather_condition = Optional.empty();

    private Optional<Miai.Location> leaving_location = Optional.empty();

    private Optional<Miai.Location> arriving_location = Optional.empty();

    private Optional<AttributeType> attribute = Optional.empty();

    private Optional<ConditionFilterType> condition_filter_type = Optional.empty();

    /**
     * Boxed Float so the value can be absent. One comparison is spread over three fields, for
     * example attribute Temperature, condition_filter_type Greater and attribute_value 30.0.
     */
    private Optional<Float> attribute_value = Optional.empty();

    private Optional<ConditionType> condition_type = Optional.empty();

    private Optional<SpecialEventConditionType> special_event_condition = Optional.empty();

    public Optional<WeatherForecast.MeteorologyType> getWeatherCondition() {
      return weather_condition;
    }

    public Condition setWeatherCondition(WeatherForecast.MeteorologyType weather_condition) {
      this.weather_condition = Optional.ofNullable(weather_condition);
      return this;
    }

    public Optional<Miai.Location> getLeavingLocation() {
      return leaving_location;
    }

    public Condition setLeavingLocation(Miai.Location leaving_location) {
      this.leaving_location = Optional.ofNullable(leaving_location);
      return this;
    }

    public Optional<Miai.Location> getArrivingLocation() {
      return arriving_location;
    }

    public Condition setArrivingLocation(Miai.Location arriving_location) {
      this.arriving_location = Optional.ofNullable(arriving_location);
      return this;
    }

    public Optional<AttributeType> getAttribute() {
      return attribute;
    }

    public Condition setAttribute(AttributeType attribute) {
      this.attribute = Optional.ofNullable(attribute);
      return this;
    }

    public Optional<ConditionFilterType> getConditionFilterType() {
      return condition_filter_type;
    }

    public Condition setConditionFilterType(ConditionFilterType condition_filter_type) {
      this.condition_filter_type = Optional.ofNullable(condition_filter_type);
      return this;
    }

    public Optional<Float> getAttributeValue() {
      return attribute_value;
    }

    /**
     * Takes a primitive float, which is autoboxed to Float before ofNullable, so the argument is
     * never null. This setter can only make the field present, never clear it.
     */
    public Condition setAttributeValue(float attribute_value) {
      this.attribute_value = Optional.ofNullable(attribute_value);
      return this;
    }

    public Optional<ConditionType> getConditionType() {
      return condition_type;
    }

    public Condition setConditionType(ConditionType condition_type) {
      this.condition_type = Optional.ofNullable(condition_type);
      return this;
    }

    public Optional<SpecialEventConditionType> getSpecialEventCondition() {
      return special_event_condition;
    }

    public Condition setSpecialEventCondition(SpecialEventConditionType special_event_condition) {
      this.special_event_condition = Optional.ofNullable(special_event_condition);
      return this;
    }
  }

  public enum AttributeType {
    /**
     * Default is declared first, so it is both the Jackson default and the values()[0] that find
     * returns for any unmatched name.
     */
    @JsonEnumDefaultValue
    Default(0, "Default"),

    Charge(1, "Charge"),

    Temperature(2, "Temperature"),

    Humidity(3, "Humidity");

    /**
     * In every constant here, id equals the declaration position (0 to 3). It is set explicitly,
     * so reordering constants would keep each id while changing ordinal().
     */
    private int id;

    private String name;

    AttributeType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    /**
     * Linear scan over values() using case-sensitive equals. find("Charge") returns Charge, while
     * find("charge") or find("Unknown") matches nothing and returns values()[0], which is Default.
     * values() never returns null and this enum is non-empty, so the null branch of the fallback
     * is never reached.
     */
    public static AttributeType find(String name) {
      for (AttributeType s : values()) {
        // The constant's name is the receiver, so a null argument just fails every comparison and
        // falls through to Default instead of throwing.
        if (s.getName().equals(name)) {
          return s;
        }
      }
      // unmatched names fall back to the first constant
      return (null==values() || values().length==0) ? null : values()[0];
    }

    /**
     * Alias for find, with the same fallback to Default for unknown or null names.
     */
    public static AttributeType read(String name) {
      return find(name);
    }

    /**
     * Returns the name string that find accepts back, so write followed by read gives the same
     * constant. A null type throws NullPointerException.
     */
    public static String write(AttributeType type) {
      return type.getName();
    }
  }

  /**
   * Constant set for Condition.condition_filter_type, with the same id/name layout and lookup as
   * AttributeType and ids 0 to 5 in declaration order.
   */
  public enum ConditionFilterType {
    @JsonEnumDefaultValue
    Default(0, "Default"),

    Equal(1, "Equal"),

    Less(2, "Less"),

    Greater(3, "Greater"),

    Before(4, "Before"),

    After(5, "After");

    private int id;

    private String name;

    ConditionFilterType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    /**
     * Exact, case-sensitive match on the name: find("Less") returns Less, while find("less")
     * returns Default.
     */
    public static ConditionFilterType find(String name) {
      for (ConditionFilterType s : values()) {
        if (s.getName().equals(name)) {
          return s;
        }
      }
      // unmatched names fall back to the first constant
      return (null==values() || values().length==0) ? null : values()[0];
    }

    public static ConditionFilterType read(String name) {
      return find(name);
    }

    /**
     * A null type throws NullPointerException. Otherwise the returned name round-trips through
     * find.
     */
    public static String write(ConditionFilterType type) {
      return type.getName();
    }
  }

  /**
   * Constant set for Condition.condition_type: Default plus two named constants, with ids 0 to 2.
   */
  public enum ConditionType {
    @JsonEnumDefaultValue
    Default(0, "Default"),

    /**
     * The stored name is exactly "Enviroment", so find and write both use that string, and any
     * other spelling resolves to Default.
     */
    Enviroment(1, "Enviroment"),

    Location(2, "Location");

    private int id;

    private String name;

    ConditionType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    /**
     * Same scan and fallback: find("Location") returns Location, and any unmatched or null name
     * returns Default.
     */
    public static ConditionType find(String name) {
      for (ConditionType s : values()) {
        if (s.getName().equals(name)) {
          return s;
        }
      }
      // unmatched names fall back to the first constant
      return (null==values() || values().length==0) ? null : values()[0];
    }

    public static ConditionType read(String name) {
      return find(name);
    }

    /**
     * Returns the stored name, which equals the constant's identifier for each constant here. A
     * null type throws NullPointerException.
     */
    public static String write(ConditionType type) {
      return type.getName();
    }
  }

  /**
   * Constant set for Condition.special_event_condition, with ids 0 to 4 matching declaration
   * order.
   */
  public enum SpecialEventConditionType {
    @JsonEnumDefaultValue
    Default(0, "Default"),

    StartWork(1, "StartWork"),

    AfterWork(2, "AfterWork"),

    GetOnCar(3, "GetOnCar"),

    GetOutofCar(4, "GetOutofCar");

    private int id;

    private String name;

    SpecialEventConditionType(int id, String name) {
      this.id = id;
      this.name = name;
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    /**
     * Matching is exact: find("GetOutofCar") succeeds, while any other capitalization of it
     * returns Default.
     */
    public static SpecialEventConditionType find(String name) {
      for (SpecialEventConditionType s : values()) {
        if (s.getName().equals(name)) {
          return s;
        }
      }
      // unmatched names fall back to the first constant
      return (null==values() || values().length==0) ? null : values()[0];
    }

    public static SpecialEventConditionType read(String name) {
      return find(name);
    }

    /**
     * Returns the stored name, which equals the constant's identifier for every constant here. A
     * null type throws NullPointerException.
     */
    public static String write(SpecialEventConditionType type) {
      return type.getName();
    }
  }
}
