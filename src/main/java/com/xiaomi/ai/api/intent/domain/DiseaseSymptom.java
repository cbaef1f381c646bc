/*
 * Models a disease-and-symptom intent entity: an entity type T plus two optional string slots,
 * disease_name and symptom_name. The nested types, one per topic such as prevention, diagnosis or
 * treatment, carry no data. Each nested read ignores its node and each write returns an empty
 * object, so they only mark which kind of information is meant. The outer read builds the entity
 * type through IntentUtils and copies whichever slot keys are present. The outer write adds only
 * the present slots onto the entity-type node, keeping both directions symmetric.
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
 * DiseaseSymptom: 疾病症状
 * 
 */
public class DiseaseSymptom<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * 疾病预防方法
     * 
     */
    public static class prevention implements EntityType {

        /**
         * Ignores p entirely, so every instance is equivalent.
         */
        public static DiseaseSymptom.prevention read(JsonNode p) {
            return new DiseaseSymptom.prevention();
        }

        /**
         * Returns a new empty object on each call, so the JSON form is {} and reads back to an
         * equal instance.
         */
        public static ObjectNode write(DiseaseSymptom.prevention entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * 疾病检查项目
     * 
     */
    public static class inspection implements EntityType {

        public static DiseaseSymptom.inspection read(JsonNode p) {
            return new DiseaseSymptom.inspection();
        }

        public static ObjectNode write(DiseaseSymptom.inspection entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * 疾病的诊断方法
     * 
     */
    public static class diagnose implements EntityType {

        public static DiseaseSymptom.diagnose read(JsonNode p) {
            return new DiseaseSymptom.diagnose();
        }

        public static ObjectNode write(DiseaseSymptom.diagnose entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * 疾病的症状信息
     * 
     */
    public static class symptom implements EntityType {

        public static DiseaseSymptom.symptom read(JsonNode p) {
            return new DiseaseSymptom.symptom();
        }

        public static ObjectNode write(DiseaseSymptom.symptom entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * 传染方式
     * 
     */
    public static class transmission implements EntityType {

        /**
         * Like the other topic types, it holds no fields and round-trips as {}.
         */
        public static DiseaseSymptom.transmission read(JsonNode p) {
            return new DiseaseSymptom.transmission();
        }

        public static ObjectNode write(DiseaseSymptom.transmission entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * 传染传播力
     * 
     */
    public static class infectivity implements EntityType {

        public static DiseaseSymptom.infectivity read(JsonNode p) {
            return new DiseaseSymptom.infectivity();
        }

        public static ObjectNode write(DiseaseSymptom.infectivity entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * 治疗方案
     * 
     */
    public static class treatment implements EntityType {

        public static DiseaseSymptom.treatment read(JsonNode p) {
            return new DiseaseSymptom.treatment();
        }

        public static ObjectNode write(DiseaseSymptom.treatment entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * 多重人群
     * 
     */
    public static class multiplePopulation implements EntityType {

        /**
         * No fields: read ignores the node and write produces {}.
         */
        public static DiseaseSymptom.multiplePopulation read(JsonNode p) {
            return new DiseaseSymptom.multiplePopulation();
        }

        public static ObjectNode write(DiseaseSymptom.multiplePopulation entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * 疾病使用科室
     * 
     */
    public static class department implements EntityType {

        public static DiseaseSymptom.department read(JsonNode p) {
            return new DiseaseSymptom.department();
        }

        public static ObjectNode write(DiseaseSymptom.department entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * 疾病的病原体
     * 
     */
    public static class pathogen implements EntityType {

        public static DiseaseSymptom.pathogen read(JsonNode p) {
            return new DiseaseSymptom.pathogen();
        }

        /**
         * A new empty ObjectNode each call, so callers may modify the result without affecting
         * later writes.
         */
        public static ObjectNode write(DiseaseSymptom.pathogen entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Builds the entity type from the whole node with the name "DiseaseSymptom" and t, then fills
     * only the slots whose keys exist. For example, {"disease_name": …} alone leaves symptom_name
     * empty.
     */
    public static DiseaseSymptom read(JsonNode p, Optional<String> t)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DiseaseSymptom diseaseSymptom = new DiseaseSymptom(IntentUtils.<general>readEntityType(p, "DiseaseSymptom", t));

        // The has check keeps absent keys as empty slots instead of handing readSlot a null node.
        if (p.has("disease_name")) {
            diseaseSymptom.setDiseaseName(IntentUtils.readSlot(p.get("disease_name"), String.class));
        }

        if (p.has("symptom_name")) {
            diseaseSymptom.setSymptomName(IntentUtils.readSlot(p.get("symptom_name"), String.class));
        }

        return diseaseSymptom;
    }

    public static JsonNode write(DiseaseSymptom diseaseSymptom)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast throws ClassCastException if writeEntityType returns anything other than an
        // ObjectNode.
        ObjectNode n = (ObjectNode) IntentUtils.writeEntityType(diseaseSymptom.entity_type);

        if (diseaseSymptom.disease_name.isPresent()) {
            // Raw Slot cast is needed because diseaseSymptom is raw-typed, so the field's generics
            // are erased and get() is typed as Object.
            n.set("disease_name", IntentUtils.writeSlot((Slot) diseaseSymptom.disease_name.get()));
        }

        if (diseaseSymptom.symptom_name.isPresent()) {
            n.set("symptom_name", IntentUtils.writeSlot((Slot) diseaseSymptom.symptom_name.get()));
        }

        return n;
    }

    /**
     * Both slots start empty so write's isPresent checks never see a null field; entity_type is
     * left null.
     */
    public DiseaseSymptom() {
        this.disease_name = Optional.empty();
        this.symptom_name = Optional.empty();
    }

    /**
     * this() runs first so the slots are initialised before the entity type is stored.
     */
    public DiseaseSymptom(T e) {
        this();
        this.entity_type = e;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    private Optional<Slot<String>> disease_name;

    /**
     * Required; must be set, through this constructor or setEntityType, before write hands it to
     * IntentUtils.
     */
    @Required
    private T entity_type;
    private Optional<Slot<String>> symptom_name;

    public Optional<Slot<String>> getDiseaseName() {
        return this.disease_name;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getSymptomName() {
        return this.symptom_name;
    }

    /**
     * Wraps the slot in an Optional and returns this so setters chain.
     */
    public DiseaseSymptom setDiseaseName(Slot<String> slot) {
        this.disease_name = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public DiseaseSymptom setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public DiseaseSymptom setSymptomName(Slot<String> slot) {
        this.symptom_name = Optional.ofNullable(slot);
        return this;
    }

}
