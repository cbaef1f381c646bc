/*
 * Describes a poem-information request made of a required entity type and name slot plus five
 * optional string slots (poet, dynasty, verse, type, property), and converts it to and from a
 * Jackson JSON object. read resolves the entity type through IntentUtils.readEntityType under the
 * label "PoemInfo", then parses name without a presence check, then any optional keys that are
 * present. write builds on the node from IntentUtils.writeEntityType, always puts name, and adds
 * only the present optional slots. The four nested entity types carry no fields, so they differ
 * only by class.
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

public class PoemInfo<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> poet = Optional.empty();

    private Optional<Slot<String>> dynasty = Optional.empty();

    private Optional<Slot<String>> verse = Optional.empty();

    private Optional<Slot<String>> type = Optional.empty();

    private Optional<Slot<String>> property = Optional.empty();

    @Required
    private T entity_type;

    @Required
    private Slot<String> name;

    public PoemInfo() {
    }

    public PoemInfo(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Builds an instance with both required parts set, which is the state write works from.
     */
    public PoemInfo(T entity_type, Slot<String> name) {
        this.entity_type = entity_type;
        this.name = name;
    }

    public static PoemInfo read(JsonNode jsonNode, Optional<String> entityTypeString) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Constructing with the resolved entity type puts it in place before any slot is set.
        PoemInfo v = new PoemInfo(IntentUtils.readEntityType(jsonNode, "PoemInfo", entityTypeString));
        // Name is read before the optional slots and without a has() check, so the input is
        // expected to carry a "name" key.
        v.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
        if (jsonNode.has("poet")) {
            v.setPoet(IntentUtils.readSlot(jsonNode.get("poet"), String.class));
        }
        if (jsonNode.has("dynasty")) {
            v.setDynasty(IntentUtils.readSlot(jsonNode.get("dynasty"), String.class));
        }
        if (jsonNode.has("verse")) {
            v.setVerse(IntentUtils.readSlot(jsonNode.get("verse"), String.class));
        }
        if (jsonNode.has("type")) {
            v.setType(IntentUtils.readSlot(jsonNode.get("type"), String.class));
        }
        if (jsonNode.has("property")) {
            v.setProperty(IntentUtils.readSlot(jsonNode.get("property"), String.class));
        }
        return v;
    }

    public static JsonNode write(PoemInfo v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The base node comes from the entity type, and name and the optional keys are added on
        // top, so they all share one JSON object.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(v.entity_type);
        node.put("name", IntentUtils.writeSlot(v.name));
        if (v.poet.isPresent()) {
            node.put("poet", IntentUtils.writeSlot((Slot<String>) v.poet.get()));
        }
        if (v.dynasty.isPresent()) {
            node.put("dynasty", IntentUtils.writeSlot((Slot<String>) v.dynasty.get()));
        }
        if (v.verse.isPresent()) {
            node.put("verse", IntentUtils.writeSlot((Slot<String>) v.verse.get()));
        }
        if (v.type.isPresent()) {
            node.put("type", IntentUtils.writeSlot((Slot<String>) v.type.get()));
        }
        if (v.property.isPresent()) {
            node.put("property", IntentUtils.writeSlot((Slot<String>) v.property.get()));
        }
        return node;
    }

    @Override
    protected T entityType() {
        // Unlike Poem, the entity type comes from the stored field rather than a fresh general.
        return this.entity_type;
    }

    /**
     * Optional getters never return null, since fields start empty and setters wrap with
     * ofNullable.
     */
    public Optional<Slot<String>> getDynasty() {
        return dynasty;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Slot<String> getName() {
        return name;
    }

    public Optional<Slot<String>> getPoet() {
        return poet;
    }

    public Optional<Slot<String>> getProperty() {
        return property;
    }

    public Optional<Slot<String>> getType() {
        return type;
    }

    public Optional<Slot<String>> getVerse() {
        return verse;
    }

    public PoemInfo setDynasty(Slot<String> dynasty) {
        this.dynasty = Optional.ofNullable(dynasty);
        return this;
    }

    @Required
    public PoemInfo setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public PoemInfo setName(Slot<String> name) {
        // Stores the slot as given, so a null argument is kept as null.
        this.name = name;
        return this;
    }

    public PoemInfo setPoet(Slot<String> poet) {
        this.poet = Optional.ofNullable(poet);
        return this;
    }

    public PoemInfo setProperty(Slot<String> property) {
        this.property = Optional.ofNullable(property);
        return this;
    }

    public PoemInfo setType(Slot<String> type) {
        this.type = Optional.ofNullable(type);
        return this;
    }

    public PoemInfo setVerse(Slot<String> verse) {
        this.verse = Optional.ofNullable(verse);
        return this;
    }

    /**
     * Like the other three nested types, read ignores its node and write returns an empty object,
     * so the serialized form is {} whatever was read.
     */
    public static class poet implements EntityType {
        public static poet read(JsonNode jsonNode) {
            return new poet();
        }

        public static ObjectNode write(poet v) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class meaning implements EntityType {
        public static meaning read(JsonNode jsonNode) {
            return new meaning();
        }

        public static ObjectNode write(meaning v) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class dynasty implements EntityType {
        public static dynasty read(JsonNode jsonNode) {
            return new dynasty();
        }

        public static ObjectNode write(dynasty v) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    public static class appreciation implements EntityType {
        public static appreciation read(JsonNode jsonNode) {
            return new appreciation();
        }

        public static ObjectNode write(appreciation v) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }
}
