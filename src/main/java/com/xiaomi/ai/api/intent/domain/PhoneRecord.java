/*
 * Declares a phone-record intent with no slots; read ignores its input, write returns an empty
 * object, and the entity type is a new general.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class PhoneRecord<T extends EntityType> extends IntentionEntity<T, general> {

    public static PhoneRecord read(JsonNode json, Optional<String> name) {
        return new PhoneRecord<>();
    }

    public static JsonNode write(PhoneRecord instance) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    /**
     * Unchecked, erased cast: a new general is returned on each call regardless of T.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected T entityType() {
        return (T) new general();
    }
}
