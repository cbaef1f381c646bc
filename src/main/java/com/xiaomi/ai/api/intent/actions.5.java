package com.xiaomi.ai.api.intent;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Holds one nested class per intent action. Each class pairs a static read that builds the action
 * from a node with a static write that builds a node from the action.
 */
public class actions {

    /**
     * A single-entity action whose one required entity is stored in the field "object".
     */
    public static class LockAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public LockAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first entity pair of the action name. Its key picks the wrapped child of
         * node, and its value gives the entity type to read. If the action name lists no entities,
         * next() throws NoSuchElementException. Any pairs after the first are ignored.
         */
        public static LockAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new LockAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Always writes the entity under the literal name "object", whatever key read() used. Keep
         * this name in step with whatever consumes the output.
         */
        public static JsonNode write(LockAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * Replaces only this class's field, so write() serializes the new value. The value first
         * given to super(...) is not passed on from here.
         */
        @Required
        public LockAction setObject(A object) {
            this.object = object;
            return this;
        }


    }

    /**
     * A single-entity action with the same read/write shape as LockAction, keyed "object".
     */
    public static class ListenAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ListenAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Uses the first entity pair only. An action name with no entities throws
         * NoSuchElementException.
         */
        public static ListenAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ListenAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(ListenAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ListenAction setObject(A object) {
            this.object = object;
            return this;
        }


    }

    /**
     * An action with a required "object" and an optional "about". The entity pairs are read in
     * order: the first is the object and the second, if present, is about.
     */
    public static class LikeAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        /**
         * Starts empty so write() and __2() never see a null Optional when only the one-argument
         * constructor is used.
         */
        private Optional<B> about = Optional.empty();
        @Required
        private A object;

        public LikeAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The Optional is stored as given, so callers should pass Optional.empty() rather than
         * null. write() calls isPresent() on it.
         */
        public LikeAction(A object, Optional<B> about) {
            super(object);
            this.object = object;
            this.about = about;
        }

        /**
         * Pair order matters: the first pair is always the object and the second is always about.
         * A third or later pair is ignored. An empty entity list throws NoSuchElementException at
         * the first next().
         */
        public static LikeAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> entityNamePairs = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair=entityNamePairs.next();
            JsonNode objNode=IntentUtils.readWrapName(node,pair.getKey());
            LikeAction action = new LikeAction(IntentUtils.readIntentionEntity(objNode, pair.getValue()));
            // A one-entity action name leaves about empty instead of failing.
            if (entityNamePairs.hasNext()) {
                pair=entityNamePairs.next();
                JsonNode aboutNode = IntentUtils.readWrapName(node, pair.getKey());
                action.setAbout(IntentUtils.readIntentionEntity(aboutNode, pair.getValue()));
            }

