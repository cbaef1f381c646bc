/*
 * Maps a Jingdong entity between JSON and a typed object with two required parts, the entity type
 * and a package-name string slot, plus two nested entity types: page, with an optional name, and
 * search, with a required keyword. read decodes the entity type through IntentUtils.readEntityType
 * and then the package name. write starts from the entity-type encoding and adds "package_name" to
 * the same object. Required slots are read and written without presence checks, while page's
 * optional name is guarded on both sides.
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

public class Jingdong<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    /**
     * Required and held as a bare Slot rather than an Optional, so the no-arg and one-argument
     * constructors leave it null until setPackageName runs.
     */
    @Required
    private Slot<String> package_name;

    public Jingdong() {

    }

    public Jingdong(T entity_type) {
        this.entity_type = entity_type;
    }

    public Jingdong(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    public static Jingdong read(JsonNode jn, Optional<String> owner) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Jingdong entity = new Jingdong(IntentUtils.readEntityType(jn, Jingdong.class.getSimpleName(), owner));
        // Unlike an optional key, "package_name" is read without a has check; Jackson's get
        // returns null for a missing key, and that null goes straight to readSlot.
        entity.setPackageName(IntentUtils.readSlot(jn.get("package_name"), String.class));
        return entity;
    }

    public static JsonNode write(Jingdong value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Adds package_name onto the entity-type object, so both share one JSON level, the layout
        // read expects.
        ObjectNode jn = (ObjectNode) IntentUtils.writeEntityType(value.entity_type);
        jn.put("package_name", IntentUtils.writeSlot(value.package_name));
        return jn;
    }

    @Override
    protected T entityType() {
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
    public Jingdong setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public Jingdong setPackageName(Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }

    /**
     * An entity type with nothing required: a node without "name" reads as a page whose name is
     * empty, and that page writes back as {}.
     */
    public static class page implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();

        public static page read(JsonNode jn) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page entity = new page();
            if (jn.has("name")) {
                entity.setName(IntentUtils.readSlot(jn.get("name"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(page value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jn = IntentUtils.objectMapper.createObjectNode();
            if (value.name.isPresent()) {
                jn.put("name", IntentUtils.writeSlot(value.name.get()));
            }
            return jn;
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
     * An entity type whose keyword slot is required, so read and write handle it without a
     * presence check.
     */
    public static class search implements EntityType {

        @Required
        private Slot<String> keyword;

        public search() {

        }

        public search(Slot<String> keyword) {
            this.keyword = keyword;
        }

        public static search read(JsonNode jn) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            search entity = new search();
            entity.setKeyword(IntentUtils.readSlot(jn.get("keyword"), String.class));
            return entity;
        }

        public static ObjectNode write(search value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jn = IntentUtils.objectMapper.createObjectNode();
            jn.put("keyword", IntentUtils.writeSlot(value.keyword));
            return jn;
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
