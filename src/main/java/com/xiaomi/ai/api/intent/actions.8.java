package com.xiaomi.ai.api.intent;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import com.fasterxml.jackson.databind.node.ObjectNode;


/**
 * Each nested action class pairs a required object entity with an optional second entity, or with
 * none, and gives static read and write methods that map between the action and its node form.
 */
public class actions {

    /**
     * Holds a required object and an optional source; source starts empty and stays empty unless
     * set.
     */
    public static class AdjustBackwardAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        private Optional<B> source;
        @Required
        private A object;

        public AdjustBackwardAction(A object) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
        }

        /**
         * The Optional is stored as given, replacing the empty default from the line before.
         */
        public AdjustBackwardAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * Builds the action from the entity list of the given action name, matched by position:
         * the first entry fills object and the second, if any, fills source. An empty entity list
         * makes the first next() throw NoSuchElementException. Entries after the second are never
         * read.
         */
        public static AdjustBackwardAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            // The pair's key names the wrapped field in the node and its value names the entity
            // kind to read it as.
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustBackwardAction result = new AdjustBackwardAction(object);
            // A single-entity list still yields a valid action, with source left empty.
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, (String)second.getKey()), second.getValue());
                // setSource wraps with ofNullable, so a null read result leaves source empty
                // rather than failing.
                result.setSource(source);
            }

            return result;
        }

        /**
         * Writes object under the name "object" every time, and source under "source" only when it
         * is present. An absent source adds no key, so read sees a one-entry form again.
         */
        public static JsonNode write(AdjustBackwardAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            // Skipping this check would call get() on an empty Optional and throw.
            if (intent.source.isPresent()) {
                result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
            }

            return result;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("source", this.source);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getSource() {
            return this.source;
        }

        @Required
        public AdjustBackwardAction<A, B> setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Passing null clears the source, because ofNullable turns it into an empty Optional.
         */
        public AdjustBackwardAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Same shape as the backward action: required object, optional source, and entities matched by
     * position.
     */
    public static class AdjustForwardAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        private Optional<B> source;
        @Required
        private A object;

        public AdjustForwardAction(A object) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
        }

        public AdjustForwardAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * The first entity becomes object and the second, if present, becomes source. Any later
         * entities are ignored, and an empty list throws on the first next().
         */
        public static AdjustForwardAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustForwardAction result = new AdjustForwardAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, (String)second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * Object is always written. Source is written under "source" only when present, so a round
         * trip keeps an empty source empty.
         */
        public static JsonNode write(AdjustForwardAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
            }

            return result;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("source", this.source);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getSource() {
            return this.source;
        }

        @Required
        public AdjustForwardAction<A, B> setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * A null argument leaves source empty.
         */
        public AdjustForwardAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Required object with an optional source. Read and write follow the same positional and
     * naming rules as the other adjust actions.
     */
    public static class AdjustInwardAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        private Optional<B> source;
        @Required
        private A object;

        public AdjustInwardAction(A object) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
        }

        public AdjustInwardAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * Order matters: the first entity always fills object, so the entity list must list the
         * object first.
         */
        public static AdjustInwardAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustInwardAction result = new AdjustInwardAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, (String)second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * The name "source" must match the key returned by the method below.
         */
        public static JsonNode write(AdjustInwardAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
            }

            return result;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("source", this.source);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getSource() {
            return this.source;
        }

        @Required
        public AdjustInwardAction<A, B> setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * A null argument empties the source instead of storing null.
         */
        public AdjustInwardAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Required object with an optional source, read by position like the other adjust actions.
     */
    public static class AdjustLeftAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        private Optional<B> source;
        @Required
        private A object;

        public AdjustLeftAction(A object) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
        }

        public AdjustLeftAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * The second entity is optional. With only one entry, the action carries just its object.
         */
        public static AdjustLeftAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustLeftAction result = new AdjustLeftAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, (String)second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * Leaves out "source" entirely when it is empty.
         */
        public static JsonNode write(AdjustLeftAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
            }

            return result;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("source", this.source);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getSource() {
            return this.source;
        }

        @Required
        public AdjustLeftAction<A, B> setObject(A object) {
            this.object = object;
            return this;
        }

        public AdjustLeftAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Takes a single required object with no second slot.
     */
    public static class AdjustMaxAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public AdjustMaxAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first entity and ignores any others. An empty list throws
         * NoSuchElementException.
         */
        public static AdjustMaxAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> first = (Pair)action.getEntities().iterator().next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustMaxAction result = new AdjustMaxAction(object);
            return result;
        }

        /**
         * Writes only the "object" entry.
         */
        public static JsonNode write(AdjustMaxAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * The field is stored as given, with no null check here.
         */
        @Required
        public AdjustMaxAction<A> setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Takes a single required object, mirroring the max action.
     */
    public static class AdjustMinAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public AdjustMinAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first entity is read. Extra entities are dropped, and an empty list throws.
         */
        public static AdjustMinAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> first = (Pair)action.getEntities().iterator().next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustMinAction result = new AdjustMinAction(object);
            return result;
        }

        public static JsonNode write(AdjustMinAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public AdjustMinAction<A> setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Required object with an optional source, following the same rules as the other two-slot
     * adjust actions.
     */
    public static class AdjustDownAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        private Optional<B> source;
        @Required
        private A object;

        public AdjustDownAction(A object) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
        }

        public AdjustDownAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * The first entity becomes object and the second becomes source. Order in the entity list
         * decides which is which.
         */
        public static AdjustDownAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustDownAction result = new AdjustDownAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, (String)second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * The source entry is written only when present, keeping the output symmetric with read.
         */
        public static JsonNode write(AdjustDownAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
            }

            return result;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("source", this.source);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getSource() {
            return this.source;
        }

        @Required
        public AdjustDownAction<A, B> setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * A null argument clears the source.
         */
        public AdjustDownAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Unlike the adjust actions, the optional second slot here is named "collection", not
     * "source".
     */
    public static class AddAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        private Optional<B> collection;
        @Required
        private A object;

        public AddAction(A object) {
            super(object);
            this.collection = Optional.empty();
            this.object = object;
        }

        public AddAction(A object, Optional<B> collection) {
            super(object);
            this.collection = Optional.empty();
            this.object = object;
            this.collection = collection;
        }

        /**
         * The second entity, if present, is stored as collection. Code that expects a source will
         * find nothing here.
         */
        public static AddAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AddAction result = new AddAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity collection = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, (String) second.getKey()), second.getValue());
                // ofNullable means a null read result leaves collection empty.
                result.setCollection(collection);
            }

            return result;
        }

        /**
         * Writes "object" every time and "collection" only when present. The name must match the
         * key in the method below.
         */
        public static JsonNode write(AddAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.collection.isPresent()) {
                result.Z((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) intent.collection.get()), "collection"));
            }

            return result;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("collection", this.collection);
        }

        public Optional<B> getCollection() {
            return this.collection;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * A null argument empties the collection.
         */
        public AddAction<A, B> setCollection(B collection) {
            this.collection = Optional.ofNullable(collection);
            return this;
        }

        @Required
        public AddAction<A, B> setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Required object with an optional source, read by position like the adjust actions.
     */
    public static class ActivateAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        private Optional<B> source;
        @Required
        private A object;

        public ActivateAction(A object) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
        }

        public ActivateAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * The first entity is the object and must exist, or next() throws. A second entity, if
         * any, becomes the source.
         */
        public static ActivateAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            ActivateAction result = new ActivateAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, (String)second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * Source is emitted only when present, so an empty source round-trips as absent.
         */
        public static JsonNode write(ActivateAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
            }

            return result;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("source", this.source);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getSource() {
            return this.source;
        }

        @Required
        public ActivateAction<A, B> setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * A null argument leaves source empty.
         */
        public ActivateAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Required object with an optional source, following the same rules as the other
     * source-bearing actions.
     */
    public static class AdjustOutwardAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        private Optional<B> source;
        @Required
        private A object;

        public AdjustOutwardAction(A object) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
        }

        public AdjustOutwardAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * Position decides the role: the first entry becomes object and the second becomes source.
         * More entries are ignored.
         */
        public static AdjustOutwardAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustOutwardAction result = new AdjustOutwardAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, (String)second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * The "source" key is written only when a source is present, matching the name returned by
         * the method below.
         */
        public static JsonNode write(AdjustOutwardAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.t();
            result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.Z((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
            }

            return result;
        }

        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("source", this.source);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getSource() {
            return this.source;
        }

        @Required
        public AdjustOutwardAction<A, B> setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * A null argument clears the source via ofNullable.
         */
        public AdjustOutwardAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

}
