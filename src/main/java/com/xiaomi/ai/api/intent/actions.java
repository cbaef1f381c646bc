package com.xiaomi.ai.api.intent;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class actions {
    public static class ZoomOutMinAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        /**
         * The object is kept both in the superclass and in this field; setObject updates only this
         * field, so the two copies can differ after a set.
         */
        public ZoomOutMinAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first declared entity is read, under the key it names; any further entities in
         * the action name are ignored. An action name with no entities makes next() throw.
         */
        public static ZoomOutMinAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ZoomOutMinAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * The object is always written under the fixed name "object", whatever key the action name
         * used on read, so reading it back relies on the action name's first key being "object".
         */
        public static JsonNode write(ZoomOutMinAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return node;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ZoomOutMinAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    public static class ZoomOutAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ZoomOutAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first declared entity as the object; an empty entity list makes next()
         * throw.
         */
        public static ZoomOutAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ZoomOutAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Writes the object under the fixed name "object", independent of the key used on read.
         */
        public static JsonNode write(ZoomOutAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return node;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ZoomOutAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    public static class ZoomInMaxAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ZoomInMaxAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first declared entity as the object; an empty entity list makes next()
         * throw.
         */
        public static ZoomInMaxAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ZoomInMaxAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Writes the object under the fixed name "object", independent of the key used on read.
         */
        public static JsonNode write(ZoomInMaxAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return node;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ZoomInMaxAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    public static class ZoomInAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ZoomInAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first declared entity as the object; an empty entity list makes next()
         * throw.
         */
        public static ZoomInAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ZoomInAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Writes the object under the fixed name "object", independent of the key used on read.
         */
        public static JsonNode write(ZoomInAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return node;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ZoomInAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    public static class WatchAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public WatchAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first declared entity as the object; an empty entity list makes next()
         * throw.
         */
        public static WatchAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new WatchAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Writes the object under the fixed name "object", independent of the key used on read.
         */
        public static JsonNode write(WatchAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return node;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public WatchAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    public static class UpgradeAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public UpgradeAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first declared entity as the object; an empty entity list makes next()
         * throw.
         */
        public static UpgradeAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new UpgradeAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Writes the object under the fixed name "object", independent of the key used on read.
         */
        public static JsonNode write(UpgradeAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return node;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public UpgradeAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    public static class UnlockAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public UnlockAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first declared entity as the object; an empty entity list makes next()
         * throw.
         */
        public static UnlockAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new UnlockAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Writes the object under the fixed name "object", independent of the key used on read.
         */
        public static JsonNode write(UnlockAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return node;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public UnlockAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    public static class UninstallAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public UninstallAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first declared entity as the object; an empty entity list makes next()
         * throw.
         */
        public static UninstallAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new UninstallAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Writes the object under the fixed name "object", independent of the key used on read.
         */
        public static JsonNode write(UninstallAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return node;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public UninstallAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    public static class TurnUpAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends
            IntentionAction2Option<A, B> {
        /**
         * Starts empty so write can test isPresent without a null check when only the object is
         * given.
         */
        private Optional<B> target = Optional.empty();
        @Required
        private A object;

        public TurnUpAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The optional is stored as given, so passing null here leaves a null field that write
         * would fail on; the one-argument constructor keeps it empty instead.
         */
        public TurnUpAction(A object, Optional<B> target) {
            super(object);
            this.object = object;
            this.target = target;
        }

        /**
         * The first declared entity becomes the required object; a second one, if declared,
         * becomes the optional target. Entities beyond the second are ignored.
         */
        public static TurnUpAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> it = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair = it.next();
            TurnUpAction action = new TurnUpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,
                    pair.getKey()), pair.getValue()));
            if (it.hasNext()) {
                pair = it.next();
                action.setTarget(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()),
                        pair.getValue()));
            }
            return action;
        }

        /**
         * The object is always written under "object", and "target" is added only when present, so
         * the output field set depends on whether the optional was filled.
         */
        public static JsonNode write(TurnUpAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            if (action.target.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.target.get()),
                        "target"));
            }
            return node;
        }

        /**
         * The name returned here must stay equal to the wrapper name used in write ("target") so
         * slot-based consumers and the JSON agree.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("target", this.target);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getTarget() {
            return this.target;
        }

        @Required
        public TurnUpAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * A null argument yields an empty optional, so callers can clear the target by passing
         * null.
         */
        public TurnUpAction setTarget(B target) {
            this.target = Optional.ofNullable(target);
            return this;
        }
    }

    public static class TurnOnAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends
            IntentionAction2Option<A, B> {
        private Optional<B> source = Optional.empty();
        @Required
        private A object;

        public TurnOnAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The optional is stored as given; a null argument replaces the empty default with null,
         * which write cannot handle.
         */
        public TurnOnAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * Same positional rule as the other two-slot actions: first declared entity is the object,
         * a second one becomes the optional source, any further ones are ignored.
         */
        public static TurnOnAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> it = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair = it.next();
            TurnOnAction action = new TurnOnAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,
                    pair.getKey()), pair.getValue()));
            if (it.hasNext()) {
                pair = it.next();
                action.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()),
                        pair.getValue()));
            }
            return action;
        }

        /**
         * "source" is written only when present; an absent source leaves just the "object" field.
         */
        public static JsonNode write(TurnOnAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            if (action.source.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)
                        action.source.get()), "source"));
            }
            return node;
        }

        /**
         * Must match the "source" wrapper name used in write.
         */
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
        public TurnOnAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Null clears the source to empty rather than storing null.
         */
        public TurnOnAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    public static class TurnOffAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends
            IntentionAction2Option<A, B> {
        private Optional<B> source = Optional.empty();
        @Required
        private A object;

        public TurnOffAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The optional is stored as given; a null argument replaces the empty default with null.
         */
        public TurnOffAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * First declared entity is the object; a second, if present, becomes the source; extra
         * entities are ignored.
         */
        public static TurnOffAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> it = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair = it.next();
            TurnOffAction action = new TurnOffAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,
                    pair.getKey()), pair.getValue()));
            if (it.hasNext()) {
                pair = it.next();
                action.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()),
                        pair.getValue()));
            }
            return action;
        }

        /**
         * The source is emitted only when present, mirroring how read fills it only when a second
         * entity is declared.
         */
        public static JsonNode write(TurnOffAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            if (action.source.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)
                        action.source.get()), "source"));
            }
            return node;
        }

        /**
         * Must match the "source" wrapper name used in write.
         */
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
        public TurnOffAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Null clears the source to empty.
         */
        public TurnOffAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    public static class TurnDownAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends
            IntentionAction2Option<A, B> {
        private Optional<B> target = Optional.empty();
        @Required
        private A object;

        public TurnDownAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The optional is stored as given; a null argument replaces the empty default with null.
         */
        public TurnDownAction(A object, Optional<B> target) {
            super(object);
            this.object = object;
            this.target = target;
        }

        /**
         * First declared entity is the object; a second, if present, becomes the target; extra
         * entities are ignored.
         */
        public static TurnDownAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> it = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair = it.next();
            TurnDownAction action = new TurnDownAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,
                    pair.getKey()), pair.getValue()));
            if (it.hasNext()) {
                pair = it.next();
                action.setTarget(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()),
                        pair.getValue()));
            }
            return action;
        }

        /**
         * "target" is emitted only when present.
         */
        public static JsonNode write(TurnDownAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            if (action.target.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)
                        action.target.get()), "target"));
            }
            return node;
        }

        /**
         * Must match the "target" wrapper name used in write.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("target", this.target);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getTarget() {
            return this.target;
        }

        @Required
        public TurnDownAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Null clears the target to empty.
         */
        public TurnDownAction setTarget(B target) {
            this.target = Optional.ofNullable(target);
            return this;
        }
    }

    public static class TransferAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>, C extends
            IntentionEntity<?, ?>> extends IntentionAction3Option<A, B, C> {
        private Optional<B> to = Optional.empty();
        private Optional<C> from = Optional.empty();
        @Required
        private A object;

        public TransferAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Both optionals are stored as given; a null for either replaces its empty default with
         * null.
         */
        public TransferAction(A object, Optional<B> to, Optional<C> from) {
            super(object);
            this.object = object;
            this.to = to;
            this.from = from;
        }

        /**
         * The action-name entity list is positional: the first entry is the required object, the
         * second (if any) fills "to", the third (if any) fills "from". A lone optional entity can
         * only land in "to", so swapping the order of setTo and setFrom here changes which slot a
         * two-entity action name populates.
         */
        public static TransferAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> it = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair = it.next();
            // Reading the object throws NoSuchElementException when the action name declares no
            // entities; every action here requires at least one.
            TransferAction action = new TransferAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,
                    pair.getKey()), pair.getValue()));
            if (it.hasNext()) {
                pair = it.next();
                action.setTo(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()),
                        pair.getValue()));
            }
            // This check only runs after "to" has consumed the second entity, so "from" is never
            // filled unless "to" was also listed by the action name.
            if (it.hasNext()) {
                pair = it.next();
                action.setFrom(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()),
                        pair.getValue()));
            }
            return action;
        }

        /**
         * Only present optionals are written, so an action with empty "to" and "from" serializes
         * to just the "object" field; read then leaves both empty again, keeping the round trip
         * stable.
         */
        public static JsonNode write(TransferAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            if (action.to.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)
                        action.to.get()), "to"));
            }
            if (action.from.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)
                        action.from.get()), "from"));
            }
            return node;
        }

        /**
         * The slot names returned by __2 and __3 ("to", "from") must match the wrapper names used
         * in write, or generic code walking the slots will look for fields that were never
         * emitted.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("to", this.to);
        }

        @Override
        public Pair<String, Optional<C>> __3() {
            return Pair.of("from", this.from);
        }

        public Optional<C> getFrom() {
            return this.from;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getTo() {
            return this.to;
        }

        /**
         * Passing null clears the slot to empty rather than storing null, so write will omit
         * "from".
         */
        public TransferAction setFrom(C from) {
            this.from = Optional.ofNullable(from);
            return this;
        }

        @Required
        public TransferAction setObject(A object) {
            this.object = object;
            return this;
        }

        public TransferAction setTo(B to) {
            this.to = Optional.ofNullable(to);
            return this;
        }
    }
}
