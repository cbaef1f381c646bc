/*
 * Holds the slots of an entrance-exam intent entity and converts them to and from Jackson JSON.
 * All four slots are optional. type and score hold strings, while province and score_year hold
 * Miai.Province and Miai.Date values. read sets a slot only when its key exists in the node, and
 * write emits a slot only when present. write starts from an empty object node, so the output
 * contains no entity-type keys and is empty when nothing is set.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * T appears only in entityType(); no field stores an instance of it.
 */
public class EntranceExam<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> type = Optional.empty();
    private Optional<Slot<Miai.Province>> province = Optional.empty();
    private Optional<Slot<Miai.Date>> score_year = Optional.empty();
    private Optional<Slot<String>> score = Optional.empty();

    /**
     * Every key is optional, so a node with none of them gives an instance with all four slots
     * empty. For example, a node with just "province" and "score" sets those two and leaves type
     * and score_year empty.
     */
    public static EntranceExam read(JsonNode node, Optional<String> refName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final EntranceExam result = new EntranceExam();
        if (node.has("type")) {
            result.setType(IntentUtils.readSlot(node.get("type"), String.class));
        }
        if (node.has("province")) {
            // The value class passed to readSlot decides how each slot is parsed: Miai.Province
            // here, Miai.Date for score_year, and String for type and score.
            result.setProvince(IntentUtils.readSlot(node.get("province"), Miai.Province.class));
        }
        if (node.has("score_year")) {
            result.setScoreYear(IntentUtils.readSlot(node.get("score_year"), Miai.Date.class));
        }
        if (node.has("score")) {
            result.setScore(IntentUtils.readSlot(node.get("score"), String.class));
        }
        return result;
    }

    public static JsonNode write(EntranceExam object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Starts from a blank object node rather than written entity-type JSON, so only slot keys
        // can appear in the result.
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (object.type.isPresent()) {
            node.set("type", IntentUtils.writeSlot((Slot) object.type.get()));
        }
        if (object.province.isPresent()) {
            node.set("province", IntentUtils.writeSlot((Slot) object.province.get()));
        }
        if (object.score_year.isPresent()) {
            node.set("score_year", IntentUtils.writeSlot((Slot) object.score_year.get()));
        }
        if (object.score.isPresent()) {
            node.set("score", IntentUtils.writeSlot((Slot) object.score.get()));
        }
        return node;
    }

    /**
     * Builds a new general instance on each call whatever T is. The cast to T is unchecked because
     * generics are erased at runtime.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<Miai.Province>> getProvince() {
        return province;
    }

    public Optional<Slot<String>> getScore() {
        return score;
    }

    public Optional<Slot<Miai.Date>> getScoreYear() {
        return score_year;
    }

    public Optional<Slot<String>> getType() {
        return type;
    }

    /**
     * The setters wrap the argument with Optional.ofNullable and return this, which is how read()
     * fills the instance.
     */
    public EntranceExam setProvince(Slot<Miai.Province> province) {
        this.province = Optional.ofNullable(province);
        return this;
    }

    public EntranceExam setScore(Slot<String> score) {
        this.score = Optional.ofNullable(score);
        return this;
    }

    public EntranceExam setScoreYear(Slot<Miai.Date> scoreYear) {
        this.score_year = Optional.ofNullable(scoreYear);
        return this;
    }

    public EntranceExam setType(Slot<String> type) {
        this.type = Optional.ofNullable(type);
        return this;
    }
}
