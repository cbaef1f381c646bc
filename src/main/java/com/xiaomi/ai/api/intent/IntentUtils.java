/*
 * Converts intent model objects (intentions, relation trees between them, slots, dialog tasks,
 * entity types and actions) to and from Jackson JSON trees, and describes slot schemas by
 * reflection. Model-specific reading and writing goes through ApiNameMapping, loaded once in the
 * static initializer. It turns a name string into a class whose static read or write method is
 * then invoked by reflection. Relations form a tree of SelfRelation, OrRelation and
 * AndThenRelation nodes. readIntentsWithRelation reads the "intentions" array before resolving the
 * "relation" node against it by id, and writeIntentsWithRelation emits the same two keys. Two
 * shared ObjectMappers that differ only in null handling back every plain conversion.
 */
package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ser.DefaultSerializerProvider;
import com.xiaomi.ai.api.intent.action.ActionName;
import com.xiaomi.ai.api.intent.action.EntityName;
import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;
import com.xiaomi.ext.Jdk8Module;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.databind.node.ArrayNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.ParameterizedType;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;

/**
 * Holds no instance state; everything lives in the static fields below, set up when the class is
 * initialised.
 */
public class IntentUtils {

    /**
     * Turns keys such as "IntentionEntity.<name>", "Miai.<simple name>", "Enum.<simple name>",
     * "general" or an action name into classes; set once by the static block and used by every
     * reflective read and write.
     */
    private static ApiNameMapping mapping;

    /**
     * Default mapper with NullValueSerializer installed for null values; every fromJson* and read
     * helper goes through it.
     */
    public static ObjectMapper objectMapper = buildObjectMapper(false);
    /**
     * Same configuration but keeps Jackson's standard null handling, so null values are written as
     * JSON null.
     */
    public static ObjectMapper objectMapperAllowNull = buildObjectMapper(true);

