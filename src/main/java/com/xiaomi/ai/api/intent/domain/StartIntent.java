/*
 * Represents an intent entity with one optional string slot, "keyword", and no stored entity type.
 * read ignores the type argument and sets keyword only when the JSON has that key. write emits
 * keyword only when it is present, so an entity without one round-trips as an empty object.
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

public class StartIntent<T extends EntityType> extends IntentionEntity<T, general>{

    private Optional<Slot<String>> keyword = Optional.empty();

    public static StartIntent read(JsonNode json, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        StartIntent item = new StartIntent();
        if (json.has("keyword")) {
            Slot<String> value = IntentUtils.readSlot(json.get("keyword"), String.class);
            item.setKeyword(value);
        }
        return item;
    }

    public static JsonNode write(StartIntent item) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        if (item.keyword.isPresent()) {
            // The raw StartIntent parameter erases keyword's element type, so get() yields Object
            // and needs the Slot cast to reach writeSlot.
            json.put("keyword", IntentUtils.writeSlot((Slot) item.keyword.get()));
        }
        return json;
    }

    @Override
    protected T entityType() {
        // No type field exists, so each call builds a new general instance and casts it to T
        // unchecked.
        return (T)new general();
    }

    public Optional<Slot<String>> getKeyword() {
        return keyword;
    }

    public StartIntent setKeyword(Slot<String> keyword) {
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }
}
