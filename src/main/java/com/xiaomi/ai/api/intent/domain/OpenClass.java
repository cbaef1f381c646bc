/*
 * Models an intent entity that pairs a required entity type, decoded by
 * IntentUtils.readEntityType, with seven optional slots that share one JSON object with it. read
 * decodes the entity type first, then fills each optional slot only when its key is present. write
 * starts from the object produced by IntentUtils.writeEntityType and adds only the slots that are
 * present, so absent keys stay absent across a round trip. The nested classes implementing
 * EntityType hold one or more name-like slots. ReferResource is a value holding two optional
 * strings, and PaymentType maps the "Free" and "Pay" strings to enum constants.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * The second type argument is fixed to general while T stays open, and entityType() hands back the
 * stored entity_type instead of building a new value.
 */
public class OpenClass<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Each optional slot starts as Optional.empty(), not null, so write can call isPresent on it
     * directly. The setters keep that rule by wrapping their argument with Optional.ofNullable.
     */
    private Optional<Slot<com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType>> payment_type = Optional.empty();
    private Optional<Slot<java.lang.String>> version = Optional.empty();
    private Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Date>> date = Optional.empty();
    private Optional<Slot<java.lang.String>> volume = Optional.empty();
    private Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode>> episode = Optional.empty();
    private Optional<Slot<java.lang.String>> keyword = Optional.empty();
    private Optional<Slot<java.lang.String>> keyword_tag = Optional.empty();
    /**
     * Required, and assigned only by the one-argument constructor or setEntityType. The
     * no-argument constructor leaves it null, and write passes it to IntentUtils.writeEntityType
     * as it is.
     */
    @Required
    private T entity_type;
    
    public OpenClass() {
    }
    
    public OpenClass(T entityType) {
        this.entity_type = entityType;
    }
    
    /**
     * relatedSlotName is forwarded to readEntityType together with the literal "OpenClass", so the
     * entity type is decoded before any slot. Each optional key is checked with has before
     * reading: a missing key leaves its field empty, while a key present with a JSON null still
     * goes through readSlot.
     */
    public static OpenClass read(JsonNode node, Optional<String> relatedSlotName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OpenClass entity = new OpenClass(IntentUtils.readEntityType(node, "OpenClass", relatedSlotName));
        if (node.has("payment_type")) {
            entity.setPaymentType(IntentUtils.readSlot(node.get("payment_type"), com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType.class));
        }
        if (node.has("version")) {
            entity.setVersion(IntentUtils.readSlot(node.get("version"), java.lang.String.class));
        }
        if (node.has("date")) {
            entity.setDate(IntentUtils.readSlot(node.get("date"), com.xiaomi.ai.api.intent.slots.Miai.Date.class));
        }
        if (node.has("volume")) {
            entity.setVolume(IntentUtils.readSlot(node.get("volume"), java.lang.String.class));
        }
        if (node.has("episode")) {
            entity.setEpisode(IntentUtils.readSlot(node.get("episode"), com.xiaomi.ai.api.intent.slots.Miai.Episode.class));
        }
        if (node.has("keyword")) {
            entity.setKeyword(IntentUtils.readSlot(node.get("keyword"), java.lang.String.class));
        }
        if (node.has("keyword_tag")) {
            entity.setKeywordTag(IntentUtils.readSlot(node.get("keyword_tag"), java.lang.String.class));
        }
        return entity;
    }
    
    public static JsonNode write(OpenClass entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity-type JSON serves as the base object, so its keys and the slot keys sit at one
        // level. The cast requires writeEntityType to return an ObjectNode, otherwise a
        // ClassCastException is thrown. If a slot key matches a key written there, node.set
        // replaces the earlier value.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.payment_type.isPresent()) {
            // Because entity has the raw OpenClass type, its fields are erased to raw Optional and
            // get() returns Object. The cast restores the slot type that writeSlot expects, and
            // the same applies to each cast below.
            node.set("payment_type", IntentUtils.writeSlot((Slot<com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType>) entity.payment_type.get()));
        }
        if (entity.version.isPresent()) {
            node.set("version", IntentUtils.writeSlot((Slot<java.lang.String>) entity.version.get()));
        }
        if (entity.date.isPresent()) {
            node.set("date", IntentUtils.writeSlot((Slot<com.xiaomi.ai.api.intent.slots.Miai.Date>) entity.date.get()));
        }
        if (entity.volume.isPresent()) {
            node.set("volume", IntentUtils.writeSlot((Slot<java.lang.String>) entity.volume.get()));
        }
        if (entity.episode.isPresent()) {
            node.set("episode", IntentUtils.writeSlot((Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode>) entity.episode.get()));
        }
        if (entity.keyword.isPresent()) {
            node.set("keyword", IntentUtils.writeSlot((Slot<java.lang.String>) entity.keyword.get()));
        }
        if (entity.keyword_tag.isPresent()) {
            node.set("keyword_tag", IntentUtils.writeSlot((Slot<java.lang.String>) entity.keyword_tag.get()));
        }
        return node;
    }
    
    /**
     * Returns the stored instance, so it is whatever read decoded or a setter supplied. It is null
     * for an instance built with the no-argument constructor when setEntityType was never called.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }
    
    /**
     * Getters return the Optional field itself, which is never null while only the setters assign
     * it, so callers test isPresent instead of comparing to null.
     */
    public Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Date>> getDate() {
        return date;
    }
    
    @Required
    public T getEntityType() {
        return entity_type;
    }
    
    public Optional<Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode>> getEpisode() {
        return episode;
    }
    
    public Optional<Slot<java.lang.String>> getKeyword() {
        return keyword;
    }
    
    public Optional<Slot<java.lang.String>> getKeywordTag() {
        return keyword_tag;
    }
    
    public Optional<Slot<com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType>> getPaymentType() {
        return payment_type;
    }
    
    public Optional<Slot<java.lang.String>> getVersion() {
        return version;
    }
    
    public Optional<Slot<java.lang.String>> getVolume() {
        return volume;
    }
    
    /**
     * Passing null clears the slot back to empty instead of storing null. The same holds for each
     * optional setter below, and each returns this so calls can be chained.
     */
    public OpenClass setDate(Slot<com.xiaomi.ai.api.intent.slots.Miai.Date> slot) {
        this.date = Optional.ofNullable(slot);
        return this;
    }
    
    /**
     * Stores the argument as given, including null, unlike the optional setters that wrap it.
     */
    @Required
    public OpenClass setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
    
    public OpenClass setEpisode(Slot<com.xiaomi.ai.api.intent.slots.Miai.Episode> slot) {
        this.episode = Optional.ofNullable(slot);
        return this;
    }
    
    public OpenClass setKeyword(Slot<java.lang.String> slot) {
        this.keyword = Optional.ofNullable(slot);
        return this;
    }
    
    public OpenClass setKeywordTag(Slot<java.lang.String> slot) {
        this.keyword_tag = Optional.ofNullable(slot);
        return this;
    }
    
    public OpenClass setPaymentType(Slot<com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType> slot) {
        this.payment_type = Optional.ofNullable(slot);
        return this;
    }
    
    public OpenClass setVersion(Slot<java.lang.String> slot) {
        this.version = Optional.ofNullable(slot);
        return this;
    }
    
    public OpenClass setVolume(Slot<java.lang.String> slot) {
        this.volume = Optional.ofNullable(slot);
        return this;
    }
    
    /**
     * Entity-type shape with one required name slot, serialized as an object with the single key
     * "name".
     */
    public static class textName implements EntityType {
        @Required
        private Slot<java.lang.String> name;
        
        public textName() {
        }
        
        public textName(Slot<java.lang.String> name) {
            this.name = name;
        }
        
        /**
         * Reads "name" without a has check because the slot is required, so the result of node.get
         * for a missing key is passed on to readSlot unchanged.
         */
        public static textName read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.OpenClass.textName field = new com.xiaomi.ai.api.intent.domain.OpenClass.textName();
            field.setName(IntentUtils.readSlot(node.get("name"), java.lang.String.class));
            return field;
        }
        
        /**
         * Writes the name slot even when it is null and returns an object holding only the "name"
         * key.
         */
        public static ObjectNode write(com.xiaomi.ai.api.intent.domain.OpenClass.textName field) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(field.name));
            return node;
        }
        
        @Required
        public Slot<java.lang.String> getName() {
            return name;
        }
        
        @Required
        public com.xiaomi.ai.api.intent.domain.OpenClass.textName setName(Slot<java.lang.String> name) {
            this.name = name;
            return this;
        }
    }
    
    /**
     * Same one-slot layout as textName: read and write touch only the "name" key, with no presence
     * check.
     */
    public static class tag implements EntityType {
        @Required
        private Slot<java.lang.String> name;
        
        public tag() {
        }
        
        public tag(Slot<java.lang.String> name) {
            this.name = name;
        }
        
        public static tag read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.OpenClass.tag field = new com.xiaomi.ai.api.intent.domain.OpenClass.tag();
            field.setName(IntentUtils.readSlot(node.get("name"), java.lang.String.class));
            return field;
        }
        
        public static ObjectNode write(com.xiaomi.ai.api.intent.domain.OpenClass.tag field) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(field.name));
            return node;
        }
        
        @Required
        public Slot<java.lang.String> getName() {
            return name;
        }
        
        @Required
        public com.xiaomi.ai.api.intent.domain.OpenClass.tag setName(Slot<java.lang.String> name) {
            this.name = name;
            return this;
        }
    }
    
    /**
     * Same one-slot "name" layout as textName and tag.
     */
    public static class subject implements EntityType {
        @Required
        private Slot<java.lang.String> name;
        
        public subject() {
        }
        
        public subject(Slot<java.lang.String> name) {
            this.name = name;
        }
        
        public static subject read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.OpenClass.subject field = new com.xiaomi.ai.api.intent.domain.OpenClass.subject();
            field.setName(IntentUtils.readSlot(node.get("name"), java.lang.String.class));
            return field;
        }
        
        public static ObjectNode write(com.xiaomi.ai.api.intent.domain.OpenClass.subject field) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(field.name));
            return node;
        }
        
        @Required
        public Slot<java.lang.String> getName() {
            return name;
        }
        
        @Required
        public com.xiaomi.ai.api.intent.domain.OpenClass.subject setName(Slot<java.lang.String> name) {
            this.name = name;
            return this;
        }
    }
    
    /**
     * Entity-type shape with two required slots, a string name and a ReferResource. Both are read
     * and written without presence checks under the keys "name" and "refer_resource".
     */
    public static class name implements EntityType {
        @Required
        private Slot<java.lang.String> name;
        @Required
        private Slot<com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource> refer_resource;
        
        public name() {
        }
        
        public name(Slot<java.lang.String> name, Slot<com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource> referResource) {
            this.name = name;
            this.refer_resource = referResource;
        }
        
        public static name read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.OpenClass.name field = new com.xiaomi.ai.api.intent.domain.OpenClass.name();
            field.setName(IntentUtils.readSlot(node.get("name"), java.lang.String.class));
            // The refer_resource slot is decoded by readSlot with ReferResource.class, whose
            // fields are the two optional strings mainName and subName.
            field.setReferResource(IntentUtils.readSlot(node.get("refer_resource"), com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource.class));
            return field;
        }
        
        public static ObjectNode write(com.xiaomi.ai.api.intent.domain.OpenClass.name field) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(field.name));
            node.set("refer_resource", IntentUtils.writeSlot(field.refer_resource));
            return node;
        }
        
        @Required
        public Slot<java.lang.String> getName() {
            return name;
        }
        
        @Required
        public Slot<com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource> getReferResource() {
            return refer_resource;
        }
        
        @Required
        public com.xiaomi.ai.api.intent.domain.OpenClass.name setName(Slot<java.lang.String> name) {
            this.name = name;
            return this;
        }
        
        @Required
        public com.xiaomi.ai.api.intent.domain.OpenClass.name setReferResource(Slot<com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource> referResource) {
            this.refer_resource = referResource;
            return this;
        }
    }
    
    /**
     * Same one-slot "name" layout as the shapes above.
     */
    public static class grade implements EntityType {
        @Required
        private Slot<java.lang.String> name;
        
        public grade() {
        }
        
        public grade(Slot<java.lang.String> name) {
            this.name = name;
        }
        
        public static grade read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.OpenClass.grade field = new com.xiaomi.ai.api.intent.domain.OpenClass.grade();
            field.setName(IntentUtils.readSlot(node.get("name"), java.lang.String.class));
            return field;
        }
        
        public static ObjectNode write(com.xiaomi.ai.api.intent.domain.OpenClass.grade field) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(field.name));
            return node;
        }
        
        @Required
        public Slot<java.lang.String> getName() {
            return name;
        }
        
        @Required
        public com.xiaomi.ai.api.intent.domain.OpenClass.grade setName(Slot<java.lang.String> name) {
            this.name = name;
            return this;
        }
    }
    
    /**
     * Same one-slot "name" layout, keyed "name".
     */
    public static class exam implements EntityType {
        @Required
        private Slot<java.lang.String> name;
        
        public exam() {
        }
        
        public exam(Slot<java.lang.String> name) {
            this.name = name;
        }
        
        public static exam read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.OpenClass.exam field = new com.xiaomi.ai.api.intent.domain.OpenClass.exam();
            field.setName(IntentUtils.readSlot(node.get("name"), java.lang.String.class));
            return field;
        }
        
        public static ObjectNode write(com.xiaomi.ai.api.intent.domain.OpenClass.exam field) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(field.name));
            return node;
        }
        
        @Required
        public Slot<java.lang.String> getName() {
            return name;
        }
        
        @Required
        public com.xiaomi.ai.api.intent.domain.OpenClass.exam setName(Slot<java.lang.String> name) {
            this.name = name;
            return this;
        }
    }
    
    /**
     * Every slot is optional here, so a combination can carry any subset of subject, grade, exam,
     * tag, name, textName and refer_resource together. The JSON key "textName" is camelCase while
     * "refer_resource" uses an underscore, and read and write use identical keys.
     */
    public static class combination implements EntityType {
        private Optional<Slot<java.lang.String>> subject = Optional.empty();
        private Optional<Slot<java.lang.String>> grade = Optional.empty();
        private Optional<Slot<java.lang.String>> exam = Optional.empty();
        private Optional<Slot<java.lang.String>> tag = Optional.empty();
        private Optional<Slot<java.lang.String>> name = Optional.empty();
        private Optional<Slot<java.lang.String>> textName = Optional.empty();
        private Optional<Slot<com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource>> refer_resource = Optional.empty();
        
        /**
         * Built with the implicit no-argument constructor, and each key is read only if has
         * reports it. For example, an object containing only "grade" yields a combination in which
         * grade is present and the other six slots stay empty.
         */
        public static combination read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.OpenClass.combination field = new com.xiaomi.ai.api.intent.domain.OpenClass.combination();
            if (node.has("subject")) {
                field.setSubject(IntentUtils.readSlot(node.get("subject"), java.lang.String.class));
            }
            if (node.has("grade")) {
                field.setGrade(IntentUtils.readSlot(node.get("grade"), java.lang.String.class));
            }
            if (node.has("exam")) {
                field.setExam(IntentUtils.readSlot(node.get("exam"), java.lang.String.class));
            }
            if (node.has("tag")) {
                field.setTag(IntentUtils.readSlot(node.get("tag"), java.lang.String.class));
            }
            if (node.has("name")) {
                field.setName(IntentUtils.readSlot(node.get("name"), java.lang.String.class));
            }
            if (node.has("textName")) {
                field.setTextName(IntentUtils.readSlot(node.get("textName"), java.lang.String.class));
            }
            if (node.has("refer_resource")) {
                field.setReferResource(IntentUtils.readSlot(node.get("refer_resource"), com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource.class));
            }
            return field;
        }
        
        /**
         * No casts are needed here, unlike OpenClass.write, because combination is not generic and
         * its fields keep their declared types. The result starts from an empty object rather than
         * from entity-type JSON.
         */
        public static ObjectNode write(com.xiaomi.ai.api.intent.domain.OpenClass.combination field) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (field.subject.isPresent()) {
                node.set("subject", IntentUtils.writeSlot(field.subject.get()));
            }
            if (field.grade.isPresent()) {
                node.set("grade", IntentUtils.writeSlot(field.grade.get()));
            }
            if (field.exam.isPresent()) {
                node.set("exam", IntentUtils.writeSlot(field.exam.get()));
            }
            if (field.tag.isPresent()) {
                node.set("tag", IntentUtils.writeSlot(field.tag.get()));
            }
            if (field.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(field.name.get()));
            }
            if (field.textName.isPresent()) {
                node.set("textName", IntentUtils.writeSlot(field.textName.get()));
            }
            if (field.refer_resource.isPresent()) {
                node.set("refer_resource", IntentUtils.writeSlot(field.refer_resource.get()));
            }
            return node;
        }
        
        public Optional<Slot<java.lang.String>> getExam() {
            return exam;
        }
        
        public Optional<Slot<java.lang.String>> getGrade() {
            return grade;
        }
        
        public Optional<Slot<java.lang.String>> getName() {
            return name;
        }
        
        public Optional<Slot<com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource>> getReferResource() {
            return refer_resource;
        }
        
        public Optional<Slot<java.lang.String>> getSubject() {
            return subject;
        }
        
        public Optional<Slot<java.lang.String>> getTag() {
            return tag;
        }
        
        public Optional<Slot<java.lang.String>> getTextName() {
            return textName;
        }
        
        public com.xiaomi.ai.api.intent.domain.OpenClass.combination setExam(Slot<java.lang.String> slot) {
            this.exam = Optional.ofNullable(slot);
            return this;
        }
        
        public com.xiaomi.ai.api.intent.domain.OpenClass.combination setGrade(Slot<java.lang.String> slot) {
            this.grade = Optional.ofNullable(slot);
            return this;
        }
        
        public com.xiaomi.ai.api.intent.domain.OpenClass.combination setName(Slot<java.lang.String> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }
        
        public com.xiaomi.ai.api.intent.domain.OpenClass.combination setReferResource(Slot<com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource> slot) {
            this.refer_resource = Optional.ofNullable(slot);
            return this;
        }
        
        public com.xiaomi.ai.api.intent.domain.OpenClass.combination setSubject(Slot<java.lang.String> slot) {
            this.subject = Optional.ofNullable(slot);
            return this;
        }
        
        public com.xiaomi.ai.api.intent.domain.OpenClass.combination setTag(Slot<java.lang.String> slot) {
            this.tag = Optional.ofNullable(slot);
            return this;
        }
        
        public com.xiaomi.ai.api.intent.domain.OpenClass.combination setTextName(Slot<java.lang.String> slot) {
            this.textName = Optional.ofNullable(slot);
            return this;
        }
    }
    
    /**
     * Value type holding two optional strings; the setters wrap their argument with
     * Optional.ofNullable, so passing null empties the field, and both return this for chaining.
     */
    public static class ReferResource implements DomainType {
        private Optional<java.lang.String> mainName = Optional.empty();
        private Optional<java.lang.String> subName = Optional.empty();
        
        public Optional<java.lang.String> getMainName() {
            return mainName;
        }
        
        public Optional<java.lang.String> getSubName() {
            return subName;
        }
        
        public com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource setMainName(java.lang.String value) {
            this.mainName = Optional.ofNullable(value);
            return this;
        }
        
        public com.xiaomi.ai.api.intent.domain.OpenClass.ReferResource setSubName(java.lang.String value) {
            this.subName = Optional.ofNullable(value);
            return this;
        }
    }
    
    public enum PaymentType {
        @JsonEnumDefaultValue
        Free(1, "Free"),
        Pay(2, "Pay");
        
        private int id;
        private java.lang.String name;
        
        PaymentType(int id, java.lang.String name) {
            this.id = id;
            this.name = name;
        }
        
        /**
         * Scans values() in order, comparing the stored name field. For example, find("Pay")
         * returns Pay (id 2), while find("pay") or find(null) returns Free, because equals is
         * case-sensitive and the stored name is never null.
         */
        public static com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType find(java.lang.String name) {
            com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType[] enums = values();
            com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType[] candidates = enums;
            int count = enums.length;
            
            for (int i = 0; i < count; ++i) {
                com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType type = candidates[i];
                if (type.name.equals(name)) {
                    return type;
                }
            }
            
            // Unknown names fall back to the first constant.
            return values().length > 0 ? values()[0] : null;
        }
        
        /**
         * read and write are inverses for the two declared names: write(Pay) gives "Pay" and
         * read("Pay") gives Pay again. read of any other string yields Free.
         */
        public static com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType read(java.lang.String name) {
            return find(name);
        }
        
        /**
         * Returns the name field rather than the constant's name(), although the two match for
         * both constants. A null type throws NullPointerException.
         */
        public static java.lang.String write(com.xiaomi.ai.api.intent.domain.OpenClass.PaymentType type) {
            return type.getName();
        }
        
        /**
         * The id is 1 for Free and 2 for Pay, and it takes no part in find, read or write.
         */
        public int getId() {
            return id;
        }
        
        public java.lang.String getName() {
            return name;
        }
    }
}
