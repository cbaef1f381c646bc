/*
 * Declares a phone-contacts intent with no slots: read ignores its JSON and name, write emits an
 * empty object, and entityType builds a new general on each call. The nested redial, number and
 * all classes are data-free entity-type markers.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class PhoneContacts<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Marker entity type: read ignores its input and write returns an empty object, so only the
     * class itself carries meaning.
     */
    public static class redial implements EntityType {

        public static redial read(JsonNode json) {
            return new redial();
        }

        public static ObjectNode write(redial entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class number implements EntityType {

        public static number read(JsonNode json) {
            return new number();
        }

        public static ObjectNode write(number entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class all implements EntityType {

        public static all read(JsonNode json) {
            return new all();
        }

        public static ObjectNode write(all entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static PhoneContacts read(JsonNode json, Optional<String> name) {
        return new PhoneContacts<>();
    }

    public static JsonNode write(PhoneContacts instance) {
        return IntentUtils.objectMapper.createObjectNode();
    }

    /**
     * The cast to T is unchecked and erased, so nothing is checked here; a mismatch would only
     * appear where a caller uses the result as its T.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected T entityType() {
        return (T) new general();
    }
}
