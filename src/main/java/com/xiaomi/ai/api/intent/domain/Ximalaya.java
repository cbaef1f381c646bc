/*
 * Maps a Ximalaya intent between Jackson JSON and Java objects: a generic entity type T plus a
 * required package_name slot. read resolves the entity type through IntentUtils.readEntityType
 * under the name "Ximalaya" and then reads package_name. write adds package_name to the node
 * IntentUtils.writeEntityType returns. The two nested types, history and local, carry no fields.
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

public class Ximalaya<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    @Required
    private Slot<String> package_name;

    public Ximalaya() {

    }

    public Ximalaya(T entity_type) {
        this.entity_type = entity_type;
    }

    public Ximalaya(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    /**
     * json.get yields null for a missing package_name, and that null reaches readSlot as is.
     */
    public static Ximalaya read(JsonNode json, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Ximalaya v = new Ximalaya(IntentUtils.readEntityType(json, "Ximalaya", entityType));
        v.setPackageName(IntentUtils.readSlot(json.get("package_name"), String.class));
        return v;
    }

    public static JsonNode write(Ximalaya v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode. package_name is set last and
        // overwrites any key of the same name.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(v.entity_type);
        node.set("package_name", IntentUtils.writeSlot(v.package_name));
        return node;
    }

    @Override
    protected T entityType() {return entity_type;}

    @Required
    public T getEntityType() {return this.entity_type;}
    @Required
    public Slot<String> getPackageName() {return this.package_name;}
    @Required
    public Ximalaya setEntityType(T v) {this.entity_type = v;return this;}
    @Required
    public Ximalaya setPackageName(Slot<String> v) {this.package_name = v;return this;}

    /**
     * history has no state. read ignores its input, so any keys in it are dropped, and write
     * returns a new empty object; for example, {"x":1} reads and writes back as {}.
     */
    public static class history implements EntityType {

        public static history read(JsonNode json) {
            return new history();
        }

        public static ObjectNode write(history v) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * local behaves the same as history: its input is ignored and its output is a fresh empty
     * object.
     */
    public static class local implements EntityType {

        public static local read(JsonNode json) {
            return new local();
        }

        public static ObjectNode write(local v) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

}