    static {
        // The implementation class is found by its fully qualified name at run time and needs an
        // accessible no-arg constructor. Any failure, including a ClassCastException when it does
        // not implement ApiNameMapping, becomes an IllegalStateException, so initialising this
        // class fails and none of its methods can be used.
        try {
            mapping = (ApiNameMapping) IntentUtils.class.getClassLoader().loadClass("com.xiaomi.ai.api.intent.AIApiNameMapping").newInstance();
        } catch (final Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * intention create or build
     */
    public static OrRelation or(final IntentsWithRelation... relations) {
        // Nested OrRelation arguments are merged into one flat list, so or(or(a, b), c) gives one
        // OrRelation over a, b, c in argument order. An AndThenRelation argument is rejected. With
        // no arguments the result wraps an empty list.
        List<SelfRelation> rTrees = new ArrayList<SelfRelation>();
        for (IntentsWithRelation t : relations) {
            if (t instanceof SelfRelation) {
                rTrees.add((SelfRelation) t);
            } else if (t instanceof OrRelation) {
                rTrees.addAll(((OrRelation) t).getSelfRelations());
            } else {
                throw new IllegalArgumentException("or relation only connect self relations.");
            }
        }
        return new OrRelation(rTrees);
    }

    /**
     * Builds one of the two shared mappers; allowNull only decides whether NullValueSerializer
     * replaces the provider's null serializer.
     */
    private static ObjectMapper buildObjectMapper(boolean allowNull) {
        ObjectMapper mapper;
        // Each mapper gets its own provider, so the null serializer set for the default mapper
        // does not reach the allow-null one.
        DefaultSerializerProvider.Impl provider = new DefaultSerializerProvider.Impl();
        if (!allowNull) {
            provider.setNullValueSerializer(new NullValueSerializer());
        }
        // Only fields are auto-detected, at any access level; getters, setters and creators are
        // ignored. Reading skips unknown JSON properties and maps unknown enum names to the enum's
        // declared default value.
        mapper = new ObjectMapper().setSerializerProvider(provider)
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setSerializationInclusion(JsonInclude.Include.ALWAYS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
            .registerModule(new Jdk8Module());
        // Fields of the imported Optional type, and below of List, Set and Map, are left out when
        // null or absent. Every other property is still written because the global inclusion is
        // ALWAYS.
        mapper.configOverride(Optional.class).setInclude(
            JsonInclude.Value.construct(JsonInclude.Include.NON_ABSENT, JsonInclude.Include.NON_ABSENT));
        JsonInclude.Value inclusion = JsonInclude.Value.construct(
            JsonInclude.Include.NON_ABSENT, JsonInclude.Include.NON_ABSENT);
        mapper.configOverride(List.class).setInclude(inclusion);
        mapper.configOverride(Set.class).setInclude(inclusion);
        mapper.configOverride(Map.class).setInclude(inclusion);
        return mapper;
    }

    /**
     * Joins the parts with ".", e.g. combine("when", "range", "start") gives "when.range.start";
     * one part comes back unchanged and no parts give "".
     */
    private static String combine(String... t){
        StringBuilder name=new StringBuilder();
        for (int i=0;i<t.length;i++){
            if(i!=0){
                name.append(".");
            }
            name.append(t[i]);
        }
        return name.toString();
    }

    /**
     * intention find from intent id
     */
    private static Intention find(List<Intention> intents, String intentId) {
        // Linear scan returning the first intention with a matching id, or null when none matches;
        // readRelation passes that null straight into SelfRelation.
        for (Intention i : intents) {
            if (i.getId().equals(intentId)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Recursively inlines AndThenRelation children, keeping depth-first order: andThen(andThen(a,
     * b), c) yields [a, b, c]. SelfRelation and OrRelation items are kept whole.
     */
    private static List<IntentsWithRelation> flatten(IntentsWithRelation... tree_chains) {
        List<IntentsWithRelation> chains = new ArrayList<IntentsWithRelation>();
        for (IntentsWithRelation c : tree_chains) {
            if (c instanceof AndThenRelation) {
                chains.addAll(flatten(((AndThenRelation) c).getRelations().toArray(new IntentsWithRelation[0])));
            } else {
                chains.add(c);
            }
        }

        return chains;
    }

    public static <T> T fromJsonNode(final JsonNode jsonNode, Class<T> tClass) {
        try {
            // Uses the default mapper; a JsonProcessingException leaves through rethrow unchanged,
            // so callers need not declare it.
            return objectMapper.treeToValue(jsonNode, tClass);
        } catch (JsonProcessingException e) {
            throw rethrow(e);
        }
    }

    public static <T> T fromJsonString(String str, Class<T> tClass) {
        try {
            // Same unchecked rethrow as fromJsonNode, but parses from text.
            return objectMapper.readValue(str, tClass);
        } catch (JsonProcessingException e) {
            throw rethrow(e);
        }
    }

    /**
     * Java enum to List string
     */
    private static Optional<List<String>> getEnumValues(final Class<?> t) {
        // Returns empty for non-enum classes; otherwise the toString of each constant in
        // declaration order. Any failure, including the lookup by name, is rethrown unchanged.
        try {
            if (!Enum.class.isAssignableFrom(t)) {
                return Optional.empty();
            }
            final List<String> values = new ArrayList<String>();
            for (final Object v : Class.forName(t.getName()).getEnumConstants()) {
                values.add(v.toString());
            }
            return Optional.of(values);
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /**
     * Scans only the class's own declared fields, not inherited ones. A field of type Slot<X>
     * becomes a required slot and Optional<Slot<X>> an optional one; any other field is skipped.
     * The type info comes from X, or from its raw type when X is itself generic, e.g.
     * Slot<List<String>> is typed as List. Slot and Optional fields must be declared with type
     * arguments, or the ParameterizedType casts fail.
     */
    private static List<SlotInfo> getSlotsInfo(final Class<?> clazz) {
        final List<SlotInfo> slotsInfo = new ArrayList<SlotInfo>();
        for (final Field field : clazz.getDeclaredFields()) {
            final SlotInfo slotInfo = new SlotInfo();
            slotInfo.setName(field.getName());
            if (Slot.class.isAssignableFrom(field.getType())) {
                slotInfo.setRequired(true);
                final Type valueType =
                    ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                if (valueType instanceof ParameterizedType) {
                    setTypeInfo(slotInfo, (Class<?>) ((ParameterizedType) valueType).getRawType());
                } else {
                    setTypeInfo(slotInfo, (Class<?>) valueType);
                }
            } else if (Optional.class.isAssignableFrom(field.getType())) {
                final ParameterizedType pType = (ParameterizedType) field.getGenericType();
                // The Optional's type argument must itself be parameterized; only
                // Optional<Slot<...>> counts as a slot.
                if (Slot.class.isAssignableFrom((Class<?>) ((ParameterizedType) pType.
                    getActualTypeArguments()[0]).getRawType())) {
                    slotInfo.setRequired(false);
                    final Type valueType =
                        ((ParameterizedType) pType.getActualTypeArguments()[0]).getActualTypeArguments()[0];
                    if (valueType instanceof ParameterizedType) {
                        setTypeInfo(slotInfo, (Class<?>) ((ParameterizedType) valueType).getRawType());
                    } else {
                        setTypeInfo(slotInfo, (Class<?>) valueType);
                    }
                } else {
                    continue;
                }
            } else {
                continue;
            }

            slotsInfo.add(slotInfo);
        }
        return slotsInfo;
    }

    /**
     * One IntentInfo per ActionName held in ActionFormatRegistry.intentFormatCache, in the map's
     * iteration order. Slot info is rebuilt through slots(), which re-resolves the action from its
     * string form.
     */
    public static List<IntentInfo> intents() {
        List<IntentInfo> intents = new ArrayList<>();
        for (ActionName n : ActionFormatRegistry.intentFormatCache.values()) {
            IntentInfo i = new IntentInfo();
            i.setName(n.intentName())
                    .setCategory(n.getCategory())
                    .setSubCategory(n.getSubCategory())
                    .setSlotsInfo(slots(n.toString()));
            intents.add(i);
        }
        return intents;
    }

    /**
     * slot entity not
     */
    public static <T> Slot<T> not(Slot<T>... ts) {
        // See relationApply: one operand gives "!x", several give "!x&!y".
        return relationApply(ValueRelation.not, Arrays.asList(ts));
    }


    /**
     * intention action read from json
     */
    public static IntentionAction readAction(final JsonNode jsonNode,
                                             final ActionName actionName)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The class mapped to the action's getAction() key must declare a static read(JsonNode,
        // ActionName); the null receiver works only for a static method. An exception thrown
        // inside read arrives wrapped in InvocationTargetException.
        return (IntentionAction) mapping.findClass(actionName.getAction())
            .getDeclaredMethod("read", JsonNode.class, ActionName.class)
            .invoke(null, jsonNode, actionName);
    }

    public static AndThenRelation andThen(final IntentsWithRelation... tree_chains) {
        // Nested andThen arguments are inlined through flatten, so the result is one flat chain.
        return new AndThenRelation(flatten(tree_chains));
    }


    /**
     * Reads the counterpart of writeDialogTask. "name" and "action" are expected; "error_type",
     * "slots" and "focus_slots" are read only when present. Slots stay a raw JsonNode tree and
     * focus_slots an untyped List.
     */
    public static DialogTask readDialogTask(final JsonNode jsonNode) {
        final String name = fromJsonNode(jsonNode.get("name"), String.class);
        final DialogTask.DialogAction action = DialogTask.DialogAction.read(jsonNode.get("action").asText());
        final DialogTask task = new DialogTask(name, action);
        if (jsonNode.has("error_type")) {
            task.setError_type(DialogTask.ErrorType.read(jsonNode.get("error_type").asText()));
        }
        if (jsonNode.has("slots")) {
            task.setSlots(fromJsonNode(jsonNode.get("slots"), JsonNode.class));
        }
        if (jsonNode.has("focus_slots")) {
            task.setFocus_slots(fromJsonNode(jsonNode.get("focus_slots"), List.class));
        }
        return task;
    }

    /**
     * general entity read from json
     */
    public static <T extends EntityType> T readEntityType(final JsonNode jsonNode, String entityType,
                                                          Optional<String> prop
    )
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // With a prop, the class comes from "<entityType>.<prop>" and is given only the keys
        // prefixed "<prop>.", with the prefix removed. For example prop "range" and
        // {"range.start":1,"x":2} give read the node {"start":1}. Without a prop, the "general"
        // class reads the whole node. The found class must declare a static read(JsonNode).
        Method method = (prop.isPresent() ? mapping.findClass(entityType + "." + prop.get()) : mapping.findClass("general"))
                .getDeclaredMethod("read", JsonNode.class);
        return prop.isPresent()
                ? (T) method.invoke(null, readWrapName(jsonNode, prop.get()))
                : (T) method.invoke(null, jsonNode);
    }

    /**
     * intent entity read from json
     */
    public static <T extends EntityType> IntentionEntity<T, general> readIntentionEntity(final JsonNode jsonNode,
                                                                                         final EntityName entityName)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The class comes from "IntentionEntity.<name>" and must declare a static read(JsonNode,
        // Optional), which receives the entity name's prop.
        return (IntentionEntity<T, general>) mapping.findClass("IntentionEntity." + entityName.getName())
            .getDeclaredMethod("read", JsonNode.class, Optional.class)
            .invoke(null, jsonNode, entityName.getProp());
    }


    /**
     * relation read from json
     */
    protected static IntentsWithRelation readRelation(final JsonNode ruleNode, List<Intention> intents)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Only the node's first key decides the kind, because every branch returns or throws.
        // "intent" gives a SelfRelation bound by id to one of the given intentions, "or" gives
        // SelfRelation children, and "andthen" gives any nested relations. Any other first key
        // throws, and an empty object returns null.
        final Iterator<Map.Entry<String, JsonNode>> fields = ruleNode.fields();
        while (fields.hasNext()) {
            final Map.Entry<String, JsonNode> field = fields.next();
            if (field.getKey().equals("intent")) {
                final String intentId = ruleNode.get("intent").asText();
                final SelfRelation srTree = new SelfRelation(find(intents, intentId));
                if (ruleNode.has("executor")) {
                    // The executor is read as a slot of IntentExecutor values, the same shape
                    // writeSlot produces.
                    srTree.setExecutor(Optional.ofNullable(readSlot(ruleNode.get("executor"), IntentExecutor.class)));
                }
                return srTree;
            } else if (field.getKey().equals("or")) {
                ArrayNode intentGroup = (ArrayNode) field.getValue();
                List<SelfRelation> rts = new ArrayList<SelfRelation>();
                for (JsonNode it : intentGroup) {
                    // Every "or" element must read as a SelfRelation; an element whose first key
                    // is "or" or "andthen" fails this cast.
                    rts.add((SelfRelation) readRelation(it, intents));
                }
                return new OrRelation(rts);
            } else if (field.getKey().equals("andthen")) {
                ArrayNode rules = (ArrayNode) field.getValue();
                List<IntentsWithRelation> rts = new ArrayList<IntentsWithRelation>();
                for (JsonNode n : rules) {
                    rts.add(readRelation(n, intents));
                }
                return new AndThenRelation(rts);
            } else {
                throw new IllegalArgumentException("unsupported relation intention, " +
                    "you should update spec version.");
            }
        }
        return null;
    }

    /**
     * slot read from json
     */
    public static <T> Slot<T> readSlot(final JsonNode jsonNode, Class<?> type)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Slot<T> slot;
        // The mapped class only tests whether the type is known under "Miai." or, failing that,
        // "Enum."; the values are then parsed by the static read(String) declared on the given
        // type itself.
        Class<?> typeClass = mapping.findClass("Miai." + type.getSimpleName());
        if(typeClass==null){
            typeClass = mapping.findClass("Enum." + type.getSimpleName());
        }

        if(typeClass !=null){
            List<T> values = new ArrayList<>();
            // Elements come back as plain Jackson values and are handed to read(String), so each
            // must be a JSON string. For a type Foo, ["a","b"] gives Foo.read("a") and
            // Foo.read("b").
            for (Object v : fromJsonNode(jsonNode.get("values"), List.class)) {
                values.add((T) type.getDeclaredMethod("read", String.class)
                                .invoke(null, v));
            }
            slot = new Slot<>(values);
        }else if (DomainType.class.isAssignableFrom(type)) {
            List<T> values = new ArrayList<T>();
            // DomainType values are bound one by one into the given type with the default mapper.
            for (JsonNode v : jsonNode.get("values")) {
                values.add((T) fromJsonNode(v, type));
            }
            slot = new Slot<>(values);
        } else if (IntentExecutor.class.isAssignableFrom(type)) {
            List<IntentExecutor> values = new ArrayList<IntentExecutor>();
            for (JsonNode v : jsonNode.get("values")) {
                values.add(IntentExecutor.read(v));
            }
            slot = (Slot<T>) new Slot<IntentExecutor>(values);
        } else {
            // Fallback: values stay whatever Jackson makes of them (strings, numbers, maps,
            // lists), with no conversion to the given type.
            slot = new Slot<>(fromJsonNode(jsonNode.get("values"), List.class));
        }

        if (jsonNode.has("resolution")) {
            List<Resolution> resolutions = new ArrayList<Resolution>();
            for (JsonNode n : jsonNode.get("resolution")) {
                resolutions.add(fromJsonNode(n, Resolution.class));
            }
            // An empty "resolution" array leaves resolution unset, so empty and missing read back
            // the same way.
            if (!resolutions.isEmpty()) {
                slot.setResolution(Optional.of(resolutions));
            }
        }
        if (jsonNode.has("relation")) {
            // ofNullable means a relation name that find does not resolve leaves relation absent
            // instead of holding null.
            slot.setRelation(Optional.ofNullable(ValueRelation.find(jsonNode.get("relation").asText())));
        }
        if (jsonNode.has("expression")) {
            slot.setExpression(Optional.of(fromJsonNode(jsonNode.get("expression"), String.class)));
        }
        if (jsonNode.has("scores")) {
            // Scores are kept as an untyped list of whatever numbers or values Jackson produces.
            List scores = fromJsonNode(jsonNode.get("scores"), List.class);
            slot.setScores(Optional.of(scores));
        }
        if (jsonNode.has("hits")) {
            slot.setHits(Optional.of(fromJsonNode(jsonNode.get("hits"), Integer.class)));
        }

        return slot;
    }

    public static <S> Intention<S> readIntention(String json) {
        try {
            // Parse errors leave through rethrow unchecked, even though this method declares no
            // checked exceptions.
            return readIntention(getObjectMapper().readTree(json));
        } catch (JsonProcessingException e) {
            throw rethrow(e);
        }
    }

    /**
     * Slots are always kept as a raw JsonNode, whatever S the caller asks for. The cast is
     * unchecked, so a caller expecting another type fails only where it uses the value. "task" is
     * also stored as a raw node when present.
     */
    public static <S> Intention<S> readIntention(JsonNode jsonNode) {
        final String id = fromJsonNode(jsonNode.get("id"), String.class);
        final String name = fromJsonNode(jsonNode.get("name"), String.class);
        final S slots = (S) fromJsonNode(jsonNode.get("slots"), JsonNode.class);
        final String category = fromJsonNode(jsonNode.get("category"), String.class);
        final String subCategory = fromJsonNode(jsonNode.get("sub_category"), String.class);
        final IntentionInfo info = IntentionInfo.read(jsonNode.get("info"));
        Intention<S> intent = new Intention<S>(name, info, slots, category, subCategory, id);
        if (jsonNode.has("task")) {
            intent.setTask(Optional.ofNullable(jsonNode.get("task")));
        }
        return intent;
    }

    public static IntentsWithRelation readIntentsWithRelation(String json)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        try {
            // Parse errors are rethrown unchanged; reflective failures from slot reading propagate
            // through the declared exceptions.
            return readIntentsWithRelation(getObjectMapper().readTree(json));
        } catch (JsonProcessingException e) {
            throw rethrow(e);
        }
    }

    public static IntentsWithRelation readIntentsWithRelation(JsonNode node)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // All intentions are read before the relation, because readRelation binds SelfRelation
        // nodes to them by id.
        JsonNode rule = node.get("relation");
        List<Intention> intentions = new ArrayList<Intention>();
        for (JsonNode n : node.get("intentions")) {
            intentions.add(readIntention(n));
        }
        return readRelation(rule, intentions);
    }

    public static String toJsonString(Object obj, final boolean prettify) throws JsonProcessingException {
        // Uses the default mapper; prettify only adds indentation.
        return toJsonStringImpl(objectMapper, obj, prettify);
    }

    public static String toJsonStringAllowNull(Object obj, final boolean prettify) throws JsonProcessingException {
        return toJsonStringImpl(objectMapperAllowNull, obj, prettify);
    }

    public static String toJsonString(final Object obj) throws JsonProcessingException {
        return objectMapper.writeValueAsString(obj);
    }

    public static String toJsonStringAllowNull(final Object obj) throws JsonProcessingException {
        return objectMapperAllowNull.writeValueAsString(obj);
    }

    public static <T extends JsonNode> T toJsonNode(final Object object) {
        // T is chosen by the caller and the cast is unchecked, so asking for ObjectNode when the
        // value serialises to an array fails at the caller.
        return objectMapper.valueToTree(object);
    }

    public static <T extends JsonNode> T toJsonNodeAllowNull(final Object object) {
        return objectMapperAllowNull.valueToTree(object);
    }

    private static String toJsonStringImpl(ObjectMapper mapper, Object obj, final boolean prettify) throws JsonProcessingException {
        if (prettify) {
            // writer(...) creates a per-call writer, so INDENT_OUTPUT does not change the shared
            // mapper's configuration.
            return mapper.writer(SerializationFeature.INDENT_OUTPUT).writeValueAsString(obj);
        } else {
            return mapper.writeValueAsString(obj);
        }
    }

    /**
     * intention action write as json
     */
    public static JsonNode writeAction(final IntentionAction action)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The key is the action's simple class name. The mapped class must declare a static write
        // whose parameter is that same class, and the action must be an instance of it.
        Class<?> actionClass = mapping.findClass(action.getClass().getSimpleName());
        return (JsonNode) actionClass
                .getDeclaredMethod("write", actionClass)
                .invoke(null, action);
    }

    public static JsonNode writeDialogTask(final DialogTask task)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Writes the shape readDialogTask reads back. Raw JsonNode slots are stored as is; other
        // slots must be an EntityType, written with class-name-prefixed keys. error_type appears
        // only when present, while focus_slots is always written through the default mapper.
        ObjectNode root = objectMapper.createObjectNode();
        root.set("name", toJsonNode(task.getName()));
        root.set("action", toJsonNode(task.getAction()));

        if (task.getSlots() instanceof JsonNode) {
            root.set("slots", (JsonNode) task.getSlots());
        } else {
            root.set("slots", writeEntityType((EntityType) task.getSlots()));
        }

        if (task.getError_type().isPresent()) {
            root.set("error_type", toJsonNode(task.getError_type().get()));
        }

        root.set("focus_slots", toJsonNode(task.getFocus_slots()));
        return root;
    }

