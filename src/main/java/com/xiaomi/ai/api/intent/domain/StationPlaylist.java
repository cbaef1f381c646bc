/*
 * Defines a station-playlist intent entity with a required entity type and one optional string
 * slot, "name". read resolves the type through readEntityType under the name "StationPlaylist",
 * then reads name only if the key exists. write begins with the type's JSON object and adds name
 * only when present. The nested collect type holds no fields and reads and writes as an empty
 * object.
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

public class StationPlaylist<T extends EntityType> extends IntentionEntity<T, general>{

    private Optional<Slot<String>> name = Optional.empty();

    @Required
    private T entity_type;

    public static StationPlaylist read(JsonNode json, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The type comes first because the item is built around it; name is then attached through
        // the chaining setter.
        EntityType entity_type = IntentUtils.readEntityType(json, "StationPlaylist", type);
        StationPlaylist item = new StationPlaylist(entity_type);
        if (json.has("name")) {
            Slot<String> value = IntentUtils.readSlot(json.get("name"), String.class);
            item.setName(value);
        }
        return item;
    }

    public static JsonNode write(StationPlaylist item) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Relies on writeEntityType returning an object node, otherwise the cast throws
        // ClassCastException; the name key is then added into that same object.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(item.entity_type);
        if (item.name.isPresent()) {
            json.put("name", IntentUtils.writeSlot((Slot) item.name.get()));
        }
        return json;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    @Required
    public StationPlaylist setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public StationPlaylist setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public StationPlaylist() {
    }

    public StationPlaylist(T entity_type) {
        this.entity_type = entity_type;
    }

    public static class collect implements EntityType {

        /**
         * The JSON is not read at all, so any input gives a fresh collect with no state.
         */
        public static collect read(JsonNode json) {
            return new collect();
        }

        public static ObjectNode write(collect item) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }
}
