package com.xiaomi.ai.api.intent;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Each nested action keeps its entities in its own fields and converts itself to and from JSON
 * with a static read/write pair. Single-entity actions extend IntentionAction1, and actions with
 * one extra optional entity extend IntentionAction2Option.
 */
public class actions {
    /**
     * Holds a required "object" entity and an optional "when" entity. The "when" field starts
     * empty unless a value is supplied.
     */
    public static class RebootAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        private Optional<B> when;
        @Required
        private A object;

        public RebootAction(A object) {
            super(object);
            this.when = Optional.empty();
            this.object = object;
        }

        /**
         * The when argument is stored as given, so pass Optional.empty() rather than null. A null
         * here makes write fail at its isPresent check.
         */
        public RebootAction(A object, Optional<B> when) {
            super(object);
            Optional.empty();
            this.object = object;
            this.when = when;
        }

        @Override
        public Pair<String, Optional<B>> secondOptionalPair() {
            return Pair.of("when", this.when);
        }

        @Required
        public A getObject() {
            return this.object;
        }

        public Optional<B> getWhen() {
            return this.when;
        }

        /**
         * This setter changes only the field in this class. The entity passed to super in the
         * constructor is not touched here.
         */
        @Required
        public RebootAction setObject(A object) {
            this.object = object;
            return this;
        }

        /**
         * Passing null clears the value to empty, and write then leaves out the "when" key.
         */
        public RebootAction setWhen(B entity) {
            this.when = Optional.ofNullable(entity);
            return this;
        }

