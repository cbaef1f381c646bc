package com.xiaomi.ai.api.intent;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 使用intention里所有实体的去描述一个行为
 */
public class actions {

  /**
   * 取消删除某个东西
   * 
   * @param <A> entity
   * @param <B> 来源实体
   */
  public static class CancelDeleteAction<
      A extends IntentionEntity<?, ?>,
      B extends IntentionEntity<?, ?>> extends
      IntentionAction2Option<A, B> {

    private Optional<B> source = Optional.empty();
    @Required
    private A object;

    public CancelDeleteAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Stores the given Optional as is. A null passed here replaces the empty default, and write
     * would then throw at source.isPresent().
     */
    public CancelDeleteAction(A object,
        Optional<B> source) {
      super(object);
      this.object = object;
      this.source = source;
    }

    /**
     * The order of action.getEntities() decides which entity becomes object and which becomes
     * source, so the listed order must match the roles. An empty entity list makes it.next() throw
     * NoSuchElementException, and any entities past the second are ignored.
     */
    public static CancelDeleteAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      CancelDeleteAction ins = new CancelDeleteAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      // A second entity is optional here. Going through setSource means a null result from
      // readIntentionEntity leaves source as an empty Optional rather than a present null.
      if (it.hasNext()) {
        p = it.next();
        ins.setSource(
            IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
                p.getValue()));
      }
      return ins;
    }

    /**
     * Starts from a fresh node and merges the wrapped object into it, then merges source only when
     * present. An absent source therefore writes no "source" key at all, so it cannot be confused
     * with an explicit null.
     */
    public static JsonNode write(CancelDeleteAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));
      if (ins.source.isPresent()) {
        // The raw cast to IntentionEntity is needed because the class is used as a raw type here,
        // so source.get() is typed as Object.
        node.Z((ObjectNode) IntentUtils
            .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) ins.source.get()),
                "source"));
      }
      return node;
    }

    /**
     * Gives the optional second slot to the base class under the same "source" key that write
     * uses, so both paths name it the same way.
     */
    @Override
    public Pair<String, Optional<B>> __2() {
      return Pair.of("source", source);
    }

    @Required
    public A getObject() {
      return object;
    }

    public Optional<B> getSource() {
      return source;
    }

    @Required
    public CancelDeleteAction setObject(A object) {
      this.object = object;
      return this;
    }

    /**
     * Wraps with ofNullable, so passing null clears source instead of storing null.
     */
    public CancelDeleteAction setSource(B source) {
      this.source = Optional.ofNullable(source);
      return this;
    }
  }

  /**
   * 把创建的东西取消掉
   * 
   * @param <A> 已被建设的东西
   */
  public static class CancelCreateAction<
      A extends IntentionEntity<?, ?>> extends
      IntentionAction1<A> {

    @Required
    private A object;

    public CancelCreateAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * An empty entity list makes it.next() throw NoSuchElementException. No check is made that the
     * listed name matches "object"; the name only selects which wrapper to read.
     */
    public static CancelCreateAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      CancelCreateAction ins = new CancelCreateAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      return ins;
    }

    public static JsonNode write(CancelCreateAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));

      return node;
    }

    @Required
    public A getObject() {
      return object;
    }

    @Required
    public CancelCreateAction setObject(A object) {
      this.object = object;
      return this;
    }
  }

  /**
   * 把收藏的东西撤销掉
   * 
   * @param <A> 被收藏的东西
   */
  public static class CancelCollectAction<
      A extends IntentionEntity<?, ?>> extends
      IntentionAction1<A> {

    @Required
    private A object;

    public CancelCollectAction(A object) {
      super(object);
      this.object = object;
    }

    public static CancelCollectAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      CancelCollectAction ins = new CancelCollectAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      return ins;
    }

    public static JsonNode write(CancelCollectAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));

      return node;
    }

    @Required
    public A getObject() {
      return object;
    }

    @Required
    public CancelCollectAction setObject(A object) {
      this.object = object;
      return this;
    }
  }

  /**
   * 取消关闭该实体
   * 
   * @param <A> 被关闭的东西
   */
  public static class CancelCloseAction<
      A extends IntentionEntity<?, ?>> extends
      IntentionAction1<A> {

    @Required
    private A object;

    public CancelCloseAction(A object) {
      super(object);
      this.object = object;
    }

    public static CancelCloseAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      CancelCloseAction ins = new CancelCloseAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      return ins;
    }

    public static JsonNode write(CancelCloseAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));

      return node;
    }

    @Required
    public A getObject() {
      return object;
    }

    @Required
    public CancelCloseAction setObject(A object) {
      this.object = object;
      return this;
    }
  }

  /**
   * 停止
   * 
   * @param <A> entity
   */
  public static class CancelAction<
      A extends IntentionEntity<?, ?>> extends
      IntentionAction1<A> {

    @Required
    private A object;

    public CancelAction(A object) {
      super(object);
      this.object = object;
    }

    public static CancelAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      CancelAction ins = new CancelAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      return ins;
    }

    public static JsonNode write(CancelAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));

      return node;
    }

    @Required
    public A getObject() {
      return object;
    }

    @Required
    public CancelAction setObject(A object) {
      this.object = object;
      return this;
    }
  }

  /**
   * 启动某件事情
   * 
   * @param <A> entity
   * @param <B> 触发状态
   */
  public static class BootAction<
      A extends IntentionEntity<?, ?>,
      B extends IntentionEntity<?, ?>> extends
      IntentionAction2Option<A, B> {

    private Optional<B> when = Optional.empty();
    @Required
    private A object;

    public BootAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * A null Optional here would make write fail at when.isPresent().
     */
    public BootAction(A object,
        Optional<B> when) {
      super(object);
      this.object = object;
      this.when = when;
    }

    /**
     * The second listed entity, if any, becomes when. It is set through setWhen, so a null read
     * result stays an empty Optional.
     */
    public static BootAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      BootAction ins = new BootAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      if (it.hasNext()) {
        p = it.next();
        ins.setWhen(
            IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
                p.getValue()));
      }
      return ins;
    }

    public static JsonNode write(BootAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));
      // "when" is omitted from the output when absent, which mirrors read treating a missing
      // second entity as empty.
      if (ins.when.isPresent()) {
        node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) ins.when.get()),
            "when"));
      }
      return node;
    }

    /**
     * Must return "when" to match the key write uses for this slot.
     */
    @Override
    public Pair<String, Optional<B>> __2() {
      return Pair.of("when", when);
    }

    @Required
    public A getObject() {
      return object;
    }

    public Optional<B> getWhen() {
      return when;
    }

    @Required
    public BootAction setObject(A object) {
      this.object = object;
      return this;
    }

    public BootAction setWhen(B when) {
      this.when = Optional.ofNullable(when);
      return this;
    }
  }

  /**
   * 阻止一个动作
   * 
   * @param <A> action里面所需的实体
   */
  public static class BlockAction<
      A extends IntentionEntity<?, ?>> extends
      IntentionAction1<A> {

    @Required
    private A object;

    public BlockAction(A object) {
      super(object);
      this.object = object;
    }

    public static BlockAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      BlockAction ins = new BlockAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      return ins;
    }

    public static JsonNode write(BlockAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));

      return node;
    }

    @Required
    public A getObject() {
      return object;
    }

    @Required
    public BlockAction setObject(A object) {
      this.object = object;
      return this;
    }
  }

  /**
   * 询问
   * 
   * @param <A> 询问的问题所包含的实体
   * @param <B> 来源实体
   */
  public static class AskAction<
      A extends IntentionEntity<?, ?>,
      B extends IntentionEntity<?, ?>> extends
      IntentionAction2Option<A, B> {

    private Optional<B> source = Optional.empty();
    @Required
    private A about;

    public AskAction(A about) {
      super(about);
      this.about = about;
    }

    public AskAction(A about,
        Optional<B> source) {
      super(about);
      this.about = about;
      this.source = source;
    }

    public static AskAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      AskAction ins = new AskAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      if (it.hasNext()) {
        p = it.next();
        ins.setSource(
            IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
                p.getValue()));
      }
      return ins;
    }

    public static JsonNode write(AskAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      // The key here must stay "about" to agree with __1.
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.about),
          "about"));
      if (ins.source.isPresent()) {
        node.Z((ObjectNode) IntentUtils
            .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) ins.source.get()),
                "source"));
      }
      return node;
    }

    /**
     * Without this override the first slot would be reported under whatever key the base class
     * uses, which would disagree with the "about" key write emits.
     */
    @Override
    public Pair<String, A> __1() {
      return Pair.of("about", about);
    }

    @Override
    public Pair<String, Optional<B>> __2() {
      return Pair.of("source", source);
    }

    @Required
    public A getAbout() {
      return about;
    }

    public Optional<B> getSource() {
      return source;
    }

    @Required
    public AskAction setAbout(A about) {
      this.about = about;
      return this;
    }

    public AskAction setSource(B source) {
      this.source = Optional.ofNullable(source);
      return this;
    }
  }

  /**
   * 应用一个实体
   * 
   * @param <A> entity
   * @param <B> 目标元素
   */
  public static class ApplyAction<
      A extends IntentionEntity<?, ?>,
      B extends IntentionEntity<?, ?>> extends
      IntentionAction2<A, B> {

    @Required
    private A object;
    @Required
    private B to;

    /**
     * Only object goes to the super constructor, so to is kept in this subclass alone and reached
     * through __2.
     */
    public ApplyAction(A object, B to) {
      super(object);
      this.object = object;
      this.to = to;
    }

    /**
     * A list with fewer than two entities makes the second it.next() throw NoSuchElementException.
     * Both names are taken from the iterator before either entity is read, so the first listed
     * entity becomes object and the second becomes to.
     */
    public static ApplyAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      Pair<String, action.EntityName> p2;
      p2 = it.next();
      ApplyAction ins = new ApplyAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()),
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p2.getKey()),
              p2.getValue()));
      return ins;
    }

    public static JsonNode write(ApplyAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.to), "to"));

      return node;
    }

    /**
     * Reports the required second slot as "to", matching write. It is not wrapped in Optional
     * because this base class has no optional slot.
     */
    @Override
    public Pair<String, B> __2() {
      return Pair.of("to", to);
    }

    @Required
    public A getObject() {
      return object;
    }

    @Required
    public B getTo() {
      return to;
    }

    @Required
    public ApplyAction setObject(A object) {
      this.object = object;
      return this;
    }

    /**
     * Nothing checks for null here. A null to would then go to writeIntentionEntity during write.
     */
    @Required
    public ApplyAction setTo(B to) {
      this.to = to;
      return this;
    }
  }

  /**
   * 回答
   * 
   * @param <A> entity
   */
  public static class AnswerAction<
      A extends IntentionEntity<?, ?>> extends
      IntentionAction1<A> {

    @Required
    private A object;

    public AnswerAction(A object) {
      super(object);
      this.object = object;
    }

    public static AnswerAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      AnswerAction ins = new AnswerAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      return ins;
    }

    public static JsonNode write(AnswerAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));

      return node;
    }

    @Required
    public A getObject() {
      return object;
    }

    @Required
    public AnswerAction setObject(A object) {
      this.object = object;
      return this;
    }
  }

  /**
   * 调高
   * 
   * @param <A> 增加数量
   * @param <B> 来源
   */
  public static class AdjustUpAction<
      A extends IntentionEntity<?, ?>,
      B extends IntentionEntity<?, ?>> extends
      IntentionAction2Option<A, B> {

    private Optional<B> source = Optional.empty();
    @Required
    private A object;

    public AdjustUpAction(A object) {
      super(object);
      this.object = object;
    }

    public AdjustUpAction(A object,
        Optional<B> source) {
      super(object);
      this.object = object;
      this.source = source;
    }

    /**
     * A second entity is optional. A missing one leaves source empty, and an empty entity list
     * throws NoSuchElementException from the first it.next().
     */
    public static AdjustUpAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      AdjustUpAction ins = new AdjustUpAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      if (it.hasNext()) {
        p = it.next();
        ins.setSource(
            IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
                p.getValue()));
      }
      return ins;
    }

    /**
     * source is written only when present, so reading back output that lacks "source" gives the
     * same empty state.
     */
    public static JsonNode write(AdjustUpAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));
      if (ins.source.isPresent()) {
        node.Z((ObjectNode) IntentUtils
            .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) ins.source.get()),
                "source"));
      }
      return node;
    }

    @Override
    public Pair<String, Optional<B>> __2() {
      return Pair.of("source", source);
    }

    @Required
    public A getObject() {
      return object;
    }

    public Optional<B> getSource() {
      return source;
    }

    @Required
    public AdjustUpAction setObject(A object) {
      this.object = object;
      return this;
    }

    public AdjustUpAction setSource(B source) {
      this.source = Optional.ofNullable(source);
      return this;
    }
  }

  /**
   * 向右调整
   * 
   * @param <A> 调整数量
   * @param <B> 来源
   */
  public static class AdjustRightAction<
      A extends IntentionEntity<?, ?>,
      B extends IntentionEntity<?, ?>> extends
      IntentionAction2Option<A, B> {

    private Optional<B> source = Optional.empty();
    @Required
    private A object;

    public AdjustRightAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Passing null instead of Optional.empty() makes write throw at source.isPresent().
     */
    public AdjustRightAction(A object,
        Optional<B> source) {
      super(object);
      this.object = object;
      this.source = source;
    }

    /**
     * Role assignment depends on the order of action.getEntities(). The first entry is object and
     * the second, if present, is source.
     */
    public static AdjustRightAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      AdjustRightAction ins = new AdjustRightAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()));
      if (it.hasNext()) {
        p = it.next();
        ins.setSource(
            IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
                p.getValue()));
      }
      return ins;
    }

    public static JsonNode write(AdjustRightAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.t();
      node.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));
      if (ins.source.isPresent()) {
        node.Z((ObjectNode) IntentUtils
            .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) ins.source.get()),
                "source"));
      }
      return node;
    }

    @Override
    public Pair<String, Optional<B>> __2() {
      return Pair.of("source", source);
    }

    @Required
    public A getObject() {
      return object;
    }

    public Optional<B> getSource() {
      return source;
    }

    @Required
    public AdjustRightAction setObject(A object) {
      this.object = object;
      return this;
    }

    public AdjustRightAction setSource(B source) {
      this.source = Optional.ofNullable(source);
      return this;
    }
  }
}
