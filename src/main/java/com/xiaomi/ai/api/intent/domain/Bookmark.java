/*
 * Defines a bookmark intent entity with no slots: read ignores both the JSON and the requested
 * entity type, and write always produces an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

public class Bookmark<T extends EntityType> extends IntentionEntity<T, general> {


    public static Bookmark read(JsonNode json, Optional<String> entityType) {

        Bookmark entity = new Bookmark();

        return entity;
    }

    public static JsonNode write(Bookmark value) {

        ObjectNode json = IntentUtils.objectMapper.createObjectNode();

        return json;
    }

    @Override
    protected T entityType() {
        // With no stored entity_type, each call builds a new general instance.
        return (T) new general();
    }

}
