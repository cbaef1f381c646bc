/*
 * Maps a Zodiac intent between Jackson JSON trees and Java objects: a generic entity type T plus
 * three required string slots, entity, attribute_name and attribute_info. read resolves T through
 * IntentUtils.readEntityType under the name "Zodiac" and then reads the three slots in that order.
 * write takes the node from IntentUtils.writeEntityType and adds the same three keys. Seven nested
 * entity types can fill T: ranking and year carry an additional_info slot, fortune and age carry
 * date_desc and additional_info, and matching and character carry nothing. Every slot in the
 * nested types is read without a presence check and written unconditionally.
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
 * The three string slots do not depend on T: any entity type is stored alongside the same entity,
 * attribute_name and attribute_info fields.
 */
public class Zodiac<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    @Required
    private Slot<String> entity;

    @Required
    private Slot<String> attribute_name;

    @Required
    private Slot<String> attribute_info;

    public Zodiac() {

    }

    public Zodiac(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * This is the full constructor. read instead uses the one-argument constructor and fills the
     * slots through setters.
     */
    public Zodiac(T entity_type, Slot<String> entity, Slot<String> attribute_name, Slot<String> attribute_info) {
        this.entity_type = entity_type;
        this.entity = entity;
        this.attribute_name = attribute_name;
        this.attribute_info = attribute_info;
    }

    /**
     * Each of the three keys is fetched with json.get, so a missing key becomes null and goes to
     * readSlot unchanged. The entity type comes first because the constructor needs it.
     */
    public static Zodiac read(JsonNode json, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Zodiac v = new Zodiac(IntentUtils.readEntityType(json, "Zodiac", entityType));
        v.setEntity(IntentUtils.readSlot(json.get("entity"), String.class));
        v.setAttributeName(IntentUtils.readSlot(json.get("attribute_name"), String.class));
        v.setAttributeInfo(IntentUtils.readSlot(json.get("attribute_info"), String.class));
        return v;
    }

    public static JsonNode write(Zodiac v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode. The three slot keys are set
        // after the entity-type fields and replace any key of the same name; Jackson keeps new
        // keys in insertion order after the existing ones.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(v.entity_type);
        node.set("entity", IntentUtils.writeSlot(v.entity));
        node.set("attribute_name", IntentUtils.writeSlot(v.attribute_name));
        node.set("attribute_info", IntentUtils.writeSlot(v.attribute_info));
        return node;
    }

    /**
     * Exposes entity_type to the IntentionEntity base class.
     */
    @Override
    protected T entityType() {return entity_type;}

    @Required
    public Slot<String> getAttributeInfo() {return this.attribute_info;}
    @Required
    public Slot<String> getAttributeName() {return this.attribute_name;}
    @Required
    public Slot<String> getEntity() {return this.entity;}
    @Required
    public T getEntityType() {return this.entity_type;}
    /**
     * Setters return this so calls can be chained. They assign the argument directly, null
     * included, with no checks.
     */
    @Required
    public Zodiac setAttributeInfo(Slot<String> v) {this.attribute_info = v;return this;}
    @Required
    public Zodiac setAttributeName(Slot<String> v) {this.attribute_name = v;return this;}
    @Required
    public Zodiac setEntity(Slot<String> v) {this.entity = v;return this;}
    @Required
    public Zodiac setEntityType(T v) {this.entity_type = v;return this;}

    /**
     * additional_info is read with json.get and no has check, so {} passes null to readSlot. write
     * sets additional_info from whatever the field holds.
     */
    public static class ranking implements EntityType {

        @Required
        private Slot<String> additional_info;

        public ranking() {

        }

        public ranking(Slot<String> additional_info) {
            this.additional_info = additional_info;
        }

        public static ranking read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ranking v = new ranking();
            v.setAdditionalInfo(IntentUtils.readSlot(json.get("additional_info"), String.class));
            return v;
        }

        /**
         * Starts from an empty node made by IntentUtils.objectMapper and adds only this type's own
         * key.
         */
        public static ObjectNode write(ranking v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("additional_info", IntentUtils.writeSlot(v.additional_info));
            return node;
        }

        @Required
        public Slot<String> getAdditionalInfo() {return this.additional_info;}
        @Required
        public ranking setAdditionalInfo(Slot<String> v) {this.additional_info = v;return this;}
    }

    /**
     * Has the same shape as ranking: one additional_info slot, read and written unconditionally.
     */
    public static class year implements EntityType {

        @Required
        private Slot<String> additional_info;

        public year() {

        }

        public year(Slot<String> additional_info) {
            this.additional_info = additional_info;
        }

        public static year read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            year v = new year();
            v.setAdditionalInfo(IntentUtils.readSlot(json.get("additional_info"), String.class));
            return v;
        }

        public static ObjectNode write(year v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("additional_info", IntentUtils.writeSlot(v.additional_info));
            return node;
        }

        @Required
        public Slot<String> getAdditionalInfo() {return this.additional_info;}
        @Required
        public year setAdditionalInfo(Slot<String> v) {this.additional_info = v;return this;}
    }

    /**
     * Fieldless: read ignores the JSON and write returns a new empty object, so {"a":1}
     * round-trips to {}.
     */
    public static class matching implements EntityType {

        public static matching read(JsonNode json) {
            return new matching();
        }

        public static ObjectNode write(matching v) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * The two slots are read in the order date_desc then additional_info and written in the same
     * order, which fixes the key order of the output object.
     */
    public static class fortune implements EntityType {

        @Required
        private Slot<String> date_desc;

        @Required
        private Slot<String> additional_info;

        public fortune() {

        }

        public fortune(Slot<String> date_desc, Slot<String> additional_info) {
            this.date_desc = date_desc;
            this.additional_info = additional_info;
        }

        public static fortune read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            fortune v = new fortune();
            v.setDateDesc(IntentUtils.readSlot(json.get("date_desc"), String.class));
            v.setAdditionalInfo(IntentUtils.readSlot(json.get("additional_info"), String.class));
            return v;
        }

        public static ObjectNode write(fortune v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("date_desc", IntentUtils.writeSlot(v.date_desc));
            node.set("additional_info", IntentUtils.writeSlot(v.additional_info));
            return node;
        }

        @Required
        public Slot<String> getAdditionalInfo() {return this.additional_info;}
        @Required
        public Slot<String> getDateDesc() {return this.date_desc;}
        @Required
        public fortune setAdditionalInfo(Slot<String> v) {this.additional_info = v;return this;}
        @Required
        public fortune setDateDesc(Slot<String> v) {this.date_desc = v;return this;}
    }

    /**
     * Has the same layout as fortune. A missing date_desc or additional_info key hands null to
     * readSlot rather than being skipped.
     */
    public static class age implements EntityType {

        @Required
        private Slot<String> date_desc;

        @Required
        private Slot<String> additional_info;

        public age() {

        }

        public age(Slot<String> date_desc, Slot<String> additional_info) {
            this.date_desc = date_desc;
            this.additional_info = additional_info;
        }

        public static age read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            age v = new age();
            v.setDateDesc(IntentUtils.readSlot(json.get("date_desc"), String.class));
            v.setAdditionalInfo(IntentUtils.readSlot(json.get("additional_info"), String.class));
            return v;
        }

        /**
         * Output keys follow insertion order: date_desc, then additional_info.
         */
        public static ObjectNode write(age v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("date_desc", IntentUtils.writeSlot(v.date_desc));
            node.set("additional_info", IntentUtils.writeSlot(v.additional_info));
            return node;
        }

        @Required
        public Slot<String> getAdditionalInfo() {return this.additional_info;}
        @Required
        public Slot<String> getDateDesc() {return this.date_desc;}
        @Required
        public age setAdditionalInfo(Slot<String> v) {this.additional_info = v;return this;}
        @Required
        public age setDateDesc(Slot<String> v) {this.date_desc = v;return this;}
    }

    /**
     * Fieldless like matching: the input is discarded and the output is an empty object.
     */
    public static class character implements EntityType {

        public static character read(JsonNode json) {
            return new character();
        }

        public static ObjectNode write(character v) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

}
