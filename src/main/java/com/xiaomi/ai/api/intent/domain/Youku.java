/*
 * Maps a Youku intent between Jackson JSON trees and Java objects: a generic entity type T plus a
 * required package_name string slot. read resolves the entity type through
 * IntentUtils.readEntityType under the name "Youku" before filling package_name. write starts from
 * the node IntentUtils.writeEntityType returns and adds package_name. Six nested entity types can
 * fill T: screenProjection, danmu and fullScreen have no fields, channel holds a required name,
 * and videoName and page hold an optional name that is read and written only when present.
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

public class Youku<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    @Required
    private Slot<String> package_name;

    public Youku() {

    }

    public Youku(T entity_type) {
        this.entity_type = entity_type;
    }

    public Youku(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    /**
     * The entity type is read first because the constructor takes it. A missing package_name key
     * gives null from json.get, and that null is passed to readSlot.
     */
    public static Youku read(JsonNode json, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Youku v = new Youku(IntentUtils.readEntityType(json, "Youku", entityType));
        v.setPackageName(IntentUtils.readSlot(json.get("package_name"), String.class));
        return v;
    }

    public static JsonNode write(Youku v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // writeEntityType must return an ObjectNode or the cast throws ClassCastException. Setting
        // package_name afterwards replaces any key of the same name from the entity type.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(v.entity_type);
        node.set("package_name", IntentUtils.writeSlot(v.package_name));
        return node;
    }

    @Override
    protected T entityType() {return entity_type;}

    @Required
    public T getEntityType() {return this.entity_type;}
    @Required
    public Slot<String> getPackageName() {return this.package_name;}
    @Required
    public Youku setEntityType(T v) {this.entity_type = v;return this;}
    @Required
    public Youku setPackageName(Slot<String> v) {this.package_name = v;return this;}

    /**
     * Has no fields: read discards its input and write returns a fresh empty ObjectNode.
     */
    public static class screenProjection implements EntityType {

        public static screenProjection read(JsonNode json) {
            return new screenProjection();
        }

        public static ObjectNode write(screenProjection v) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Fieldless like screenProjection, so a danmu round trip always ends as {}.
     */
    public static class danmu implements EntityType {

        public static danmu read(JsonNode json) {
            return new danmu();
        }

        public static ObjectNode write(danmu v) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * name is read unconditionally, so an absent key hands null to readSlot. write sets the name
     * key even when the field is null and leaves the result to writeSlot.
     */
    public static class channel implements EntityType {

        @Required
        private Slot<String> name;

        public channel() {

        }

        public channel(Slot<String> name) {
            this.name = name;
        }

        public static channel read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            channel v = new channel();
            v.setName(IntentUtils.readSlot(json.get("name"), String.class));
            return v;
        }

        public static ObjectNode write(channel v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("name", IntentUtils.writeSlot(v.name));
            return node;
        }

        @Required
        public Slot<String> getName() {return this.name;}
        @Required
        public channel setName(Slot<String> v) {this.name = v;return this;}
    }

    /**
     * The has check means a missing name stays Optional.empty, and write then omits the key; for
     * example, {} reads to an empty name and writes back as {}. When a name is present, both
     * directions carry it.
     */
    public static class videoName implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();

        public static videoName read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            videoName v = new videoName();
            if (json.has("name")) {
                v.setName(IntentUtils.readSlot(json.get("name"), String.class));
            }
            return v;
        }

        public static ObjectNode write(videoName v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (v.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(v.name.get()));
            }
            return node;
        }
        public Optional<Slot<String>> getName() {return this.name;}
        public videoName setName(Slot<String> v) {this.name = Optional.ofNullable(v);return this;}
    }

    /**
     * Fieldless: input keys are ignored and the output is an empty object.
     */
    public static class fullScreen implements EntityType {

        public static fullScreen read(JsonNode json) {
            return new fullScreen();
        }

        public static ObjectNode write(fullScreen v) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Uses the same optional handling as videoName: the name key is read only if present and
     * written only if the Optional holds a slot.
     */
    public static class page implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();

        public static page read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page v = new page();
            if (json.has("name")) {
                v.setName(IntentUtils.readSlot(json.get("name"), String.class));
            }
            return v;
        }

        public static ObjectNode write(page v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (v.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(v.name.get()));
            }
            return node;
        }
        public Optional<Slot<String>> getName() {return this.name;}
        public page setName(Slot<String> v) {this.name = Optional.ofNullable(v);return this;}
    }

}
