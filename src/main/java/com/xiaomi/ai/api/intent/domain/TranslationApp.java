/*
 * Maps an app-level translation intent between Jackson JSON trees and a typed object that holds an
 * entity type plus optional source and target language slots, with nothing required besides the
 * entity type. read resolves the entity type through IntentUtils.readEntityType with the name
 * "TranslationApp", then fills each language only when its key exists. write starts from the node
 * produced for the entity type and adds the present languages to it. The nested dailyEnglish
 * carries no data, while guide requires its own target_language slot.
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

public class TranslationApp<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    private Optional<Slot<String>> source_language = Optional.empty();
    private Optional<Slot<String>> target_language = Optional.empty();

    public TranslationApp() {}

    public TranslationApp(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Unlike Translation.read, no slot is read unconditionally, so a node with neither language
     * key yields an object with both languages empty.
     */
    public static TranslationApp read(JsonNode node, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TranslationApp data = new TranslationApp(IntentUtils.readEntityType(node, "TranslationApp", entityType));
        if (node.has("source_language")) data.setSourceLanguage(IntentUtils.readSlot(node.get("source_language"), String.class));
        if (node.has("target_language")) data.setTargetLanguage(IntentUtils.readSlot(node.get("target_language"), String.class));
        return data;
    }

    public static JsonNode write(TranslationApp data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Outer slot keys go into the entity type's node. guide.write emits its own
        // target_language key, so if that key is in this node, ObjectNode.set below overwrites it
        // whenever the outer slot is present.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(data.entity_type);
        if (data.source_language.isPresent()) node.set("source_language", IntentUtils.writeSlot((Slot) data.source_language.get()));
        if (data.target_language.isPresent()) node.set("target_language", IntentUtils.writeSlot((Slot) data.target_language.get()));
        return node;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getSourceLanguage() {
        return source_language;
    }

    public Optional<Slot<String>> getTargetLanguage() {
        return target_language;
    }

    @Required
    public TranslationApp setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public TranslationApp setSourceLanguage(Slot<String> sourceLanguage) {
        this.source_language = Optional.ofNullable(sourceLanguage);
        return this;
    }

    public TranslationApp setTargetLanguage(Slot<String> targetLanguage) {
        this.target_language = Optional.ofNullable(targetLanguage);
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Data-free entity type: read ignores the node and write returns a new empty object.
     */
    public static class dailyEnglish implements EntityType {
        public static dailyEnglish read(JsonNode node) {
            return new dailyEnglish();
        }

        public static ObjectNode write(dailyEnglish data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Entity type with its own required target_language slot, separate from the outer optional
     * slot that uses the same JSON name.
     */
    public static class guide implements EntityType {
        @Required
        private Slot<String> target_language;

        public guide() {}

        public guide(Slot<String> target_language) {
            this.target_language = target_language;
        }

        public static guide read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            guide data = new guide();
            // Read without a has check, so a missing key hands null from node.get to readSlot.
            data.setTargetLanguage(IntentUtils.readSlot(node.get("target_language"), String.class));
            return data;
        }

        public static ObjectNode write(guide data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("target_language", IntentUtils.writeSlot(data.target_language));
            return node;
        }

        @Required
        public Slot<String> getTargetLanguage() {
            return target_language;
        }

        @Required
        public guide setTargetLanguage(Slot<String> targetLanguage) {
            this.target_language = targetLanguage;
            return this;
        }
    }
}
