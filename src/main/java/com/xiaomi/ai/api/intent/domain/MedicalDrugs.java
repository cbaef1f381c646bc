/*
 * Models a drug-related intent entity that holds an entity type and a string name slot, and
 * converts it to and from Jackson JSON trees. read builds the instance from the entity type first
 * and then fills the name slot from the "name" field. write does the reverse: it starts from the
 * JSON produced for the entity type and adds the name slot under the same key. The nested classes
 * are field-less entity types, so the chosen type is carried only by which class is used.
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

public class MedicalDrugs<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    @Required
    private Slot<String> name;

    public MedicalDrugs() {
    }

    public MedicalDrugs(T entity_type) {
        this.entity_type = entity_type;
    }

    public MedicalDrugs(T entity_type, Slot<String> name) {
        this.entity_type = entity_type;
        this.name = name;
    }

    /**
     * Passes the literal "MedicalDrugs" and options to the entity-type reader. The name is then
     * read as a String slot from the "name" child, which json.get returns as null when that field
     * is absent.
     */
    public static MedicalDrugs read(JsonNode json, Optional<String> options) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final MedicalDrugs thiz = new MedicalDrugs<>(IntentUtils.readEntityType(json, "MedicalDrugs", options));
        thiz.setName(IntentUtils.readSlot(json.get("name"), String.class));
        return thiz;
    }

    public static JsonNode write(MedicalDrugs entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode; any other JsonNode subtype
        // throws ClassCastException here.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        // The name shares the object that holds the entity-type fields, so an entity-type field
        // called "name" would be overwritten.
        objectNode.put("name", IntentUtils.writeSlot(entity.name));
        return objectNode;
    }

    /**
     * Supplies the entity type to IntentionEntity and returns the same field as getEntityType.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<String> getName() {
        return this.name;
    }

    /**
     * Returns this so setter calls can be chained.
     */
    @Required
    public MedicalDrugs setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public MedicalDrugs setName(Slot<String> name) {
        this.name = name;
        return this;
    }

    /**
     * Each nested entity type has no state: read ignores its JSON argument, and write returns a
     * new empty ObjectNode from the shared IntentUtils.objectMapper.
     */
    public static class adverseReactions implements EntityType {
        public static adverseReactions read(JsonNode json) {
            return new adverseReactions();
        }

        public static ObjectNode write(adverseReactions entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class contraindication implements EntityType {
        public static contraindication read(JsonNode json) {
            return new contraindication();
        }

        public static ObjectNode write(contraindication entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class dosage implements EntityType {
        public static dosage read(JsonNode json) {
            return new dosage();
        }

        public static ObjectNode write(dosage entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class indication implements EntityType {
        public static indication read(JsonNode json) {
            return new indication();
        }

        public static ObjectNode write(indication entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class intro implements EntityType {
        public static intro read(JsonNode json) {
            return new intro();
        }

        public static ObjectNode write(intro entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    /**
     * Follows the same stateless pattern as the other nested types, so an instance of any of them
     * serialises to {}.
     */
    public static class precaution implements EntityType {
        public static precaution read(JsonNode json) {
            return new precaution();
        }

        public static ObjectNode write(precaution entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }
}
