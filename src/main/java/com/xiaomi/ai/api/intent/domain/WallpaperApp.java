/*
 * Models a wallpaper-app intention entity holding a required entity type and a required
 * package_name slot, converted to and from Jackson JSON by static read and write. read takes the
 * entity type from IntentUtils.readEntityType with the name "WallpaperApp", then reads
 * package_name. write starts from the node IntentUtils.writeEntityType returns and adds
 * package_name to it. The nested font, ring and transparent entity types carry no fields, while
 * page carries one optional name slot.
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

public class WallpaperApp<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    @Required
    private Slot<String> package_name;

    /**
     * Entity type with no payload: read ignores the node and write returns a new empty object
     * node. ring and transparent below follow the same pattern.
     */
    public static class font implements EntityType {
        public static font read(JsonNode jsonNode) {
            return new font();
        }

        public static ObjectNode write(font font) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Entity type with one optional "name" slot of String. read copies it only when the node has
     * that key, and write emits it only when the slot is present.
     */
    public static class page implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();

        public static page read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            page page = new page();
            if (jsonNode.has("name")) {
                page.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
            }
            return page;
        }

        public static ObjectNode write(page page) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (page.name.isPresent()) {
                objectNode.set("name", IntentUtils.writeSlot(page.name.get()));
            }
            return objectNode;
        }

        public Optional<Slot<String>> getName() {
            return this.name;
        }

        public page setName(Slot<String> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }
    }

    public static class ring implements EntityType {
        public static ring read(JsonNode jsonNode) {
            return new ring();
        }

        public static ObjectNode write(ring ring) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class transparent implements EntityType {
        public static transparent read(JsonNode jsonNode) {
            return new transparent();
        }

        public static ObjectNode write(transparent transparent) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public WallpaperApp() {
    }

    public WallpaperApp(T t) {
        this.entity_type = t;
    }

    /**
     * Sets both required fields at once. The one-argument constructor leaves package_name null,
     * and the no-argument constructor leaves entity_type null as well, until the setters run.
     */
    public WallpaperApp(T t, Slot<String> slot) {
        this.entity_type = t;
        this.package_name = slot;
    }

    public static WallpaperApp read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        WallpaperApp wallpaperApp = new WallpaperApp(IntentUtils.readEntityType(jsonNode, "WallpaperApp", optional));
        // package_name is read with no has check, so an input lacking the key hands null from
        // JsonNode.get to IntentUtils.readSlot.
        wallpaperApp.setPackageName(IntentUtils.readSlot(jsonNode.get("package_name"), String.class));
        return wallpaperApp;
    }

    public static JsonNode write(WallpaperApp wallpaperApp) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(wallpaperApp.entity_type);
        // package_name is set on every call, whatever its value, unlike the optional slots in the
        // other entities that are skipped when absent.
        objectNode.set("package_name", IntentUtils.writeSlot(wallpaperApp.package_name));
        return objectNode;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public WallpaperApp setEntityType(T t) {
        this.entity_type = t;
        return this;
    }

    @Required
    public Slot<String> getPackageName() {
        return this.package_name;
    }

    @Required
    public WallpaperApp setPackageName(Slot<String> slot) {
        this.package_name = slot;
        return this;
    }

    @Override // com.xiaomi.ai.api.intent.IntentionEntity
    protected T entityType() {
        return this.entity_type;
    }
}
