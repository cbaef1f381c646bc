/*
 * Holds a playback source, made of optional app-name and package-name slots plus a required entity
 * type chosen at read time, and converts it to and from a Jackson JSON object. read first resolves
 * the entity type through IntentUtils.readEntityType, passing the label "PlaybackSource" and the
 * caller's entityTypeString, then adds whichever slot keys are present. write starts from the node
 * that IntentUtils.writeEntityType builds for the stored entity type and adds the present slots to
 * it. entityType() returns the stored value instead of a fixed general.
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

public class PlaybackSource<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> app_name = Optional.empty();

    private Optional<Slot<String>> package_name = Optional.empty();

    @Required
    private T entity_type;

    public PlaybackSource() {
    }

    public PlaybackSource(T entity_type) {
        this.entity_type = entity_type;
    }

    public static PlaybackSource read(JsonNode jsonNode, Optional<String> entityTypeString) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved first, so the instance carries it from construction onward.
        PlaybackSource v = new PlaybackSource(IntentUtils.readEntityType(jsonNode, "PlaybackSource", entityTypeString));
        if (jsonNode.has("app_name")) {
            v.setAppName(IntentUtils.readSlot(jsonNode.get("app_name"), String.class));
        }
        if (jsonNode.has("package_name")) {
            v.setPackageName(IntentUtils.readSlot(jsonNode.get("package_name"), String.class));
        }
        return v;
    }

    public static JsonNode write(PlaybackSource v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode; any other JsonNode would
        // raise ClassCastException. Slot keys are then added to that same node.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(v.entity_type);
        if (v.app_name.isPresent()) {
            node.put("app_name", IntentUtils.writeSlot((Slot<String>) v.app_name.get()));
        }
        if (v.package_name.isPresent()) {
            node.put("package_name", IntentUtils.writeSlot((Slot<String>) v.package_name.get()));
        }
        return node;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getAppName() {
        return app_name;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getPackageName() {
        return package_name;
    }

    public PlaybackSource setAppName(Slot<String> app_name) {
        this.app_name = Optional.ofNullable(app_name);
        return this;
    }

    @Required
    public PlaybackSource setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public PlaybackSource setPackageName(Slot<String> package_name) {
        this.package_name = Optional.ofNullable(package_name);
        return this;
    }

    /**
     * An entity type with no fields: read ignores its input and write yields an empty object, so
     * its serialized form is {}.
     */
    public static class music implements EntityType {
        public static music read(JsonNode jsonNode) {
            return new music();
        }

        public static ObjectNode write(music v) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }
}
