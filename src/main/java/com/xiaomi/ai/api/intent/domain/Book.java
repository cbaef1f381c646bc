/*
 * Models a book intent entity: an entity_type plus an optional string slot under the key "type",
 * with four entity-type variants that carry a name, tag, author or a mix of these. Book.read
 * resolves the entity type through IntentUtils.readEntityType using the literal "Book", then reads
 * the type slot only if that key exists. Book.write starts from the entity-type JSON and adds
 * "type" only when it is present. The tag, name and author variants each require one string slot
 * that is read and written unconditionally, whereas combination holds five optional string slots.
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
 * The type parameter picks the entity-type variant, for example tag, name, combination or author
 * below; the general parameter of IntentionEntity is fixed.
 */
public class Book<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * This is null after the no-argument constructor, and write hands it to
     * IntentUtils.writeEntityType unchecked, so assign it through the other constructor or
     * setEntityType first.
     */
    @Required
    private T entity_type;

    private Optional<Slot<String>> type = Optional.empty();

    public Book() {
    }

    public Book(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * A missing "type" key leaves the field empty rather than calling setType; the checked
     * reflection exceptions can only come from the IntentUtils calls.
     */
    public static Book read(JsonNode json, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Book entity = new Book<>(IntentUtils.readEntityType(json, "Book", entityType));

        if (json.has("type")) {
            entity.setType(IntentUtils.readSlot(json.get("type"), String.class));
        }

        return entity;
    }

    public static JsonNode write(Book value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Slot keys are added into the object returned for the entity type, so that result must be
        // an ObjectNode or the cast throws ClassCastException.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(value.entity_type);

        if (value.type.isPresent()) {
            // value is a raw Book, so type.get() is erased to Object and must be cast back to Slot
            // for writeSlot.
            json.set("type", IntentUtils.writeSlot((Slot) value.type.get()));
        }

        return json;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getType() {
        return type;
    }

    @Required
    public Book setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Wraps the slot through Optional.ofNullable; write then uses the wrapper's presence to decide
     * whether to emit "type".
     */
    public Book setType(Slot<String> type) {
        this.type = Optional.ofNullable(type);
        return this;
    }

    /**
     * Variant identified by a tag string; its single slot is stored under the JSON key "name", not
     * "tag".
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
            tag entity = new tag();

            // No has check here: a missing "name" key makes Jackson's get return null, and that
            // null goes straight to readSlot.
            entity.setName(IntentUtils.readSlot(json.get("name"), String.class));

            return entity;
        }

        public static ObjectNode write(tag value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();

            // Written unconditionally, so a name left null by the no-argument constructor reaches
            // writeSlot as null.
            json.set("name", IntentUtils.writeSlot(value.name));

            return json;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public tag setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Same shape and JSON layout as tag and author: one required string slot under the key "name".
     */
    public static class name implements EntityType {

        @Required
        private Slot<String> name;

        public name() {
        }

        public name(Slot<String> name) {
            this.name = name;
        }

        public static name read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            name entity = new name();

            entity.setName(IntentUtils.readSlot(json.get("name"), String.class));

            return entity;
        }

        public static ObjectNode write(name value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();

            json.set("name", IntentUtils.writeSlot(value.name));

            return json;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public name setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Variant for mixed criteria: five independent optional string slots, each serialized under a
     * key equal to its field name and only when set. An input with none of these keys yields an
     * instance with every field empty, which writes back as an empty object.
     */
    public static class combination implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();

        private Optional<Slot<String>> tag = Optional.empty();

        private Optional<Slot<String>> author = Optional.empty();

        private Optional<Slot<String>> character = Optional.empty();

        private Optional<Slot<String>> keyword = Optional.empty();

        /**
         * Keys are checked independently, so any subset may appear; for example, an input with
         * only "author" and "keyword" fills just those two fields.
         */
        public static combination read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            combination entity = new combination();
            if (json.has("name")) {
                entity.setName(IntentUtils.readSlot(json.get("name"), String.class));
            }
            if (json.has("tag")) {
                entity.setTag(IntentUtils.readSlot(json.get("tag"), String.class));
            }
            if (json.has("author")) {
                entity.setAuthor(IntentUtils.readSlot(json.get("author"), String.class));
            }
            if (json.has("character")) {
                entity.setCharacter(IntentUtils.readSlot(json.get("character"), String.class));
            }
            if (json.has("keyword")) {
                entity.setKeyword(IntentUtils.readSlot(json.get("keyword"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(combination value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Jackson's ObjectNode keeps insertion order, so output keys follow the order of these
            // checks: name, tag, author, character, keyword.
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();

            if (value.name.isPresent()) {
                json.set("name", IntentUtils.writeSlot(value.name.get()));
            }
            if (value.tag.isPresent()) {
                json.set("tag", IntentUtils.writeSlot(value.tag.get()));
            }
            if (value.author.isPresent()) {
                json.set("author", IntentUtils.writeSlot(value.author.get()));
            }
            if (value.character.isPresent()) {
                json.set("character", IntentUtils.writeSlot(value.character.get()));
            }
            if (value.keyword.isPresent()) {
                json.set("keyword", IntentUtils.writeSlot(value.keyword.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getAuthor() {
            return this.author;
        }

        public Optional<Slot<String>> getCharacter() {
            return this.character;
        }

        public Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public Optional<Slot<String>> getTag() {
            return this.tag;
        }

        /**
         * Each optional setter wraps the slot with Optional.ofNullable and returns this for
         * chaining.
         */
        public combination setAuthor(Slot<String> author) {
            this.author = Optional.ofNullable(author);
            return this;
        }

        public combination setCharacter(Slot<String> character) {
            this.character = Optional.ofNullable(character);
            return this;
        }

        public combination setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        public combination setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public combination setTag(Slot<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }
    }

    /**
     * Variant keyed by author; like tag, its lone required slot uses the JSON key "name".
     */
    public static class author implements EntityType {
        @Required
        private Slot<String> name;

        public author() {
        }

        public author(Slot<String> name) {
            this.name = name;
        }

        public static author read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            author entity = new author();

            // Read without a presence check, so an absent key reaches readSlot as null.
            entity.setName(IntentUtils.readSlot(json.get("name"), String.class));

            return entity;
        }

        public static ObjectNode write(author value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();

            json.set("name", IntentUtils.writeSlot(value.name));

            return json;
        }

        @Required
        public Slot<String> getName() {
            return name;
        }

        @Required
        public author setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }
}
