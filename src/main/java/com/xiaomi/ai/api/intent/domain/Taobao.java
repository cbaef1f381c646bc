/*
 * Models a Taobao entity with a required entity type T and a required string slot package_name.
 * read builds the instance from readEntityType with the type name Taobao and then always reads
 * package_name, and write always sets package_name onto the node from writeEntityType. Nested
 * EntityType classes add page, with an optional name slot, and search, with a required keyword
 * slot; each has its own read and write on plain JSON nodes.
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

public class Taobao<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    @Required
    private Slot<String> package_name;

    public static Taobao read(JsonNode node, Optional<String> language)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Taobao result = new Taobao<>(IntentUtils.readEntityType(node, "Taobao", language));
        // No has check: package_name is required, so a missing key hands null from node.get to
        // readSlot.
        result.setPackageName(IntentUtils.readSlot(node.get("package_name"), String.class));
        return result;
    }

    public static JsonNode write(Taobao entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode result = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        // Written unconditionally; a package_name never set stays null and reaches writeSlot as
        // null.
        result.set("package_name", IntentUtils.writeSlot(entity.package_name));
        return result;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    public Taobao() {
    }

    public Taobao(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Sets both required fields at once, the only constructor that leaves neither unset.
     */
    public Taobao(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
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
    public Taobao setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public Taobao setPackageName(Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }

    public static class page implements EntityType {
        private Optional<Slot<String>> name;

        /**
         * Starts name empty so write can call isPresent without a null check.
         */
        public page() {
            name = Optional.empty();
        }

        public static page read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page result = new page();
            // Only a present name key is read; otherwise the slot stays empty and write later
            // omits it, giving {} for a node without name.
            if (node.has("name")) {
                result.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }
            return result;
        }

        public static ObjectNode write(page entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (entity.name.isPresent()) {
                result.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            return result;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        public page setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * One required string slot under the key keyword, read and written with no presence check.
     */
    public static class search implements EntityType {
        @Required
        private Slot<String> keyword;

        public static search read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            search result = new search();
            // A node lacking keyword passes null from node.get into readSlot.
            result.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
            return result;
        }

        public static ObjectNode write(search entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            // Always writes keyword, even if it was never set.
            result.set("keyword", IntentUtils.writeSlot(entity.keyword));
            return result;
        }

        public search() {
        }

        public search(Slot<String> keyword) {
            this.keyword = keyword;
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
}
