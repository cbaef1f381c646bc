/*
 * Converts a DianPing intent between JSON and an entity made of a required entity type plus an
 * optional package_name slot. read gets the variant from IntentUtils.readEntityType under the name
 * "DianPing", then checks for package_name on the same node. write takes the variant's JSON object
 * and adds package_name onto it only when present. The nested search and page variants each hold
 * one optional string slot, keyword and name, and follow the same pattern: a has check on read and
 * an isPresent check on write.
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
 * The domain for IntentionEntity of DianPing.
 *
 */
public class DianPing<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Null after the no-argument constructor; read sets it through the one-argument constructor.
     */
    @Required
    private T entity_type;

    /**
     * Empty by default; a node without package_name leaves it empty, and write then omits the key.
     */
    private Optional<Slot<String>> package_name = Optional.empty();

    public DianPing() {
    }

    public DianPing(T entity_type) {
        this.entity_type = entity_type;
    }

    public static DianPing read(JsonNode node, Optional<String> readOption) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DianPing dianPing = new DianPing(IntentUtils.readEntityType(node, "DianPing", readOption));

        if (node.has("package_name")) {
            dianPing.setPackageName(IntentUtils.readSlot(node.get("package_name"), String.class));
        }

        return dianPing;
    }

    public static JsonNode write(DianPing dianPing) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Whatever the entity type writes becomes the base object, and package_name is set into
        // that same object.
        final ObjectNode objectNode = (ObjectNode)IntentUtils.writeEntityType(dianPing.entity_type);

        if (dianPing.package_name.isPresent()) {
            objectNode.set("package_name", IntentUtils.writeSlot((Slot) dianPing.package_name.get()));
        }

        return objectNode;
    }

    @Override
    protected T entityType() {
        // Returns the stored variant rather than a new general, unlike the slot-free intents.
        return entity_type;
    }

    public Optional<Slot<String>> getPackageName() {
        return this.package_name;
    }

    @Required
    public DianPing setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public DianPing setPackageName(Slot<String> package_name) {
        // A null argument empties the slot, so package_name drops out of the next write.
        this.package_name = Optional.ofNullable(package_name);
        return this;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * Variant with an optional keyword: a node without "keyword" reads to an empty slot, and write
     * then returns {}.
     */
    public static class search implements EntityType {

        private Optional<Slot<String>> keyword = Optional.empty();

        public static search read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            search search = new search();

            if (node.has("keyword")) {
                search.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
            }

            return search;
        }

        public static ObjectNode write(search search) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            if (search.keyword.isPresent()) {
                objectNode.set("keyword", IntentUtils.writeSlot(search.keyword.get()));
            }

            return objectNode;
        }

        public Optional<Slot<String>> getKeyword() {
            return this.keyword;
        }

        public search setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }

    }

    /**
     * Variant with an optional name slot, handled like search's keyword: a present key is read in
     * and written back out.
     */
    public static class page implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();

        public static page read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page page = new page();

            if (node.has("name")) {
                page.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }

            return page;
        }

        public static ObjectNode write(page page) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();

            if (page.name.isPresent()) {
                objectNode.set("name", IntentUtils.writeSlot(page.name.get()));
            }

            return objectNode;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public page setName(Slot<String> name) {
            // ofNullable lets callers clear name by passing null; the method returns this for
            // chaining.
            this.name = Optional.ofNullable(name);
            return this;
        }

    }

}