    /**
     * general entity write as json
     */
    public static <T extends EntityType> JsonNode writeEntityType(final T entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The mapping key is the canonical name from its first upper-case letter on, which drops a
        // lower-case package path. For example "a.b.Outer.Inner" gives "Outer.Inner". The class
        // named general in this package has no upper-case letter, so it is special-cased to the
        // key "general". The write output's top-level keys are then prefixed with the simple class
        // name, which readEntityType strips when given that name as prop.
        String className = entity.getClass().getCanonicalName();
        int position=0;
        for (int i=0;i<className.length();i++){
            if(className.charAt(i)>='A'&&className.charAt(i)<='Z'){
                position=i;
                break;
            }
        }

        if(className.equals("com.xiaomi.ai.api.intent.general")){
            className="general";
        }
        Class<?> entityClass = mapping.findClass(className.substring(position));
        return writeWrapName(
                (JsonNode) entityClass
                .getDeclaredMethod("write", entityClass)
                .invoke(null, entity)
            ,entity.getClass().getSimpleName()
        );
    }

    /**
     * intention write as json
     */

    public static <S> JsonNode writeIntention(final Intention<S> intention)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Writes the keys readIntention reads; task is written only when present.
        ObjectNode root = objectMapper.createObjectNode();
        root.set("id", toJsonNode(intention.getId()));
        root.set("name", toJsonNode(intention.getName()));
        root.set("category", toJsonNode(intention.getCategory()));
        root.set("sub_category", toJsonNode(intention.getSubCategory()));
        root.set("info", toJsonNode(intention.getInfo()));
        if (intention.getTask().isPresent()) {
            root.set("task", intention.getTask().get());
        }
        ObjectNode slots;
        S o = intention.getSlots();
        // Raw slots must be a JSON object. Other slots are accepted only for an intention name
        // registered in ActionFormatRegistry and must be an IntentionAction, written through
        // writeAction.
        if (o instanceof JsonNode) {
            slots = (ObjectNode) o;
        } else {
            Optional<ActionName> actionName = ActionFormatRegistry.findActionName(intention.getName());
            if (!actionName.isPresent()) {
                throw new IllegalArgumentException(String.format("intent %s is not supported to write.", intention.getName()));
            }
            slots = (ObjectNode) writeAction((IntentionAction) o);
        }

