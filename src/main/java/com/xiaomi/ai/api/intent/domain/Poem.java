/*
 * Describes a poem query through seven optional string slots (poet, name, dynasty, type, tag,
 * verse and property) and converts it to and from a Jackson JSON object. Each JSON key equals its
 * field name; read sets a slot only when its key is present, and write adds a key only for a
 * present slot. Setters wrap their argument with Optional.ofNullable, so passing null clears a
 * slot and drops it from later output. The entity type is always general, and every setter returns
 * this for chaining.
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

public class Poem<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> poet = Optional.empty();

    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<String>> dynasty = Optional.empty();

    private Optional<Slot<String>> type = Optional.empty();

    private Optional<Slot<String>> tag = Optional.empty();

    private Optional<Slot<String>> verse = Optional.empty();

    private Optional<Slot<String>> property = Optional.empty();

    /**
     * Keys are checked one by one, so an input holding only "poet" and "verse" yields an instance
     * whose other five slots stay empty.
     */
    public static Poem read(JsonNode jsonNode, Optional<String> entityTypeString) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Poem v = new Poem<EntityType>();
        if (jsonNode.has("poet")) {
            v.setPoet(IntentUtils.readSlot(jsonNode.get("poet"), String.class));
        }
        if (jsonNode.has("name")) {
            v.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
        }
        if (jsonNode.has("dynasty")) {
            v.setDynasty(IntentUtils.readSlot(jsonNode.get("dynasty"), String.class));
        }
        if (jsonNode.has("type")) {
            v.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
        }
        if (jsonNode.has("tag")) {
            v.setTag(IntentUtils.readSlot(jsonNode.get("tag"), String.class));
        }
        if (jsonNode.has("verse")) {
            v.setVerse(IntentUtils.readSlot(jsonNode.get("verse"), String.class));
        }
        if (jsonNode.has("property")) {
            v.setProperty(IntentUtils.readSlot(jsonNode.get("property"), String.class));
        }
        return v;
    }

    public static JsonNode write(Poem v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Adds keys in a fixed order (poet, name, dynasty, type, tag, verse, property), which the
        // ObjectNode keeps; a Poem with no slots set yields an empty object {}.
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (v.poet.isPresent()) {
            // The cast restores Slot<String>, because v is a raw Poem and its fields' generic
            // types are erased.
            node.put("poet", IntentUtils.writeSlot((Slot<String>) v.poet.get()));
        }
        if (v.name.isPresent()) {
            node.put("name", IntentUtils.writeSlot((Slot<String>) v.name.get()));
        }
        if (v.dynasty.isPresent()) {
            node.put("dynasty", IntentUtils.writeSlot((Slot<String>) v.dynasty.get()));
        }
        if (v.type.isPresent()) {
            node.put("type", IntentUtils.writeSlot((Slot<String>) v.type.get()));
        }
        if (v.tag.isPresent()) {
            node.put("tag", IntentUtils.writeSlot((Slot<String>) v.tag.get()));
        }
        if (v.verse.isPresent()) {
            node.put("verse", IntentUtils.writeSlot((Slot<String>) v.verse.get()));
        }
        if (v.property.isPresent()) {
            node.put("property", IntentUtils.writeSlot((Slot<String>) v.property.get()));
        }
        return node;
    }

    @Override
    protected T entityType() {
        // Creates a new general on every call; no entity-type state is kept in the instance.
        return (T) new general();
    }

    /**
     * Getters return the stored Optional itself, never null, because each field starts as
     * Optional.empty() and setters never store null.
     */
    public Optional<Slot<String>> getDynasty() {
        return dynasty;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Optional<Slot<String>> getPoet() {
        return poet;
    }

    public Optional<Slot<String>> getProperty() {
        return property;
    }

    public Optional<Slot<String>> getTag() {
        return tag;
    }

    public Optional<Slot<String>> getType() {
        return type;
    }

    public Optional<Slot<String>> getVerse() {
        return verse;
    }

    /**
     * Like the other six setters, null empties the slot rather than storing null.
     */
    public Poem setDynasty(Slot<String> dynasty) {
        this.dynasty = Optional.ofNullable(dynasty);
        return this;
    }

    public Poem setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public Poem setPoet(Slot<String> poet) {
        this.poet = Optional.ofNullable(poet);
        return this;
    }

    public Poem setProperty(Slot<String> property) {
        this.property = Optional.ofNullable(property);
        return this;
    }

    public Poem setTag(Slot<String> tag) {
        this.tag = Optional.ofNullable(tag);
        return this;
    }

    public Poem setType(Slot<String> type) {
        this.type = Optional.ofNullable(type);
        return this;
    }

    public Poem setVerse(Slot<String> verse) {
        this.verse = Optional.ofNullable(verse);
        return this;
    }
}
