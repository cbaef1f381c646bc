/*
 * Defines one nested action class per verb, each holding a required first entity plus up to three
 * optional ones, or in two classes a second required one, and converts it to and from Jackson
 * JSON. A static read walks the entity pairs of an action.ActionName in the order getEntities()
 * iterates them: the first pair's key and EntityName go through IntentUtils to build the required
 * entity, and later pairs fill the optional slots by position, leaving unfilled ones empty. A
 * static write starts from a new ObjectNode made by the shared IntentUtils.objectMapper and merges
 * in the node writeWrapName returns for each set entity, using a fixed literal name per slot. The
 * __1 to __4 overrides report slot names with their values, and chaining setters return the same
 * instance, so an action can be built, changed and written in one expression.
 */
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
     * Holds one required entity in the slot named "object" and no optional ones. read builds it
     * from the first entity pair an ActionName lists, and write turns it into a fresh JSON object
     * node. Both are static, so the caller chooses the class and calls them without an instance.
     */
    public static class ZoomOutMinAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        /**
         * Stored here and also handed to the IntentionAction1 base by the constructor. setObject
         * reassigns only this field and does not pass the new value to super again.
         */
        @Required
        private A object;

        public ZoomOutMinAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first pair from getEntities(): its key goes to readWrapName along with
         * node, and its EntityName tells readIntentionEntity what to build. An empty entity list
         * makes iterator().next() throw NoSuchElementException, and pairs after the first are
         * ignored. The reflection exceptions in the throws clause are not caught here and reach
         * the caller unchanged.
         */
        public static ZoomOutMinAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ZoomOutMinAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Creates a new ObjectNode from the shared IntentUtils.objectMapper on each call and
         * merges into it what writeWrapName returns for the written entity and the literal name
         * "object". read takes its key from the ActionName pair instead, so reading back what
         * write produced relies on that pair's key being "object".
         */
        public static JsonNode write(ZoomOutMinAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // The cast throws ClassCastException if writeWrapName returns a JSON node that is not
            // an object. setAll copies every field of that node into the result and replaces any
            // field of the same name already there.
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return node;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        /**
         * Returns this for chaining. The declared return type is the raw ZoomOutMinAction, so a
         * chained call loses the type argument A, and a later setObject on it accepts any
         * IntentionEntity with no compile-time check against A.
         */
        @Required
        public ZoomOutMinAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Same one-slot layout as ZoomOutMinAction: the required entity lives under "object" and
     * nothing is optional; the type argument only fixes which IntentionEntity subtype the slot
     * holds at compile time.
     */
    public static class ZoomOutAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ZoomOutAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads the entity named by the first ActionName pair and nothing else. If the ActionName
         * lists no entities, next() throws before any JSON is looked at.
         */
        public static ZoomOutAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ZoomOutAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Nothing is cached between calls; each write starts from an empty node, so the output
         * reflects the object field at the moment of the call, including any change made through
         * setObject.
         */
        public static JsonNode write(ZoomOutAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            return node;
        }

        /**
         * Returns the stored reference itself; no copy is made here, so changes made to the
         * returned entity show up in the next write.
         */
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

    /**
     * Single-slot action whose required entity is kept under "object"; its read and write handle
     * keys exactly as ZoomOutMinAction does.
     */
    public static class ZoomInMaxAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ZoomInMaxAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The diamond infers the type argument from readIntentionEntity's result, but the declared
         * return type is the raw ZoomInMaxAction, so callers receive no type argument.
         */
        public static ZoomInMaxAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ZoomInMaxAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Reads the private object field directly rather than through getObject, which the static
         * method may do because it is a member of the same class.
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

        /**
         * Swaps the stored entity and hands back the same instance, so a caller can replace the
         * object and call write on the result in one expression.
         */
        @Required
        public ZoomInMaxAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * One required entity stored under "object"; read and write are mirror images that delegate
     * the entity itself to IntentUtils and only pick the name and merge the result.
     */
    public static class ZoomInAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ZoomInAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Exactly one pair is taken from the iterator; a second or third entity in the ActionName
         * is dropped without any error.
         */
        public static ZoomInAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ZoomInAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * With object set to an entity e, the result is a new object node holding every field of
         * writeWrapName(writeIntentionEntity(e), "object") and no other fields.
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

        /**
         * Returns this; the instance is mutated in place rather than copied, so every holder of
         * the reference sees the new object.
         */
        @Required
        public ZoomInAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single-slot action keeping its required entity under "object".
     */
    public static class WatchAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public WatchAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * readWrapName receives the first pair's key, not the literal "object", so the name read
         * here can differ from the name write later emits.
         */
        public static WatchAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new WatchAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Builds its output solely from the object field; whatever the base class keeps from
         * super(object) is not consulted.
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

        /**
         * Replaces the stored entity and returns the same instance so calls can be chained.
         */
        @Required
        public WatchAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Required-only action with one entity slot named "object".
     */
    public static class UpgradeAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public UpgradeAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Throws NoSuchElementException for an ActionName without entities; exceptions from the
         * IntentUtils reflection helpers propagate unchanged.
         */
        public static UpgradeAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new UpgradeAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * The merge through setAll means the result contains exactly the fields of the wrapped
         * node; the empty node created first adds nothing of its own.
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

        /**
         * Returns the raw UnlockAction type family's counterpart here, UpgradeAction, so a chained
         * caller loses the type argument A.
         */
        @Required
        public UpgradeAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Holds one required entity under "object"; unlike the two- and three-slot actions it has no
     * __2 override, since there is no second slot to name.
     */
    public static class UnlockAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public UnlockAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first listed entity is used: its key is needed for readWrapName and its
         * EntityName for readIntentionEntity.
         */
        public static UnlockAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new UnlockAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * Each call allocates a new ObjectNode, so a caller may change the returned node without
         * affecting the action.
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

    /**
     * One-entity action; the slot is called "object" both in the field and in the name write
     * passes to writeWrapName.
     */
    public static class UninstallAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public UninstallAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * A single next() call: an empty entity list throws, and more than one entity is accepted
         * with the extras ignored.
         */
        public static UninstallAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new UninstallAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey
                    ()), pair.getValue()));
        }

        /**
         * The entity is written first by writeIntentionEntity, then named by writeWrapName, and
         * only then merged into the result node.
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

    /**
     * Action with a required "object" and an optional "target". read fills target only when the
     * ActionName lists a second entity, and write emits the target part only when it is present.
     */
    public static class TurnUpAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends
            IntentionAction2Option<A, B> {
        /**
         * Starts empty, so the one-argument constructor and read can leave it unset; write tests
         * isPresent before reading it.
         */
        private Optional<B> target = Optional.empty();
        @Required
        private A object;

        /**
         * Leaves target at its empty initial value; setTarget can add one afterwards.
         */
        public TurnUpAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Stores the given Optional as is. A null argument would leave the field null and make
         * write's isPresent call throw NullPointerException, so pass Optional.empty() for no
         * target.
         */
        public TurnUpAction(A object, Optional<B> target) {
            super(object);
            this.object = object;
            this.target = target;
        }

        /**
         * Pairs are consumed in order: the first always becomes object, a second if present
         * becomes target, and a third or later is never read. For pairs (k1, E1) then (k2, E2),
         * object is built from k1 and E1 and target from k2 and E2.
         */
        public static TurnUpAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> it = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair = it.next();
            // The raw constructor call accepts whatever readIntentionEntity returns, with no
            // compile-time check against the type arguments.
            TurnUpAction action = new TurnUpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,
                    pair.getKey()), pair.getValue()));
            if (it.hasNext()) {
                pair = it.next();
                action.setTarget(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()),
                        pair.getValue()));
            }
            return action;
        }

        public static JsonNode write(TurnUpAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            // Skipped when target is empty, so an action built without a target writes only the
            // object part.
            if (action.target.isPresent()) {
                // action is a raw TurnUpAction, so target.get() has the erased type Object and
                // must be cast to IntentionEntity before writeIntentionEntity will take it; object
                // needs no cast because A erases to its IntentionEntity bound.
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) action.target.get()),
                        "target"));
            }
            return node;
        }

        /**
         * Reports the second slot under the name "target" together with its Optional, the same
         * literal write uses for that part.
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
         * Takes the bare entity and wraps it with Optional.ofNullable itself, unlike the
         * two-argument constructor, which expects an Optional already built.
         */
        public TurnUpAction setTarget(B target) {
            this.target = Optional.ofNullable(target);
            return this;
        }
    }

    /**
     * Two-slot action: required "object" plus an optional "source". Laid out like TurnUpAction
     * with the optional slot renamed in the field, the write name and the name __2 reports.
     */
    public static class TurnOnAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends
            IntentionAction2Option<A, B> {
        /**
         * Initialized empty so read and the one-argument constructor leave it absent unless a
         * second entity is supplied.
         */
        private Optional<B> source = Optional.empty();
        @Required
        private A object;

        public TurnOnAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Takes the Optional as given; pass Optional.empty() rather than null, since write calls
         * isPresent on this field.
         */
        public TurnOnAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * A second ActionName pair, if there is one, becomes source; pairs beyond the second are
         * not read.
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

        public static JsonNode write(TurnOnAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            // Only a present source is written, so an action read from a one-entity ActionName
            // writes back just its object part.
            if (action.source.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)
                        action.source.get()), "source"));
            }
            return node;
        }

        /**
         * Names the second slot "source", the same literal write uses.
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
         * Wraps the entity itself, so callers pass the bare entity here but an Optional to the
         * two-argument constructor.
         */
        public TurnOnAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Required "object" with an optional "source"; read, write and __2 treat source the same way
     * TurnOnAction does.
     */
    public static class TurnOffAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends
            IntentionAction2Option<A, B> {
        /**
         * Empty until read sees a second entity or setSource or the two-argument constructor
         * supplies one.
         */
        private Optional<B> source = Optional.empty();
        @Required
        private A object;

        public TurnOffAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Both arguments are stored as given; the Optional must not be null because write calls
         * isPresent on it.
         */
        public TurnOffAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * An ActionName listing (k1, E1) then (k2, E2) yields object built from k1 and E1 and
         * source from k2 and E2; one listing only (k1, E1) leaves source empty.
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

        public static JsonNode write(TurnOffAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            // source.get() comes back as Object through the raw parameter type, hence the
            // IntentionEntity cast on the next line.
            if (action.source.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)
                        action.source.get()), "source"));
            }
            return node;
        }

        /**
         * Pairs the literal "source" with the Optional itself, so callers see an empty Optional
         * rather than a missing pair when no source was set.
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
         * Returns the raw TurnOffAction, so chained calls are not checked against B.
         */
        public TurnOffAction setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Required "object" with an optional "target", laid out like TurnUpAction.
     */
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
         * The Optional is stored without wrapping; write later calls isPresent on it, so it must
         * not be null.
         */
        public TurnDownAction(A object, Optional<B> target) {
            super(object);
            this.object = object;
            this.target = target;
        }

        /**
         * Reads at most two entities; a third listed entity is not read and cannot overwrite
         * target.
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

        public static JsonNode write(TurnDownAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            // target is merged after object; if both wrapped nodes held a field of the same name,
            // the target's value would win because setAll replaces existing fields.
            if (action.target.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)
                        action.target.get()), "target"));
            }
            return node;
        }

        /**
         * Reports "target" for the second position, matching the name write emits for it.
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
         * Wraps with Optional.ofNullable and returns this, so a target can be set and the action
         * written in one chained expression.
         */
        public TurnDownAction setTarget(B target) {
            this.target = Optional.ofNullable(target);
            return this;
        }
    }

    /**
     * Three slots: a required "object", then optional "to" and "from". read assigns the optional
     * entities by position, not by their pair keys, so the order of the ActionName's entities
     * decides which slot each fills.
     */
    public static class TransferAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>, C extends
            IntentionEntity<?, ?>> extends IntentionAction3Option<A, B, C> {
        /**
         * Both optional slots start empty; read fills them strictly in the order to, then from.
         */
        private Optional<B> to = Optional.empty();
        private Optional<C> from = Optional.empty();
        @Required
        private A object;

        public TransferAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Both Optionals are stored as given and must be non-null, since write calls isPresent on
         * each.
         */
        public TransferAction(A object, Optional<B> to, Optional<C> from) {
            super(object);
            this.object = object;
            this.to = to;
            this.from = from;
        }

        /**
         * With two pairs the second always becomes to and from stays empty; with three, the third
         * becomes from. So an ActionName that lists only one entity after the object always puts
         * it in to.
         */
        public static TransferAction read(JsonNode node, action.ActionName actionName) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> it = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair = it.next();
            TransferAction action = new TransferAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,
                    pair.getKey()), pair.getValue()));
            if (it.hasNext()) {
                pair = it.next();
                action.setTo(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()),
                        pair.getValue()));
            }
            // Checked after the to branch on the same iterator, so from can be filled only when to
            // was filled first.
            if (it.hasNext()) {
                pair = it.next();
                action.setFrom(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()),
                        pair.getValue()));
            }
            return action;
        }

        public static JsonNode write(TransferAction action) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object),
                    "object"));
            // to is merged before from; if both wrapped nodes shared a field name, from's value
            // would overwrite to's.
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
         * __2 names position two "to" and __3 below names position three "from", the same order
         * read fills them.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("to", this.to);
        }

        /**
         * Third slot, reported under "from" with its Optional, which is empty unless a third
         * entity was read or set.
         */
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
         * Wraps with Optional.ofNullable; setting from this way does not require to to be set,
         * unlike filling it through read.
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

        /**
         * Returns the raw TransferAction, so chained setters are not checked against B or C.
         */
        public TransferAction setTo(B to) {
            this.to = Optional.ofNullable(to);
            return this;
        }
    }


    /**
     * Widest action here: a required "object" and three optional entities, "from", "to" and
     * "with", reported by __2, __3 and __4 in that order.
     */
    public static class TakeAction<A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>,
            C extends IntentionEntity<?, ?>,
            D extends IntentionEntity<?, ?>>
            extends IntentionAction4Option<A, B, C, D> {
        @Required
        private A object;

        /**
         * The fully qualified Optional is the same class as the imported Optional, so these fields
         * have the same type as the optional fields of the other actions.
         */
        private com.xiaomi.common.Optional<B> from = Optional.empty();
        private com.xiaomi.common.Optional<C> to = Optional.empty();
        private com.xiaomi.common.Optional<D> with = Optional.empty();

        public TakeAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * All three Optionals are stored as given and must be non-null, since write calls
         * isPresent on each.
         */
        public TakeAction(A object, com.xiaomi.common.Optional<B> from, com.xiaomi.common.Optional<C> to,
                          com.xiaomi.common.Optional<D> with) {
            super(object);
            this.object = object;
            this.from = from;
            this.to = to;
            this.with = with;
        }

        // The first entity is the object; any further ones fill from, to and with in that order.
        public static TakeAction read(JsonNode jsonNode, action.ActionName annotation) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = annotation.getEntities().iterator();
            Pair<String, action.EntityName> next = iterator.next();
            // Building the object first means a failure while reading it stops read before any
            // optional entity is touched.
            TakeAction res = new TakeAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
            // Four pairs fill object, from, to and with; two pairs fill object and from and leave
            // to and with empty.
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setFrom(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setTo(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            // The last entity read: a fifth or later pair in the ActionName is never reached.
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setWith(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            return res;
        }

        /**
         * Each optional slot is tested separately, so any subset of from, to and with can appear
         * in the output; they are merged in the order from, to, with after object.
         */
        public static JsonNode write(TakeAction takeAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(takeAction.object), "object"));
            if (takeAction.from.isPresent()) {
                // The raw parameter makes from.get() return Object, so it is cast to
                // IntentionEntity; the same applies to to and with below.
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
         * Stores the wrapped value and returns the raw TakeAction, so chained setters are not
         * type-checked against B, C or D.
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
         * Positions two to four map to "from", "to" and "with", the same order in which read fills
         * them.
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<B>> __2() {
            return Pair.of("from", from);
        }

        @Override
        public Pair<String, com.xiaomi.common.Optional<C>> __3() {
            return Pair.of("to", to);
        }

        @Override
        public Pair<String, com.xiaomi.common.Optional<D>> __4() {
            return Pair.of("with", with);
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class SwitchAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public SwitchAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Builds the action from the first entity pair alone; an ActionName without entities
         * throws NoSuchElementException.
         */
        public static SwitchAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new SwitchAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        /**
         * Output holds only the fields of the wrapped object node; nothing else is added.
         */
        public static JsonNode write(SwitchAction switchAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(switchAction.object), "object"));
            return objectNode;
        }

        @Required
        public A getObject() {
            return object;
        }

        /**
         * Returns this, typed as the raw SwitchAction.
         */
        @Required
        public SwitchAction setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class SubscribeAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public SubscribeAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first pair is read; its key decides what readWrapName receives, whatever
         * literal write uses.
         */
        public static SubscribeAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new SubscribeAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        /**
         * A new node per call, filled from the object field as it is at that moment.
         */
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
     * Single required entity kept under "object".
     */
    public static class StopReadAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public StopReadAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * One next() call: no entities means NoSuchElementException, extra entities are ignored.
         */
        public static StopReadAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new StopReadAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        /**
         * Merges what writeWrapName returns for the object under the name "object" into an empty
         * node.
         */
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
     * Single required entity kept under "object".
     */
    public static class StopAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public StopAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The first pair's EntityName, not the declared type argument, decides what
         * readIntentionEntity builds.
         */
        public static StopAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new StopAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        /**
         * Reads the private field directly; write does not go through getObject.
         */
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
     * Single required entity kept under "object".
     */
    public static class StartAction<A extends IntentionEntity<?, ?>>
            extends IntentionAction1<A> {
        @Required
        private A object;

        public StartAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Extra pairs beyond the first are ignored; an empty entity list throws from next().
         */
        public static StartAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> next = actionName.getEntities().iterator().next();
            return new StartAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
        }

        /**
         * The cast to ObjectNode fails with ClassCastException if writeWrapName returns a
         * non-object node.
         */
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
     * Required "object" with an optional "when" entity; read takes the second ActionName pair, if
     * there is one, as when.
     */
    public static class SleepAction<A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        @Required
        private A object;

        /**
         * Empty until a second entity is read or setWhen or the two-argument constructor supplies
         * one.
         */
        private com.xiaomi.common.Optional<B> when = Optional.empty();

        public SleepAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * when is stored as given; it must not be null, because write calls isPresent on it.
         */
        public SleepAction(A object, com.xiaomi.common.Optional<B> when) {
            super(object);
            this.object = object;
            this.when = when;
        }

        /**
         * Reads at most two pairs: object from the first and when from the second; later pairs are
         * ignored.
         */
        public static SleepAction read(JsonNode jsonNode, action.ActionName annotation) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = annotation.getEntities().iterator();
            Pair<String, action.EntityName> next = iterator.next();
            SleepAction res = new SleepAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setWhen(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            return res;
        }

        /**
         * when is merged only if present, after object, so a later same-named field in its node
         * would replace object's.
         */
        public static JsonNode write(SleepAction sleepAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(sleepAction.object), "object"));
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
         * Reports position two as "when", the same name write emits.
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<B>> __2() {
            return Pair.of("when", when);
        }

        public com.xiaomi.common.Optional<B> getWhen() {
            return when;
        }

        /**
         * Wraps with Optional.ofNullable and returns the raw SleepAction for chaining.
         */
        public SleepAction setWhen(B when) {
            this.when = com.xiaomi.common.Optional.ofNullable(when);
            return this;
        }
    }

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
     * Required "object" with an optional "when", handled as in SleepAction.
     */
    public static class ShutdownAction<A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        @Required
        private A object;

        /**
         * Starts empty; only a second entity in read, setWhen or the two-argument constructor
         * changes it.
         */
        private com.xiaomi.common.Optional<B> when = Optional.empty();

        public ShutdownAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The Optional is kept without wrapping and must be non-null for write.
         */
        public ShutdownAction(A object, com.xiaomi.common.Optional<B> when) {
            super(object);
            this.object = object;
            this.when = when;
        }

        /**
         * object comes from the first pair and when from the second, if any; a third pair is not
         * read.
         */
        public static ShutdownAction read(JsonNode jsonNode, action.ActionName annotation) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = annotation.getEntities().iterator();
            Pair<String, action.EntityName> next = iterator.next();
            ShutdownAction res = new ShutdownAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setWhen(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            return res;
        }

        /**
         * when appears in the output only when present; object is always written first.
         */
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

        /**
         * Names position two "when" and returns the Optional, empty when no second entity was
         * given.
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<B>> __2() {
            return Pair.of("when", when);
        }

        public com.xiaomi.common.Optional<B> getWhen() {
            return when;
        }

        /**
         * Takes the bare entity and wraps it, unlike the two-argument constructor.
         */
        public ShutdownAction setWhen(B when) {
            this.when = com.xiaomi.common.Optional.ofNullable(when);
            return this;
        }
    }

    /**
     * Required "object" with an optional "target".
     */
    public static class SetUpAction<A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        @Required
        private A object;

        /**
         * Empty by default so a one-entity ActionName yields an action without target.
         */
        private com.xiaomi.common.Optional<B> target = Optional.empty();

        public SetUpAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Stores the given Optional; null here would make write's isPresent call throw
         * NullPointerException.
         */
        public SetUpAction(A object, com.xiaomi.common.Optional<B> target) {
            super(object);
            this.object = object;
            this.target = target;
        }

        /**
         * Second pair, when present, becomes target; more pairs are ignored.
         */
        public static SetUpAction read(JsonNode jsonNode, action.ActionName annotation) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = annotation.getEntities().iterator();
            Pair<String, action.EntityName> next = iterator.next();
            SetUpAction res = new SetUpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setTarget(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            return res;
        }

        /**
         * target is written after object and only when present.
         */
        public static JsonNode write(SetUpAction setUpAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(setUpAction.object), "object"));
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
         * Reports "target" for position two, matching write.
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<B>> __2() {
            return Pair.of("target", target);
        }

        public com.xiaomi.common.Optional<B> getTarget() {
            return target;
        }

        /**
         * Wraps the entity with Optional.ofNullable and returns this.
         */
        public SetUpAction setTarget(B target) {
            this.target = com.xiaomi.common.Optional.ofNullable(target);
            return this;
        }
    }

    /**
     * Required "object" with an optional "source".
     */
    public static class SetAction<A extends IntentionEntity<?, ?>,
            B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        @Required
        private A object;

        /**
         * Empty by default; set by a second entity in read, by setSource or by the two-argument
         * constructor.
         */
        private com.xiaomi.common.Optional<B> source = Optional.empty();

        public SetAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The Optional argument is stored as is and must be non-null, because write calls
         * isPresent on it.
         */
        public SetAction(A object, com.xiaomi.common.Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * The first pair builds object, a second builds source, and nothing later is read.
         */
        public static SetAction read(JsonNode jsonNode, action.ActionName annotation) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = annotation.getEntities().iterator();
            Pair<String, action.EntityName> next = iterator.next();
            SetAction res = new SetAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()),
                    next.getValue()));
            if (iterator.hasNext()) {
                next = iterator.next();
                res.setSource(
                        IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, next.getKey()), next.getValue()));
            }
            return res;
        }

        /**
         * Output holds object's fields and, only when source is present, source's fields merged
         * after them.
         */
        public static JsonNode write(SetAction setAction) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            objectNode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(setAction.object), "object"));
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
         * Returns "source" with the Optional, matching the name write uses.
         */
        @Override
        public Pair<String, com.xiaomi.common.Optional<B>> __2() {
            return Pair.of("source", source);
        }

        public com.xiaomi.common.Optional<B> getSource() {
            return source;
        }

        /**
         * Returns the raw SetAction after wrapping the entity with Optional.ofNullable.
         */
        public SetAction setSource(B source) {
            this.source = com.xiaomi.common.Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * <p>
     * The {@link action.SendAction SendAction} indicates the speaker wants to send the object, optionally to a target.
     * </p>
     *
     */
    public static class SendAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B>
    {
        /**
         * Required slot for the sent entity; with the optional "to" below, read fills to from a
         * second ActionName pair and write emits it only when present.
         */
        @Required
        private A object;
        private Optional<B> to = Optional.empty();

        /**
         * Stores the given Optional as is; it must not be null, since write calls isPresent on it.
         */
        public SendAction(final A object, final Optional<B> to)
        {
            super(object);
            this.object = object;
            this.to = to;
        }

        /**
         * Leaves to at its empty initial value.
         */
        public SendAction(final A object)
        {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        public Optional<B> getTo()
        {
            return to;
        }

        @Required
        public SendAction setObject(final A object)
        {
            this.object = object;
            return this;
        }

        /**
         * Wraps the bare entity with Optional.ofNullable, so callers do not build an Optional
         * themselves.
         */
        public SendAction setTo(final B to)
        {
            this.to = Optional.ofNullable(to);
            return this;
        }

        /**
         * Reports position two under "to", the same name write emits for it.
         */
        @Override
        public Pair<String, Optional<B>> __2()
        {
            return Pair.of("to", to);
        }

        /**
         * Iterates the ActionName's entities once: object from the first pair and to from the
         * second if present; nothing after the second pair is read, and an empty list throws
         * NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static SendAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            // Like the annotation on the method, this only silences compiler warnings; it has no
            // effect at run time.
            @SuppressWarnings("unchecked")
            final Iterator<Pair<String, action.EntityName>> entities = entityNames.getEntities().iterator();
            final Pair<String, action.EntityName> objectPair = entities.next();
            final SendAction res = new SendAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
            if (entities.hasNext())
            {
                final Pair<String, action.EntityName> pair = entities.next();
                res.setTo(IntentUtils
                        .readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
            }
            return res;
        }

        /**
         * Merges object, then to when present. The final modifiers only stop the local references
         * being reassigned; the node itself is still filled in place.
         */
        @SuppressWarnings("unchecked")
        public static JsonNode write(final SendAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            // obj.object needs no cast because its type erases to IntentionEntity; obj.to.get()
            // below does, since it is Object through the raw parameter.
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            if (obj.to.isPresent())
            {
                node.setAll((ObjectNode) IntentUtils
                        .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) obj.to.get()), "to"));
            }
            return node;
        }
    }

    /**
     * <p>
     * The {@link action.SearchAction SearchAction} indicates the user wants to search the object.
     * </p>
     *
     */
    public static class SearchAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>
    {
        /**
         * Single required entity kept under "object".
         */
        @Required
        private A object;

        public SearchAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Only the first pair is read; an ActionName without entities throws
         * NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static SearchAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            // Silences an unchecked warning only; the assignment itself is not checked at run
            // time.
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    entityNames.getEntities().iterator().next();
            return new SearchAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * Creates a new node and merges the wrapped object into it; no other fields are written.
         */
        public static JsonNode write(final SearchAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            return node;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        @Required
        public SearchAction setObject(final A object)
        {
            this.object = object;
            return this;
        }
    }

    /**
     * <p>
     * The {@link action.ScanAction ScanAction} indicates the verb of scan.
     * </p>
     *
     */
    public static class ScanAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B>
    {
        /**
         * Required "object" with an optional "with" entity.
         */
        @Required
        private A object;
        private Optional<B> with = Optional.empty();

        /**
         * Both values are stored as given; with must not be null because write calls isPresent on
         * it.
         */
        public ScanAction(final A object, final Optional<B> with)
        {
            super(object);
            this.object = object;
            this.with = with;
        }

        public ScanAction(final A object)
        {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        public Optional<B> getWith()
        {
            return with;
        }

        @Required
        public ScanAction setObject(final A object)
        {
            this.object = object;
            return this;
        }

        /**
         * Wraps the entity with Optional.ofNullable and returns the raw ScanAction.
         */
        public ScanAction setWith(final B with)
        {
            this.with = Optional.ofNullable(with);
            return this;
        }

        /**
         * Reports "with" for position two, matching the name write emits.
         */
        @Override
        public Pair<String, Optional<B>> __2()
        {
            return Pair.of("with", with);
        }

        /**
         * A second ActionName pair becomes with; the first is always object, and pairs past the
         * second are ignored.
         */
        @SuppressWarnings("unchecked")
        public static ScanAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Iterator<Pair<String, action.EntityName>> entities = entityNames.getEntities().iterator();
            final Pair<String, action.EntityName> objectPair = entities.next();
            final ScanAction res = new ScanAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
            if (entities.hasNext())
            {
                final Pair<String, action.EntityName> pair = entities.next();
                res.setWith(IntentUtils
                        .readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
            }
            return res;
        }

        /**
         * with is merged after object and only when present.
         */
        @SuppressWarnings("unchecked")
        public static JsonNode write(final ScanAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            if (obj.with.isPresent())
            {
                node.setAll((ObjectNode) IntentUtils
                        .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) obj.with.get()), "with"));
            }
            return node;
        }
    }

    /**
     * <p>
     * The {@link action.RunAction RunAction} indicates running of something.
     * </p>
     *
     */
    public static class RunAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>
    {
        /**
         * Single required entity kept under "object".
         */
        @Required
        private A object;

        public RunAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * The first pair's key and EntityName fully determine the result; later pairs are not
         * read.
         */
        @SuppressWarnings("unchecked")
        public static RunAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    entityNames.getEntities().iterator().next();
            return new RunAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * Each call returns a fresh node built from the current object field.
         */
        public static JsonNode write(final RunAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            return node;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        @Required
        public RunAction setObject(final A object)
        {
            this.object = object;
            return this;
        }
    }

    /**
     * <p>
     * The {@link action.RotateAction RotateAction} indicates the speaker wants to rotate of something.
     * </p>
     *
     */
    public static class RotateAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>
    {
        /**
         * Single required entity kept under "object".
         */
        @Required
        private A object;

        public RotateAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * An empty entity list throws NoSuchElementException from next(); otherwise only the first
         * pair is used.
         */
        @SuppressWarnings("unchecked")
        public static RotateAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    entityNames.getEntities().iterator().next();
            return new RotateAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * The ObjectNode cast fails with ClassCastException if writeWrapName returns a non-object
         * node.
         */
        public static JsonNode write(final RotateAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            return node;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        @Required
        public RotateAction setObject(final A object)
        {
            this.object = object;
            return this;
        }
    }

    /**
     * <p>
     * The {@link action.RestoreAction RestoreAction} indicates the speaker wants to restore of something.
     * </p>
     *
     */
    public static class RestoreAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>
    {
        /**
         * Single required entity kept under "object".
         */
        @Required
        private A object;

        public RestoreAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Builds the action from the first pair only and ignores the rest.
         */
        @SuppressWarnings("unchecked")
        public static RestoreAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    entityNames.getEntities().iterator().next();
            return new RestoreAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * Output has exactly the fields of the wrapped object node.
         */
        public static JsonNode write(final RestoreAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            return node;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        @Required
        public RestoreAction setObject(final A object)
        {
            this.object = object;
            return this;
        }
    }

    /**
     * <p>
     * The {@link action.RequireAction RequireAction} represents an action that expresses a request towards the object.
     * </p>
     *
     */
    public static class RequireAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>
    {
        /**
         * Single required entity kept under "object".
         */
        @Required
        private A object;

        public RequireAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Reads one pair; reflection exceptions from IntentUtils pass through to the caller.
         */
        @SuppressWarnings("unchecked")
        public static RequireAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    entityNames.getEntities().iterator().next();
            return new RequireAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * Writes from the private field directly, so getObject overrides in subclasses would not
         * be seen here.
         */
        public static JsonNode write(final RequireAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            return node;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        @Required
        public RequireAction setObject(final A object)
        {
            this.object = object;
            return this;
        }
    }

    /**
     * <p>
     * The {@link action.RepostAction RepostAction} represents an action that expresses a repost towards the object.
     * </p>
     *
     */
    public static class RepostAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>
    {
        /**
         * Single required entity kept under "object".
         */
        @Required
        private A object;

        public RepostAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Only the first entity pair is used; readWrapName gets its key, not the literal "object".
         */
        @SuppressWarnings("unchecked")
        public static RepostAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    entityNames.getEntities().iterator().next();
            return new RepostAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * A new node per call; earlier results are not reused.
         */
        public static JsonNode write(final RepostAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            return node;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        @Required
        public RepostAction setObject(final A object)
        {
            this.object = object;
            return this;
        }
    }

    /**
     * <p>
     * The {@link action.ReplyAction ReplyAction} represents an action that expresses a reply towards the object.
     * </p>
     *
     */
    public static class ReplyAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B>
    {
        /**
         * Required "object" with an optional "to".
         */
        @Required
        private A object;
        private Optional<B> to = Optional.empty();

        /**
         * The Optional is stored as is; pass Optional.empty() rather than null, since write calls
         * isPresent on it.
         */
        public ReplyAction(final A object, final Optional<B> to)
        {
            super(object);
            this.object = object;
            this.to = to;
        }

        public ReplyAction(final A object)
        {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        public Optional<B> getTo()
        {
            return to;
        }

        @Required
        public ReplyAction setObject(final A object)
        {
            this.object = object;
            return this;
        }

        /**
         * Wraps the entity with Optional.ofNullable and returns this.
         */
        public ReplyAction setTo(final B to)
        {
            this.to = Optional.ofNullable(to);
            return this;
        }

        /**
         * Position two is reported as "to", matching write.
         */
        @Override
        public Pair<String, Optional<B>> __2()
        {
            return Pair.of("to", to);
        }

        /**
         * object comes from the first pair and to from the second, if any; further pairs are
         * ignored.
         */
        @SuppressWarnings("unchecked")
        public static ReplyAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Iterator<Pair<String, action.EntityName>> entities = entityNames.getEntities().iterator();
            final Pair<String, action.EntityName> objectPair = entities.next();
            final ReplyAction res = new ReplyAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
            if (entities.hasNext())
            {
                final Pair<String, action.EntityName> pair = entities.next();
                res.setTo(IntentUtils
                        .readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
            }
            return res;
        }

        /**
         * to is merged only when present, after object.
         */
        @SuppressWarnings("unchecked")
        public static JsonNode write(final ReplyAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            if (obj.to.isPresent())
            {
                node.setAll((ObjectNode) IntentUtils
                        .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) obj.to.get()), "to"));
            }
            return node;
        }
    }

    /**
     * <p>
     * The {@link action.RegisterAction RegisterAction} represents an action that expresses a register towards the object.
     * </p>
     *
     */
    public static class RegisterAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>
    {
        /**
         * Single required entity kept under "object".
         */
        @Required
        private A object;

        public RegisterAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * One next() call on the entity iterator: no entities throws, extra ones are ignored.
         */
        @SuppressWarnings("unchecked")
        public static RegisterAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    entityNames.getEntities().iterator().next();
            return new RegisterAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * Produces a new object node holding the wrapped object's fields.
         */
        public static JsonNode write(final RegisterAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            return node;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        @Required
        public RegisterAction setObject(final A object)
        {
            this.object = object;
            return this;
        }
    }

    /**
     * <p>
     * The {@link action.RefreshAction RefreshAction} represents an action that refreshes the object.
     * </p>
     *
     */
    public static class RefreshAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>
    {
        /**
         * Single required entity kept under "object".
         */
        @Required
        private A object;

        public RefreshAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Reads the first pair only; which entity type is built comes from its EntityName.
         */
        @SuppressWarnings("unchecked")
        public static RefreshAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    entityNames.getEntities().iterator().next();
            return new RefreshAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * The object field is written as it stands, including changes made after read.
         */
        public static JsonNode write(final RefreshAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            return node;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        @Required
        public RefreshAction setObject(final A object)
        {
            this.object = object;
            return this;
        }
    }

    /**
     * <p>
     * The {@link action.RecoverAction RecoverAction} represents an action that rollback the current state of the object, as an update to a desired previous state.
     * </p>
     *
     */
    public static class RecoverAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>
    {
        /**
         * Single required entity kept under "object".
         */
        @Required
        private A object;

        public RecoverAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Uses the first ActionName pair and nothing else.
         */
        @SuppressWarnings("unchecked")
        public static RecoverAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    entityNames.getEntities().iterator().next();
            return new RecoverAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * The cast to ObjectNode is unchecked until run time and fails for a non-object result.
         */
        public static JsonNode write(final RecoverAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            return node;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        @Required
        public RecoverAction setObject(final A object)
        {
            this.object = object;
            return this;
        }
    }

    /**
     * <p>
     * The {@link action.RecommendAction RecommendAction} represents an action that recommends the object.
     * </p>
     *
     */
    public static class RecommendAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A>
    {
        /**
         * Single required entity kept under "object".
         */
        @Required
        private A object;

        public RecommendAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * An ActionName with no entities makes next() throw NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static RecommendAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    entityNames.getEntities().iterator().next();
            return new RecommendAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * Merges the wrapped object into a fresh node created by the shared mapper.
         */
        public static JsonNode write(final RecommendAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            return node;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        @Required
        public RecommendAction setObject(final A object)
        {
            this.object = object;
            return this;
        }
    }

    /**
     * <p>
     * An event in which the receiver accepts an object passed by a sender, typically indicating the transfer of some property or right.
     * </p>
     *
     */
    public static class ReceiveAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B>
    {
        /**
         * Required "object" with an optional "from".
         */
        @Required
        private A object;
        private Optional<B> from = Optional.empty();

        /**
         * from is stored as given and must be non-null, since write calls isPresent on it.
         */
        public ReceiveAction(final A object, final Optional<B> from)
        {
            super(object);
            this.object = object;
            this.from = from;
        }

        public ReceiveAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Returns the Optional itself, which is empty unless a second entity was read or set.
         */
        public Optional<B> getFrom()
        {
            return from;
        }

        @Required
        public A getObject()
        {
            return object;
        }

        /**
         * Wraps the entity with Optional.ofNullable and returns the raw ReceiveAction.
         */
        public ReceiveAction setFrom(final B from)
        {
            this.from = Optional.ofNullable(from);
            return this;
        }

        @Required
        public ReceiveAction setObject(final A object)
        {
            this.object = object;
            return this;
        }

        /**
         * Reports position two under "from", the name write uses.
         */
        @Override
        public Pair<String, Optional<B>> __2()
        {
            return Pair.of("from", from);
        }

        /**
         * The second pair, when present, becomes from; pairs after it are not read.
         */
        @SuppressWarnings("unchecked")
        public static ReceiveAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Iterator<Pair<String, action.EntityName>> entities = entityNames.getEntities().iterator();
            final Pair<String, action.EntityName> objectPair = entities.next();
            final ReceiveAction res = new ReceiveAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
            if (entities.hasNext())
            {
                final Pair<String, action.EntityName> pair = entities.next();
                res.setFrom(IntentUtils
                        .readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
            }
            return res;
        }

        /**
         * object is always written; from is added after it only when present.
         */
        @SuppressWarnings("unchecked")
        public static JsonNode write(final ReceiveAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            if (obj.from.isPresent())
            {
                node.setAll((ObjectNode) IntentUtils
                        .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) obj.from.get()), "from"));
            }
            return node;
        }
    }

    /**
     * Required "object" with an optional "when"; unlike most optional fields here, when has no
     * initializer, so each constructor must assign it.
     */
    public static class RebootAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        /**
         * Set to Optional.empty() by the one-argument constructor and to the given Optional by the
         * two-argument one.
         */
        private Optional<B> when;
        @Required
        private A object;

        public RebootAction(A object) {
            super(object);
            this.when = Optional.empty();
            this.object = object;
        }

        /**
         * The given Optional is stored as is; a null argument would leave when null and make write
         * throw NullPointerException at isPresent.
         */
        public RebootAction(A object, Optional<B> when) {
            super(object);
            Optional.empty();
            this.object = object;
            this.when = when;
        }

        /**
         * Reports "when" for position two with its Optional.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("when", this.when);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getWhen() {
            return this.when;
        }

        @Required
        public RebootAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Wraps the given entity with Optional.ofNullable and returns this.
         */
        public RebootAction setWhen(B entity) {
            this.when = Optional.ofNullable(entity);
            return this;
        }

        // The first entity is the required one; a second one, if any, is the optional one.
        public static RebootAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // An empty entity list throws NoSuchElementException here, and a third or later entity
            // is never read.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> firstPair = iterator.next();
            RebootAction rebootAction = new RebootAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, firstPair.getKey()), firstPair.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> secondPair = iterator.next();
                rebootAction.setWhen(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, secondPair.getKey()), secondPair.getValue()));
            }
            return rebootAction;
        }

        /**
         * object is always merged; when is merged after it only if present.
         */
        public static JsonNode write(RebootAction rebootAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // The wildcard cast changes only the static type; the entity passed on is the same
            // object.
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) rebootAction.object), "object"));
            if (rebootAction.when.isPresent()) {
                // when.get() is Object through the raw parameter, so it is cast before being
                // written.
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) rebootAction.when.get()), "when"));
            }
            return node;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class ReadAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ReadAction(A object) {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ReadAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Only the first pair is read; any further entities in the ActionName are ignored.
         */
        public static ReadAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ReadAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * The result holds the fields of the wrapped object node and nothing else.
         */
        public static JsonNode write(ReadAction readAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) readAction.object), "object"));
            return node;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class ReInputAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ReInputAction(A object) {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ReInputAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Builds the action from the first entity pair; no entities means NoSuchElementException.
         */
        public static ReInputAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ReInputAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * Each call creates a new node from the current object field.
         */
        public static JsonNode write(ReInputAction reInputAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) reInputAction.object), "object"));
            return node;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class ProjectAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ProjectAction(A object) {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public ProjectAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * One next() call; later pairs are skipped.
         */
        public static ProjectAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ProjectAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * Merges the node writeWrapName returns for the object and the name "object" into an empty
         * node.
         */
        public static JsonNode write(ProjectAction projectAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) projectAction.object), "object"));
            return node;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class PostAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public PostAction(A object) {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public PostAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Uses the first pair's key for readWrapName and its EntityName for readIntentionEntity.
         */
        public static PostAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new PostAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * Writes the private field directly, not through getObject.
         */
        public static JsonNode write(PostAction postAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) postAction.object), "object"));
            return node;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class PlayAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public PlayAction(A object) {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public PlayAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Extra entities in the ActionName are dropped; an empty list throws
         * NoSuchElementException.
         */
        public static PlayAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new PlayAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * Returns a fresh node; the caller owns it and may change it freely.
         */
        public static JsonNode write(PlayAction playAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) playAction.object), "object"));
            return node;
        }
    }

    /**
     * Required "object" with an optional "to"; the to field has no initializer and is assigned by
     * each constructor.
     */
    public static class PinAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        /**
         * Empty after the one-argument constructor; holds the given Optional after the
         * two-argument one.
         */
        private Optional<B> to;
        @Required
        private A object;

        public PinAction(A object) {
            super(object);
            this.to = Optional.empty();
            this.object = object;
        }

        /**
         * The Optional is stored as given and must be non-null, because write calls isPresent on
         * it.
         */
        public PinAction(A object, Optional<B> to) {
            super(object);
            Optional.empty();
            this.object = object;
            this.to = to;
        }

        /**
         * Reports position two under "to", matching write.
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("to", this.to);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getTo() {
            return this.to;
        }

        @Required
        public PinAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Wraps the entity with Optional.ofNullable and returns this for chaining.
         */
        public PinAction setTo(B entity) {
            this.to = Optional.ofNullable(entity);
            return this;
        }

        // The first entity is the required one; a second one, if any, is the optional one.
        public static PinAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // An empty entity list makes next() throw; a third listed entity is never read.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> firstPair = iterator.next();
            PinAction pinAction = new PinAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, firstPair.getKey()), firstPair.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> secondPair = iterator.next();
                pinAction.setTo(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, secondPair.getKey()), secondPair.getValue()));
            }
            return pinAction;
        }

        /**
         * object is always merged; to is merged after it only when present.
         */
        public static JsonNode write(PinAction pinAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) pinAction.object), "object"));
            if (pinAction.to.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) pinAction.to.get()), "to"));
            }
            return node;
        }
    }

    /**
     * Single required entity whose slot is named "to" instead of "object": the field, getter,
     * setter, write name and the __1 override all use "to".
     */
    public static class PayAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A to;

        public PayAction(A to) {
            super(to);
            this.to = to;
        }

        /**
         * Overrides __1 so the required slot is reported as "to", the same name write emits.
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
        public PayAction setTo(A to) {
            this.to = to;
            return this;
        }

        /**
         * The first pair is read into to; readWrapName receives that pair's key, not the literal
         * "to".
         */
        public static PayAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new PayAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * Writes under "to", so reading the result back relies on the ActionName's first key being
         * "to".
         */
        public static JsonNode write(PayAction payAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) payAction.to), "to"));
            return node;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class PauseAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public PauseAction(A object) {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public PauseAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Reads only the first pair; an ActionName with none throws NoSuchElementException.
         */
        public static PauseAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new PauseAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * A new node per call, filled from the current object.
         */
        public static JsonNode write(PauseAction pauseAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) pauseAction.object), "object"));
            return node;
        }
    }

    /**
     * Required slot named "content" rather than "object", plus an optional "from"; __1 and __2
     * both report these names so they match the write keys.
     */
    public static class OrderAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        /**
         * No initializer; the one-argument constructor sets it to Optional.empty() and the
         * two-argument one to the given Optional.
         */
        private Optional<B> from;
        @Required
        private A content;

        public OrderAction(A content) {
            super(content);
            this.from = Optional.empty();
            this.content = content;
        }

        /**
         * from is stored as given and must be non-null, since write calls isPresent on it.
         */
        public OrderAction(A content, Optional<B> from) {
            super(content);
            Optional.empty();
            this.content = content;
            this.from = from;
        }

        /**
         * Overrides __1 so the required slot is reported as "content", matching write.
         */
        @Override
        public Pair<String, A> __1() {
            return Pair.of("content", this.content);
        }

        /**
         * Position two is reported as "from".
         */
        @Override
        public Pair<String, Optional<B>> __2() {
            return Pair.of("from", this.from);
        }

        @Required
        public A getContent() {
            return this.content;
        }

        public Optional<B> getFrom() {
            return this.from;
        }

        @Required
        public OrderAction setContent(A content) {
            this.content = content;
            return this;
        }

        /**
         * Wraps the entity with Optional.ofNullable and returns the raw OrderAction.
         */
        public OrderAction setFrom(B entity) {
            this.from = Optional.ofNullable(entity);
            return this;
        }

        // The first entity is the required one; a second one, if any, is the optional one.
        public static OrderAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // The first pair becomes content and a second becomes from; no entities throws
            // NoSuchElementException.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> firstPair = iterator.next();
            OrderAction orderAction = new OrderAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, firstPair.getKey()), firstPair.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> secondPair = iterator.next();
                orderAction.setFrom(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, secondPair.getKey()), secondPair.getValue()));
            }
            return orderAction;
        }

        /**
         * content is written under "content", then from under "from" only when present.
         */
        public static JsonNode write(OrderAction orderAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) orderAction.content), "content"));
            if (orderAction.from.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) orderAction.from.get()), "from"));
            }
            return node;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class OptimizeAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public OptimizeAction(A object) {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public OptimizeAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Only the first entity pair is used; the rest are ignored.
         */
        public static OptimizeAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new OptimizeAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * The output holds just the fields of the wrapped object node.
         */
        public static JsonNode write(OptimizeAction optimizeAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) optimizeAction.object), "object"));
            return node;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class OpenAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public OpenAction(A object) {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public OpenAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * One next() call: an empty list throws, additional entities are not read.
         */
        public static OpenAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new OpenAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * A fresh node per call; the action itself is not changed by writing.
         */
        public static JsonNode write(OpenAction openAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) openAction.object), "object"));
            return node;
        }
    }

    /**
     * Required "object" with an optional "source"; source has no initializer and is set by each
     * constructor.
     */
    public static class ModifyAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        /**
         * Empty after the one-argument constructor; the given Optional after the two-argument one.
         */
        private Optional<B> source;
        @Required
        private A object;

        public ModifyAction(A object) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
        }

        /**
         * The Optional is stored as is and must be non-null for write's isPresent call.
         */
        public ModifyAction(A object, Optional<B> source) {
            super(object);
            Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * Reports position two under "source", matching write.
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
        public ModifyAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Wraps the entity with Optional.ofNullable and returns this.
         */
        public ModifyAction setSource(B entity) {
            this.source = Optional.ofNullable(entity);
            return this;
        }

        // The first entity is the required one; a second one, if any, is the optional one.
        public static ModifyAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // A third or later entity is never read; no entities at all throws
            // NoSuchElementException.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> firstPair = iterator.next();
            ModifyAction modifyAction = new ModifyAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, firstPair.getKey()), firstPair.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> secondPair = iterator.next();
                modifyAction.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, secondPair.getKey()), secondPair.getValue()));
            }
            return modifyAction;
        }

        /**
         * source is merged after object and only when present.
         */
        public static JsonNode write(ModifyAction modifyAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) modifyAction.object), "object"));
            if (modifyAction.source.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) modifyAction.source.get()), "source"));
            }
            return node;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class MeasureAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public MeasureAction(A object) {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public MeasureAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Builds from the first entity pair; further pairs are ignored.
         */
        public static MeasureAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new MeasureAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * Merges the wrapped object into a new node and returns it.
         */
        public static JsonNode write(MeasureAction measureAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) measureAction.object), "object"));
            return node;
        }
    }

    /**
     * Single required entity kept under "object".
     */
    public static class LoginAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public LoginAction(A object) {
            super(object);
            this.object = object;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public LoginAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Only the first pair is read; an empty entity list throws NoSuchElementException.
         */
        public static LoginAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new LoginAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        /**
         * Each call starts from a fresh node from the shared mapper.
         */
        public static JsonNode write(LoginAction loginAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) loginAction.object), "object"));
            return node;
        }
    }



    /**
     * Single required entity kept under "object".
     */
    public static class LockAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public LockAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The first pair's EntityName decides what readIntentionEntity builds; later pairs are
         * ignored.
         */
        public static LockAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new LockAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Output holds exactly the fields of the wrapped object node.
         */
        public static JsonNode write(LockAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public LockAction setObject(A object) {
            this.object = object;
            return this;
        }


    }

    /**
     * Single required entity kept under "object".
     */
    public static class ListenAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ListenAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * One next() call; no entities means NoSuchElementException.
         */
        public static ListenAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ListenAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * A new node per call, reflecting the object field at that time.
         */
        public static JsonNode write(ListenAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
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
     * Required "object" with an optional "about".
     */
    public static class LikeAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        /**
         * Empty by default; filled by a second entity in read, by setAbout or by the two-argument
         * constructor.
         */
        private Optional<B> about = Optional.empty();
        @Required
        private A object;

        public LikeAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * about is stored as given and must be non-null, since write calls isPresent on it.
         */
        public LikeAction(A object, Optional<B> about) {
            super(object);
            this.object = object;
            this.about = about;
        }

        /**
         * object comes from the first pair and about from the second, if any; nothing after the
         * second is read.
         */
        public static LikeAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> entityNamePairs = actionName.getEntities().iterator();
            Pair<String, action.EntityName> pair=entityNamePairs.next();
            // Looked up with the pair's key, not the literal "object", so the read name may differ
            // from what write emits.
            JsonNode objNode=IntentUtils.readWrapName(node,pair.getKey());
            LikeAction action = new LikeAction(IntentUtils.readIntentionEntity(objNode, pair.getValue()));
            if (entityNamePairs.hasNext()) {
                pair=entityNamePairs.next();
                JsonNode aboutNode = IntentUtils.readWrapName(node, pair.getKey());
                action.setAbout(IntentUtils.readIntentionEntity(aboutNode, pair.getValue()));
            }

            return action;
        }

        /**
         * about is merged after object and only when present.
         */
        public static JsonNode write(LikeAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if(action.about.isPresent()){
                result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)action.about.get()), "about"));
            }
            return result;
        }

        /**
         * Reports position two under "about", matching write.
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
         * Wraps the entity with Optional.ofNullable and returns the raw LikeAction.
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
     * Single required entity kept under "object".
     */
    public static class LiftUpAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public LiftUpAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first entity pair is used; an empty list throws NoSuchElementException.
         */
        public static LiftUpAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
               return new LiftUpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Returns a new node holding the wrapped object's fields.
         */
        public static JsonNode write(LiftUpAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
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
     * Single required entity whose slot is named "to" rather than "object", in the field,
     * accessors, write name and __1.
     */
    public static class JumpAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A to;

        public JumpAction(A to) {
            super(to);
            this.to = to;
        }

        /**
         * The first pair is read into to; later pairs are ignored.
         */
        public static JumpAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new JumpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Writes under "to", the same name __1 reports.
         */
        public static JsonNode write(JumpAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.to), "to"));
            return result;
        }

        /**
         * Overrides __1 so the required slot is reported as "to".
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
     * Single required entity kept under "object".
     */
    public static class InstallAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public InstallAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * One next() call: an empty entity list throws, extra entities are skipped.
         */
        public static InstallAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new InstallAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * A fresh node per call; nothing is cached.
         */
        public static JsonNode write(InstallAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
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
     * Single required entity kept under "object".
     */
    public static class InformAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public InformAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Builds the action from the first pair only.
         */
        public static InformAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new InformAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Merges the wrapped object into an empty node; the cast fails for a non-object result.
         */
        public static JsonNode write(InformAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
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
     * Single required entity kept under "object".
     */
    public static class HangUpAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public HangUpAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first pair; an ActionName with none throws NoSuchElementException.
         */
        public static HangUpAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new HangUpAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Output holds exactly the fields of the wrapped object node.
         */
        public static JsonNode write(HangUpAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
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
     * Single required entity kept under "object".
     */
    public static class FullScreenAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public FullScreenAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The first pair's key goes to readWrapName and its EntityName to readIntentionEntity; the
         * rest are ignored.
         */
        public static FullScreenAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new FullScreenAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * A new node per call, filled from the current object field.
         */
        public static JsonNode write(FullScreenAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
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
     * Single required entity kept under "object".
     */
    public static class ExitAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public ExitAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * One next() call; further entities are dropped.
         */
        public static ExitAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ExitAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Writes the object only; there is no optional part.
         */
        public static JsonNode write(ExitAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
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
     * Required "object" with an optional "targetCollection".
     */
    public static class EditAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        /**
         * Empty by default, so a one-entity ActionName leaves it unset.
         */
        private Optional<B> targetCollection = Optional.empty();
        @Required
        private A object;

        public EditAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The Optional is stored as is and must be non-null, since write calls isPresent on it.
         */
        public EditAction(A object, Optional<B> targetCollection) {
            super(object);
            this.object = object;
            this.targetCollection = targetCollection;
        }

        /**
         * A second pair fills targetCollection; a third or later is not read.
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
         * targetCollection is merged after object and only when present.
         */
        public static JsonNode write(EditAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if(action.targetCollection.isPresent()){
                result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)action.targetCollection.get()), "targetCollection"));
            }
            return result;
        }

        /**
         * Reports position two under "targetCollection", matching write.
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
         * Wraps the entity with Optional.ofNullable and returns this.
         */
        public EditAction setTargetCollection(B targetCollection) {
            this.targetCollection = Optional.ofNullable(targetCollection);
            return this;
        }


    }

    /**
     * Single required entity kept under "object".
     */
    public static class DownloadAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public DownloadAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first entity pair is used; no entities means NoSuchElementException.
         */
        public static DownloadAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new DownloadAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Returns a new node holding the wrapped object's fields.
         */
        public static JsonNode write(DownloadAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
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
     * Single required entity kept under "object".
     */
    public static class DowndipAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public DowndipAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads the first pair and ignores the rest.
         */
        public static DowndipAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
                return new DowndipAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Each call starts from a fresh node from the shared mapper.
         */
        public static JsonNode write(DowndipAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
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
     * Required "object" with an optional "about", handled as in LikeAction.
     */
    public static class DislikeAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {
        private Optional<B> about = Optional.empty();
        @Required
        private A object;

        public DislikeAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * about must be a non-null Optional, since write calls isPresent on it.
         */
        public DislikeAction(A object, Optional<B> about) {
            super(object);
            this.object = object;
            this.about = about;
        }

        /**
         * The second pair, if present, fills about; pairs after it are ignored.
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
         * object is always merged; about follows only when present.
         */
        public static JsonNode write(DislikeAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
            if(action.about.isPresent()){
                result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)action.about.get()), "about"));
            }
            return result;
        }

        /**
         * Reports "about" for position two with its Optional.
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
     * Single required entity kept under "object".
     */
    public static class DisconnectAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public DisconnectAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * One next() call: an empty entity list throws, extra entities are not read.
         */
        public static DisconnectAction read(JsonNode node, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new DisconnectAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node,pair.getKey()), pair.getValue()));
        }

        /**
         * Output holds exactly the fields of the wrapped object node.
         */
        public static JsonNode write(DisconnectAction action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(action.object), "object"));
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

    /**
     * 删除
     *
     * @param <A> A 删除的目标对象
     * @param <B> B 删除的来源
     */
    public static class DeleteAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction2Option<A, B> {   //pattern action
        /**
         * Required slot; together with the optional source below, read fills it from the first
         * ActionName pair and write emits it under "object".
         */
        @Required
        private A object;   //A 删除的目标对象
        private Optional<B> source = Optional.empty();    //B<@optional> 删除的来源

        public DeleteAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Both values are stored as given; source must be non-null because write calls isPresent
         * on it.
         */
        public DeleteAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * The first pair builds object and a second, if present, builds source; a third is never
         * read and no entities throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static DeleteAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            DeleteAction tmpact = new DeleteAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            if (iterator.hasNext()) {
                obj = iterator.next();
                tmpact.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));
            }

            return tmpact;
        }

        /**
         * Always writes object; source is merged after it only when present.
         */
        public static JsonNode write(DeleteAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));

            // The wildcard cast is needed because source.get() returns Object through the raw
            // parameter.
            if (value.source.isPresent()) {
                writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) value.source.get()), "source"));
            }
            return writenode;
        }

        /**
         * Reports position two under "source", the name write uses.
         */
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
            this.object = object;
            return this;
        }

        /**
         * 删除的来源(@optional)
         */
        public DeleteAction setSource(B source) {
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
        /**
         * Required slot; with the optional source below, read and write follow the same two-slot
         * pattern as DeleteAction.
         */
        @Required
        private A object;   //A 对象
        private Optional<B> source = Optional.empty();    //B<@optional> 来源

        public DeactivateAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * source is stored as is and must be non-null for write's isPresent call.
         */
        public DeactivateAction(A object, Optional<B> source) {
            super(object);
            this.object = object;
            this.source = source;
        }

        /**
         * object from the first pair, source from the second if present; later pairs are ignored.
         */
        @SuppressWarnings("unchecked")
        public static DeactivateAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            DeactivateAction tmpact = new DeactivateAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            if (iterator.hasNext()) {
                obj = iterator.next();
                tmpact.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));
            }

            return tmpact;
        }

        /**
         * source is written after object and only when present.
         */
        public static JsonNode write(DeactivateAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));

            if (value.source.isPresent()) {
                writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) value.source.get()), "source"));
            }
            return writenode;
        }

        /**
         * Reports "source" for position two with its Optional.
         */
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
        /**
         * Single required slot, written under "object".
         */
        @Required
        private A object;   //A 新对象

        public CreateAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Opens an iterator but takes just one element, so the result is the same as a single
         * next() on the entity list; no entities throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static CreateAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CreateAction tmpact = new CreateAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        /**
         * Merges the wrapped object into a new node; nothing else is written.
         */
        public static JsonNode write(CreateAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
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
        /**
         * Single required slot, written under "object".
         */
        @Required
        private A object;   //A 播放的目标对象

        public ContinuePlayAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first pair is read; further entities are ignored.
         */
        @SuppressWarnings("unchecked")
        public static ContinuePlayAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            ContinuePlayAction tmpact = new ContinuePlayAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        /**
         * A fresh node per call, built from the current object field.
         */
        public static JsonNode write(ContinuePlayAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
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
        /**
         * Single required slot, written under "object".
         */
        @Required
        private A object;   //A 要继续的对象

        public ContinueAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * One next() call on the iterator; an ActionName without entities throws.
         */
        @SuppressWarnings("unchecked")
        public static ContinueAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            ContinueAction tmpact = new ContinueAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        /**
         * Output holds exactly the fields of the wrapped object node.
         */
        public static JsonNode write(ContinueAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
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
        /**
         * Single required slot, written under "object".
         */
        @Required
        private A object;   //A 目标对象

        public ConnectAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * The first pair's EntityName decides what is built; later pairs are skipped.
         */
        @SuppressWarnings("unchecked")
        public static ConnectAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            ConnectAction tmpact = new ConnectAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        /**
         * The ObjectNode cast fails with ClassCastException if writeWrapName returns a non-object
         * node.
         */
        public static JsonNode write(ConnectAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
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
        /**
         * Single required slot, written under "object".
         */
        @Required
        private A object;   //A 目标对象

        public ConfirmAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Uses the first entity pair only; no entities means NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static ConfirmAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            ConfirmAction tmpact = new ConfirmAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        /**
         * Each call creates a new node from the shared mapper.
         */
        public static JsonNode write(ConfirmAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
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
        /**
         * Single required slot, written under "object".
         */
        @Required
        private A object;   //A 目标对象

        public CompareAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Reads one pair; reflection exceptions from IntentUtils propagate.
         */
        @SuppressWarnings("unchecked")
        public static CompareAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CompareAction tmpact = new CompareAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        /**
         * Writes only the object part.
         */
        public static JsonNode write(CompareAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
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
        /**
         * Single required slot, written under "object".
         */
        @Required
        private A object;   //A 目标对象

        public CollectAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first pair is used; the rest are ignored.
         */
        @SuppressWarnings("unchecked")
        public static CollectAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CollectAction tmpact = new CollectAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        /**
         * Returns a fresh node holding the wrapped object's fields.
         */
        public static JsonNode write(CollectAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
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
        /**
         * Single required slot, written under "object".
         */
        @Required
        private A object;   //A 关闭的对象

        public CloseAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * An empty entity list throws NoSuchElementException; extra entities are not read.
         */
        @SuppressWarnings("unchecked")
        public static CloseAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CloseAction tmpact = new CloseAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        /**
         * A new node per call, filled from the current object.
         */
        public static JsonNode write(CloseAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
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
        /**
         * Single required slot, written under "object".
         */
        @Required
        private A object;   //A 要清理的对象

        public CleanAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Builds the action from the first entity pair alone.
         */
        @SuppressWarnings("unchecked")
        public static CleanAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CleanAction tmpact = new CleanAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        /**
         * Output holds exactly the fields of the wrapped object node.
         */
        public static JsonNode write(CleanAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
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
        /**
         * Required slot; with the optional sourceCollection below, read fills it from a second
         * pair and write emits it only when present.
         */
        @Required
        private A object;   //A 检查对象
        private Optional<B> sourceCollection = Optional.empty();    //B<@optional> 检查的范围

        public CheckAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * sourceCollection is stored as given and must be non-null, since write calls isPresent on
         * it.
         */
        public CheckAction(A object, Optional<B> sourceCollection) {
            super(object);
            this.object = object;
            this.sourceCollection = sourceCollection;
        }

        /**
         * object from the first pair, sourceCollection from the second if there is one; a third is
         * never read.
         */
        @SuppressWarnings("unchecked")
        public static CheckAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CheckAction tmpact = new CheckAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            if (iterator.hasNext()) {
                obj = iterator.next();
                tmpact.setSourceCollection(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));
            }

            return tmpact;
        }

        /**
         * sourceCollection is merged after object and only when present.
         */
        public static JsonNode write(CheckAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));

            if (value.sourceCollection.isPresent()) {
                writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) value.sourceCollection.get()), "sourceCollection"));
            }
            return writenode;
        }

        /**
         * Reports position two under "sourceCollection", matching write.
         */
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
        /**
         * Both entities here are required: "object" and "to". Only object is passed to the
         * IntentionAction2 base constructor; to is kept in this class and exposed through __2.
         */
        @Required
        private A object;   //A 发送的对象
        @Required
        private B to;   //B 发送到的目标

        /**
         * Both arguments are stored as given, with no Optional wrapping and no null check.
         */
        public CancelSendingAction(A object, B to) {
            super(object);
            this.object = object;
            this.to = to;
        }

        /**
         * Calls next() twice without checking hasNext, so an ActionName with fewer than two
         * entities makes read throw NoSuchElementException rather than build a partial action;
         * pairs after the second are ignored.
         */
        @SuppressWarnings("unchecked")
        public static CancelSendingAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            Pair<String, action.EntityName> objto = iterator.next();
            // Java evaluates the arguments left to right, so object is read before to; a failure
            // on object stops read before to is touched.
            CancelSendingAction tmpact = new CancelSendingAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()), IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, objto.getKey()), objto.getValue()));

            return tmpact;
        }

        /**
         * Writes both parts with no presence check, since neither slot is optional; to is merged
         * after object.
         */
        public static JsonNode write(CancelSendingAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.to), "to"));
            return writenode;
        }

        /**
         * Returns the entity itself for position two, not an Optional, because to is required
         * here.
         */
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
        /**
         * Single required slot, written under "object".
         */
        @Required
        private A object;   //A 要取消的对象

        public CancelOpenAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * One next() call: no entities throws NoSuchElementException, extra entities are ignored.
         */
        @SuppressWarnings("unchecked")
        public static CancelOpenAction read(JsonNode entityjson, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> obj = iterator.next();
            CancelOpenAction tmpact = new CancelOpenAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(entityjson, obj.getKey()), obj.getValue()));

            return tmpact;
        }

        /**
         * Returns a fresh node holding the wrapped object's fields.
         */
        public static JsonNode write(CancelOpenAction value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode writenode = IntentUtils.objectMapper.createObjectNode();

            writenode.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(value.object), "object"));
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



    /**
     * 使用intention里所有实体的去描述一个行为
     */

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

    /**
     * Optional second slot, empty by default; read fills it from a second ActionName pair and
     * write emits it under "source" only when present.
     */
    private Optional<B> source = Optional.empty();
    @Required
    private A object;

    public CancelDeleteAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * source is stored as given and must be non-null, since write calls isPresent on it.
     */
    public CancelDeleteAction(A object,
        Optional<B> source) {
      super(object);
      this.object = object;
      this.source = source;
    }

    /**
     * The first pair builds object and a second, if present, builds source; later pairs are never
     * read.
     */
    public static CancelDeleteAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      CancelDeleteAction ins = new CancelDeleteAction(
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
     * object is always merged; source follows only when present.
     */
    public static JsonNode write(CancelDeleteAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));
      if (ins.source.isPresent()) {
        node.setAll((ObjectNode) IntentUtils
            .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) ins.source.get()),
                "source"));
      }
      return node;
    }

    /**
     * Reports position two under "source", matching write.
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

    /**
     * Single required slot, written under "object".
     */
    @Required
    private A object;

    public CancelCreateAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Only the first pair is read; an empty entity list throws NoSuchElementException.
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

    /**
     * A new node per call from the current object field.
     */
    public static JsonNode write(CancelCreateAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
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

    /**
     * Single required slot, written under "object".
     */
    @Required
    private A object;

    public CancelCollectAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Reads one pair and ignores any others.
     */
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

    /**
     * Output holds exactly the fields of the wrapped object node.
     */
    public static JsonNode write(CancelCollectAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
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

    /**
     * Single required slot, written under "object".
     */
    @Required
    private A object;

    public CancelCloseAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * The first pair's key and EntityName decide the result; no entities throws.
     */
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

    /**
     * Each call starts from a fresh node from the shared mapper.
     */
    public static JsonNode write(CancelCloseAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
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

    /**
     * Single required slot, written under "object".
     */
    @Required
    private A object;

    public CancelAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * One next() call; extra entities are not read.
     */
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

    /**
     * Writes only the object part into a new node.
     */
    public static JsonNode write(CancelAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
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

    /**
     * Optional second slot named "when", empty by default; only a second ActionName pair, setWhen
     * or the two-argument constructor fills it.
     */
    private Optional<B> when = Optional.empty();
    @Required
    private A object;

    public BootAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * when is stored as is and must be non-null for write's isPresent call.
     */
    public BootAction(A object,
        Optional<B> when) {
      super(object);
      this.object = object;
      this.when = when;
    }

    /**
     * object from the first pair, when from the second if present; a third is ignored.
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

    /**
     * when is merged after object and only when present.
     */
    public static JsonNode write(BootAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));
      if (ins.when.isPresent()) {
        node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) ins.when.get()),
            "when"));
      }
      return node;
    }

    /**
     * Reports "when" for position two with its Optional.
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

    /**
     * Single required slot, written under "object".
     */
    @Required
    private A object;

    public BlockAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Builds from the first entity pair; an empty list throws NoSuchElementException.
     */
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

    /**
     * Returns a new node holding the wrapped object's fields.
     */
    public static JsonNode write(BlockAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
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

    /**
     * Optional "source", empty by default; the required slot below is named "about", not "object".
     */
    private Optional<B> source = Optional.empty();
    @Required
    private A about;

    public AskAction(A about) {
      super(about);
      this.about = about;
    }

    /**
     * source is stored as given and must be non-null, since write calls isPresent on it.
     */
    public AskAction(A about,
        Optional<B> source) {
      super(about);
      this.about = about;
      this.source = source;
    }

    /**
     * The first pair becomes about and a second, if present, becomes source; later pairs are
     * ignored.
     */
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

    /**
     * about is written under "about", then source under "source" only when present.
     */
    public static JsonNode write(AskAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.about),
          "about"));
      if (ins.source.isPresent()) {
        node.setAll((ObjectNode) IntentUtils
            .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) ins.source.get()),
                "source"));
      }
      return node;
    }

    /**
     * Overrides __1 so the required slot is reported as "about", matching write.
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

    /**
     * Replaces the required entity and returns the raw AskAction for chaining.
     */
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

    /**
     * Two required entities, "object" and "to"; only object is passed to the IntentionAction2
     * base, while to lives in this class and is reported by __2.
     */
    @Required
    private A object;
    @Required
    private B to;

    /**
     * Both entities are stored as given with no null check.
     */
    public ApplyAction(A object, B to) {
      super(object);
      this.object = object;
      this.to = to;
    }

    /**
     * Calls next() twice unconditionally, so fewer than two entities throws
     * NoSuchElementException; a third is ignored.
     */
    public static ApplyAction read(JsonNode node, action.ActionName action)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Iterator<Pair<String, action.EntityName>> it = action.getEntities().iterator();
      Pair<String, action.EntityName> p;
      p = it.next();
      Pair<String, action.EntityName> p2;
      p2 = it.next();
      // Arguments are evaluated left to right, so object is read from the first pair before to is
      // read from the second.
      ApplyAction ins = new ApplyAction(
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p.getKey()),
              p.getValue()),
          IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, p2.getKey()),
              p2.getValue()));
      return ins;
    }

    /**
     * Both parts are always written, object first and then to, with no presence check.
     */
    public static JsonNode write(ApplyAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.to), "to"));

      return node;
    }

    /**
     * Returns the bare to entity for position two, since the slot is not optional.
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

    /**
     * Single required slot, written under "object".
     */
    @Required
    private A object;

    public AnswerAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * Only the first pair is used; no entities means NoSuchElementException.
     */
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

    /**
     * A fresh node per call from the current object field.
     */
    public static JsonNode write(AnswerAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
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

    /**
     * Optional "source", empty by default; filled by a second entity in read, setSource or the
     * two-argument constructor.
     */
    private Optional<B> source = Optional.empty();
    @Required
    private A object;

    public AdjustUpAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * source must be a non-null Optional because write calls isPresent on it.
     */
    public AdjustUpAction(A object,
        Optional<B> source) {
      super(object);
      this.object = object;
      this.source = source;
    }

    /**
     * object from the first pair, source from the second if present; nothing later is read.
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
     * source is merged after object and only when present.
     */
    public static JsonNode write(AdjustUpAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));
      if (ins.source.isPresent()) {
        node.setAll((ObjectNode) IntentUtils
            .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) ins.source.get()),
                "source"));
      }
      return node;
    }

    /**
     * Reports position two under "source", matching write.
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

    /**
     * Optional "source", empty by default, laid out as in AdjustUpAction.
     */
    private Optional<B> source = Optional.empty();
    @Required
    private A object;

    public AdjustRightAction(A object) {
      super(object);
      this.object = object;
    }

    /**
     * source is stored as is and must be non-null for write.
     */
    public AdjustRightAction(A object,
        Optional<B> source) {
      super(object);
      this.object = object;
      this.source = source;
    }

    /**
     * A second pair fills source; a third or later is never read.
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

    /**
     * object is always written; source follows only when present.
     */
    public static JsonNode write(AdjustRightAction ins)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode node = IntentUtils.objectMapper.createObjectNode();
      node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(ins.object),
          "object"));
      if (ins.source.isPresent()) {
        node.setAll((ObjectNode) IntentUtils
            .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) ins.source.get()),
                "source"));
      }
      return node;
    }

    /**
     * Reports "source" for position two with its Optional.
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
    public AdjustRightAction setObject(A object) {
      this.object = object;
      return this;
    }

    public AdjustRightAction setSource(B source) {
      this.source = Optional.ofNullable(source);
      return this;
    }
  }


    /**
     * Required "object" with an optional "source". Its setters return AdjustBackwardAction<A, B>
     * rather than the raw type, so chained calls keep the type arguments.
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
         * Ends with source holding the given Optional; it must not be null, since write calls
         * isPresent on it.
         */
        public AdjustBackwardAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * The first pair builds object and a second, if present, builds source; no entities throws
         * NoSuchElementException and a third is ignored.
         */
        public static AdjustBackwardAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            // Held as a raw IntentionEntity, so passing it to the raw constructor needs no cast
            // and no type check against A.
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustBackwardAction result = new AdjustBackwardAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * object is always merged; source follows only when present.
         */
        public static JsonNode write(AdjustBackwardAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
            }

            return result;
        }

        /**
         * Reports "source" for position two, matching write.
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
        public AdjustBackwardAction<A, B> setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Wraps with Optional.ofNullable and returns this typed as AdjustBackwardAction<A, B>.
         */
        public AdjustBackwardAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Required "object" with an optional "source"; same layout as AdjustBackwardAction, including
     * typed setters.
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

        /**
         * source ends as the given Optional and must be non-null for write.
         */
        public AdjustForwardAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * object from the first pair, source from the second if there is one; later pairs are not
         * read.
         */
        public static AdjustForwardAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustForwardAction result = new AdjustForwardAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * source is written after object and only when present.
         */
        public static JsonNode write(AdjustForwardAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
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
         * Wraps the entity and keeps the type arguments on the returned reference.
         */
        public AdjustForwardAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Required "object" with an optional "source", laid out like AdjustBackwardAction.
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

        /**
         * The given Optional must be non-null, since write calls isPresent on it.
         */
        public AdjustInwardAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * A second pair fills source; an empty entity list throws NoSuchElementException.
         */
        public static AdjustInwardAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustInwardAction result = new AdjustInwardAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * object is always merged; source is merged after it only when present.
         */
        public static JsonNode write(AdjustInwardAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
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

        public AdjustInwardAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Required "object" with an optional "source", laid out like AdjustBackwardAction.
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

        /**
         * source ends as the given Optional and must not be null.
         */
        public AdjustLeftAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * Reads at most two pairs: object, then source if present.
         */
        public static AdjustLeftAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustLeftAction result = new AdjustLeftAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * source appears in the output only when present, merged after object.
         */
        public static JsonNode write(AdjustLeftAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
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
     * Single required entity kept under "object"; setObject returns AdjustMaxAction<A>, keeping
     * the type argument when chaining.
     */
    public static class AdjustMaxAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public AdjustMaxAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Only the first pair is read; an ActionName without entities throws
         * NoSuchElementException.
         */
        public static AdjustMaxAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // The raw Pair cast makes this an unchecked assignment; the key and value types are
            // not checked at run time.
            Pair<String, action.EntityName> first = (Pair)action.getEntities().iterator().next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustMaxAction result = new AdjustMaxAction(object);
            return result;
        }

        /**
         * Merges the wrapped object into a fresh node and returns it.
         */
        public static JsonNode write(AdjustMaxAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            return result;
        }

        @Required
        public A getObject() {
            return this.object;
        }

        @Required
        public AdjustMaxAction<A> setObject(A object) {
            this.object = object;
            return this;
        }
    }

    /**
     * Single required entity kept under "object", with a typed setObject like AdjustMaxAction.
     */
    public static class AdjustMinAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A object;

        public AdjustMinAction(A object) {
            super(object);
            this.object = object;
        }

        /**
         * Builds from the first entity pair and ignores the rest.
         */
        public static AdjustMinAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Unchecked raw Pair cast; nothing about the pair's types is verified here.
            Pair<String, action.EntityName> first = (Pair)action.getEntities().iterator().next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustMinAction result = new AdjustMinAction(object);
            return result;
        }

        /**
         * Output holds exactly the fields of the wrapped object node.
         */
        public static JsonNode write(AdjustMinAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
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
     * Required "object" with an optional "source", laid out like AdjustBackwardAction.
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

        /**
         * source ends as the given Optional; it must be non-null for write's isPresent call.
         */
        public AdjustDownAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * object from the first pair, source from the second if present; a third is ignored.
         */
        public static AdjustDownAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustDownAction result = new AdjustDownAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * object is always written; source follows only when present.
         */
        public static JsonNode write(AdjustDownAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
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

        public AdjustDownAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Required "object" with an optional "collection"; setters keep the type arguments on their
     * return type.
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

        /**
         * collection ends as the given Optional and must be non-null, since write calls isPresent
         * on it.
         */
        public AddAction(A object, Optional<B> collection) {
            super(object);
            this.collection = Optional.empty();
            this.object = object;
            this.collection = collection;
        }

        /**
         * The first pair builds object and a second, if present, builds collection; no entities
         * throws NoSuchElementException.
         */
        public static AddAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AddAction result = new AddAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity collection = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, second.getKey()), second.getValue());
                // Set through setCollection, which wraps the entity with Optional.ofNullable.
                result.setCollection(collection);
            }

            return result;
        }

        /**
         * collection is merged after object, under "collection", and only when present.
         */
        public static JsonNode write(AddAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.collection.isPresent()) {
                result.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) intent.collection.get()), "collection"));
            }

            return result;
        }

        /**
         * Reports position two under "collection", matching write.
         */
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
         * Wraps the entity and returns this typed as AddAction<A, B>.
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
     * Required "object" with an optional "source", laid out like AdjustBackwardAction.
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

        /**
         * source ends as the given Optional and must be non-null for write.
         */
        public ActivateAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * object from the first pair, source from the second if there is one; later pairs are not
         * read.
         */
        public static ActivateAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            ActivateAction result = new ActivateAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * source is written after object and only when present.
         */
        public static JsonNode write(ActivateAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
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
         * Wraps the entity with Optional.ofNullable and returns this with its type arguments.
         */
        public ActivateAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

    /**
     * Required "object" with an optional "source", laid out like AdjustBackwardAction.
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

        /**
         * The given Optional ends in source and must not be null, because write calls isPresent on
         * it.
         */
        public AdjustOutwardAction(A object, Optional<B> source) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
            this.source = source;
        }

        /**
         * A second pair fills source; an empty entity list throws NoSuchElementException and a
         * third pair is ignored.
         */
        public static AdjustOutwardAction read(JsonNode node, action.ActionName action) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Iterator<Pair<String, action.EntityName>> iterator = action.getEntities().iterator();
            Pair<String, action.EntityName> first = iterator.next();
            IntentionEntity object = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, first.getKey()), first.getValue());
            AdjustOutwardAction result = new AdjustOutwardAction(object);
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> second = iterator.next();
                IntentionEntity source = IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, second.getKey()), second.getValue());
                result.setSource(source);
            }

            return result;
        }

        /**
         * object is always merged; source follows only when present.
         */
        public static JsonNode write(AdjustOutwardAction intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(intent.object), "object"));
            if (intent.source.isPresent()) {
                result.setAll((ObjectNode)IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity)intent.source.get()), "source"));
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
         * Wraps the entity and returns this typed as AdjustOutwardAction<A, B>.
         */
        public AdjustOutwardAction<A, B> setSource(B source) {
            this.source = Optional.ofNullable(source);
            return this;
        }
    }

}
