/*
 * Sedentary-reminder intent holding no data: read builds a new instance without looking at the
 * JSON or the entity-type digest, and write returns an empty object node, so any fields on input
 * are dropped.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * 久坐提醒
 */
public class SedentaryReminder<T extends EntityType> extends IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    public static SedentaryReminder read(JsonNode json, Optional<String> entityTypeDigest) {
        SedentaryReminder sedentaryReminder = new SedentaryReminder();
        return sedentaryReminder;
    }

    public static JsonNode write(SedentaryReminder value) {
        JsonNode json = IntentUtils.objectMapper.createObjectNode();
        return json;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }
}
