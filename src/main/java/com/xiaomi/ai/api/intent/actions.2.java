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
     * An action with one required entity and three optional ones. The slot order object, from, to,
     * with is shared by read, write and the __2 to __4 accessors, so they must change together.
     */
    public static class TakeAction<A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>,
            C extends IntentionEntity<?, ?>,
            D extends IntentionEntity<?, ?>>
            extends IntentionAction4Option<A, B, C, D> {
        @Required
        private A object;

        /**
         * Optional slots start empty rather than null, so write and the __n accessors can test
         * isPresent without a null check.
         */
        private com.xiaomi.common.Optional<B> from = Optional.empty();
        private com.xiaomi.common.Optional<C> to = Optional.empty();
        private com.xiaomi.common.Optional<D> with = Optional.empty();

        public TakeAction(A object) {
            // The object is passed to the parent and also kept here. setObject updates only this
            // copy.
            super(object);
            this.object = object;
        }

        public TakeAction(A object, com.xiaomi.common.Optional<B> from, com.xiaomi.common.Optional<C> to,
                          com.xiaomi.common.Optional<D> with) {
            super(object);
            this.object = object;
            // These Optionals are stored as given, so passing null here leaves a null field that
            // write would dereference. The setters avoid this by wrapping with ofNullable.
            this.from = from;
            this.to = to;
            this.with = with;
        }

        // The first entity is the object; any further ones fill from, to and with in that order.
        public static TakeAction read(JsonNode jsonNode, action.ActionName annotation) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // Entities are consumed in the annotation's own iteration order, so that order decides
            // which entity becomes object, from, to and with. Reordering the annotation's entities
            // changes the mapping with no error.
            Iterator<Pair<String, action.EntityName>> iterator = annotation.getEntities().iterator();
            // The annotation must list at least one entity; on an empty list this call throws
            // NoSuchElementException before any JSON is read.
            Pair<String, action.EntityName> next = iterator.next();
            TakeAction res = new TakeAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
            // Each optional slot is read only when the annotation still has an entity left. With
            // two entities only from is filled, and to and with stay empty. Any entity beyond the
            // fourth is ignored.
            if (iterator.hasNext()) {
                next = iterator.next();
                // Each entity is looked up under the key given by the annotation, not under the
                // fixed name that write uses.
                res.setFrom(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setTo(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setWith(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            return res;
        }

        public static JsonNode write(TakeAction takeAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // Output is one flat object. Each entity is wrapped under its own name and merged in
            // with setAll, so a later wrapper overwrites any key that an earlier one produced with
            // the same name.
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            // The object entity is always written first and always present. An absent slot adds no
            // key at all, rather than a null one.
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(takeAction.object), "object"));
            if (takeAction.from.isPresent()) {
                // The raw cast is needed because the class is used raw here, so get() yields
                // Object.
                objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) takeAction.from.get()), "from"));
            }
            if (takeAction.to.isPresent()) {
                objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) takeAction.to.get()), "to"));
            }
            if (takeAction.with.isPresent()) {
                objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) takeAction.with.get()), "with"));
            }
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public TakeAction setObject(A object) {
            this.object = object;
            return this;
        }

        public com.xiaomi.common.Optional<B> getFrom() {
            return from;
        }

        /**
         * Passing null clears the slot to empty instead of storing null.
         */
        public TakeAction setFrom(B from) {
            this.from = com.xiaomi.common.Optional.ofNullable(from);
            return this;
        }

        public com.xiaomi.common.Optional<C> getTo() {
            return to;
        }

        public TakeAction setTo(C to) {
            this.to = com.xiaomi.common.Optional.ofNullable(to);
            return this;
        }

        public com.xiaomi.common.Optional<D> getWith() {
            return with;
        }

        public TakeAction setWith(D with) {
            this.with = com.xiaomi.common.Optional.ofNullable(with);
            return this;
        }

        /**
         * Slot 2 of the four-entity form is named "from"; the name matches the key write uses.
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<B>> __2() {
            return Pair.of("from", from);
        }

        /**
         * Slot 3 is named "to".
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<C>> __3() {
            return Pair.of("to", to);
        }

        /**
         * Slot 4 is named "with".
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<D>> __4() {
            return Pair.of("with", with);
        }
    }

    /**
     * An action that carries exactly one required entity, written under the key "object".
     */
    public static class SwitchAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public SwitchAction(A object) {
            super(object);
            this.object = object;
        }

        public static SwitchAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // Only the first annotated entity is read; further entries are ignored. An empty
            // entity list throws NoSuchElementException.
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new SwitchAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        public static JsonNode write(SwitchAction switchAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            // The single entity is wrapped under the fixed key "object", whatever key the
            // annotation used on read.
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(switchAction.object), "object"));
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public SwitchAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * A single-entity action laid out like SwitchAction: one required object and no optional
     * slots.
     */
    public static class SubscribeAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public SubscribeAction(A object) {
            super(object);
            this.object = object;
        }

        public static SubscribeAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // Only the first annotated entity is used. An empty list throws
            // NoSuchElementException.
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new SubscribeAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        public static JsonNode write(SubscribeAction subscribeAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(subscribeAction.object), "object"));
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public SubscribeAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * A single-entity action with the same read and write shape as SwitchAction.
     */
    public static class StopReadAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public StopReadAction(A object) {
            super(object);
            this.object = object;
        }

        public static StopReadAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // Only the first annotated entity is read. An empty list throws
            // NoSuchElementException.
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new StopReadAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        public static JsonNode write(StopReadAction stopReadAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(stopReadAction.object), "object"));
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public StopReadAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * A single-entity action with the same read and write shape as SwitchAction.
     */
    public static class StopAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public StopAction(A object) {
            super(object);
            this.object = object;
        }

        public static StopAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // Only the first annotated entity is read. An empty list throws
            // NoSuchElementException.
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new StopAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        public static JsonNode write(StopAction stopAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(stopAction.object), "object"));
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public StopAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * A single-entity action with the same read and write shape as SwitchAction.
     */
    public static class StartAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public StartAction(A object) {
            super(object);
            this.object = object;
        }

        public static StartAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // Only the first annotated entity is read. An empty list throws
            // NoSuchElementException.
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new StartAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        public static JsonNode write(StartAction startAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(startAction.object), "object"));
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public StartAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * An action with a required object and one optional "when" entity. The second annotated
     * entity, if any, fills when.
     */
    public static class SleepAction<A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        @Required
        private A object;

        /**
         * Starts empty so that write omits the "when" key unless it is set.
         */
        private com.xiaomi.common.Optional<B> when = Optional.empty();

        public SleepAction(A object) {
            super(object);
            this.object = object;
        }

        public SleepAction(A object, com.xiaomi.common.Optional<B> when) {
            super(object);
            this.object = object;
            // The Optional is stored as given; a null argument leaves a null field.
            this.when = when;
        }

        public static SleepAction read(JsonNode jsonNode, action.ActionName annotation) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = annotation.getEntities().iterator();
            Pair<String, action.EntityName> next = iterator.next();
            SleepAction res = new SleepAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
            // A second annotated entity is optional. A third or later one is ignored.
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setWhen(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            return res;
        }

        public static JsonNode write(SleepAction sleepAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(sleepAction.object), "object"));
            // "when" is emitted only when present, after "object", and under that fixed name.
            if (sleepAction.when.isPresent()) {
                objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) sleepAction.when.get()), "when"));
            }
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public SleepAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Slot 2 is named "when", matching the key used by write.
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<B>> __2() {
            return Pair.of("when", when);
        }

        public com.xiaomi.common.Optional<B> getWhen() {
            return when;
        }

        /**
         * A null argument empties the slot.
         */
        public SleepAction setWhen(B when) {
            this.when = com.xiaomi.common.Optional.ofNullable(when);
            return this;
        }
    }

    /**
     * A single-entity action with the same read and write shape as SwitchAction.
     */
    public static class SingAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public SingAction(A object) {
            super(object);
            this.object = object;
        }

        public static SingAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            // Only the first annotated entity is read. An empty list throws
            // NoSuchElementException.
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new SingAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        public static JsonNode write(SingAction singAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(singAction.object), "object"));
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public SingAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Same layout as SleepAction: a required object plus an optional "when" entity.
     */
    public static class ShutdownAction<A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        @Required
        private A object;

        private com.xiaomi.common.Optional<B> when = Optional.empty();

        public ShutdownAction(A object) {
            super(object);
            this.object = object;
        }

        public ShutdownAction(A object, com.xiaomi.common.Optional<B> when) {
            super(object);
            this.object = object;
            // Stored as given; a null Optional here is not replaced by empty.
            this.when = when;
        }

        public static ShutdownAction read(JsonNode jsonNode, action.ActionName annotation) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = annotation.getEntities().iterator();
            Pair<String, action.EntityName> next = iterator.next();
            ShutdownAction res = new ShutdownAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
            // Only the second annotated entity, if present, becomes when. Later ones are ignored.
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setWhen(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            return res;
        }

        public static JsonNode write(ShutdownAction shutdownAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(shutdownAction.object), "object"));
            if (shutdownAction.when.isPresent()) {
                objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) shutdownAction.when.get()), "when"));
            }
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public ShutdownAction setObject(A object) {
            this.object = object;
            return this;
        }

        @Override
        public Pair<String, com.xiaomi.common.Optional<B>> __2() {
            return Pair.of("when", when);
        }

        public com.xiaomi.common.Optional<B> getWhen() {
            return when;
        }

        /**
         * A null argument empties the slot.
         */
        public ShutdownAction setWhen(B when) {
            this.when = com.xiaomi.common.Optional.ofNullable(when);
            return this;
        }
    }

    /**
     * A required object plus an optional "target" entity, filled from the second annotated entity.
     */
    public static class SetUpAction<A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        @Required
        private A object;

        private com.xiaomi.common.Optional<B> target = Optional.empty();

        public SetUpAction(A object) {
            super(object);
            this.object = object;
        }

        public SetUpAction(A object, com.xiaomi.common.Optional<B> target) {
            super(object);
            this.object = object;
            // Stored as given; a null Optional is kept as null.
            this.target = target;
        }

        public static SetUpAction read(JsonNode jsonNode, action.ActionName annotation) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = annotation.getEntities().iterator();
            Pair<String, action.EntityName> next = iterator.next();
            SetUpAction res = new SetUpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
            // A third or later annotated entity is ignored.
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setTarget(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            return res;
        }

        public static JsonNode write(SetUpAction setUpAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(setUpAction.object), "object"));
            // "target" is written only when present, under that fixed key.
            if (setUpAction.target.isPresent()) {
                objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) setUpAction.target.get()), "target"));
            }
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public SetUpAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Slot 2 is named "target", matching write.
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<B>> __2() {
            return Pair.of("target", target);
        }

        public com.xiaomi.common.Optional<B> getTarget() {
            return target;
        }

        public SetUpAction setTarget(B target) {
            this.target = com.xiaomi.common.Optional.ofNullable(target);
            return this;
        }
    }

    /**
     * A required object plus an optional "source" entity, filled from the second annotated entity.
     */
    public static class SetAction<A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        @Required
        private A object;

        private com.xiaomi.common.Optional<B> source = Optional.empty();

        public SetAction(A object) {
            super(object);
            this.object = object;
        }

        public SetAction(A object, com.xiaomi.common.Optional<B> source) {
            super(object);
            this.object = object;
            // Stored as given; a null Optional is kept as null.
            this.source = source;
        }

        public static SetAction read(JsonNode jsonNode, action.ActionName annotation) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = annotation.getEntities().iterator();
            Pair<String, action.EntityName> next = iterator.next();
            SetAction res = new SetAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
            // A third or later annotated entity is ignored.
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setSource(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            return res;
        }

        public static JsonNode write(SetAction setAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(setAction.object), "object"));
            // "source" is written only when present, under that fixed key.
            if (setAction.source.isPresent()) {
                objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) setAction.source.get()), "source"));
            }
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        @Required
        public SetAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Slot 2 is named "source", matching write.
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<B>> __2() {
            return Pair.of("source", source);
        }

        public com.xiaomi.common.Optional<B> getSource() {
            return source;
        }

        /**
         * A null argument empties the slot.
         */
        public SetAction setSource(B source) {
            this.source = com.xiaomi.common.Optional.ofNullable(source);
            return this;
        }
    }
}
