/*
 * Holds one entity feature of an intent and converts it to and from Jackson JSON. It stores a
 * typed entity-type object, a required name slot and several optional string slots. The static
 * read builds an instance from a JsonNode by first resolving the entity type through IntentUtils
 * and then filling the slots. The static write reverses this by starting from the JSON that
 * IntentUtils produces for the entity type and layering the slot keys on top. The nested classes
 * are entity types with their own read/write pairs: some carry no data, some one optional prefix
 * slot, and one a required property slot.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * T is the concrete entity-type class stored in entity_type, while the base class's second type
 * argument is fixed to general.
 */
public class EntityFeature<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * The entity-type instance handed to the base class through entityType(). write() serializes
     * it first, so every other key is added to the object it produces.
     */
    @Required
    private T entity_type;
    /**
     * Required slot: read() always reads it and write() always writes it, with no presence check
     * in either direction.
     */
    @Required
    private Slot<String> name;
    /**
     * The optional slots start empty, so a newly built instance writes only the entity-type JSON
     * plus name.
     */
    private Optional<Slot<String>> dictionary_type = Optional.empty();
    private Optional<Slot<String>> prefix = Optional.empty();
    private Optional<Slot<String>> entity_pinyin = Optional.empty();
    private Optional<Slot<String>> query_pinyin = Optional.empty();
    private Optional<Slot<String>> property = Optional.empty();
    private Optional<Slot<String>> entity_transform = Optional.empty();

    public EntityFeature() {
    }

    /**
     * Sets only the type and leaves name unset. read() uses this form and then calls setName.
     */
    public EntityFeature(T entity_type) {
        this.entity_type = entity_type;
    }

    public EntityFeature(T entity_type, Slot<String> name) {
        this.entity_type = entity_type;
        this.name = name;
    }

    /**
     * Resolves the entity type with IntentUtils.readEntityType, passing the label "EntityFeature"
     * and refName. It then reads name and each optional key in a fixed order. For example, a node
     * holding only name and prefix yields an instance with prefix present and the other five
     * optional slots empty.
     */
    public static EntityFeature read(JsonNode node, Optional<String> refName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityFeature result = new EntityFeature(IntentUtils.readEntityType(node, "EntityFeature", refName));
        // Read without a has() check, unlike the optional keys. If "name" is missing, Jackson's
        // get returns null, and that null goes straight to readSlot.
        result.setName(IntentUtils.readSlot(node.get("name"), String.class));
        // Jackson's has() is also true for a key whose value is an explicit JSON null, so such a
        // value still reaches readSlot.
        if (node.has("dictionary_type")) {
            result.setDictionaryType(IntentUtils.readSlot(node.get("dictionary_type"), String.class));
        }
        if (node.has("prefix")) {
            result.setPrefix(IntentUtils.readSlot(node.get("prefix"), String.class));
        }
        if (node.has("entity_pinyin")) {
            result.setEntityPinyin(IntentUtils.readSlot(node.get("entity_pinyin"), String.class));
        }
        if (node.has("query_pinyin")) {
            result.setQueryPinyin(IntentUtils.readSlot(node.get("query_pinyin"), String.class));
        }
        if (node.has("property")) {
            result.setProperty(IntentUtils.readSlot(node.get("property"), String.class));
        }
        if (node.has("entity_transform")) {
            result.setEntityTransform(IntentUtils.readSlot(node.get("entity_transform"), String.class));
        }
        return result;
    }

    /**
     * Mirrors read(): first the entity type, then name, then each present optional slot. Because
     * read sets an optional only when its key exists, and write emits it only when present, a
     * read-then-write keeps the same set of optional keys.
     */
    public static JsonNode write(EntityFeature object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an object node. Any other JsonNode kind
        // would fail here with a ClassCastException before any slot is written.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(object.entity_type);
        // Written unconditionally, matching the unconditional read of name.
        node.set("name", IntentUtils.writeSlot(object.name));
        if (object.dictionary_type.isPresent()) {
            node.set("dictionary_type", IntentUtils.writeSlot((Slot) object.dictionary_type.get()));
        }
        if (object.prefix.isPresent()) {
            node.set("prefix", IntentUtils.writeSlot((Slot) object.prefix.get()));
        }
        if (object.entity_pinyin.isPresent()) {
            node.set("entity_pinyin", IntentUtils.writeSlot((Slot) object.entity_pinyin.get()));
        }
        if (object.query_pinyin.isPresent()) {
            node.set("query_pinyin", IntentUtils.writeSlot((Slot) object.query_pinyin.get()));
        }
        if (object.property.isPresent()) {
            node.set("property", IntentUtils.writeSlot((Slot) object.property.get()));
        }
        if (object.entity_transform.isPresent()) {
            node.set("entity_transform", IntentUtils.writeSlot((Slot) object.entity_transform.get()));
        }
        return node;
    }

    /**
     * Returns the stored instance rather than creating one, so the base class sees whatever
     * setEntityType or a constructor last assigned.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getDictionaryType() {
        return dictionary_type;
    }

    public Optional<Slot<String>> getEntityPinyin() {
        return entity_pinyin;
    }

    public Optional<Slot<String>> getEntityTransform() {
        return entity_transform;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Slot<String> getName() {
        return name;
    }

    public Optional<Slot<String>> getPrefix() {
        return prefix;
    }

    public Optional<Slot<String>> getProperty() {
        return property;
    }

    public Optional<Slot<String>> getQueryPinyin() {
        return query_pinyin;
    }

    /**
     * The optional-slot setters wrap the argument with Optional.ofNullable and return this, so
     * calls chain as they do in read().
     */
    public EntityFeature setDictionaryType(Slot<String> dictionaryType) {
        this.dictionary_type = Optional.ofNullable(dictionaryType);
        return this;
    }

    public EntityFeature setEntityPinyin(Slot<String> entityPinyin) {
        this.entity_pinyin = Optional.ofNullable(entityPinyin);
        return this;
    }

    public EntityFeature setEntityTransform(Slot<String> entityTransform) {
        this.entity_transform = Optional.ofNullable(entityTransform);
        return this;
    }

    /**
     * Replaces only the entity type. The name and optional slots are left as they were.
     */
    @Required
    public EntityFeature setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    @Required
    public EntityFeature setName(Slot<String> name) {
        this.name = name;
        return this;
    }

    public EntityFeature setPrefix(Slot<String> prefix) {
        this.prefix = Optional.ofNullable(prefix);
        return this;
    }

    public EntityFeature setProperty(Slot<String> property) {
        this.property = Optional.ofNullable(property);
        return this;
    }

    public EntityFeature setQueryPinyin(Slot<String> queryPinyin) {
        this.query_pinyin = Optional.ofNullable(queryPinyin);
        return this;
    }

    /**
     * Entity type with no fields: read ignores the node and write returns a fresh empty object, so
     * the instance itself carries no data.
     */
    public static class antonym implements EntityType {
        public static antonym read(JsonNode node) {
            final antonym result = new antonym();
            return result;
        }

        public static ObjectNode write(antonym object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Same data-free shape as antonym: write always yields an empty object.
     */
    public static class emotionalColor implements EntityType {
        public static emotionalColor read(JsonNode node) {
            final emotionalColor result = new emotionalColor();
            return result;
        }

        public static ObjectNode write(emotionalColor object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Data-free entity type, like antonym.
     */
    public static class groupSentence implements EntityType {
        public static groupSentence read(JsonNode node) {
            final groupSentence result = new groupSentence();
            return result;
        }

        public static ObjectNode write(groupSentence object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Entity type carrying one optional prefix slot. read sets it only when the key exists, and
     * write emits it only when present, so an instance without a prefix writes an empty object.
     */
    public static class groupWords implements EntityType {
        /**
         * Starts empty, so a default-constructed groupWords writes no keys.
         */
        private Optional<Slot<String>> prefix = Optional.empty();

        public static groupWords read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final groupWords result = new groupWords();
            if (node.has("prefix")) {
                result.setPrefix(IntentUtils.readSlot(node.get("prefix"), String.class));
            }
            return result;
        }

        public static ObjectNode write(groupWords object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (object.prefix.isPresent()) {
                // Unlike the outer write(), no raw Slot cast is applied here, because prefix is
                // declared as Slot<String>.
                node.set("prefix", IntentUtils.writeSlot(object.prefix.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getPrefix() {
            return prefix;
        }

        public groupWords setPrefix(Slot<String> prefix) {
            this.prefix = Optional.ofNullable(prefix);
            return this;
        }
    }

    /**
     * Data-free entity type, like antonym.
     */
    public static class meaning implements EntityType {
        public static meaning read(JsonNode node) {
            final meaning result = new meaning();
            return result;
        }

        public static ObjectNode write(meaning object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Data-free entity type, like antonym.
     */
    public static class modifier implements EntityType {
        public static modifier read(JsonNode node) {
            final modifier result = new modifier();
            return result;
        }

        public static ObjectNode write(modifier object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Data-free entity type, like antonym.
     */
    public static class pinyin implements EntityType {
        public static pinyin read(JsonNode node) {
            final pinyin result = new pinyin();
            return result;
        }

        public static ObjectNode write(pinyin object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Data-free entity type. It shares its simple name with the outer property field and
     * accessors, but Java keeps type and field names in separate namespaces.
     */
    public static class property implements EntityType {
        public static property read(JsonNode node) {
            final property result = new property();
            return result;
        }

        public static ObjectNode write(property object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Data-free entity type, like antonym.
     */
    public static class source implements EntityType {
        public static source read(JsonNode node) {
            final source result = new source();
            return result;
        }

        public static ObjectNode write(source object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Same optional-prefix shape as groupWords: read and write check presence before touching
     * "prefix".
     */
    public static class strokeOrders implements EntityType {
        private Optional<Slot<String>> prefix = Optional.empty();

        public static strokeOrders read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final strokeOrders result = new strokeOrders();
            if (node.has("prefix")) {
                result.setPrefix(IntentUtils.readSlot(node.get("prefix"), String.class));
            }
            return result;
        }

        public static ObjectNode write(strokeOrders object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (object.prefix.isPresent()) {
                node.set("prefix", IntentUtils.writeSlot(object.prefix.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getPrefix() {
            return prefix;
        }

        public strokeOrders setPrefix(Slot<String> prefix) {
            this.prefix = Optional.ofNullable(prefix);
            return this;
        }
    }

    /**
     * Optional-prefix entity type, following the same read/write pattern as groupWords.
     */
    public static class structure implements EntityType {
        private Optional<Slot<String>> prefix = Optional.empty();

        public static structure read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final structure result = new structure();
            if (node.has("prefix")) {
                result.setPrefix(IntentUtils.readSlot(node.get("prefix"), String.class));
            }
            return result;
        }

        public static ObjectNode write(structure object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (object.prefix.isPresent()) {
                node.set("prefix", IntentUtils.writeSlot(object.prefix.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getPrefix() {
            return prefix;
        }

        public structure setPrefix(Slot<String> prefix) {
            this.prefix = Optional.ofNullable(prefix);
            return this;
        }
    }

    /**
     * Data-free entity type, like antonym.
     */
    public static class synonym implements EntityType {
        public static synonym read(JsonNode node) {
            final synonym result = new synonym();
            return result;
        }

        public static ObjectNode write(synonym object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Data-free entity type, like antonym.
     */
    public static class synonymAntonym implements EntityType {
        public static synonymAntonym read(JsonNode node) {
            final synonymAntonym result = new synonymAntonym();
            return result;
        }

        public static ObjectNode write(synonymAntonym object) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Optional-prefix entity type, following the same pattern as groupWords.
     */
    public static class tongyin implements EntityType {
        private Optional<Slot<String>> prefix = Optional.empty();

        public static tongyin read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final tongyin result = new tongyin();
            if (node.has("prefix")) {
                result.setPrefix(IntentUtils.readSlot(node.get("prefix"), String.class));
            }
            return result;
        }

        public static ObjectNode write(tongyin object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (object.prefix.isPresent()) {
                node.set("prefix", IntentUtils.writeSlot(object.prefix.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getPrefix() {
            return prefix;
        }

        public tongyin setPrefix(Slot<String> prefix) {
            this.prefix = Optional.ofNullable(prefix);
            return this;
        }
    }

    /**
     * Entity type carrying one required property slot. Unlike the prefix types, its JSON always
     * has a "property" key when written.
     */
    public static class wordInAnIdiomMeaning implements EntityType {
        @Required
        private Slot<String> property;

        /**
         * Leaves property unset. read() fills it immediately after construction.
         */
        public wordInAnIdiomMeaning() {
        }

        public wordInAnIdiomMeaning(Slot<String> property) {
            this.property = property;
        }

        public static wordInAnIdiomMeaning read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final wordInAnIdiomMeaning result = new wordInAnIdiomMeaning();
            // No has() check: a node lacking "property" makes get return null, which is then
            // passed to readSlot.
            result.setProperty(IntentUtils.readSlot(node.get("property"), String.class));
            return result;
        }

        public static ObjectNode write(wordInAnIdiomMeaning object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Written unconditionally, mirroring the unconditional read above.
            node.set("property", IntentUtils.writeSlot(object.property));
            return node;
        }

        @Required
        public Slot<String> getProperty() {
            return property;
        }

        @Required
        public wordInAnIdiomMeaning setProperty(Slot<String> property) {
            this.property = property;
            return this;
        }
    }

    /**
     * Optional-prefix entity type, following the same pattern as groupWords.
     */
    public static class wordRadical implements EntityType {
        private Optional<Slot<String>> prefix = Optional.empty();

        public static wordRadical read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final wordRadical result = new wordRadical();
            if (node.has("prefix")) {
                result.setPrefix(IntentUtils.readSlot(node.get("prefix"), String.class));
            }
            return result;
        }

        public static ObjectNode write(wordRadical object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (object.prefix.isPresent()) {
                node.set("prefix", IntentUtils.writeSlot(object.prefix.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getPrefix() {
            return prefix;
        }

        public wordRadical setPrefix(Slot<String> prefix) {
            this.prefix = Optional.ofNullable(prefix);
            return this;
        }
    }

    /**
     * Optional-prefix entity type, following the same pattern as groupWords.
     */
    public static class wordTroke implements EntityType {
        private Optional<Slot<String>> prefix = Optional.empty();

        public static wordTroke read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final wordTroke result = new wordTroke();
            if (node.has("prefix")) {
                result.setPrefix(IntentUtils.readSlot(node.get("prefix"), String.class));
            }
            return result;
        }

        public static ObjectNode write(wordTroke object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (object.prefix.isPresent()) {
                node.set("prefix", IntentUtils.writeSlot(object.prefix.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getPrefix() {
            return prefix;
        }

        public wordTroke setPrefix(Slot<String> prefix) {
            this.prefix = Optional.ofNullable(prefix);
            return this;
        }
    }
}