            return action;
        }

        /**
         * Writes object under "object", then about under "about" only when present. An empty about
         * adds nothing to the result.
         */
        public static JsonNode write(LikeAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if(action.about.isPresent()){
                result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)action.about.get()), "about"));
            }
            return result;
        }

        /**
         * Reports the optional slot under the same name "about" that write() uses for it.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("about", this.about);
        }

        public Optional<B> getAbout() {
            return this.about;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * A null argument becomes Optional.empty() through ofNullable, so about is later omitted
         * from write().
         */
        public LikeAction setAbout(B about) {
            this.about = Optional.ofNullable(about);
            return this;
        }

        @Required
        public LikeAction setObject(A object) {
            this.object = object;
            return this;
        }


    }

    /**
     * A single-entity action keyed "object". Its read and write match LockAction's.
     */
    public static class LiftUpAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public LiftUpAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads the first entity pair only. An empty entity list throws NoSuchElementException.
         */
        public static LiftUpAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
               return new LiftUpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(LiftUpAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public LiftUpAction setObject(A object) {
            this.object = object;
            return this;
        }


    }

    /**
     * Unlike the other single-entity actions, the required entity lives in the field "to". It is
     * written under that name as well.
     */
    public static class JumpAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A to;

        public JumpAction(A to) {
            super(to);
            this.to = to;
        }

        /**
         * The key of the first entity pair is used for lookup, while write() always emits "to".
         * Any further pairs are ignored.
         */
        public static JumpAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new JumpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Emits the entity under "to", which matches the name reported by __1().
         */
        public static JsonNode write(JumpAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.to), "to"));
            return result;
        }

        /**
         * Reports the slot as "to" so generic handling sees the same name write() produces.
         */
        @Override
        public Pair<String, A> __1() {
            return Pair.of("to", this.to);
        }

        @Required
        public A getTo() {
            return this.to;
        }

        @Required
        public JumpAction setTo(A to) {
            this.to = to;
            return this;
        }



    }

    /**
     * A single-entity action keyed "object". It is read from the first entity pair.
     */
    public static class InstallAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public InstallAction(A object) {
            super(object);
            this.object = object;
        }

        public static InstallAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new InstallAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(InstallAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public InstallAction setObject(A object) {
            this.object = object;
            return this;
        }


    }

    /**
     * A single-entity action keyed "object". It is read from the first entity pair.
     */
    public static class InformAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public InformAction(A object) {
            super(object);
            this.object = object;
        }

        public static InformAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new InformAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(InformAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public InformAction setObject(A object) {
            this.object = object;
            return this;
        }


    }

    /**
     * A single-entity action keyed "object". It is read from the first entity pair.
     */
    public static class HangUpAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public HangUpAction(A object) {
            super(object);
            this.object = object;
        }

        public static HangUpAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new HangUpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(HangUpAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public HangUpAction setObject(A object) {
            this.object = object;
            return this;
        }



    }

    /**
     * A single-entity action keyed "object". It is read from the first entity pair.
     */
    public static class FullScreenAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public FullScreenAction(A object) {
            super(object);
            this.object = object;
        }

        public static FullScreenAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new FullScreenAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(FullScreenAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public FullScreenAction setObject(A object) {
            this.object = object;
            return this;
        }



    }

    /**
     * A single-entity action keyed "object". It is read from the first entity pair.
     */
    public static class ExitAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ExitAction(A object) {
            super(object);
            this.object = object;
        }

        public static ExitAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ExitAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(ExitAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ExitAction setObject(A object) {
            this.object = object;
            return this;
        }



    }

    /**
     * An action with a required "object" and an optional "targetCollection", filled from the first
     * and second entity pairs in that order.
     */
    public static class EditAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        /**
         * Starts empty so write() and __2() can call Optional methods without a null check.
         */
        private Optional<B> targetCollection = Optional.empty();
        @Required
        private A object;

        public EditAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Stores the Optional as passed. A null here would make write() fail on isPresent().
         */
        public EditAction(A object, Optional<B> targetCollection) {
            super(object);
            this.object = object;
            this.targetCollection = targetCollection;
        }

        /**
         * The first pair always becomes the object. A second pair, if any, becomes
         * targetCollection. Later pairs are ignored, and no pairs at all throws
         * NoSuchElementException.
         */
        public static EditAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> entityNamePairs = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair = entityNamePairs.next();
            EditAction action = new EditAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
            if (entityNamePairs.hasNext()) {
                pair = entityNamePairs.next();
                action.setTargetCollection(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
            }

            return action;
        }

        /**
         * targetCollection is written only when present, so an empty one leaves just "object" in
         * the result.
         */
        public static JsonNode write(EditAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if(action.targetCollection.isPresent()){
                result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)action.targetCollection.get()), "targetCollection"));
            }
            return result;
        }

        /**
         * The name here must match the "targetCollection" key that write() emits.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("targetCollection", this.targetCollection);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getTargetCollection() {
            return this.targetCollection;
        }

        @Required
        public EditAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Null maps to Optional.empty(), which drops the field from write().
         */
        public EditAction setTargetCollection(B targetCollection) {
            this.targetCollection = Optional.ofNullable(targetCollection);
            return this;
        }


    }

    /**
     * A single-entity action keyed "object". It is read from the first entity pair.
     */
    public static class DownloadAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public DownloadAction(A object) {
            super(object);
            this.object = object;
        }

        public static DownloadAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new DownloadAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(DownloadAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public DownloadAction setObject(A object) {
            this.object = object;
            return this;
        }



    }

    /**
     * A single-entity action keyed "object". It is read from the first entity pair.
     */
    public static class DowndipAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public DowndipAction(A object) {
            super(object);
            this.object = object;
        }

        public static DowndipAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
                return new DowndipAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(DowndipAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public DowndipAction setObject(A object) {
            this.object = object;
            return this;
        }


    }

    /**
     * Same layout as LikeAction: a required "object" plus an optional "about", taken from the
     * first two entity pairs in order.
     */
    public static class DislikeAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        /**
         * Starts empty so the one-argument constructor leaves no null Optional.
         */
        private Optional<B> about = Optional.empty();
        @Required
        private A object;

        public DislikeAction(A object) {
            super(object);
            this.object = object;
        }

        public DislikeAction(A object, Optional<B> about) {
            super(object);
            this.object = object;
            this.about = about;
        }

        /**
         * The first pair is always the object and a second pair, if any, is about. An empty entity
         * list throws NoSuchElementException.
         */
        public static DislikeAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> entityNamePairs = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair=entityNamePairs.next();
            JsonNode objNode=IntentUtils.readWrapName(node,pair.getKey());
            DislikeAction action = new DislikeAction(IntentUtils.readIntentionEntity(objNode, pair.getValue()));
            if (entityNamePairs.hasNext()) {
                pair=entityNamePairs.next();
                JsonNode aboutNode = IntentUtils.readWrapName(node, pair.getKey());
                action.setAbout(IntentUtils.readIntentionEntity(aboutNode, pair.getValue()));
            }

            return action;
        }

        /**
         * about is written only when present, under the same name __2() reports.
         */
        public static JsonNode write(DislikeAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if(action.about.isPresent()){
                result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)action.about.get()), "about"));
            }
            return result;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("about", this.about);
        }

        public Optional<B> getAbout() {
            return this.about;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * Null becomes Optional.empty(), so about is then omitted when written.
         */
        public DislikeAction setAbout(B about) {
            this.about = Optional.ofNullable(about);
            return this;
        }

        @Required
        public DislikeAction setObject(A object) {
            this.object = object;
            return this;
        }


    }

    /**
     * A single-entity action keyed "object". It is read from the first entity pair; further pairs
     * are ignored.
     */
    public static class DisconnectAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public DisconnectAction(A object) {
            super(object);
            this.object = object;
        }

        public static DisconnectAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new DisconnectAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(DisconnectAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public DisconnectAction setObject(A object) {
            this.object = object;
            return this;
        }


    }
}
