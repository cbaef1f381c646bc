/*
 * Serves as an intent with no payload. The read method ignores both of its arguments, write always
 * emits an empty object, and the entity type is a general instance.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class UserLogin<T extends EntityType > extends IntentionEntity<T, general> {

    public static UserLogin read( JsonNode json, Optional<String> nlpVersion) {
        return new UserLogin<>();
    }

    public static JsonNode write( UserLogin T ) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    @Override
    protected T entityType(){
        // Creates a new general on each call; the cast to T is unchecked, so assigning the result
        // to some other concrete T throws ClassCastException at the caller.
        return (T)new general();
    }

}
