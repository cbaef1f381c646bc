package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

/**
 * Groups the action types, each with a static read and write that turn a JSON node into the action
 * and back.
 */
public class actions
{
    /**
     * <p>
     * The {@link action.SendAction SendAction} indicates the speaker wants to send the object, optionally to a target.
     * </p>
     *
     */
    public static class SendAction<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>>
            extends IntentionAction2Option<A, B>
    {
        @Required
        private A object;
        /**
         * Starts empty so the one-argument constructor and read leave no target unless setTo is
         * called.
         */
        private Optional<B> to = Optional.empty();

        /**
         * The given Optional is stored as passed, not re-wrapped.
         */
        public SendAction(final A object, final Optional<B> to)
        {
            super(object);
            this.object = object;
            this.to = to;
        }

        /**
         * Leaves "to" at its empty default.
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

        /**
         * Changes only this class's field. The value handed to super at construction is not
         * updated here.
         */
        @Required
        public SendAction setObject(final A object)
        {
            this.object = object;
            return this;
        }

        public SendAction setTo(final B to)
        {
            this.to = Optional.ofNullable(to);
            return this;
        }

        /**
         * Gives the optional slot's role name and value. The name must stay equal to the key write
         * emits for this slot.
         */
        @Override
        public Pair<String, Optional<B>> __2()
        {
            return Pair.of("to", to);
        }

        /**
         * Entity names are taken in iteration order: the first fills object and the second, if
         * any, fills "to". Any further entries are ignored.
         */
        @SuppressWarnings("unchecked")
        public static SendAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            // The JSON keys looked up here come from entityNames, while write always emits the
            // literal keys "object" and "to". A round trip keeps both only when entityNames
            // supplies those names.
            @SuppressWarnings("unchecked")
            final Iterator<Pair<String, action.EntityName>> entities = entityNames.getEntities().iterator();
            // Throws NoSuchElementException when entityNames has no entities, since the object
            // slot is mandatory.
            final Pair<String, action.EntityName> objectPair = entities.next();
            final SendAction res = new SendAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
            // With only one entity name, "to" stays empty.
            if (entities.hasNext())
            {
                final Pair<String, action.EntityName> pair = entities.next();
                res.setTo(IntentUtils
                        .readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
            }
            return res;
        }

        /**
         * Builds one flat object by merging the fields of each wrapped entity, object first and
         * then the optional target.
         */
        @SuppressWarnings("unchecked")
        public static JsonNode write(final SendAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            // The cast requires writeWrapName to return an ObjectNode. Any other node type throws
            // ClassCastException before anything is merged.
            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            // An absent target adds no key at all, rather than a null value.
            if (obj.to.isPresent())
            {
                // setAll overwrites same-named fields, so keys shared by both wrapped nodes keep
                // the target's value.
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
        @Required
        private A object;

        public SearchAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Reads only the first entity name and ignores the rest. An empty entity list throws
         * NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static SearchAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            // The object is read under the key named by entityNames, but write always uses
            // "object".
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    (Pair<String, action.EntityName>) entityNames.getEntities().iterator().next();
            return new SearchAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

        /**
         * Emits exactly the fields of the wrapped object entity.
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
        @Required
        private A object;
        /**
         * Starts empty so the one-argument constructor leaves no instrument.
         */
        private Optional<B> with = Optional.empty();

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

        public ScanAction setWith(final B with)
        {
            this.with = Optional.ofNullable(with);
            return this;
        }

        /**
         * The role name must match the "with" key used by write.
         */
        @Override
        public Pair<String, Optional<B>> __2()
        {
            return Pair.of("with", with);
        }

        /**
         * The first entity name fills object and the second, if any, fills "with". Extra entries
         * are ignored and an empty list throws NoSuchElementException.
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
            // With only one entity name, "with" stays empty.
            if (entities.hasNext())
            {
                final Pair<String, action.EntityName> pair = entities.next();
                res.setWith(IntentUtils
                        .readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
            }
            return res;
        }

        /**
         * Object fields are merged first, then the instrument's fields. setAll lets the later
         * entry overwrite matching keys.
         */
        @SuppressWarnings("unchecked")
        public static JsonNode write(final ScanAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            // An absent instrument leaves no "with" key in the output.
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
        @Required
        private A object;

        public RunAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first entity name. An empty list throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static RunAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    (Pair<String, action.EntityName>) entityNames.getEntities().iterator().next();
            return new RunAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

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
        @Required
        private A object;

        public RotateAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first entity name. An empty list throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static RotateAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    (Pair<String, action.EntityName>) entityNames.getEntities().iterator().next();
            return new RotateAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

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
        @Required
        private A object;

        public RestoreAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first entity name. An empty list throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static RestoreAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    (Pair<String, action.EntityName>) entityNames.getEntities().iterator().next();
            return new RestoreAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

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
        @Required
        private A object;

        public RequireAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first entity name. An empty list throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static RequireAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    (Pair<String, action.EntityName>) entityNames.getEntities().iterator().next();
            return new RequireAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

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
        @Required
        private A object;

        public RepostAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first entity name. An empty list throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static RepostAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    (Pair<String, action.EntityName>) entityNames.getEntities().iterator().next();
            return new RepostAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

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
        @Required
        private A object;
        /**
         * Starts empty so the one-argument constructor leaves no target.
         */
        private Optional<B> to = Optional.empty();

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

        public ReplyAction setTo(final B to)
        {
            this.to = Optional.ofNullable(to);
            return this;
        }

        /**
         * The role name must match the "to" key used by write.
         */
        @Override
        public Pair<String, Optional<B>> __2()
        {
            return Pair.of("to", to);
        }

        /**
         * The first entity name fills object and the second, if any, fills "to". Extra entries are
         * ignored and an empty list throws NoSuchElementException.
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
         * Object fields are merged first, then the target's fields, so matching keys take the
         * target's value.
         */
        @SuppressWarnings("unchecked")
        public static JsonNode write(final ReplyAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            // An absent target adds no "to" key.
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
        @Required
        private A object;

        public RegisterAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first entity name. An empty list throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static RegisterAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    (Pair<String, action.EntityName>) entityNames.getEntities().iterator().next();
            return new RegisterAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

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
        @Required
        private A object;

        public RefreshAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first entity name. An empty list throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static RefreshAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    (Pair<String, action.EntityName>) entityNames.getEntities().iterator().next();
            return new RefreshAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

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
        @Required
        private A object;

        public RecoverAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first entity name. An empty list throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static RecoverAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    (Pair<String, action.EntityName>) entityNames.getEntities().iterator().next();
            return new RecoverAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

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
        @Required
        private A object;

        public RecommendAction(final A object)
        {
            super(object);
            this.object = object;
        }

        /**
         * Uses only the first entity name. An empty list throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public static RecommendAction read(final JsonNode node, final action.ActionName entityNames) throws
                IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            @SuppressWarnings("unchecked")
            final Pair<String, action.EntityName> objectPair =
                    (Pair<String, action.EntityName>) entityNames.getEntities().iterator().next();
            return new RecommendAction(
                    IntentUtils.readIntentionEntity(IntentUtils.readWrapName(node, objectPair.getKey()),
                            objectPair.getValue()));
        }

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
        @Required
        private A object;
        /**
         * Starts empty so the one-argument constructor leaves no source.
         */
        private Optional<B> from = Optional.empty();

        /**
         * The given Optional is stored as passed.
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

        public Optional<B> getFrom()
        {
            return from;
        }

        @Required
        public A getObject()
        {
            return object;
        }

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
         * The role name must match the "from" key used by write.
         */
        @Override
        public Pair<String, Optional<B>> __2()
        {
            return Pair.of("from", from);
        }

        /**
         * The first entity name fills object and the second, if any, fills "from". Extra entries
         * are ignored and an empty list throws NoSuchElementException.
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
            // With only one entity name, "from" stays empty.
            if (entities.hasNext())
            {
                final Pair<String, action.EntityName> pair = entities.next();
                res.setFrom(IntentUtils
                        .readIntentionEntity(IntentUtils.readWrapName(node, pair.getKey()), pair.getValue()));
            }
            return res;
        }

        /**
         * Object fields are merged first, then the source's fields, so matching keys take the
         * source's value.
         */
        @SuppressWarnings("unchecked")
        public static JsonNode write(final ReceiveAction obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException
        {
            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            node.setAll((ObjectNode) IntentUtils.writeWrapName(IntentUtils.writeIntentionEntity(obj.object), "object"));
            // An absent source adds no "from" key.
            if (obj.from.isPresent())
            {
                node.setAll((ObjectNode) IntentUtils
                        .writeWrapName(IntentUtils.writeIntentionEntity((IntentionEntity) obj.from.get()), "from"));
            }
            return node;
        }
    }
}
