/*
 * Wraps a poem-skill entity whose payload is a generic EntityType value, and defines one such
 * payload, flyingFlowerOrder, with its JSON mapping. The outer read hands the whole node to
 * IntentUtils.readEntityType and stores whatever it returns, and the outer write hands that stored
 * value back to IntentUtils.writeEntityType. flyingFlowerOrder maps itself field by field. Its
 * seven required slots are always read and written, while outVerseNum is read only when its key
 * exists and written only when it holds a value. Setters return this, so calls can be chained.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class PoemSkill <T extends EntityType> extends IntentionEntity<T, general>{

    /**
     * Required payload; the no-argument constructor leaves it null until setEntityType or read
     * fills it.
     */
    @com.xiaomi.ai.api.common.Required
    private T entity_type;

    public PoemSkill() {
    }

    public PoemSkill(T entity_type) {
        this.entity_type = entity_type;
    }


    /**
     * Passes the literal "PoemSkill" together with the node and the optional type name, so the
     * payload type is settled inside readEntityType; the result goes straight into the
     * one-argument constructor.
     */
    public static PoemSkill read(JsonNode node, Optional<String> entityTypeOptional) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        return new PoemSkill<>(IntentUtils.readEntityType(node, "PoemSkill", entityTypeOptional));
    }

    public static JsonNode write(PoemSkill entity) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Writes only the payload, and the wrapper adds no keys of its own. The cast needs
        // writeEntityType to yield an object node, otherwise it throws ClassCastException.
        return (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    }

    /**
     * Hands the stored payload to the IntentionEntity base class through its protected hook.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    @com.xiaomi.ai.api.common.Required
    public T getEntityType() {
        return entity_type;
    }

    @com.xiaomi.ai.api.common.Required
    public PoemSkill setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Payload with seven required slots and one optional count. The string keys used in read and
     * write are the wire names, and they must stay identical in both methods for a written object
     * to read back.
     */
    public static class flyingFlowerOrder implements EntityType {

        
        /**
         * Optional; both constructors start it empty, so write can call isPresent without a null
         * check.
         */
        private Optional<Slot<Integer>> outVerseNum;

        @com.xiaomi.ai.api.common.Required
        private Slot<String> key;

        @com.xiaomi.ai.api.common.Required
        private Slot<String> verse;

        @com.xiaomi.ai.api.common.Required
        private Slot<Integer> correctNum;

        @com.xiaomi.ai.api.common.Required
        private Slot<Integer> promptNum;

        @com.xiaomi.ai.api.common.Required
        private Slot<Integer> passNum;

        @com.xiaomi.ai.api.common.Required
        private Slot<String> historyVerses;

        @com.xiaomi.ai.api.common.Required
        private Slot<String> userAction;

        public flyingFlowerOrder() {
            outVerseNum = Optional.empty();
        }

        /**
         * Fills the seven required slots; outVerseNum still starts empty and is set only through
         * setOutVerseNum.
         */
        public flyingFlowerOrder(Slot<String> key, Slot<String> verse, Slot<Integer> correctNum, Slot<Integer> promptNum, Slot<Integer> passNum, Slot<String> historyVerses, Slot<String> userAction) {
            outVerseNum = Optional.empty();
            this.key = key;
            this.verse = verse;
            this.correctNum = correctNum;
            this.promptNum = promptNum;
            this.passNum = passNum;
            this.historyVerses = historyVerses;
            this.userAction = userAction;
        }



        public static flyingFlowerOrder read(JsonNode node) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            flyingFlowerOrder target = new flyingFlowerOrder();
            // Required slots are read without a has check, so for a missing key node.get returns
            // null and that null is what readSlot receives.
            target.setKey(IntentUtils.readSlot(node.get("key"), String.class));
            target.setVerse(IntentUtils.readSlot(node.get("verse"), String.class));
            target.setCorrectNum(IntentUtils.readSlot(node.get("correctNum"), Integer.class));
            target.setPromptNum(IntentUtils.readSlot(node.get("promptNum"), Integer.class));
            target.setPassNum(IntentUtils.readSlot(node.get("passNum"), Integer.class));
            target.setHistoryVerses(IntentUtils.readSlot(node.get("historyVerses"), String.class));
            target.setUserAction(IntentUtils.readSlot(node.get("userAction"), String.class));
            // outVerseNum alone is guarded by has, so a node without it leaves the field empty
            // instead of passing null to readSlot.
            if (node.has("outVerseNum")) {
                target.setOutVerseNum(IntentUtils.readSlot(node.get("outVerseNum"), Integer.class));
            }
            return target;
        }

        public static ObjectNode write(flyingFlowerOrder source) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode root = IntentUtils.objectMapper.createObjectNode();
            // All seven required keys are put on every call, whatever the slots hold.
            root.put("key", IntentUtils.writeSlot(source.key));
            root.put("verse", IntentUtils.writeSlot(source.verse));
            root.put("correctNum", IntentUtils.writeSlot(source.correctNum));
            root.put("promptNum", IntentUtils.writeSlot(source.promptNum));
            root.put("passNum", IntentUtils.writeSlot(source.passNum));
            root.put("historyVerses", IntentUtils.writeSlot(source.historyVerses));
            root.put("userAction", IntentUtils.writeSlot(source.userAction));
            // Example: a value built with the seven-argument constructor and no setOutVerseNum
            // call produces an object with exactly seven keys.
            if (source.outVerseNum.isPresent()) {
                root.put("outVerseNum", IntentUtils.writeSlot(source.outVerseNum.get()));
            }
            return root;
        }

        

        @com.xiaomi.ai.api.common.Required
        public Slot<Integer> getCorrectNum() {
            return correctNum;
        }

        @com.xiaomi.ai.api.common.Required
        public Slot<String> getHistoryVerses() {
            return historyVerses;
        }

        @com.xiaomi.ai.api.common.Required
        public Slot<String> getKey() {
            return key;
        }

        public Optional<Slot<Integer>> getOutVerseNum() {
            return outVerseNum;
        }

        

        @com.xiaomi.ai.api.common.Required
        public Slot<Integer> getPassNum() {
            return passNum;
        }

        @com.xiaomi.ai.api.common.Required
        public Slot<Integer> getPromptNum() {
            return promptNum;
        }

        @com.xiaomi.ai.api.common.Required
        public Slot<String> getUserAction() {
            return userAction;
        }

        @com.xiaomi.ai.api.common.Required
        public Slot<String> getVerse() {
            return verse;
        }

        

        @com.xiaomi.ai.api.common.Required
        public flyingFlowerOrder setCorrectNum(Slot<Integer> correctNum) {
            this.correctNum = correctNum;
            return this;
        }

        @com.xiaomi.ai.api.common.Required
        public flyingFlowerOrder setHistoryVerses(Slot<String> historyVerses) {
            this.historyVerses = historyVerses;
            return this;
        }

        @com.xiaomi.ai.api.common.Required
        public flyingFlowerOrder setKey(Slot<String> key) {
            this.key = key;
            return this;
        }

        public flyingFlowerOrder setOutVerseNum(Slot<Integer> outVerseNum) {
            // Wraps the bare slot through Optional.ofNullable, which is the form write checks with
            // isPresent.
            this.outVerseNum = Optional.ofNullable(outVerseNum);
            return this;
        }

        

        @com.xiaomi.ai.api.common.Required
        public flyingFlowerOrder setPassNum(Slot<Integer> passNum) {
            this.passNum = passNum;
            return this;
        }

        @com.xiaomi.ai.api.common.Required
        public flyingFlowerOrder setPromptNum(Slot<Integer> promptNum) {
            this.promptNum = promptNum;
            return this;
        }

        @com.xiaomi.ai.api.common.Required
        public flyingFlowerOrder setUserAction(Slot<String> userAction) {
            this.userAction = userAction;
            return this;
        }

        @com.xiaomi.ai.api.common.Required
        public flyingFlowerOrder setVerse(Slot<String> verse) {
            this.verse = verse;
            return this;
        }

    }
}
