/*
 * Models a news intent entity: the outer class pairs a required entity type with two optional
 * Boolean flags, is_hot and is_new, and the nested classes are entity types that each carry their
 * own slots. Every nested class has a static read that builds an instance from a JSON node and a
 * static write that builds an ObjectNode back, using IntentUtils.readSlot and writeSlot per field.
 * The outer read resolves the entity type through IntentUtils.readEntityType with the "News" label
 * before copying the flags. The outer write starts from the node writeEntityType returns and adds
 * any present flag. Setters return the instance for chaining.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class News<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Entity type with a single required string slot under the key name; keyword and area below
     * have the same shape.
     */
    public static class newsType implements EntityType {
        @Required()
        private Slot<String> name;

        /**
         * The no-argument constructor leaves name null; read relies on it and then fills name
         * through setName.
         */
        public newsType() {}

        public newsType(Slot<String> name) {
            this.name = name;
        }

        public static newsType read(final JsonNode news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final newsType domain = new newsType();
            // The key is not checked first: if name is absent, JsonNode.get returns null and that
            // null is what readSlot receives.
            domain.setName(IntentUtils.readSlot(news.get("name"),
                String.class));
            return domain;
        }

        public static ObjectNode write(final newsType news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode root = IntentUtils.objectMapper.
                createObjectNode();
            // name is written unconditionally, so an instance built with the no-argument
            // constructor and never given a name still hands writeSlot its unset field.
            root.set("name",
                IntentUtils.writeSlot(news.name));
            return root;
        }

        @Required()
        public Slot<String> getName() {
            return name;
        }

        @Required()
        public newsType setName(final Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Entity type whose only slot, area, is optional; eveningPost has the identical layout and
     * JSON key.
     */
    public static class morningPost implements EntityType {
        private Optional<Slot<String>> area = Optional.empty();

        public static morningPost read(final JsonNode news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final morningPost domain = new morningPost();
            // area is copied only when the key exists, so a node like {} yields an instance whose
            // area is empty and whose write output is an empty object.
            if (news.has("area")) {
                domain.setArea(IntentUtils.readSlot(news.get("area"),
                    String.class));
            }
            return domain;
        }

        public static ObjectNode write(final morningPost news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode root = IntentUtils.objectMapper.
                createObjectNode();
            // Emits area only if present, keeping read and write symmetric: a node without area
            // round-trips to an object without area.
            if (news.area.isPresent()) {
                root.set("area",
                    IntentUtils.writeSlot(news.area.get()));
            }
            return root;
        }

        public Optional<Slot<String>> getArea() {
            return area;
        }

        public morningPost setArea(Slot<String> area) {
            this.area = Optional.ofNullable(area);
            return this;
        }
    }

    /**
     * Same pattern as newsType: one required string slot stored under name.
     */
    public static class keyword implements EntityType {
        @Required()
        private Slot<String> name;

        public keyword() {}

        public keyword(Slot<String> name) {
            this.name = name;
        }

        /**
         * Reads name without checking presence, matching newsType.read.
         */
        public static keyword read(final JsonNode news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final keyword domain = new keyword();
            domain.setName(IntentUtils.readSlot(news.get("name"),
                String.class));
            return domain;
        }

        public static ObjectNode write(final keyword news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode root = IntentUtils.objectMapper.
                createObjectNode();
            // Written without a presence check, like newsType.
            root.set("name",
                IntentUtils.writeSlot(news.name));
            return root;
        }

        @Required()
        public Slot<String> getName() {
            return name;
        }

        @Required()
        public keyword setName(final Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    public static class eveningPost implements EntityType {
        private Optional<Slot<String>> area = Optional.empty();

        public static eveningPost read(final JsonNode news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final eveningPost domain = new eveningPost();
            // Same presence check as morningPost: a missing area leaves the Optional empty.
            if (news.has("area")) {
                domain.setArea(IntentUtils.readSlot(news.get("area"),
                    String.class));
            }
            return domain;
        }

        public static ObjectNode write(final eveningPost news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode root = IntentUtils.objectMapper.
                createObjectNode();
            if (news.area.isPresent()) {
                root.set("area",
                    IntentUtils.writeSlot(news.area.get()));
            }
            return root;
        }

        public Optional<Slot<String>> getArea() {
            return area;
        }

        public eveningPost setArea(Slot<String> area) {
            this.area = Optional.ofNullable(area);
            return this;
        }
    }

    /**
     * Required name slot holding a Miai.Datetime rather than a string; read and write otherwise
     * match newsType.
     */
    public static class datetime implements EntityType {
        @Required()
        private Slot<Miai.Datetime> name;

        public datetime() {}

        public datetime(Slot<Miai.Datetime> name) {
            this.name = name;
        }

        public static datetime read(final JsonNode news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final datetime domain = new datetime();
            // Miai.Datetime.class tells readSlot which value type to build for the slot.
            domain.setName(IntentUtils.readSlot(news.get("name"),
                Miai.Datetime.class));
            return domain;
        }

        public static ObjectNode write(final datetime news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode root = IntentUtils.objectMapper.
                createObjectNode();
            // As in newsType.write, name is set unconditionally.
            root.set("name",
                IntentUtils.writeSlot(news.name));
            return root;
        }

        @Required()
        public Slot<Miai.Datetime> getName() {
            return name;
        }

        @Required()
        public datetime setName(final Slot<Miai.Datetime> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Entity type with six optional slots, all strings except datetime, which holds a
     * Miai.Datetime.
     */
    public static class combination implements EntityType {
        private Optional<Slot<String>> type = Optional.empty();

        private Optional<Slot<String>> area = Optional.empty();

        private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

        private Optional<Slot<String>> keyword = Optional.empty();

        private Optional<Slot<String>> publisher = Optional.empty();

        private Optional<Slot<String>> program = Optional.empty();

        public static combination read(final JsonNode news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final combination domain = new combination();
            // Each key is checked on its own, so any subset may appear; for {"area": ...,
            // "program": ...} only area and program are set and the other four stay empty.
            if (news.has("type")) {
                domain.setType(IntentUtils.readSlot(news.get("type"),
                    String.class));
            }
            if (news.has("area")) {
                domain.setArea(IntentUtils.readSlot(news.get("area"),
                    String.class));
            }
            if (news.has("datetime")) {
                domain.setDatetime(IntentUtils.readSlot(news.get("datetime"),
                    Miai.Datetime.class));
            }
            if (news.has("keyword")) {
                domain.setKeyword(IntentUtils.readSlot(news.get("keyword"),
                    String.class));
            }
            if (news.has("publisher")) {
                domain.setPublisher(IntentUtils.readSlot(news.get("publisher"),
                    String.class));
            }
            if (news.has("program")) {
                domain.setProgram(IntentUtils.readSlot(news.get("program"),
                    String.class));
            }
            return domain;
        }

        public static ObjectNode write(final combination news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Keys are set in the order type, area, datetime, keyword, publisher, program;
            // ObjectNode keeps insertion order, so the output lists present keys in that sequence
            // regardless of input order.
            final ObjectNode root = IntentUtils.objectMapper.
                createObjectNode();
            if (news.type.isPresent()) {
                root.set("type",
                    IntentUtils.writeSlot(news.type.get()));
            }
            if (news.area.isPresent()) {
                root.set("area",
                    IntentUtils.writeSlot(news.area.get()));
            }
            if (news.datetime.isPresent()) {
                root.set("datetime",
                    IntentUtils.writeSlot(news.datetime.get()));
            }
            if (news.keyword.isPresent()) {
                root.set("keyword",
                    IntentUtils.writeSlot(news.keyword.get()));
            }
            if (news.publisher.isPresent()) {
                root.set("publisher",
                    IntentUtils.writeSlot(news.publisher.get()));
            }
            if (news.program.isPresent()) {
                root.set("program",
                    IntentUtils.writeSlot(news.program.get()));
            }
            return root;
        }

        public Optional<Slot<String>> getArea() {
            return area;
        }

        public Optional<Slot<Miai.Datetime>> getDatetime() {
            return datetime;
        }

        public Optional<Slot<String>> getKeyword() {
            return keyword;
        }

        public Optional<Slot<String>> getProgram() {
            return program;
        }

        public Optional<Slot<String>> getPublisher() {
            return publisher;
        }

        public Optional<Slot<String>> getType() {
            return type;
        }

        /**
         * Setters here and below wrap the slot with ofNullable and return this, so a chain like
         * setArea(a).setKeyword(k) builds the entity in one expression.
         */
        public combination setArea(Slot<String> area) {
            this.area = Optional.ofNullable(area);
            return this;
        }

        public combination setDatetime(Slot<Miai.Datetime> datetime) {
            this.datetime = Optional.ofNullable(datetime);
            return this;
        }

        public combination setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

        public combination setProgram(Slot<String> program) {
            this.program = Optional.ofNullable(program);
            return this;
        }

        public combination setPublisher(Slot<String> publisher) {
            this.publisher = Optional.ofNullable(publisher);
            return this;
        }

        public combination setType(Slot<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    /**
     * Same pattern as newsType, with the string slot again stored under name.
     */
    public static class area implements EntityType {
        @Required()
        private Slot<String> name;

        public area() {}

        public area(Slot<String> name) {
            this.name = name;
        }

        public static area read(final JsonNode news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final area domain = new area();
            // Unchecked like the other required-name readers: a missing key passes null to
            // readSlot.
            domain.setName(IntentUtils.readSlot(news.get("name"),
                String.class));
            return domain;
        }

        public static ObjectNode write(final area news)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode root = IntentUtils.objectMapper.
                createObjectNode();
            root.set("name",
                IntentUtils.writeSlot(news.name));
            return root;
        }

        @Required()
        public Slot<String> getName() {
            return name;
        }

        @Required()
        public area setName(final Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    /**
     * read uses the one-argument constructor; this empty one leaves entity_type null for callers
     * that set it later.
     */
    public News() {}

    public News(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * read always sets it from readEntityType; the no-argument constructor leaves it null until
     * setEntityType is called, and write hands it directly to writeEntityType.
     */
    @Required()
    private T entity_type;

    /**
     * Both flags start empty, so write emits neither is_hot nor is_new until a setter or read
     * supplies a slot.
     */
    private Optional<Slot<Boolean>> is_hot = Optional.empty();

    private Optional<Slot<Boolean>> is_new = Optional.empty();

    public static News read(final JsonNode news,
                            final Optional<String> placeholder)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved first, from the same node and the "News" label, and becomes
        // the constructor argument; the flags are then layered on.
        final News domain = new News(IntentUtils.
            readEntityType(news, "News", placeholder));
        // Each flag is read only when its key exists, so {"is_hot": ...} sets is_hot and leaves
        // is_new empty.
        if (news.has("is_hot")) {
            domain.setIsHot(IntentUtils.readSlot(news.get("is_hot"),
                Boolean.class));
        }
        if (news.has("is_new")) {
            domain.setIsNew(IntentUtils.readSlot(news.get("is_new"),
                Boolean.class));
        }
        return domain;
    }

    public static JsonNode write(final News news)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast to ObjectNode is needed so the flag fields can be added to the entity-type node.
        final ObjectNode root = (ObjectNode) IntentUtils.
            writeEntityType(news.entity_type);
        // is_hot is added before is_new, after any fields already in the entity-type node.
        if (news.is_hot.isPresent()) {
            root.set("is_hot",
                IntentUtils.writeSlot((Slot) news.is_hot.get()));
        }
        if (news.is_new.isPresent()) {
            root.set("is_new",
                IntentUtils.writeSlot((Slot) news.is_new.get()));
        }
        return root;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required()
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Returns the Optional itself; callers test isPresent before get, as write does.
     */
    public Optional<Slot<Boolean>> getIsHot() {
        return is_hot;
    }

    public Optional<Slot<Boolean>> getIsNew() {
        return is_new;
    }

    /**
     * Returns this so the entity type can be set and flags chained, e.g. new
     * News().setEntityType(t).setIsHot(s).
     */
    @Required()
    public News setEntityType(final T entity) {
        this.entity_type = entity;
        return this;
    }

    public News setIsHot(Slot<Boolean> is_hot) {
        this.is_hot = Optional.ofNullable(is_hot);
        return this;
    }

    public News setIsNew(Slot<Boolean> is_new) {
        this.is_new = Optional.ofNullable(is_new);
        return this;
    }
}
