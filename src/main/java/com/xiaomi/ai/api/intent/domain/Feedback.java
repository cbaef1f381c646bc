/*
 * Models a feedback intent whose kind is a type parameter bound to one of the nested EntityType
 * classes. read builds an instance from the entity type that IntentUtils.readEntityType resolves
 * from the JSON under the name "Feedback" and the operate tag. write turns that entity type back
 * into JSON through IntentUtils.writeEntityType. Five of the nested kinds carry no data, while
 * satisfactionEvaluation carries a required source slot and an optional result slot holding
 * SatisfactionEvaluationResult constants, which map to and from their string names.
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
import java.util.EnumSet;
import java.util.Iterator;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class Feedback <T extends EntityType> extends IntentionEntity<T, general>
{
    /**
     * Set by the one-argument constructor, setEntityType or read; the no-argument constructor
     * leaves it null, and write passes it to IntentUtils.writeEntityType as is.
     */
    @Required()
    private T entity_type;

    /**
     * A data-free kind: read ignores its JSON and write returns a fresh empty object node;
     * evaluation, active, chat and swear below follow the same pattern.
     */
    public static class defect implements EntityType
    {
        public defect(){}

        public static defect read(JsonNode jsonNode)
        {
            return new defect();
        }

        public static ObjectNode write(defect entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class evaluation implements EntityType
    {
        public evaluation(){}

        public static evaluation read(JsonNode jsonNode)
        {
            return new evaluation();
        }

        public static ObjectNode write(evaluation entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class active implements EntityType
    {
        public active(){}

        public static active read(JsonNode jsonNode)
        {
            return new active();
        }

        public static ObjectNode write(active entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class chat implements EntityType
    {
        public chat(){}

        public static chat read(JsonNode jsonNode)
        {
            return new chat();
        }

        public static ObjectNode write(chat entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class swear implements EntityType
    {
        public swear(){}

        public static swear read(JsonNode jsonNode)
        {
            return new swear();
        }

        public static ObjectNode write(swear entity)
        {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }


    /**
     * The only kind here with fields; its JSON holds a "source" slot and, when set, a "result"
     * slot.
     */
    public static class satisfactionEvaluation implements EntityType
    {
        /**
         * Starts as Optional.empty() in both constructors so write can call isPresent on it
         * without a null field.
         */
        private Optional<Slot<SatisfactionEvaluationResult>> result;
        @Required()
        private Slot<String> source;

        public satisfactionEvaluation(){
            this.result = Optional.empty();
        }

        public satisfactionEvaluation(Slot<String> source){
            this.result = Optional.empty();
            this.source = source;
        }

        /**
         * Reads "source" without first checking has(), so the input is expected to carry it;
         * "result" is read only when the key exists and otherwise keeps its empty Optional. Both
         * go through IntentUtils.readSlot with the element class so the slot value is typed.
         */
        public static satisfactionEvaluation read(JsonNode jsonNode)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            satisfactionEvaluation entity = new satisfactionEvaluation();
            entity.setSource(IntentUtils.readSlot(jsonNode.get("source"), String.class));
            if(jsonNode.has("result"))
                entity.setResult( IntentUtils.readSlot(jsonNode.get("result"), SatisfactionEvaluationResult.class));
            return entity;
        }

        /**
         * Mirrors read: "source" is written unconditionally and "result" only when present, so an
         * entity read from JSON without "result" writes back without it too.
         */
        public static ObjectNode write(satisfactionEvaluation entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
        {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.set("source", IntentUtils.writeSlot(entity.source));
            if(entity.result.isPresent())
                result.set("result", IntentUtils.writeSlot(entity.result.get()));
            return result;
        }

        public Optional<Slot<SatisfactionEvaluationResult>> getResult() {
            return result;
        }

        @Required()
        public Slot<String> getSource() {
            return source;
        }

        public satisfactionEvaluation setResult(Slot<SatisfactionEvaluationResult> result) {
            this.result = Optional.ofNullable(result);
            return this;
        }

        @Required()
        public satisfactionEvaluation setSource(Slot<String> source) {
            this.source = source;
            return this;
        }
    }

    public Feedback() {
        super();
    }

    public Feedback(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Raw return type; only the entity type is read, because Feedback has no slots of its own.
     */
    public static Feedback read(JsonNode jsonNode, Optional<String> operateTag)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        return new Feedback(IntentUtils.readEntityType(jsonNode, "Feedback", operateTag));
    }

    /**
     * The whole JSON for a Feedback is whatever IntentUtils.writeEntityType produces for the
     * entity type; the cast requires it to be an ObjectNode, otherwise a ClassCastException is
     * thrown.
     */
    public static JsonNode write(Feedback entity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        return (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required()
    public T getEntityType()
    {
        return this.entity_type;
    }

    @Required()
    public Feedback setEntityType(T entityType)
    {
        this.entity_type = entityType;
        return this;
    }

    /**
     * Wire names equal the constant names; LIKE is both the Jackson default for unknown values and
     * the fallback of find.
     */
    public static enum SatisfactionEvaluationResult {
        @JsonEnumDefaultValue
        LIKE(0, "LIKE"),
        DISLIKE(1, "DISLIKE"),
        OTHER(2, "OTHER");

        private int id;
        private String name;

        private SatisfactionEvaluationResult(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Scans every constant comparing the stored name with equals, so matching is
         * case-sensitive. For example, find("DISLIKE") gives DISLIKE, while find("dislike"),
         * find("LOVE") or a null name match nothing and return values()[0], which is LIKE.
         */
        public static SatisfactionEvaluationResult find(String name) {
            Iterator iterator = EnumSet.allOf(SatisfactionEvaluationResult.class).iterator();

            while(iterator.hasNext()) {
                SatisfactionEvaluationResult item = (SatisfactionEvaluationResult)iterator.next();
                if (item.name.equals(name)) {
                    return item;
                }
            }

            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static SatisfactionEvaluationResult read(String value) {
            return find(value);
        }

        /**
         * Returns the stored name, e.g. OTHER gives "OTHER"; value must not be null.
         */
        public static String write(SatisfactionEvaluationResult value) {
            return value.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
