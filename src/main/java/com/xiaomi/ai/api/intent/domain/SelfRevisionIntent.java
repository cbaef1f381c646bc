/*
 * Intent carrying two required string slots, the original query and the corrected query, under the
 * JSON keys ori_query and correct_query. Unlike the optional-slot intents, read sets both without
 * checking that the keys exist, and write emits both keys every time; the entity-type digest is
 * unused.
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
 * SelfRevisionIntent
 */
public class SelfRevisionIntent<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static SelfRevisionIntent read(JsonNode json, Optional<String> entityTypeDigest) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SelfRevisionIntent selfRevisionIntent = new SelfRevisionIntent();
        // A missing key makes json.get return null, and that null is passed straight to readSlot.
        selfRevisionIntent.setOriQuery(IntentUtils.readSlot(json.get("ori_query"), String.class));
        selfRevisionIntent.setCorrectQuery(IntentUtils.readSlot(json.get("correct_query"), String.class));
        return selfRevisionIntent;
    }

    public static JsonNode write(SelfRevisionIntent value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        // The slots are passed directly, with no Optional to unwrap, so a field left null by the
        // no-argument constructor reaches writeSlot as null.
        json.set("ori_query", IntentUtils.writeSlot(value.getOriQuery()));
        json.set("correct_query", IntentUtils.writeSlot(value.getCorrectQuery()));
        return json;
    }

    @Required
    private Slot<String> ori_query;
    @Required
    private Slot<String> correct_query;

    /**
     * Leaves both slots null until the setters or read fill them.
     */
    public SelfRevisionIntent() {
    }

    /**
     * Arguments are stored as given; null is not replaced.
     */
    public SelfRevisionIntent(Slot<String> ori_query, Slot<String> correct_query) {
        this.ori_query = ori_query;
        this.correct_query = correct_query;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    @Required
    public Slot<String> getCorrectQuery() {
        return this.correct_query;
    }

    @Required
    public Slot<String> getOriQuery() {
        return this.ori_query;
    }

    @Required
    public SelfRevisionIntent setCorrectQuery(Slot<String> correct_query) {
        this.correct_query = correct_query;
        return this;
    }

    @Required
    public SelfRevisionIntent setOriQuery(Slot<String> ori_query) {
        this.ori_query = ori_query;
        return this;
    }
}