        // The first entity is the required one; a second one, if any, is the optional one.
        public static RebootAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // The entity list must not be empty, because the first next() throws
            // NoSuchElementException on an exhausted iterator. Any entities after the second are
            // ignored.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> firstPair = iterator.next();
            // The JSON key read here comes from the action name's entity list, not from the fixed
            // "object" name that write emits.
            RebootAction rebootAction = new RebootAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, firstPair.getKey()), firstPair.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> secondPair = iterator.next();
                rebootAction.setWhen(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, secondPair.getKey()), secondPair.getValue()));
            }
            return rebootAction;
        }

        public static JsonNode write(RebootAction rebootAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Each entity is wrapped under its key and merged into one flat object, so the cast
            // relies on the wrapper being an ObjectNode.
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) rebootAction.object), "object"));
            // An empty "when" adds no key at all, so a reader sees only one entity.
            if (rebootAction.when.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) rebootAction.when.get()), "when"));
            }
            return node;
        }
    }

    /**
     * A single required "object" entity. It is read from the first entity the action name lists.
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

        public static ReadAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // This throws NoSuchElementException if the action name lists no entities. Extra
            // entities are ignored.
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ReadAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(ReadAction readAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // The output key is always "object", whatever key the input was read under.
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) readAction.object), "object"));
            return node;
        }
    }

    /**
     * A single required "object" entity. It is read from the first entity the action name lists.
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

        public static ReInputAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // This throws NoSuchElementException if the action name lists no entities. Extra
            // entities are ignored.
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ReInputAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(ReInputAction reInputAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) reInputAction.object), "object"));
            return node;
        }
    }

    /**
     * A single required "object" entity. It is read from the first entity the action name lists.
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

        public static ProjectAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // This throws NoSuchElementException if the action name lists no entities. Extra
            // entities are ignored.
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new ProjectAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(ProjectAction projectAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) projectAction.object), "object"));
            return node;
        }
    }

    /**
     * A single required "object" entity. It is read from the first entity the action name lists.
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

        public static PostAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // This throws NoSuchElementException if the action name lists no entities. Extra
            // entities are ignored.
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new PostAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(PostAction postAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) postAction.object), "object"));
            return node;
        }
    }

    /**
     * A single required "object" entity. It is read from the first entity the action name lists.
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

        public static PlayAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // This throws NoSuchElementException if the action name lists no entities. Extra
            // entities are ignored.
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new PlayAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(PlayAction playAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) playAction.object), "object"));
            return node;
        }
    }

    /**
     * Holds a required "object" entity and an optional "to" entity. The "to" field starts empty
     * unless a value is supplied.
     */
    public static class PinAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        private Optional<B> to;
        @Required
        private A object;

        public PinAction(A object) {
            super(object);
            this.to = Optional.empty();
            this.object = object;
        }

        /**
         * The to argument is stored as given, so pass Optional.empty() rather than null. A null
         * here makes write fail at its isPresent check.
         */
        public PinAction(A object, Optional<B> to) {
            super(object);
            Optional.empty();
            this.object = object;
            this.to = to;
        }

        @Override
        public Pair<String, Optional<B>> secondOptionalPair() {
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
         * Passing null clears the value to empty, and write then leaves out the "to" key.
         */
        public PinAction setTo(B entity) {
            this.to = Optional.ofNullable(entity);
            return this;
        }

        // The first entity is the required one; a second one, if any, is the optional one.
        public static PinAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // The first listed entity becomes "object" and the second, if present, becomes "to".
            // Swapping their order in the action name swaps their roles.
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> firstPair = iterator.next();
            PinAction pinAction = new PinAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, firstPair.getKey()), firstPair.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> secondPair = iterator.next();
                pinAction.setTo(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, secondPair.getKey()), secondPair.getValue()));
            }
            return pinAction;
        }

        public static JsonNode write(PinAction pinAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) pinAction.object), "object"));
            // An empty "to" adds no key to the output.
            if (pinAction.to.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) pinAction.to.get()), "to"));
            }
            return node;
        }
    }

    /**
     * Unlike most single-entity actions, the required entity here is named "to", not "object".
     */
    public static class PayAction<A extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
        @Required
        private A to;

        public PayAction(A to) {
            super(to);
            this.to = to;
        }

        @Override
        public Pair<String, A> objectPair() {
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

        public static PayAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new PayAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(PayAction payAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // The output key is "to", matching objectPair rather than the usual "object".
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) payAction.to), "to"));
            return node;
        }
    }

    /**
     * A single required "object" entity. It is read from the first entity the action name lists.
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

        public static PauseAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // This throws NoSuchElementException if the action name lists no entities. Extra
            // entities are ignored.
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new PauseAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(PauseAction pauseAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) pauseAction.object), "object"));
            return node;
        }
    }

    /**
     * The required entity is named "content" and the optional one "from". Both objectPair and
     * write use these names.
     */
    public static class OrderAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        private Optional<B> from;
        @Required
        private A content;

        public OrderAction(A content) {
            super(content);
            this.from = Optional.empty();
            this.content = content;
        }

        /**
         * The from argument is stored as given, so pass Optional.empty() rather than null. A null
         * here makes write fail at its isPresent check.
         */
        public OrderAction(A content, Optional<B> from) {
            super(content);
            Optional.empty();
            this.content = content;
            this.from = from;
        }

        @Override
        public Pair<String, A> objectPair() {
            return Pair.of("content", this.content);
        }

        @Override
        public Pair<String, Optional<B>> secondOptionalPair() {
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
         * Passing null clears the value to empty, and write then leaves out the "from" key.
         */
        public OrderAction setFrom(B entity) {
            this.from = Optional.ofNullable(entity);
            return this;
        }

        // The first entity is the required one; a second one, if any, is the optional one.
        public static OrderAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // The first listed entity becomes "content" and the second, if present, becomes
            // "from".
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> firstPair = iterator.next();
            OrderAction orderAction = new OrderAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, firstPair.getKey()), firstPair.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> secondPair = iterator.next();
                orderAction.setFrom(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, secondPair.getKey()), secondPair.getValue()));
            }
            return orderAction;
        }

        public static JsonNode write(OrderAction orderAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) orderAction.content), "content"));
            // An empty "from" adds no key to the output.
            if (orderAction.from.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) orderAction.from.get()), "from"));
            }
            return node;
        }
    }

    /**
     * A single required "object" entity. It is read from the first entity the action name lists.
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

        public static OptimizeAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // This throws NoSuchElementException if the action name lists no entities. Extra
            // entities are ignored.
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new OptimizeAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(OptimizeAction optimizeAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) optimizeAction.object), "object"));
            return node;
        }
    }

    /**
     * A single required "object" entity. It is read from the first entity the action name lists.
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

        public static OpenAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // This throws NoSuchElementException if the action name lists no entities. Extra
            // entities are ignored.
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new OpenAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(OpenAction openAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) openAction.object), "object"));
            return node;
        }
    }

    /**
     * Holds a required "object" entity and an optional "source" entity. The "source" field starts
     * empty unless a value is supplied.
     */
    public static class ModifyAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B> {
        private Optional<B> source;
        @Required
        private A object;

        public ModifyAction(A object) {
            super(object);
            this.source = Optional.empty();
            this.object = object;
        }

        /**
         * The source argument is stored as given, so pass Optional.empty() rather than null. A
         * null here makes write fail at its isPresent check.
         */
        public ModifyAction(A object, Optional<B> source) {
            super(object);
            Optional.empty();
            this.object = object;
            this.source = source;
        }

        @Override
        public Pair<String, Optional<B>> secondOptionalPair() {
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
         * Passing null clears the value to empty, and write then leaves out the "source" key.
         */
        public ModifyAction setSource(B entity) {
            this.source = Optional.ofNullable(entity);
            return this;
        }

        // The first entity is the required one; a second one, if any, is the optional one.
        public static ModifyAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // The first listed entity becomes "object" and the second, if present, becomes
            // "source".
            Iterator<Pair<String, action.EntityName>> iterator = actionName.getEntities().iterator();
            Pair<String, action.EntityName> firstPair = iterator.next();
            ModifyAction modifyAction = new ModifyAction<>(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, firstPair.getKey()), firstPair.getValue()));
            if (iterator.hasNext()) {
                Pair<String, action.EntityName> secondPair = iterator.next();
                modifyAction.setSource(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, secondPair.getKey()), secondPair.getValue()));
            }
            return modifyAction;
        }

        public static JsonNode write(ModifyAction modifyAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) modifyAction.object), "object"));
            // An empty "source" adds no key to the output.
            if (modifyAction.source.isPresent()) {
                node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) modifyAction.source.get()), "source"));
            }
            return node;
        }
    }

    /**
     * A single required "object" entity. It is read from the first entity the action name lists.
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

        public static MeasureAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // This throws NoSuchElementException if the action name lists no entities. Extra
            // entities are ignored.
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new MeasureAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(MeasureAction measureAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) measureAction.object), "object"));
            return node;
        }
    }

    /**
     * A single required "object" entity. It is read from the first entity the action name lists.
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

        public static LoginAction read(JsonNode jsonNode, action.ActionName actionName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // This throws NoSuchElementException if the action name lists no entities. Extra
            // entities are ignored.
            Pair<String, action.EntityName> pair = actionName.getEntities().iterator().next();
            return new LoginAction(IntentUtils.readIntentionEntity(IntentUtils.readWrapName(jsonNode, pair.getKey()), pair.getValue()));
        }

        public static JsonNode write(LoginAction loginAction) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity<?, ?>) loginAction.object), "object"));
            return node;
        }
    }

}
