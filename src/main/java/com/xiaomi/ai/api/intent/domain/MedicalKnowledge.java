/*
 * Reads and writes medical knowledge intents whose entity type is chosen by IntentUtils under the
 * domain name "MedicalKnowledge". The outer read wraps whatever readEntityType returns, and the
 * outer write passes the held entity type to writeEntityType. The nested questionAnswer is the
 * command with a name slot; its static read and write mirror each other, reading "name"
 * unconditionally and always writing it back.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

/**
 * Medical knowledge entity whose only command, questionAnswer, carries the asked name.
 */
public class MedicalKnowledge<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Null after the no-argument constructor until setEntityType supplies it; write passes this
     * field as is.
     */
    @Required
    private T entity_type;

    public MedicalKnowledge() {
    }

    public MedicalKnowledge(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Resolved under the domain name "MedicalKnowledge"; the options are passed through to
     * readEntityType.
     */
    public static MedicalKnowledge read(JsonNode json, Optional<String> options) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The diamond infers T from readEntityType, but the raw return type hides it from callers.
        return new MedicalKnowledge<>(IntentUtils.readEntityType(json, "MedicalKnowledge", options));
    }

    public static JsonNode write(MedicalKnowledge entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // No keys are added here; the output is exactly what writeEntityType produced for the held
        // command.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        return objectNode;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public MedicalKnowledge setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Its name slot is required and read without a presence check, unlike the optional slots in
     * other types.
     */
    public static class questionAnswer implements EntityType {
        /**
         * Stored directly, not in an Optional, so an unset name is null.
         */
        @Required
        private Slot<String> name;

        public questionAnswer() {
        }

        /**
         * Lets a caller build the command in one step, for example new questionAnswer(slot)
         * wrapped in new MedicalKnowledge<>(...).
         */
        public questionAnswer(Slot<String> name) {
            this.name = name;
        }

        public static questionAnswer read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final questionAnswer thiz = new questionAnswer();
            // json.get returns null when "name" is absent, and that null reaches readSlot.
            thiz.setName(IntentUtils.readSlot(json.get("name"), String.class));
            return thiz;
        }

        public static ObjectNode write(questionAnswer entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            // "name" is written on every call, even if the field was never set.
            objectNode.put("name", IntentUtils.writeSlot(entityType.name));
            return objectNode;
        }

        @Required
        public Slot<String> getName() {
            return this.name;
        }

        @Required
        public questionAnswer setName(Slot<String> name) {
            this.name = name;
            return this;
        }
    }
}
