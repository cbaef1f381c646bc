/*
 * Models the XiGua video intent as a required entity type plus a required package_name slot, and
 * defines a nested page type with an optional name. read resolves the type with the literal
 * "XiGuaVideo" through IntentUtils.readEntityType and then reads package_name without checking
 * that the key exists. write starts from writeEntityType's output and always sets package_name on
 * it.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

/**
 * 例如：XiGuaVideo page//打开西瓜
 */
public class XiGuaVideo<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;
    // 应用包名
    @Required
    private Slot<String> package_name;

    public XiGuaVideo() {

    }

    public XiGuaVideo(T entity_type) {
        this.entity_type = entity_type;
    }

    public XiGuaVideo(T entity_type, Slot<String> package_name) {
        this.entity_type = entity_type;
        this.package_name = package_name;
    }

    public static XiGuaVideo read(final JsonNode node, Optional<String> namespace) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        final EntityType entityType = IntentUtils.readEntityType(node, "XiGuaVideo", namespace);
        XiGuaVideo entity = new XiGuaVideo(entityType);
        // Unguarded: a missing package_name key makes JsonNode.get return null, and that null goes
        // straight to readSlot.
        entity.setPackageName(IntentUtils.readSlot(node.get("package_name"), String.class));

        return entity;
    }

    public static JsonNode write(XiGuaVideo entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        // Written unconditionally, even when the field is null, and set after the type's fields so
        // that it replaces any package_name key already present.
        node.set("package_name", IntentUtils.writeSlot(entity.package_name));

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
    public XiGuaVideo setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public XiGuaVideo setPackageName(Slot<String> package_name) {
        this.package_name = package_name;
        return this;
    }

    /**
     * Nested type with an optional name slot: read copies name only when the key exists, and write
     * emits it only when present.
     */
    public static class page implements EntityType {
        // 页面名称
        private Optional<Slot<String>> name = Optional.empty();

        public static page read(final JsonNode node) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            page entity = new page();
            if (node.has("name")) {
                entity.setName(IntentUtils.readSlot(node.get("name"), String.class));
            }

            return entity;
        }

        public static ObjectNode write(page entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            // page is not generic, so name keeps its Optional<Slot<String>> type and get() needs
            // no Slot cast; an entity with no name writes as {}.
            if (entity.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(entity.name.get()));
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
}
