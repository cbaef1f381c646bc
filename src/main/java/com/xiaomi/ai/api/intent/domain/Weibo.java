/*
 * Models the Weibo intent as a required entity type, resolved by IntentUtils.readEntityType, plus
 * a required package_name slot. It also defines five nested entity types (text, search, page,
 * moments, image), each carrying its own keyword or name slot. The entity-level read builds a
 * Weibo from the resolved type and package_name. write starts from the type's JSON and adds
 * package_name to it. Fields marked @Required are plain references: read fetches them with no
 * has() check and write emits them unconditionally. The other fields sit in Optional and are
 * guarded by has() on read and isPresent() on write.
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

public class Weibo<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Holds the resolved nested type; the no-argument constructor leaves it null until
     * setEntityType or the one- or two-argument constructor supplies it.
     */
    @Required
    private T entity_type;
    // 应用包名
    @Required
    private Slot<String> package_name;

    public Weibo() {

    }

    public Weibo(T entity_type) {
        this.entity_type = entity_type;
    }

    public Weibo(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    public static Weibo read(final JsonNode node, Optional<String> namespace) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        // The literal "Weibo" and the caller's namespace go to readEntityType, and the EntityType
        // it returns is what the new entity stores.
        final EntityType entityType = IntentUtils.readEntityType(node, "Weibo", namespace);
        Weibo entity = new Weibo(entityType);
        // There is no has() guard here: when package_name is missing, JsonNode.get returns null
        // and that null is passed straight to readSlot.
        entity.setPackageName(IntentUtils.readSlot(node.get("package_name"), String.class));

        return entity;
    }

    /**
     * Starts from the node that writeEntityType produces and casts it to ObjectNode, so that
     * node must be an object for the cast to succeed. package_name is always written, even when it
     * is null.
     */
    public static JsonNode write(Weibo entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        // The type's fields are written first, and package_name is then set on that same object,
        // so ObjectNode.set replaces any package_name key the type's JSON already held.
        final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        node.set("package_name", IntentUtils.writeSlot(entity.package_name));

        return node;
    }

    @Override
    protected T entityType() {
        // Returns the very instance stored by a constructor or setEntityType, so it is null for a
        // Weibo built with the no-argument constructor and never set.
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Slot<String> getPackageName() {
        return package_name;
    }

    @Required
    public Weibo setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public Weibo setPackageName(Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }

    // 我想发微博
    public static class text implements EntityType {
        /**
         * Stays empty until read finds a keyword key or setKeyword is called; while it is empty,
         * write leaves the key out.
         */
        private Optional<Slot<String>> keyword = Optional.empty();

        public static text read(final JsonNode node) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            text entity = new text();
            if (node.has("keyword")) {
                entity.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
            }

            return entity;
        }

        public static ObjectNode write(text entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entity.keyword.isPresent()) {
                // text is not generic, so keyword keeps its Optional<Slot<String>> type and get()
                // needs no Slot cast, unlike the raw-typed outer entities.
                node.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }

            return node;
        }

        public Optional<Slot<String>> getKeyword() {
            return keyword;
        }

        public text setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }
    }

    // 我想搜索
    public static class search implements EntityType {
        // 关键词
        @Required
        private Slot<String> keyword;

        /**
         * Leaves keyword null; read then fills it from the node whether or not the key exists.
         */
        public search() {

        }

        public search(Slot<String> keyword) {
            this.keyword = keyword;
        }

        public static search read(final JsonNode node) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            search entity = new search();
            // keyword is required, so it is read without a has() check, and a missing key hands
            // null to readSlot.
            entity.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));

            return entity;
        }

        public static ObjectNode write(search entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // Always emits keyword, even while the field is null, mirroring the unguarded read
            // above.
            node.set("keyword", IntentUtils.writeSlot(entity.keyword));

            return node;
        }

        @Required
        public Slot<String> getKeyword() {
            return keyword;
        }

        @Required
        public search setKeyword(Slot<String> keyword) {
            this.keyword = keyword;
            return this;
        }
    }

    // 我想浏览一个页面
    public static class page implements EntityType {
        // 页面名称
        private Optional<Slot<String>> name = Optional.empty();

        /**
         * An input without name gives a page whose getName() is empty, and writing that page back
         * yields an empty object {}.
         */
        public static page read(final JsonNode node) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            page entity = new page();
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }

            return entity;
        }

        public static ObjectNode write(page entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(entity.name.get()));
            }

            return node;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        public page setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    // 我要看朋友圈
    public static class moments implements EntityType {
        // 关键词
        @Required
        private Slot<String> keyword;

        /**
         * Leaves keyword null until read or setKeyword fills it.
         */
        public moments() {

        }

        public moments(Slot<String> keyword) {
            this.keyword = keyword;
        }

        public static moments read(final JsonNode node) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            moments entity = new moments();
            // Same required-keyword rule as search: read without a has() check and written
            // unconditionally by write.
            entity.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));

            return entity;
        }

        public static ObjectNode write(moments entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("keyword", IntentUtils.writeSlot(entity.keyword));

            return node;
        }

        @Required
        public Slot<String> getKeyword() {
            return keyword;
        }

        @Required
        public moments setKeyword(Slot<String> keyword) {
            this.keyword = keyword;
            return this;
        }
    }

    // 我要看照片
    public static class image implements EntityType {
        // 关键词
        private Optional<Slot<String>> keyword = Optional.empty();

        /**
         * Same optional shape as text: an input {} yields an image with no keyword, which writes
         * back as {}.
         */
        public static image read(final JsonNode node) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            image entity = new image();
            if (node.has("keyword")) {
                entity.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
            }

            return entity;
        }

        public static ObjectNode write(image entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entity.keyword.isPresent()) {
                node.set("keyword", IntentUtils.writeSlot(entity.keyword.get()));
            }

            return node;
        }

        public Optional<Slot<String>> getKeyword() {
            return keyword;
        }

        public image setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }
    }
}
