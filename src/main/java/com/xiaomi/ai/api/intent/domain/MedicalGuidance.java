/*
 * Reads and writes a medical guidance intent made of two string slots, crowd and disease_symptom.
 * read builds an empty instance and fills both slots through the setters from the keys of the same
 * names, with no presence checks. write always emits both keys from the stored fields, and
 * entityType() supplies a fresh general.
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
 * Guidance entity with no entity_type field; it holds two required string slots.
 */
public class MedicalGuidance<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Held directly rather than in an Optional, so it stays null until the constructor or setter
     * supplies it.
     */
    @Required
    private Slot<String> crowd;
    @Required
    private Slot<String> disease_symptom;

    public MedicalGuidance() {
    }

    /**
     * Arguments go in the order crowd, then disease_symptom.
     */
    public MedicalGuidance(Slot<String> crowd, Slot<String> disease_symptom) {
        this.crowd = crowd;
        this.disease_symptom = disease_symptom;
    }

    /**
     * The options argument is not used, since there is no entity type to resolve.
     */
    public static MedicalGuidance read(JsonNode json, Optional<String> options) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final MedicalGuidance thiz = new MedicalGuidance();
        // For a missing key Jackson's get returns null, and that null goes to readSlot; the result
        // depends on readSlot.
        thiz.setCrowd(IntentUtils.readSlot(json.get("crowd"), String.class));
        thiz.setDiseaseSymptom(IntentUtils.readSlot(json.get("disease_symptom"), String.class));
        return thiz;
    }

    public static JsonNode write(MedicalGuidance entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
        // Both keys are always written, with the stored slot passed to writeSlot even when it was
        // never set.
        objectNode.put("crowd", IntentUtils.writeSlot(entity.crowd));
        objectNode.put("disease_symptom", IntentUtils.writeSlot(entity.disease_symptom));
        return objectNode;
    }

    /**
     * No stored entity type exists, so a fresh general is returned on every call through an
     * unchecked cast to T.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    @Required
    public Slot<String> getCrowd() {
        return this.crowd;
    }

    @Required
    public Slot<String> getDiseaseSymptom() {
        return this.disease_symptom;
    }

    /**
     * Setters return this so a caller can chain setCrowd(...).setDiseaseSymptom(...).
     */
    @Required
    public MedicalGuidance setCrowd(Slot<String> crowd) {
        this.crowd = crowd;
        return this;
    }

    @Required
    public MedicalGuidance setDiseaseSymptom(Slot<String> disease_symptom) {
        this.disease_symptom = disease_symptom;
        return this;
    }
}
