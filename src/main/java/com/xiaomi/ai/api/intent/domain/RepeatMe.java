/*
 * Maps the RepeatMe intent between Jackson JSON and a typed object. read first resolves the entity
 * type through IntentUtils.readEntityType with the domain name "RepeatMe". It then fills the text
 * slot, and the repetition slot when that key exists. write reverses this by taking the JSON
 * object produced for the entity type and adding the same slot keys to it. Five nested entity
 * types mark the sub-intents, and only sayAnswer carries data of its own.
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
 * Intents:<br>
 * RepeatMe.sayAnswer<br>
 * RepeatMe.name<br>
 * RepeatMe.dialogueRepeat<br>
 * RepeatMe.command<br>
 * RepeatMe.comfort<br>
 */
public class RepeatMe<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Reads "text" without checking that the key exists, so when it is missing json.get passes
     * readSlot a null node. "repetition" is read only when present and otherwise stays
     * Optional.empty().
     */
    public static RepeatMe read(JsonNode json, Optional<String> type)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final RepeatMe intent = new RepeatMe<>(IntentUtils.readEntityType(json, "RepeatMe", type));
        intent.setText(IntentUtils.readSlot(json.get("text"), String.class));
        if (json.has("repetition")) {
            intent.setRepetition(IntentUtils.readSlot(json.get("repetition"), Integer.class));
        }
        return intent;
    }

    public static JsonNode write(RepeatMe intent)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity-type JSON is cast to ObjectNode so the slots can be added onto it, so
        // writeEntityType must return an ObjectNode here or the cast throws ClassCastException.
        final ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
        json.set("text", IntentUtils.writeSlot(intent.text));
        if (intent.repetition.isPresent()) {
            // intent is a raw RepeatMe, so its generic fields are erased and get() yields Object;
            // the cast to Slot lets writeSlot accept it. Repetition is written only when present,
            // which mirrors read.
            json.set("repetition", IntentUtils.writeSlot((Slot) intent.repetition.get()));
        }
        return json;
    }

    @Required
    private T entity_type;

    @Required
    private Slot<String> text;

    /**
     * Starts empty rather than null so getRepetition and write can call isPresent without a null
     * check; setRepetition(null) returns it to empty.
     */
    private Optional<Slot<Integer>> repetition = Optional.empty();

    public RepeatMe() {
    }

    public RepeatMe(T entity_type) {
        this.entity_type = entity_type;
    }

    public RepeatMe(T entity_type, Slot<String> text) {
        this.entity_type = entity_type;
        this.text = text;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Integer>> getRepetition() {
        return repetition;
    }

    @Required
    public Slot<String> getText() {
        return text;
    }

    @Required
    public RepeatMe setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public RepeatMe setRepetition(Slot<Integer> repetition) {
        this.repetition = Optional.ofNullable(repetition);
        return this;
    }

    @Required
    public RepeatMe setText(Slot<String> text) {
        this.text = text;
        return this;
    }

    /**
     * Sub-intent marker with no fields: read builds a bare instance and write yields an empty JSON
     * object, so the entity type alone carries the meaning.
     */
    public static class command implements EntityType {

        public static command read(JsonNode json) {
            final command entity = new command();
            return entity;
        }

        public static ObjectNode write(command entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class comfort implements EntityType {

        public static comfort read(JsonNode json) {
            final comfort entity = new comfort();
            return entity;
        }

        public static ObjectNode write(comfort entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class dialogueRepeat implements EntityType {

        public static dialogueRepeat read(JsonNode json) {
            final dialogueRepeat entity = new dialogueRepeat();
            return entity;
        }

        public static ObjectNode write(dialogueRepeat entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class name implements EntityType {

        public static name read(JsonNode json) {
            final name entity = new name();
            return entity;
        }

        public static ObjectNode write(name entity) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class sayAnswer implements EntityType {

        /**
         * Unlike the other sub-intents, reads "session_attribute" unconditionally, so a missing
         * key reaches readSlot as a null node; write likewise always emits the key.
         */
        public static sayAnswer read(JsonNode json)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final sayAnswer entity = new sayAnswer();
            entity.setSessionAttribute(IntentUtils.readSlot(json.get("session_attribute"), ObjectNode.class));
            return entity;
        }

        public static ObjectNode write(sayAnswer entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            json.set("session_attribute", IntentUtils.writeSlot(entity.session_attribute));
            return json;
        }

        /**
         * Required slot whose value is read as a Jackson ObjectNode rather than a typed class.
         */
        @Required
        private Slot<ObjectNode> session_attribute;

        public sayAnswer() {
        }

        public sayAnswer(Slot<ObjectNode> session_attribute) {
            this.session_attribute = session_attribute;
        }

        @Required
        public Slot<ObjectNode> getSessionAttribute() {
            return session_attribute;
        }

        @Required
        public sayAnswer setSessionAttribute(Slot<ObjectNode> sessionAttribute) {
            this.session_attribute = sessionAttribute;
            return this;
        }
    }
}
