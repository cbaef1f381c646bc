/*
 * Models a photos-app intent with a required entity type and a required package_name slot, plus a
 * nested search entity type that carries an optional keyword slot. The static read resolves the
 * entity type through IntentUtils, then reads package_name unconditionally; write emits the
 * entity-type JSON with package_name added. The nested search type reads and writes its keyword
 * only when the key or value is present.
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

public class PhotosApp<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Entity type that carries data: its keyword slot is empty by default and set only when the
     * JSON has a "keyword" key or setKeyword receives a non-null slot.
     */
    public static class search implements EntityType {

        public static search read(JsonNode json) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {

            search instance = new search();

            if (json.has("keyword")) {
                instance.setKeyword(IntentUtils.readSlot(json.get("keyword"), String.class));
            }

            return instance;
        }

        public static ObjectNode write(search instance) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {

            ObjectNode json = IntentUtils.objectMapper.createObjectNode();

            // No cast is needed here because the parameter is the concrete search type, so get
            // already returns a Slot of String.
            if (instance.keyword.isPresent()) {
                json.set("keyword", IntentUtils.writeSlot(instance.keyword.get()));
            }

            return json;
        }

        private Optional<Slot<String>> keyword = Optional.empty();

        public search() {
        }

        public Optional<Slot<String>> getKeyword() {
            return keyword;
        }

        public search setKeyword(Slot<String> keyword) {
            this.keyword = Optional.ofNullable(keyword);
            return this;
        }
    }

    public static PhotosApp read(JsonNode json, Optional<String> name) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        PhotosApp instance = new PhotosApp<>(IntentUtils.readEntityType(json, "PhotosApp", name));

        // There is no has check here: if the key is missing, json.get returns null and that null
        // is what readSlot receives.
        instance.setPackageName(IntentUtils.readSlot(json.get("package_name"), String.class));

        return instance;
    }

    public static JsonNode write(PhotosApp instance) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {

        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(instance.entity_type);

        // package_name is written on every call, with no presence check, whatever value the field
        // holds.
        json.set("package_name", IntentUtils.writeSlot(instance.package_name));

        return json;
    }

    @Required
    private T entity_type;

    @Required
    private Slot<String> package_name;

    public PhotosApp() {
    }

    public PhotosApp(T entity_type) {
        this.entity_type = entity_type;
    }

    public PhotosApp(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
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
    public PhotosApp setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Stores the slot directly with no Optional wrapper, so null is kept as null and then passed
     * to writeSlot by write.
     */
    @Required
    public PhotosApp setPackageName(Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }
}
