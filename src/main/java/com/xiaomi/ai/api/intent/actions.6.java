package com.xiaomi.ai.api.intent;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class actions {
    /**
     * 删除
     *
     * @param <A> A 删除的目标对象
     * @param <B> B 删除的来源
     */
    public static class DeleteAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {   //pattern action
        @Required
        private A object;   //A 删除的目标对象
        private Optional<B> source = Optional.empty();    //B<@optional> 删除的来源

        public DeleteAction(A object) {
            super(object);
            // The field keeps its own reference alongside the one passed to super, because read,
            // write and the getters here use this field; setObject changes only this copy.
            this.object = object;
        }

        public DeleteAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            // This constructor stores the Optional as given, with no ofNullable wrapping, so
            // passing null makes source null and write would then throw on isPresent().
            this.source = source;
        }

        @SuppressWarnings("unchecked")
        public static DeleteAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Entities are consumed in the order actionName lists them: the first always becomes
            // object, the second (if any) becomes source. Key names in the JSON come from that
            // list, not from the field names, so reordering the list swaps the roles. An empty
            // list makes iterator.next() throw NoSuchElementException.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            DeleteAction tmpact = new DeleteAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            // A second entity is optional here; when absent, source stays Optional.empty() from
            // the field initializer. Any entities after the second are ignored.
            if (iterator.hasNext()) {
                obj = iterator.next();
                // setSource wraps with Optional.ofNullable, so a null result from
                // readIntentionEntity leaves source empty rather than holding null.
                tmpact.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));
            }

            return tmpact;
        }

        public static JsonNode write(DeleteAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            // The written key is the literal "object", while read uses the key from actionName;
            // the two only round-trip when the action's first entity is named "object".
            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));

            // An empty source writes no "source" key at all, so a reader that finds only one
            // entity restores the same empty state.
            if (value.source.isPresent()) {
                writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) value.source.get()), "source"));
            }
            return writenode;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("source", source);
        }

        /**
         * 删除的目标对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 删除的来源(@optional)
         */
        public Optional<B> getSource() {
            return source;
        }

        /**
         * 删除的目标对象
         */
        @Required
        public DeleteAction setObject(A object) {
            // Only this class's field is replaced; the value given to super in the constructor is
            // not updated here.
            this.object = object;
            return this;
        }

        /**
         * 删除的来源(@optional)
         */
        public DeleteAction setSource(B source) {
            // Null is accepted and turns into an empty Optional; this is how a source is cleared.
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * 停用
     *
     * @param <A> A 对象
     * @param <B> B 来源
     */
    public static class DeactivateAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {   //pattern action
        @Required
        private A object;   //A 对象
        private Optional<B> source = Optional.empty();    //B<@optional> 来源

        public DeactivateAction(A object) {
            super(object);
            this.object = object;
        }

        public DeactivateAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            // Stored without wrapping; a null argument leaves source null, unlike setSource.
            this.source = source;
        }

        @SuppressWarnings("unchecked")
        public static DeactivateAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Same order rule as DeleteAction.read: first listed entity is the object, an optional
            // second is the source, further ones are ignored, and an empty list throws.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            DeactivateAction tmpact = new DeactivateAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            if (iterator.hasNext()) {
                obj = iterator.next();
                // Null from readIntentionEntity leaves source empty because setSource uses
                // Optional.ofNullable.
                tmpact.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));
            }

            return tmpact;
        }

        public static JsonNode write(DeactivateAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));

            // Omitting the key when empty keeps write and read symmetric for a one-entity action.
            if (value.source.isPresent()) {
                writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) value.source.get()), "source"));
            }
            return writenode;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("source", source);
        }

        /**
         * 对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 来源(@optional)
         */
        public Optional<B> getSource() {
            return source;
        }

        /**
         * 对象
         */
        @Required
        public DeactivateAction setObject(A object) {
            // Replaces only this field, not the value passed to the superclass constructor.
            this.object = object;
            return this;
        }

        /**
         * 来源(@optional)
         */
        public DeactivateAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * 创建
     *
     * @param <A> A 新对象
     */
    public static class CreateAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {   //pattern action
        @Required
        private A object;   //A 新对象

        public CreateAction(A object) {
            super(object);
            this.object = object;
        }

        @SuppressWarnings("unchecked")
        public static CreateAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Single-entity actions read only the first listed entity; extra entities are silently
            // skipped and an empty list throws NoSuchElementException.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CreateAction tmpact = new CreateAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        public static JsonNode write(CreateAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            // Always written under "object", whatever key name the action's entity list uses on
            // read.
            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            return writenode;
        }

        /**
         * 新对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 新对象
         */
        @Required
        public CreateAction setObject(A object) {
            // Updates only this field, not the superclass copy set in the constructor.
            this.object = object;
            return this;
        }
    }

    /**
     * 继续播放
     *
     * @param <A> A 播放的目标对象
     */
    public static class ContinuePlayAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {   //pattern action
        @Required
        private A object;   //A 播放的目标对象

        public ContinuePlayAction(A object) {
            super(object);
            this.object = object;
        }

        @SuppressWarnings("unchecked")
        public static ContinuePlayAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            ContinuePlayAction tmpact = new ContinuePlayAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        public static JsonNode write(ContinuePlayAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            return writenode;
        }

        /**
         * 播放的目标对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 播放的目标对象
         */
        @Required
        public ContinuePlayAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * 继续
     *
     * @param <A> A 要继续的对象
     */
    public static class ContinueAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {   //pattern action
        @Required
        private A object;   //A 要继续的对象

        public ContinueAction(A object) {
            super(object);
            this.object = object;
        }

        @SuppressWarnings("unchecked")
        public static ContinueAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            ContinueAction tmpact = new ContinueAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        public static JsonNode write(ContinueAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            return writenode;
        }

        /**
         * 要继续的对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 要继续的对象
         */
        @Required
        public ContinueAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * 连接
     *
     * @param <A> A 目标对象
     */
    public static class ConnectAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {   //pattern action
        @Required
        private A object;   //A 目标对象

        public ConnectAction(A object) {
            super(object);
            this.object = object;
        }

        @SuppressWarnings("unchecked")
        public static ConnectAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            ConnectAction tmpact = new ConnectAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        public static JsonNode write(ConnectAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            return writenode;
        }

        /**
         * 目标对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 目标对象
         */
        @Required
        public ConnectAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * 确认
     *
     * @param <A> A 目标对象
     */
    public static class ConfirmAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {   //pattern action
        @Required
        private A object;   //A 目标对象

        public ConfirmAction(A object) {
            super(object);
            this.object = object;
        }

        @SuppressWarnings("unchecked")
        public static ConfirmAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            ConfirmAction tmpact = new ConfirmAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        public static JsonNode write(ConfirmAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            return writenode;
        }

        /**
         * 目标对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 目标对象
         */
        @Required
        public ConfirmAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * 比较
     *
     * @param <A> A 目标对象
     */
    public static class CompareAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {   //pattern action
        @Required
        private A object;   //A 目标对象

        public CompareAction(A object) {
            super(object);
            this.object = object;
        }

        @SuppressWarnings("unchecked")
        public static CompareAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CompareAction tmpact = new CompareAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        public static JsonNode write(CompareAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            return writenode;
        }

        /**
         * 目标对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 目标对象
         */
        @Required
        public CompareAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * 收集
     *
     * @param <A> A 目标对象
     */
    public static class CollectAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {   //pattern action
        @Required
        private A object;   //A 目标对象

        public CollectAction(A object) {
            super(object);
            this.object = object;
        }

        @SuppressWarnings("unchecked")
        public static CollectAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CollectAction tmpact = new CollectAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        public static JsonNode write(CollectAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            return writenode;
        }

        /**
         * 目标对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 目标对象
         */
        @Required
        public CollectAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * 关闭
     *
     * @param <A> A 关闭的对象
     */
    public static class CloseAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {   //pattern action
        @Required
        private A object;   //A 关闭的对象

        public CloseAction(A object) {
            super(object);
            this.object = object;
        }

        @SuppressWarnings("unchecked")
        public static CloseAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CloseAction tmpact = new CloseAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        public static JsonNode write(CloseAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            return writenode;
        }

        /**
         * 关闭的对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 关闭的对象
         */
        @Required
        public CloseAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * 清理
     *
     * @param <A> A 要清理的对象
     */
    public static class CleanAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {   //pattern action
        @Required
        private A object;   //A 要清理的对象

        public CleanAction(A object) {
            super(object);
            this.object = object;
        }

        @SuppressWarnings("unchecked")
        public static CleanAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CleanAction tmpact = new CleanAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        public static JsonNode write(CleanAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            return writenode;
        }

        /**
         * 要清理的对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 要清理的对象
         */
        @Required
        public CleanAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * 查询
     *
     * @param <A> A 检查对象
     * @param <B> B 检查的范围
     */
    public static class CheckAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {   //pattern action
        @Required
        private A object;   //A 检查对象
        private Optional<B> sourceCollection = Optional.empty();    //B<@optional> 检查的范围

        public CheckAction(A object) {
            super(object);
            this.object = object;
        }

        public CheckAction(A object, Optional<B> sourceCollection) {
            super(object);
            this.object = object;
            // Stored as given; null here would make write throw on isPresent(), while the setter
            // would have turned it into empty.
            this.sourceCollection = sourceCollection;
        }

        @SuppressWarnings("unchecked")
        public static CheckAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // First entity is the object, an optional second becomes sourceCollection; order in
            // actionName decides the roles and an empty list throws.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CheckAction tmpact = new CheckAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            if (iterator.hasNext()) {
                obj = iterator.next();
                // setSourceCollection wraps with Optional.ofNullable, so a null entity leaves the
                // range empty.
                tmpact.setSourceCollection(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));
            }

            return tmpact;
        }

        public static JsonNode write(CheckAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));

            if (value.sourceCollection.isPresent()) {
                // Written under "sourceCollection", matching the key returned by __2.
                writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) value.sourceCollection.get()), "sourceCollection"));
            }
            return writenode;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("sourceCollection", sourceCollection);
        }

        /**
         * 检查对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 检查的范围(@optional)
         */
        public Optional<B> getSourceCollection() {
            return sourceCollection;
        }

        /**
         * 检查对象
         */
        @Required
        public CheckAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * 检查的范围(@optional)
         */
        public CheckAction setSourceCollection(B sourceCollection) {
            // Passing null clears the range to Optional.empty().
            this.sourceCollection = Optional.ofNullable(sourceCollection);
            return this;
        }
    }

    /**
     * 取消发送
     *
     * @param <A> A 发送的对象
     * @param <B> B 发送到的目标
     */
    public static class CancelSendingAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2<A, B> {   //pattern action
        @Required
        private A object;   //A 发送的对象
        @Required
        private B to;   //B 发送到的目标

        public CancelSendingAction(A object, B to) {
            super(object);
            this.object = object;
            this.to = to;
        }

        @SuppressWarnings("unchecked")
        public static CancelSendingAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Both entities are required: the first is object and the second is to. With fewer
            // than two listed entities the second next() throws NoSuchElementException before any
            // entity is read.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            Pair<String, action.EntityName> objto = iterator.next();
            // object is read before to only because of argument order; both come from keys given
            // by actionName, not from the field names.
            CancelSendingAction tmpact = new CancelSendingAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()), IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, objto.getKey()), objto.getValue()));

            return tmpact;
        }

        public static JsonNode write(CancelSendingAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            // Unlike the optional actions, to is written unconditionally, so a null to is passed
            // straight to writeIntentionEntity.
            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.to), "to"));
            return writenode;
        }

        @Override
        public Pair<String, B> __2() {
            return Pair.of("to", to);
        }

        /**
         * 发送的对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 发送到的目标
         */
        @Required
        public B getTo() {
            return to;
        }

        /**
         * 发送的对象
         */
        @Required
        public CancelSendingAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * 发送到的目标
         */
        @Required
        public CancelSendingAction setTo(B to) {
            // No null check; to is marked required but this setter accepts null.
            this.to = to;
            return this;
        }
    }

    /**
     * 取消打开
     *
     * @param <A> A 要取消的对象
     */
    public static class CancelOpenAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {   //pattern action
        @Required
        private A object;   //A 要取消的对象

        public CancelOpenAction(A object) {
            super(object);
            this.object = object;
        }

        @SuppressWarnings("unchecked")
        public static CancelOpenAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Only the first listed entity is read; others are ignored and an empty list throws.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CancelOpenAction tmpact = new CancelOpenAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        public static JsonNode write(CancelOpenAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.t();

            // The key is always "object", independent of the entity name used on read.
            writenode.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            return writenode;
        }

        /**
         * 要取消的对象
         */
        @Required
        public A getObject() {
            return object;
        }

        /**
         * 要取消的对象
         */
        @Required
        public CancelOpenAction setObject(A object) {
            this.object = object;
            return this;
        }
    }


}
