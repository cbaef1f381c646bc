/*
 * Models a short-video intent entity with a type parameter T and four optional slots (trunk query,
 * keyword tag, content provider, features), and converts it to and from Jackson JSON trees. read
 * gets the entity type from IntentUtils.readEntityType with the label "ShortVideo", then reads
 * each slot only when its key is present. write starts from the node made for the entity type and
 * adds each slot only when it is set. The nested content type works the same way for its own four
 * optional string slots.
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
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class ShortVideo<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    /**
     * Every optional slot starts empty in both constructors, and the setters wrap their argument
     * with ofNullable. So write can rely on isPresent, and an unset slot is left out of the JSON.
     */
    private Optional<Slot<String>> trunk_query;
    private Optional<Slot<String>> keyword_tag;
    /**
     * The slot value types differ: content_provider holds Miai.ContentProvider and features holds
     * VideoFeature, and read passes the matching class to readSlot.
     */
    private Optional<Slot<Miai.ContentProvider>> content_provider;
    private Optional<Slot<VideoFeature>> features;

    public ShortVideo() {
        this.trunk_query = Optional.empty();
        this.keyword_tag = Optional.empty();
        this.content_provider = Optional.empty();
        this.features = Optional.empty();
    }

    /**
     * Sets only the entity type; all four slots remain empty.
     */
    public ShortVideo(T input) {
        this.trunk_query = Optional.empty();
        this.keyword_tag = Optional.empty();
        this.content_provider = Optional.empty();
        this.features = Optional.empty();
        this.entity_type = input;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public ShortVideo setEntityType(T input) {
        this.entity_type = input;
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getTrunkQuery() {
        return this.trunk_query;
    }

    public ShortVideo setTrunkQuery(Slot<String> input) {
        this.trunk_query = Optional.ofNullable(input);
        return this;
    }

    public Optional<Slot<String>> getKeywordTag() {
        return this.keyword_tag;
    }

    public ShortVideo setKeywordTag(Slot<String> input) {
        this.keyword_tag = Optional.ofNullable(input);
        return this;
    }

    public Optional<Slot<Miai.ContentProvider>> getContentProvider() {
        return this.content_provider;
    }

    public ShortVideo setContentProvider(Slot<Miai.ContentProvider> input) {
        this.content_provider = Optional.ofNullable(input);
        return this;
    }

    public Optional<Slot<VideoFeature>> getFeatures() {
        return this.features;
    }

    /**
     * Passing null empties features, so write omits the features key.
     */
    public ShortVideo setFeatures(Slot<VideoFeature> input) {
        this.features = Optional.ofNullable(input);
        return this;
    }

    /**
     * Each key is checked with has before it is read, so an absent key leaves its slot empty
     * instead of passing a null node to readSlot. Example: input holding only keyword_tag sets the
     * keyword tag and leaves the other three slots empty.
     */
    public static ShortVideo read(JsonNode entityNode, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ShortVideo entity = new ShortVideo(IntentUtils.readEntityType(entityNode, "ShortVideo", name));
        if (entityNode.has("trunk_query")) {
            entity.setTrunkQuery((Slot)IntentUtils.readSlot(entityNode.get("trunk_query"), String.class));
        }

        if (entityNode.has("keyword_tag")) {
            entity.setKeywordTag((Slot)IntentUtils.readSlot(entityNode.get("keyword_tag"), String.class));
        }

        if (entityNode.has("content_provider")) {
            entity.setContentProvider((Slot)IntentUtils.readSlot(entityNode.get("content_provider"), Miai.ContentProvider.class));
        }

        if (entityNode.has("features")) {
            entity.setFeatures((Slot)IntentUtils.readSlot(entityNode.get("features"), VideoFeature.class));
        }

        return entity;
    }

    /**
     * Writes keys in declaration order. The cast to ObjectNode relies on writeEntityType returning
     * an object node, and the slot keys share that object with the entity type's own keys.
     */
    public static JsonNode write(ShortVideo entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode entityNode = (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
        if (entity.trunk_query.isPresent()) {
            entityNode.set("trunk_query", IntentUtils.writeSlot((Slot)entity.trunk_query.get()));
        }

        if (entity.keyword_tag.isPresent()) {
            entityNode.set("keyword_tag", IntentUtils.writeSlot((Slot)entity.keyword_tag.get()));
        }

        if (entity.content_provider.isPresent()) {
            entityNode.set("content_provider", IntentUtils.writeSlot((Slot)entity.content_provider.get()));
        }

        if (entity.features.isPresent()) {
            entityNode.set("features", IntentUtils.writeSlot((Slot)entity.features.get()));
        }

        return entityNode;
    }

    /**
     * Entity type with four optional string slots; unlike in the outer class, the fields are
     * initialised at declaration, so the no-arg constructor needs no body.
     */
    public static class content implements EntityType {
        private Optional<Slot<String>> category = Optional.empty();
        private Optional<Slot<String>> tag = Optional.empty();
        private Optional<Slot<String>> keyword = Optional.empty();
        private Optional<Slot<String>> type = Optional.empty();

        public content() {
        }

        public Optional<Slot<String>> getCategory() {
            return this.category;
        }

        public content setCategory(Slot<String> value) {
            this.category = Optional.ofNullable(value);
            return this;
        }

        public Optional<Slot<String>> getTag() {
            return this.tag;
        }

        public content setTag(Slot<String> value) {
            this.tag = Optional.ofNullable(value);
            return this;
        }

        public Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        public content setKeyword(Slot<String> value) {
            this.keyword = Optional.ofNullable(value);
            return this;
        }

        public Optional<Slot<String>> getType() {
            return this.type;
        }

        public content setType(Slot<String> value) {
            this.type = Optional.ofNullable(value);
            return this;
        }

        /**
         * Mirrors the outer read: only present keys are read, so {} yields a content with every
         * slot empty.
         */
        public static content read(JsonNode entityNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            content entityType = new content();
            if (entityNode.has("category")) {
                entityType.setCategory((Slot)IntentUtils.readSlot(entityNode.get("category"), String.class));
            }

            if (entityNode.has("tag")) {
                entityType.setTag((Slot)IntentUtils.readSlot(entityNode.get("tag"), String.class));
            }

            if (entityNode.has("keyword")) {
                entityType.setKeyword((Slot)IntentUtils.readSlot(entityNode.get("keyword"), String.class));
            }

            if (entityNode.has("type")) {
                entityType.setType((Slot)IntentUtils.readSlot(entityNode.get("type"), String.class));
            }

            return entityType;
        }

        /**
         * Emits only the slots that are set; a content with no slots set writes {}, which
         * content.read turns back into a content with every slot empty.
         */
        public static ObjectNode write(content entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode entityNode = IntentUtils.objectMapper.createObjectNode();
            if (entityType.category.isPresent()) {
                entityNode.set("category", IntentUtils.writeSlot((Slot)entityType.category.get()));
            }

            if (entityType.tag.isPresent()) {
                entityNode.set("tag", IntentUtils.writeSlot((Slot)entityType.tag.get()));
            }

            if (entityType.keyword.isPresent()) {
                entityNode.set("keyword", IntentUtils.writeSlot((Slot)entityType.keyword.get()));
            }

            if (entityType.type.isPresent()) {
                entityNode.set("type", IntentUtils.writeSlot((Slot)entityType.type.get()));
            }

            return entityNode;
        }
    }
}
