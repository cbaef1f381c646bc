/*
 * Holds five optional fields: device category, device alias name, home alias name, room location
 * and room alias name. read builds an instance from a JSON object, and write turns one back into a
 * JSON object. Both handle only the keys or fields that are present, so a round trip keeps absent
 * fields absent.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class IntentExecutor {
    private Optional<CategoryType> device_category;
    private Optional<String> device_alias_name;
    private Optional<String> home_alias_name;
    private Optional<RoomLocation> room_location;
    private Optional<String> room_alias_name;

    /**
     * All five fields start empty, which lets write call isPresent() on each one and lets read
     * skip absent keys.
     */
    public IntentExecutor() {
        this.device_category = Optional.empty();
        this.device_alias_name = Optional.empty();
        this.home_alias_name = Optional.empty();
        this.room_location = Optional.empty();
        this.room_alias_name = Optional.empty();
    }

    public static IntentExecutor read(JsonNode json) {
        IntentExecutor instance = new IntentExecutor();
        // has() is true even for an explicit JSON null, whose asText() is "null", which
        // CategoryType.read maps to Default; matching is case-sensitive, so "tv" also gives
        // Default.
        if (json.has("device_category")) {
            instance.setDevice_category(Optional.ofNullable(CategoryType.read(json.get("device_category").asText())));
        }

        if (json.has("device_alias_name")) {
            // String fields go through IntentUtils.fromJsonNode; a missing key leaves the field
            // empty rather than set to an empty string.
            instance.setDevice_alias_name(Optional.ofNullable(IntentUtils.fromJsonNode(json.get("device_alias_name"), String.class)));
        }

        if (json.has("home_alias_name")) {
            instance.setHome_alias_name(Optional.ofNullable(IntentUtils.fromJsonNode(json.get("home_alias_name"), String.class)));
        }

        if (json.has("room_location")) {
            // Room location is parsed from the node's text by RoomLocation.read.
            instance.setRoom_location(Optional.ofNullable(RoomLocation.read(json.get("room_location").asText())));
        }

        if (json.has("room_alias_name")) {
            instance.setRoom_alias_name(Optional.ofNullable(IntentUtils.fromJsonNode(json.get("room_alias_name"), String.class)));
        }

        return instance;
    }

    /**
     * Writes only present fields, so a fresh IntentExecutor becomes {}; each value is converted by
     * IntentUtils.toJsonNode.
     */
    public static JsonNode write(IntentExecutor instance) {
        ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
        if (instance.device_category.isPresent()) {
            jsonNode.set("device_category", IntentUtils.toJsonNode(instance.getDevice_category().get()));
        }

        if (instance.device_alias_name.isPresent()) {
            jsonNode.set("device_alias_name", IntentUtils.toJsonNode(instance.getDevice_alias_name().get()));
        }

        if (instance.home_alias_name.isPresent()) {
            jsonNode.set("home_alias_name", IntentUtils.toJsonNode(instance.getHome_alias_name().get()));
        }

        if (instance.room_location.isPresent()) {
            jsonNode.set("room_location", IntentUtils.toJsonNode(instance.getRoom_location().get()));
        }

        if (instance.room_alias_name.isPresent()) {
            jsonNode.set("room_alias_name", IntentUtils.toJsonNode(instance.getRoom_alias_name().get()));
        }

        return jsonNode;
    }

    public Optional<String> getDevice_alias_name() {
        return this.device_alias_name;
    }

    public Optional<CategoryType> getDevice_category() {
        return this.device_category;
    }

    public Optional<String> getHome_alias_name() {
        return this.home_alias_name;
    }

    public Optional<String> getRoom_alias_name() {
        return this.room_alias_name;
    }

    public Optional<RoomLocation> getRoom_location() {
        return this.room_location;
    }

    /**
     * Setters store the given Optional as is; callers must pass Optional.empty(), not null,
     * because write calls isPresent() on every field.
     */
    public void setDevice_alias_name(Optional<String> device_alias_name) {
        this.device_alias_name = device_alias_name;
    }

    public void setDevice_category(Optional<CategoryType> device_category) {
        this.device_category = device_category;
    }

    public void setHome_alias_name(Optional<String> home_alias_name) {
        this.home_alias_name = home_alias_name;
    }

    public void setRoom_alias_name(Optional<String> room_alias_name) {
        this.room_alias_name = room_alias_name;
    }

    public void setRoom_location(Optional<RoomLocation> room_location) {
        this.room_location = room_location;
    }
}
