/*
 * Maps a XiaomiVideo intent between Jackson JSON trees and Java objects. The intent is an
 * entity-type object of type T plus a required package_name string slot, and three nested entity
 * types (videoName, page, channel) can fill T. The static read resolves the entity type through
 * IntentUtils.readEntityType, passing the domain name and an optional type name, and then reads
 * package_name. write reverses this: it starts from the node IntentUtils.writeEntityType returns
 * and adds package_name to it.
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

public class XiaomiVideo<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    @Required
    private Slot<String> package_name;

    public XiaomiVideo() {

    }

    public XiaomiVideo(T entity_type) {
        this.entity_type = entity_type;
    }

    public XiaomiVideo(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    /**
     * The entity type is read first because the constructor takes it. json.get returns null when
     * package_name is absent, and that null goes to readSlot unchanged.
     */
    public static XiaomiVideo read(JsonNode json, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        XiaomiVideo v = new XiaomiVideo(IntentUtils.readEntityType(json, "XiaomiVideo", entityType));
        v.setPackageName(IntentUtils.readSlot(json.get("package_name"), String.class));
        return v;
    }

    public static JsonNode write(XiaomiVideo v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast needs writeEntityType to return an ObjectNode; any other node type throws
        // ClassCastException. package_name is set afterwards, so it replaces any package_name key
        // the entity type wrote.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(v.entity_type);
        node.set("package_name", IntentUtils.writeSlot(v.package_name));
        return node;
    }

    /**
     * Exposes entity_type to the IntentionEntity base class.
     */
    @Override
    protected T entityType() {return entity_type;}

    @Required
    public T getEntityType() {return this.entity_type;}
    @Required
    public Slot<String> getPackageName() {return this.package_name;}
    @Required
    public XiaomiVideo setEntityType(T v) {this.entity_type = v;return this;}
    @Required
    public XiaomiVideo setPackageName(Slot<String> v) {this.package_name = v;return this;}

    /**
     * name is optional: read calls setName only when the key exists, and write emits name only
     * when the Optional holds a slot. An absent name therefore stays absent across a round trip;
     * for example, {} reads to an empty name and writes back as {}.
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
     * Uses the same optional-name handling as videoName: a missing key reads as empty, and an
     * empty name writes an object with no name key.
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

    /**
     * Unlike videoName and page, name is read without a has check, so a missing key passes null
     * from json.get to readSlot. write sets the name key from whatever slot the field holds.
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

}