        // Adds to every slot a "name" field equal to its key, e.g. {"date":{...}} becomes
        // {"date":{...,"name":"date"}}. This changes the slots node in place, including a raw
        // JsonNode owned by the intention, and each slot value must be an object node.
        for (Iterator<Map.Entry<String, JsonNode>> it = slots.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> kv = it.next();
            // put returns the same node, so set only replaces a key with its own updated value. No
            // key is added during the iteration.
            slots.set(kv.getKey(), ((ObjectNode) kv.getValue())
                    .put("name", kv.getKey()));
        }
        root.set("slots", slots);
        return root;
    }

    /**
     * intent entity write as json
     */
    public static JsonNode writeIntentionEntity(final IntentionEntity<?, ?> entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The key matches readIntentionEntity, so a class must be registered under
        // "IntentionEntity.<simple name>" for both directions.
        Class<?> entityClass = mapping.findClass("IntentionEntity." + entity.getClass().getSimpleName());
        return (JsonNode) entityClass
        .getDeclaredMethod("write", entityClass)
        .invoke(null, entity);
    }


    public static JsonNode writeIntentsWithRelation(final IntentsWithRelation intentsWithRelation)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The intentions array is written in full because the relation tree refers to intentions
        // only by id.
        ObjectNode root = objectMapper.createObjectNode();
        ArrayNode intentions = objectMapper.createArrayNode();
        for (Intention i : intentsWithRelation.intents()) {
            intentions.add(writeIntention(i));
        }
        root.set("intentions", intentions);
        root.set("relation", writeRelation(intentsWithRelation));
        return root;
    }

    private static <T extends GeneralType<?>> String writeMiai(T t) {
        // toString is the wire form of these values; readSlot turns them back through the type's
        // read(String).
        return t.toString();
    }

    /**
     * write relation as json
     */
    protected static JsonNode writeRelation(final IntentsWithRelation intentsWithRelation)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Writes the inverse of readRelation, with exactly one key per node. A SelfRelation keeps
        // only the intention id and an optional executor slot, so the intention itself must appear
        // in the "intentions" array. OrRelation children are written as SelfRelation nodes,
        // AndThenRelation children recursively. Any other relation type throws.
        ObjectNode ruleNode = objectMapper.createObjectNode();
        if (intentsWithRelation instanceof SelfRelation) {
            SelfRelation sr = (SelfRelation) intentsWithRelation;
            ruleNode.put("intent", sr.getIntent().getId());
            if (sr.getExecutor().isPresent()) {
                ruleNode.set("executor", writeSlot((Slot) sr.getExecutor().get()));
            }
            return ruleNode;
        } else if (intentsWithRelation instanceof OrRelation) {
            ArrayNode ruleNodes = objectMapper.createArrayNode();
            for (SelfRelation sr : ((OrRelation) intentsWithRelation).getSelfRelations()) {
                ruleNodes.add(writeRelation(sr));
            }
            ruleNode.set("or", ruleNodes);
            return ruleNode;
        } else if (intentsWithRelation instanceof AndThenRelation) {
            ArrayNode ruleNodes = objectMapper.createArrayNode();
            for (IntentsWithRelation r : ((AndThenRelation) intentsWithRelation).getRelations()) {
                ruleNodes.add(writeRelation(r));
            }
            ruleNode.set("andthen", ruleNodes);
            return ruleNode;
        }

        throw new IllegalArgumentException("unsupported relation intention, you should update spec version.");
    }

    /**
     * slot write as json
     */
    public static <T> ObjectNode writeSlot(final Slot<T> slot)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The values branch is chosen from slot.value() alone, so all values are expected to share
        // that kind. GeneralType values become their toString strings and IntentExecutor values go
        // through IntentExecutor.write. Other values are serialised by the default mapper. Each
        // optional field is written only when present, and the relation is written as its name,
        // which readSlot resolves back through ValueRelation.find.
        ObjectNode slotNode = objectMapper.createObjectNode();
        if (slot.value() instanceof GeneralType){
            ArrayNode values = objectMapper.createArrayNode();
            for (GeneralType k : ((Slot<? extends GeneralType>) slot).getValues()) {
                values.add(writeMiai(k));
            }
            slotNode.set("values", values);
        }else if (slot.value() instanceof Enumeration) {
            // When a class is mapped under "Enum.<simple name>", each value goes through that
            // class's static read(JsonNode) and the result is used as the array element.
            Class<?> typeClass = mapping.findClass("Enum." + slot.value().getClass().getSimpleName());
            if(typeClass!=null){
                ArrayNode values = objectMapper.createArrayNode();
                for (T k : slot.getValues()) {
                    values.add((JsonNode)typeClass
                            .getDeclaredMethod("read", JsonNode.class)
                                    .invoke(null, k));
                }
                slotNode.set("values", values);
            }else {
                slotNode.set("values", toJsonNode(slot.getValues()));
            }
        } else if (slot.value() instanceof IntentExecutor) {
            ArrayNode values = objectMapper.createArrayNode();
            for (IntentExecutor k : ((Slot<IntentExecutor>) slot).getValues()) {
                values.add(IntentExecutor.write(k));
            }
            slotNode.set("values", values);
        } else {
            slotNode.set("values", toJsonNode(slot.getValues()));
        }

        if (slot.getResolution().isPresent()) {
            slotNode.set("resolution", toJsonNode(slot.getResolution()));
        }
        if (slot.getRelation().isPresent()) {
            slotNode.set("relation", toJsonNode(slot.getRelation().get().getName()));
        }
        if (slot.getExpression().isPresent()) {
            slotNode.set("expression", toJsonNode(slot.getExpression()));
        }
        if (slot.getScores().isPresent()) {
            slotNode.set("scores", toJsonNode(slot.getScores()));
        }
        if (slot.getHits().isPresent()) {
            slotNode.set("hits", toJsonNode(slot.getHits()));
        }

        return slotNode;
    }

    /**
     * slot or
     */
    public static <T> Slot<T> or(final Slot<T>... ts) {
        // Joins operands with the or relation's name; see relationApply.
        return relationApply(ValueRelation.or, Arrays.asList(ts));
    }

    /**
     * slot entity and
     */
    public static <T> Slot<T> and(final Slot<T>... ts) {
        // Joins operands with the and relation's name; see relationApply.
        return relationApply(ValueRelation.and, Arrays.asList(ts));
    }

    /**
     * slot entity apply
     */
    private static <T> Slot<T> relationApply(final ValueRelation relation, List<Slot<T>> ts) {
        // Builds a text expression for the combined slot. An operand contributes its expression if
        // it has one, otherwise value().toString(). not with one operand gives "!x", or "!(a|b)"
        // if that operand already carries a relation. not with several gives "!x&!y". For and and
        // or, operands are joined by relation.getName(), and operands carrying a relation other
        // than not are parenthesised. For example or(and(x, y), not(z)) gives "(x" + and + "y)" +
        // or + "!z", with each relation's name in its place.
        String expression = "";
        if (relation == ValueRelation.not && ts.size() == 1) {
            Slot t = ts.get(0);
            String name = t.getExpression().isPresent() ?
                (String) t.getExpression().get() : t.value().toString();
            expression = t.getRelation().isPresent() ? "!(" + name + ")" : "!" + name;
        } else if (relation == ValueRelation.not) {
            for (int i = 0; i < ts.size(); i++) {
                final Slot t = ts.get(i);
                if (i != 0) {
                    expression = expression + "&";
                }
                String name = t.getExpression().isPresent() ?
                    (String) t.getExpression().get() : t.value().toString();
                expression = expression + (t.getRelation().isPresent() ? "!(" + name + ")" : "!" + name);
            }
        } else {
            for (int i = 0; i < ts.size(); i++) {
                final Slot t = ts.get(i);
                if (i != 0) {
                    expression = expression + relation.getName();
                }
                String name = t.getExpression().isPresent() ?
                    (String) t.getExpression().get() : t.value().toString();
                if (t.getRelation().isPresent() && t.getRelation().get() != ValueRelation.not) {
                    name = "(" + name + ")";
                }
                expression = expression + name;
            }
        }

        // Values are concatenated in argument order with duplicates kept; resolutions are merged
        // the same way and stored only when some exist.
        final List<T> values = new ArrayList<T>();
        final List<Resolution> resolutions = new ArrayList();

        for (final Slot<T> t : ts) {
            values.addAll(t.getValues());
            if (t.getResolution().isPresent()) {
                resolutions.addAll((Collection<Resolution>) t.getResolution().get());
            }
        }
        Slot<T> slot = new Slot<T>(values);
        if (!resolutions.isEmpty()) {
            slot.setResolution(Optional.of(resolutions));
        }
        // Relation and expression are always set, so a combined slot is parenthesised or wrapped
        // when it is nested again.
        slot.setRelation(Optional.of(relation));
        slot.setExpression(Optional.of(expression));

        return slot;
    }

    /**
     * intention type info
     */
    private static void setTypeInfo(final SlotInfo slotInfo, final Class<?> clazz) {
        // Enums get type "enum" and their constants. GeneralType gets "Miai.<simple name>" plus
        // the constants of its first enum-typed declared field, if any. Everything else uses its
        // simple name with no values.
        if (Enum.class.isAssignableFrom(clazz)) {
            slotInfo.setType("enum").setValues(getEnumValues(clazz));
        } else if (GeneralType.class.isAssignableFrom(clazz)) {
            slotInfo.setType("Miai." + clazz.getSimpleName());
            for (final Field subField : clazz.getDeclaredFields()) {
                if (Enum.class.isAssignableFrom(subField.getType())) {
                    slotInfo.setValues(getEnumValues(subField.getType()));
                    break;
                }
            }
        } else {
            slotInfo.setType(clazz.getSimpleName());
        }
    }

    /**
     * intention slot info
     */
    public static List<SlotInfo> slots(String actionStr) {
        // The string is parsed to an ActionName only to get its intent name, which must be
        // registered, or the method throws. For each entity with a prop, fields of "<entity
        // name>.<prop>" come first, named "<slot>.<prop>.<field>". Fields of
        // "IntentionEntity.<entity name>" follow, named "<slot>.<field>". For example slot "when",
        // entity "Time", prop "range" and field "start" give "when.range.start".
        Optional<ActionName> opt = ActionFormatRegistry.findActionName(
            ActionName.newInstance(actionStr).intentName());
        if (!opt.isPresent()) {
            throw new IllegalArgumentException("intention name is illegal.");
        }

        ActionName actionName = opt.get();
        final List<SlotInfo> slotsInfo = new ArrayList<SlotInfo>();
        for (final Pair<String, EntityName> entityTypePair : actionName.getEntities()) {
            String entityName = entityTypePair.getKey();
            EntityName entity = entityTypePair.getValue();

            if (entity.getProp().isPresent()) {
                for (SlotInfo i : getSlotsInfo(mapping.findClass(combine(entity.getName(), entity.getProp().get())))) {
                    i.setName(combine(entityName, entity.getProp().get(), i.getName()));
                    slotsInfo.add(i);
                }
            }

            Class<?> clazz = mapping.findClass(combine("IntentionEntity", entity.getName()));
            for (SlotInfo i : getSlotsInfo(clazz)) {
                i.setName(combine(entityName, i.getName()));
                slotsInfo.add(i);
            }
            clazz.getDeclaredFields();
        }
        return slotsInfo;
    }

    /**
     * Prefixes each top-level key with name and ".", e.g. name "Foo" turns {"a":1} into
     * {"Foo.a":1}. Nested objects keep their own keys, and the values are the same node instances
     * as in the input.
     */
    public static JsonNode writeWrapName(JsonNode node, String name){
        ObjectNode root = objectMapper.createObjectNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> kv = it.next();
            root.set(name+"."+kv.getKey(), kv.getValue());
        }
        return root;
    }


    /**
     * Inverse of writeWrapName: keeps keys beginning with name and drops name plus one separator
     * character, so with name "Foo" the key "Foo.a" becomes "a". Keys without that prefix are left
     * out.
     */
    public static JsonNode readWrapName(JsonNode node, String name){
        ObjectNode root = objectMapper.createObjectNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> kv = it.next();
            if(!kv.getKey().startsWith(name)) {
                continue;
            }
            root.set(kv.getKey().substring(name.length()+1), kv.getValue());
        }
        return root;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown unchanged. The RuntimeException return type is never produced; it lets callers
        // write throw rethrow(e) so their method still ends in a throw.
        throw (T) thrown;
    }
}
