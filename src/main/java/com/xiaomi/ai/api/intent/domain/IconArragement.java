/*
 * Models an icon-arrangement intent entity that holds nothing but its entity type, picked from the
 * payload-free nested markers auto and currentScreen. read resolves that type through IntentUtils
 * under the fixed name "IconArragement". write returns the entity type's JSON cast to ObjectNode
 * and adds nothing, so the JSON form comes entirely from IntentUtils.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class IconArragement<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Payload-free marker: read ignores data and write returns an empty object. currentScreen is
     * the same.
     */
    public static class auto implements EntityType {
        public static auto read(JsonNode data) {
            return new auto();
        }

        public static ObjectNode write(auto objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class currentScreen implements EntityType {
        public static currentScreen read(JsonNode data) {
            return new currentScreen();
        }

        public static ObjectNode write(currentScreen objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    @Required
    private T entity_type;

    /**
     * Leaves entity_type unset; setEntityType must be called before write uses it.
     */
    public IconArragement() {}

    public IconArragement(T entity_type) {
        this.entity_type = entity_type;
    }

    public static IconArragement read(JsonNode data, Optional<String> entityType) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        return new IconArragement(IntentUtils.readEntityType(data, "IconArragement", entityType));
    }

    public static JsonNode write(IconArragement arragement) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(arragement.entity_type);
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public IconArragement setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
}
