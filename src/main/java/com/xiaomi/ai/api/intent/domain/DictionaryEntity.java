/*
 * Models a dictionary-domain intent entity and converts it to and from Jackson JSON trees. The
 * static read first obtains entity_type from IntentUtils.readEntityType, passing the literal
 * "DictionaryEntity" and the intent name. It then copies each of six optional string slots only
 * when json.has finds that slot's key. The static write starts from the object
 * IntentUtils.writeEntityType builds for entity_type and adds each optional slot only when its
 * Optional holds a value, so a missing key reads as empty and an empty slot is left out. The
 * nested classes implement EntityType for use as entity_type, and each has its own static read and
 * write.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

/**
 * 字典类技能
 */
public class DictionaryEntity<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Entity type with one required string slot stored under the JSON key "name"; read and write
     * map that key to and from the name field and touch no other key.
     */
    public static class portion implements EntityType {

        @Required
        private Slot<String> name;

        public portion() {
        }

        public portion(Slot<String> name) {
            this.name = name;
        }

        /**
         * A null json argument throws NullPointerException at json.get, before any slot is read;
         * declared reflection exceptions can propagate from IntentUtils.readSlot.
         */
        public static portion read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final portion result = new portion();
            // JsonNode.get returns null when "name" is missing, and that null is passed to
            // readSlot; what name then holds depends on readSlot.
            result.setName(IntentUtils.readSlot(json.get("name"), String.class));
            return result;
        }

        /**
         * Reads the field directly rather than through getName and puts it in a fresh ObjectNode
         * from the shared IntentUtils.objectMapper, so the output holds exactly one key, "name".
         */
        public static ObjectNode write(portion entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            json.set("name", IntentUtils.writeSlot(entity.name));
            return json;
        }

        /**
         * 得到 name.
         *
         * @return name
         */
        @Required
        public Slot<String> getName() {
            // Returns the stored slot itself, not a copy or an Optional, so it is null when
            // nothing has assigned it.
            return name;
        }

        /**
         * 设置 name.
         *
         * @param name name.
         */
        @Required
        public portion setName(Slot<String> name) {
            // Returns this so calls can be chained, for example new portion().setName(slot); a
            // null argument is stored as is.
            this.name = name;
            return this;
        }
    }

    /**
     * Marker entity type with no fields, so the class itself is all it carries: read builds a new
     * instance and write returns an empty object.
     */
    public static class chineseIdiom implements EntityType {

        public chineseIdiom() {
        }

        /**
         * The json argument is never read, so even a null argument yields a new instance.
         */
        public static chineseIdiom read(JsonNode json) {
            return new chineseIdiom();
        }

        /**
         * Every instance writes as {}, so two chineseIdiom values cannot be told apart in the
         * JSON.
         */
        public static ObjectNode write(chineseIdiom entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Slot-less marker that reads and writes exactly like chineseIdiom.
     */
    public static class idiomCompletion implements EntityType {

        public idiomCompletion() {
        }

        public static idiomCompletion read(JsonNode json) {
            return new idiomCompletion();
        }

        public static ObjectNode write(idiomCompletion entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Slot-less marker; read ignores its input and write returns {}.
     */
    public static class positionX implements EntityType {

        public positionX() {
        }

        public static positionX read(JsonNode json) {
            return new positionX();
        }

        public static ObjectNode write(positionX entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Slot-less marker with the same read and write behaviour as chineseIdiom.
     */
    public static class includeAntonym implements EntityType {

        public includeAntonym() {
        }

        public static includeAntonym read(JsonNode json) {
            return new includeAntonym();
        }

        public static ObjectNode write(includeAntonym entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Single "name" slot type built the same way as portion.
     */
    public static class frame implements EntityType {

        @Required
        private Slot<String> name;

        public frame() {
        }

        public frame(Slot<String> name) {
            this.name = name;
        }

        public static frame read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final frame result = new frame();
            result.setName(IntentUtils.readSlot(json.get("name"), String.class));
            return result;
        }

        public static ObjectNode write(frame entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            json.set("name", IntentUtils.writeSlot(entity.name));
            return json;
        }

        /**
         * 得到 name.
         *
         * @return name
         */
        @Required
        public Slot<String> getName() {
            return name;
        }

        /**
         * 设置 name.
         *
         * @param name name.
         */
        @Required
        public frame setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Single "name" slot type built the same way as portion.
     */
    public static class radical implements EntityType {
        @Required
        private Slot<String> name;

        public radical() {
        }

        public radical(Slot<String> name) {
            this.name = name;
        }

        public static radical read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final radical result = new radical();
            result.setName(IntentUtils.readSlot(json.get("name"), String.class));
            return result;
        }

        public static ObjectNode write(radical entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            json.set("name", IntentUtils.writeSlot(entity.name));
            return json;
        }

        /**
         * 得到 name.
         * <p>
         * 槽名称：部首
         *
         * @return name
         */
        @Required
        public Slot<String> getName() {
            return name;
        }

        /**
         * 设置 name.
         *
         * @param name name.
         */
        @Required
        public radical setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Single "name" slot type built the same way as portion.
     */
    public static class tag implements EntityType {
        @Required
        private Slot<String> name;

        public tag() {
        }

        public tag(Slot<String> name) {
            this.name = name;
        }

        public static tag read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final tag result = new tag();
            result.setName(IntentUtils.readSlot(json.get("name"), String.class));
            return result;
        }

        public static ObjectNode write(tag entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            json.set("name", IntentUtils.writeSlot(entity.name));
            return json;
        }

        /**
         * 得到 name.
         * <p>
         * 槽名称：标签名
         *
         * @return name
         */
        @Required
        public Slot<String> getName() {
            return name;
        }

        /**
         * 设置 name.
         *
         * @param name name.
         */
        @Required
        public tag setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Slot-less marker; read ignores its input and write returns {}.
     */
    public static class structure implements EntityType {

        public structure() {
        }

        public static structure read(JsonNode json) {
            return new structure();
        }

        public static ObjectNode write(structure entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Slot-less marker with the same read and write behaviour as chineseIdiom.
     */
    public static class includeXnY implements EntityType {

        public includeXnY() {
        }

        public static includeXnY read(JsonNode json) {
            return new includeXnY();
        }

        public static ObjectNode write(includeXnY entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Slot-less marker; read ignores its input and write returns {}.
     */
    public static class includeSynonym implements EntityType {

        public includeSynonym() {
        }

        public static includeSynonym read(JsonNode json) {
            return new includeSynonym();
        }

        public static ObjectNode write(includeSynonym entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Slot-less marker with the same read and write behaviour as chineseIdiom.
     */
    public static class includeXInXY implements EntityType {

        public includeXInXY() {
        }

        public static includeXInXY read(JsonNode json) {
            return new includeXInXY();
        }

        public static ObjectNode write(includeXInXY entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Single "name" slot type built the same way as portion.
     */
    public static class relatedWordsGroupSentence implements EntityType {
        @Required
        private Slot<String> name;

        public relatedWordsGroupSentence() {
        }

        public relatedWordsGroupSentence(Slot<String> name) {
            this.name = name;
        }

        public static relatedWordsGroupSentence read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final relatedWordsGroupSentence result = new relatedWordsGroupSentence();
            result.setName(IntentUtils.readSlot(json.get("name"), String.class));
            return result;
        }

        public static ObjectNode write(relatedWordsGroupSentence entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            json.set("name", IntentUtils.writeSlot(entity.name));
            return json;
        }

        /**
         * 得到 name.
         * <p>
         * 槽名称：关联词
         *
         * @return name
         */
        @Required
        public Slot<String> getName() {
            return name;
        }

        /**
         * 设置 name.
         *
         * @param name name.
         */
        @Required
        public relatedWordsGroupSentence setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Slot-less marker; read ignores its input and write returns {}.
     */
    public static class includeNumber implements EntityType {

        public includeNumber() {
        }

        public static includeNumber read(JsonNode json) {
            return new includeNumber();
        }

        public static ObjectNode write(includeNumber entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * Slot-less marker with the same read and write behaviour as chineseIdiom.
     */
    public static class includeXY implements EntityType {

        public includeXY() {
        }

        public static includeXY read(JsonNode json) {
            return new includeXY();
        }

        public static ObjectNode write(includeXY entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    /**
     * 正则表达式
     */
    private Optional<Slot<String>> regex = Optional.empty();

    /**
     * 字典类型
     */
    private Optional<Slot<String>> dictionary_type = Optional.empty();

    /**
     * 查询的拼音，可以为空
     */
    private Optional<Slot<String>> query_pinyin = Optional.empty();

    /**
     * 需求的属性，可空
     */
    private Optional<Slot<String>> property = Optional.empty();

    /**
     * entity_transform
     */
    private Optional<Slot<String>> entity_transform = Optional.empty();

    /**
     * 前缀
     */
    private Optional<Slot<String>> prefix = Optional.empty();

    /**
     * entity_type
     */
    @Required
    private T entity_type;

    /**
     * Supplies entity_type to the IntentionEntity base class; it is null when the no-argument
     * constructor was used and setEntityType was never called.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * 得到 dictionary_type.
     */
    public Optional<Slot<String>> getDictionaryType() {
        // Returns the Optional itself, which is empty unless read found the key or
        // setDictionaryType received a non-null slot; the other optional getters follow the same
        // rule.
        return dictionary_type;
    }

    /**
     * 得到 entity_transform.
     */
    public Optional<Slot<String>> getEntityTransform() {
        return entity_transform;
    }

    /**
     * 得到 entity_type.
     */
    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * 得到 prefix.
     */
    public Optional<Slot<String>> getPrefix() {
        return prefix;
    }

    /**
     * 得到 property.
     */
    public Optional<Slot<String>> getProperty() {
        return property;
    }

    /**
     * 得到 query_pinyin.
     */
    public Optional<Slot<String>> getQueryPinyin() {
        return query_pinyin;
    }

    /**
     * 得到 regex.
     */
    public Optional<Slot<String>> getRegex() {
        return regex;
    }

    /**
     * Returns a raw DictionaryEntity, so T is not checked here. Because the constructor needs it,
     * entity_type is resolved first. A key whose JSON value is null still passes json.has, since
     * Jackson then holds a NullNode, and is handed to readSlot.
     */
    public static DictionaryEntity read(JsonNode json, Optional<String> intentName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The literal "DictionaryEntity" and intentName are all readEntityType receives here to
        // produce the entity type.
        final DictionaryEntity result = new DictionaryEntity(IntentUtils.readEntityType(json, "DictionaryEntity", intentName));
        // For example, input carrying only "regex" and "prefix" among these six keys sets those
        // two slots and leaves the other four as Optional.empty().
        if (json.has("regex")) {
            result.setRegex(IntentUtils.readSlot(json.get("regex"), String.class));
        }
        if (json.has("dictionary_type")) {
            result.setDictionaryType(IntentUtils.readSlot(json.get("dictionary_type"), String.class));
        }
        if (json.has("query_pinyin")) {
            result.setQueryPinyin(IntentUtils.readSlot(json.get("query_pinyin"), String.class));
        }
        if (json.has("property")) {
            result.setProperty(IntentUtils.readSlot(json.get("property"), String.class));
        }
        if (json.has("entity_transform")) {
            result.setEntityTransform(IntentUtils.readSlot(json.get("entity_transform"), String.class));
        }
        if (json.has("prefix")) {
            result.setPrefix(IntentUtils.readSlot(json.get("prefix"), String.class));
        }
        return result;
    }

    /**
     * 设置 dictionary_type.
     *
     * @param dictionary_type dictionary_type.
     */
    public DictionaryEntity setDictionaryType(Slot<String> dictionary_type) {
        // Optional.ofNullable turns a null argument into an empty Optional, so passing null clears
        // the slot and write then omits dictionary_type.
        this.dictionary_type = Optional.ofNullable(dictionary_type);
        return this;
    }

    /**
     * 设置 entity_transform.
     *
     * @param entity_transform entity_transform.
     */
    public DictionaryEntity setEntityTransform(Slot<String> entity_transform) {
        // A null argument clears the slot, as with setDictionaryType.
        this.entity_transform = Optional.ofNullable(entity_transform);
        return this;
    }

    /**
     * 设置 entity_type.
     *
     * @param entity_type entity_type.
     */
    @Required
    public DictionaryEntity setEntityType(T entity_type) {
        // Stored without the Optional wrapper, so null is kept and entityType then returns null.
        this.entity_type = entity_type;
        return this;
    }

    /**
     * 设置 prefix.
     *
     * @param prefix prefix.
     */
    public DictionaryEntity setPrefix(Slot<String> prefix) {
        // A null argument clears the slot and write leaves out "prefix".
        this.prefix = Optional.ofNullable(prefix);
        return this;
    }

    /**
     * 设置 property.
     *
     * @param property property.
     */
    public DictionaryEntity setProperty(Slot<String> property) {
        // A null argument clears the slot and write leaves out "property".
        this.property = Optional.ofNullable(property);
        return this;
    }

    /**
     * 设置 query_pinyin.
     *
     * @param query_pinyin query_pinyin.
     */
    public DictionaryEntity setQueryPinyin(Slot<String> query_pinyin) {
        // A null argument clears the slot and write leaves out "query_pinyin".
        this.query_pinyin = Optional.ofNullable(query_pinyin);
        return this;
    }

    /**
     * 设置 regex.
     *
     * @param regex regex.
     */
    public DictionaryEntity setRegex(Slot<String> regex) {
        // A null argument clears the slot and write leaves out "regex".
        this.regex = Optional.ofNullable(regex);
        return this;
    }

    /**
     * The result of writeEntityType is cast to ObjectNode, so it must be an object node or a
     * ClassCastException is thrown. The optional slots are then added in a fixed order, regex
     * first and prefix last.
     */
    public static JsonNode write(DictionaryEntity entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ObjectNode json = (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
        if (entity.regex.isPresent()) {
            // Only a present value is written; an empty Optional leaves the key out instead of
            // writing a JSON null.
            json.set("regex", IntentUtils.writeSlot((Slot) entity.regex.get()));
        }
        if (entity.dictionary_type.isPresent()) {
            json.set("dictionary_type", IntentUtils.writeSlot((Slot) entity.dictionary_type.get()));
        }
        if (entity.query_pinyin.isPresent()) {
            json.set("query_pinyin", IntentUtils.writeSlot((Slot) entity.query_pinyin.get()));
        }
        if (entity.property.isPresent()) {
            json.set("property", IntentUtils.writeSlot((Slot) entity.property.get()));
        }
        if (entity.entity_transform.isPresent()) {
            json.set("entity_transform", IntentUtils.writeSlot((Slot) entity.entity_transform.get()));
        }
        if (entity.prefix.isPresent()) {
            json.set("prefix", IntentUtils.writeSlot((Slot) entity.prefix.get()));
        }
        return json;
    }

    /**
     * Leaves entity_type null and all six optional slots empty until setters run.
     */
    public DictionaryEntity() {
    }

    /**
     * Constructor used by read; it sets only entity_type, and the six optional slots start empty.
     */
    public DictionaryEntity(
            T entity_type) {
        this.entity_type = entity_type;
    }

}
