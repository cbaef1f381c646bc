/*
 * Models a dictionary-skill intent entity whose only own state is entity_type. read resolves
 * entity_type through IntentUtils.readEntityType with the literal "DictionarySkill" and the intent
 * name and reads no other key. write returns the object IntentUtils.writeEntityType builds for
 * entity_type, cast to ObjectNode. The nested idiomSolitaire type holds five required slots, two
 * Integer and three String, and its own read and write map each one to a JSON key spelled like its
 * field.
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
 * 问答，例如，成语接龙
 */
public class DictionarySkill<T extends EntityType> extends IntentionEntity<T, general> {
    public static class idiomSolitaire implements EntityType {
        /**
         * idiom
         */
        @Required
        private Slot<String> idiom;

        /**
         * correct_num
         */
        @Required
        private Slot<Integer> correct_num;

        /**
         * pass_num
         */
        @Required
        private Slot<Integer> pass_num;

        /**
         * history_idioms
         */
        @Required
        private Slot<String> history_idioms;

        /**
         * user_action
         */
        @Required
        private Slot<String> user_action;

        public idiomSolitaire() {
        }

        /**
         * Takes the five slots in field order: idiom, correct_num, pass_num, history_idioms,
         * user_action.
         */
        public idiomSolitaire(Slot<String> idiom, Slot<Integer> correct_num, Slot<Integer> pass_num, Slot<String> history_idioms, Slot<String> user_action) {
            this.idiom = idiom;
            this.correct_num = correct_num;
            this.pass_num = pass_num;
            this.history_idioms = history_idioms;
            this.user_action = user_action;
        }

        /**
         * Each key is fetched with json.get, which returns null for a missing key, and that null
         * goes to readSlot; correct_num and pass_num are read with Integer.class, the other three
         * with String.class.
         */
        public static idiomSolitaire read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final idiomSolitaire result = new idiomSolitaire();
            result.setIdiom(IntentUtils.readSlot(json.get("idiom"), String.class));
            result.setCorrectNum(IntentUtils.readSlot(json.get("correct_num"), Integer.class));
            result.setPassNum(IntentUtils.readSlot(json.get("pass_num"), Integer.class));
            result.setHistoryIdioms(IntentUtils.readSlot(json.get("history_idioms"), String.class));
            result.setUserAction(IntentUtils.readSlot(json.get("user_action"), String.class));
            return result;
        }

        /**
         * Writes the five fields straight from the entity, in the same order read uses, into a new
         * ObjectNode from IntentUtils.objectMapper; every key is written whether or not its field
         * is set.
         */
        public static ObjectNode write(idiomSolitaire entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            json.set("idiom", IntentUtils.writeSlot(entity.idiom));
            json.set("correct_num", IntentUtils.writeSlot(entity.correct_num));
            json.set("pass_num", IntentUtils.writeSlot(entity.pass_num));
            json.set("history_idioms", IntentUtils.writeSlot(entity.history_idioms));
            json.set("user_action", IntentUtils.writeSlot(entity.user_action));
            return json;
        }

        /**
         * 得到 correct_num.
         * <p>
         * 槽名称：连续答对（correct_num）
         * 是否必需槽：true
         *
         * @return correct_num
         */
        @Required
        public Slot<Integer> getCorrectNum() {
            return correct_num;
        }

        /**
         * 得到 history_idioms.
         * <p>
         * 槽名称：已经答过的词（history_idioms）
         * 是否必需槽：true
         *
         * @return history_idioms
         */
        @Required
        public Slot<String> getHistoryIdioms() {
            return history_idioms;
        }

        /**
         * 得到 idiom.
         * <p>
         * Chinese idiom.
         *
         * @return idiom
         */
        @Required
        public Slot<String> getIdiom() {
            // Returns the stored slot itself, which is null until read, the five-argument
            // constructor or setIdiom assigns it.
            return idiom;
        }

        /**
         * 得到 pass_num.
         *
         * @return pass_num
         */
        @Required
        public Slot<Integer> getPassNum() {
            return pass_num;
        }

        /**
         * 得到 user_action.
         *
         * @return user_action
         */
        @Required
        public Slot<String> getUserAction() {
            return user_action;
        }

        /**
         * 设置 correct_num.
         *
         * @param correct_num correct_num.
         */
        @Required
        public idiomSolitaire setCorrectNum(Slot<Integer> correct_num) {
            // Like every idiomSolitaire setter, it stores the argument as is, null included, and
            // returns this for chaining.
            this.correct_num = correct_num;
            return this;
        }

        /**
         * 设置 history_idioms.
         *
         * @param history_idioms history_idioms.
         */
        @Required
        public idiomSolitaire setHistoryIdioms(Slot<String> history_idioms) {
            this.history_idioms = history_idioms;
            return this;
        }

        /**
         * 设置 idiom.
         *
         * @param idiom idiom.
         */
        @Required
        public idiomSolitaire setIdiom(Slot<String> idiom) {
            this.idiom = idiom;
            return this;
        }

        /**
         * 设置 pass_num.
         *
         * @param pass_num pass_num.
         */
        @Required
        public idiomSolitaire setPassNum(Slot<Integer> pass_num) {
            this.pass_num = pass_num;
            return this;
        }

        /**
         * 设置 user_action.
         *
         * @param user_action user_action.
         */
        @Required
        public idiomSolitaire setUserAction(Slot<String> user_action) {
            this.user_action = user_action;
            return this;
        }
    }

    /**
     * entity_type
     */
    @Required
    private T entity_type;

    /**
     * Hands entity_type to IntentionEntity; it is the only value this class supplies to the base
     * class.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * 得到 entity_type.
     */
    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * Returns a raw DictionarySkill built only from the entity type, since the class has no slots
     * of its own besides entity_type.
     */
    public static DictionarySkill read(JsonNode json, Optional<String> intentName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final DictionarySkill result = new DictionarySkill(IntentUtils.readEntityType(json, "DictionarySkill", intentName));
        return result;
    }

    /**
     * 设置 entity_type.
     *
     * @param entity_type entity_type.
     */
    @Required
    public DictionarySkill setEntityType(T entity_type) {
        // Stored as given, so null is kept and both getters then return null.
        this.entity_type = entity_type;
        return this;
    }

    /**
     * The output is exactly what writeEntityType returns for entity_type, and the cast requires
     * that to be an ObjectNode.
     */
    public static JsonNode write(DictionarySkill entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ObjectNode json = (ObjectNode)IntentUtils.writeEntityType(entity.entity_type);
        return json;
    }

    /**
     * entity_type stays null until setEntityType or the one-argument constructor sets it.
     */
    public DictionarySkill() {
    }

    public DictionarySkill(
            T entity_type) {
        this.entity_type = entity_type;
    }

}
