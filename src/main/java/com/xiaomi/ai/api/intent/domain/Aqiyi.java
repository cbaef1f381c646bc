/*
 * Maps the Aqiyi intent between Jackson JSON and Java objects. read builds the entity from
 * IntentUtils.readEntityType with the domain name and language, then adds a package_name slot.
 * write reverses this by putting package_name onto the object produced for the entity type. The
 * generic T holds whatever EntityType value readEntityType returns, and entityType() hands that
 * same field to the IntentionEntity base. Each nested class implements EntityType with its own
 * static read and write. Three of them carry no fields, channel has a required name slot, and
 * videoName and page keep an optional name that is read and written only when present.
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
 * Holds two required values, entity_type and package_name; the no-arg and one-arg constructors
 * leave the missing ones null until the setters fill them.
 */
public class Aqiyi<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    @Required
    private Slot<String> package_name;

    /**
     * Builds the entity first, so the entity type is fixed before any slot is set. package_name is
     * then read with no json.has check, so a missing key makes json.get return null and that null
     * goes straight to readSlot.
     */
    public static Aqiyi read(JsonNode json, Optional<String> language)
        throws
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        Aqiyi object = new Aqiyi<>(
            IntentUtils.readEntityType(json, "Aqiyi", language)
        );
        object.setPackageName(IntentUtils.readSlot(json.get("package_name"), String.class));
        return object;
    }

    public static JsonNode write(Aqiyi object)
        throws
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException {
        // The JSON produced for the entity type is cast to ObjectNode so the domain's own slots can be
        // added to the same object.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(object.entity_type);
        // Slot keys are added after the entity-type fields, so a package_name key already in the
        // entity-type JSON would be replaced by this one.
        json.set("package_name", IntentUtils.writeSlot(object.package_name));
        return json;
    }

    public Aqiyi() {
    }

    public Aqiyi(T entity_type) {
        this.entity_type = entity_type;
    }

    public Aqiyi(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getPackageName() {
        return this.package_name;
    }

    @Required
    public Aqiyi setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public Aqiyi setPackageName(Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }

    /**
     * Gives the base class the same field that getEntityType returns, so it is null until a
     * constructor or setEntityType supplies a value.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * A marker entity type with no slots: read ignores its input and write always returns a new
     * empty object, so it round-trips as {}; fullScreen and danmu below work the same way.
     */
    public static class screenProjection implements EntityType {

        public static screenProjection read(JsonNode json) {
            screenProjection object = new screenProjection();
            return object;
        }

        public static ObjectNode write(screenProjection object) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class fullScreen implements EntityType {

        public static fullScreen read(JsonNode json) {
            fullScreen object = new fullScreen();
            return object;
        }

        public static ObjectNode write(fullScreen object) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class danmu implements EntityType {

        public static danmu read(JsonNode json) {
            danmu object = new danmu();
            return object;
        }

        public static ObjectNode write(danmu object) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class channel implements EntityType {

        @Required
        private Slot<String> name;

        public static channel read(JsonNode json)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            channel object = new channel();
            // name is required, so it is read without first checking json.has, unlike the optional
            // names in videoName and page.
            object.setName(IntentUtils.readSlot(json.get("name"), String.class));
            return object;
        }

        public static ObjectNode write(channel object)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            json.set("name", IntentUtils.writeSlot(object.name));
            return json;
        }

        public channel() {
        }

        public channel(Slot<String> name) {
            this.name = name;
        }

        @Required
        public Slot<String> getName() {
            return this.name;
        }

        @Required
        public channel setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }

    public static class videoName implements EntityType {

        /**
         * Starts empty rather than null, so write can call isPresent on an object that was never
         * read or set.
         */
        private Optional<Slot<String>> name = Optional.empty();

        public static videoName read(JsonNode json)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            videoName object = new videoName();
            // An absent key leaves name empty, and write then omits it, so an input of {} reads
            // and writes back as {}.
            if (json.has("name")) {
                object.setName(IntentUtils.readSlot(json.get("name"), String.class));
            }
            return object;
        }

        public static ObjectNode write(videoName object)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (object.name.isPresent()) {
                json.set("name", IntentUtils.writeSlot(object.name.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public videoName setName(Slot<String> name) {
            // ofNullable turns a null argument into empty, so setName(null) clears the slot and
            // the next write drops the name key.
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * Same shape as videoName: one optional name slot, read only when the key exists and written
     * only when present.
     */
    public static class page implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();

        public static page read(JsonNode json)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            page object = new page();
            if (json.has("name")) {
                object.setName(IntentUtils.readSlot(json.get("name"), String.class));
            }
            return object;
        }

        public static ObjectNode write(page object)
            throws
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (object.name.isPresent()) {
                json.set("name", IntentUtils.writeSlot(object.name.get()));
            }
            return json;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public page setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }
}
