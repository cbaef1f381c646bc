/*
 * A map-app intent with a required entity type and a required package_name string slot. The nested
 * page entity type carries one optional name slot. read resolves the entity type with the tag
 * "BaiduMap", then always reads package_name. write adds package_name onto the entity-type node
 * unconditionally.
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

public class BaiduMap<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Unlike the field-less entity types elsewhere, page keeps an optional name slot and writes a
     * "name" key only when that slot is present. Because the parameter is the non-generic page
     * type, name.get() is already typed, and writeSlot needs no cast.
     */
    public static class page implements EntityType {

        private Optional<Slot<String>> name = Optional.empty();

        public static page read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page object = new page();
            if (node.has("name")) {
                object.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }
            return object;
        }

        public static ObjectNode write(page object)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (object.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(object.name.get()));
            }
            return node;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        public page setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

    }

    @Required
    private T entity_type;

    @Required
    private Slot<String> package_name;

    public BaiduMap() {
    }

    /**
     * Leaves package_name null; setPackageName must be called before write, which reads the field
     * unconditionally.
     */
    public BaiduMap(T entity_type) {
        this.entity_type = entity_type;
    }

    public BaiduMap(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    /**
     * package_name is read from node.get("package_name") without a has() check, unlike the
     * optional slots in the sibling classes.
     */
    public static BaiduMap read(JsonNode node, Optional<String> nameTag)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        BaiduMap object = new BaiduMap(IntentUtils.readEntityType(node, "BaiduMap", nameTag));
        object.setPackageName(IntentUtils.readSlot(node.get("package_name"), String.class));
        return object;
    }

    /**
     * package_name is declared as a plain Slot and not an Optional, so on a raw BaiduMap it erases
     * to raw Slot and is passed without a cast. The key is written on every call.
     */
    public static JsonNode write(BaiduMap object)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(object.entity_type);
        node.set("package_name", IntentUtils.writeSlot(object.package_name));
        return node;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Slot<String> getPackageName() {
        return package_name;
    }

    @Required
    public BaiduMap setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public BaiduMap setPackageName(Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }

}
