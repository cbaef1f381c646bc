/*
 * Models a lottery query. It holds five optional slots (name, category, type, issue, source time)
 * and a required entity type T, which the instance stores and returns. The static read gets the
 * entity type from IntentUtils.readEntityType and then adds whichever optional keys the node has.
 * The static write starts from the node that IntentUtils.writeEntityType produces and adds the
 * slots that are present. The four nested types carry no data of their own.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Lottery<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * drawTime, drawResult, introduction and trend all follow this shape: read ignores the node
     * and returns a new instance, and write returns an empty object node.
     */
    public static class drawTime implements EntityType {
        public static drawTime read(JsonNode node) {
            drawTime res = new drawTime();
            return res;
        }

        public static ObjectNode write(drawTime slots) {
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();
            return res;
        }

    }
    public static class drawResult implements EntityType {
        public static drawResult read(JsonNode node) {
            drawResult res = new drawResult();
            return res;
        }

        public static ObjectNode write(drawResult slots) {
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();
            return res;
        }

    }
    public static class introduction implements EntityType {
        public static introduction read(JsonNode node) {
            introduction res = new introduction();
            return res;
        }

        public static ObjectNode write(introduction slots) {
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();
            return res;
        }

    }
    public static class trend implements EntityType {
        public static trend read(JsonNode node) {
            trend res = new trend();
            return res;
        }

        public static ObjectNode write(trend slots) {
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();
            return res;
        }

    }

    /**
     * These Optionals have no initializer, so both constructors set each one to empty. Otherwise
     * write's isPresent calls would hit null fields.
     */
    private Optional<Slot<String>> name;
    private Optional<Slot<String>> category;
    private Optional<Slot<String>> type;
    private Optional<Slot<String>> issue;
    private Optional<Slot<Miai.Datetime>> src_time;
    /**
     * Unlike LookAndTalk, this class keeps the entity type it was given, and entityType() returns
     * that same object.
     */
    @Required
    private T entity_type;

    @Required
    public Lottery setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Sets every optional slot to empty but leaves entity_type null until setEntityType is called.
     */
    public Lottery() {
        this.name = Optional.empty();
        this.category = Optional.empty();
        this.type = Optional.empty();
        this.issue = Optional.empty();
        this.src_time = Optional.empty();
    }

    public Lottery setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public Lottery setCategory(Slot<String> category) {
        this.category = Optional.ofNullable(category);
        return this;
    }

    public Lottery setType(Slot<String> type) {
        this.type = Optional.ofNullable(type);
        return this;
    }

    public Lottery setIssue(Slot<String> issue) {
        this.issue = Optional.ofNullable(issue);
        return this;
    }

    public Lottery setSrcTime(Slot<Miai.Datetime> src_time) {
        this.src_time = Optional.ofNullable(src_time);
        return this;
    }

    public Optional<Slot<String>> getName() {
        return this.name;
    }

    public Optional<Slot<String>> getCategory() {
        return this.category;
    }

    public Optional<Slot<String>> getType() {
        return this.type;
    }

    public Optional<Slot<String>> getIssue() {
        return this.issue;
    }

    public Optional<Slot<Miai.Datetime>> getSrcTime() {
        return this.src_time;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public static Lottery read(JsonNode node, Optional<String> nodeName) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        // The entity type comes first, through the constructor, and the slots are then set on that
        // instance only for keys the node contains.
        Lottery res = new Lottery(IntentUtils.readEntityType(node, "Lottery", nodeName));
        if (node.has("name")) {
            res.setName(IntentUtils.readSlot(node.get("name"), String.class));
        }
        if (node.has("category")) {
            res.setCategory(IntentUtils.readSlot(node.get("category"), String.class));
        }
        if (node.has("type")) {
            res.setType(IntentUtils.readSlot(node.get("type"), String.class));
        }
        if (node.has("issue")) {
            res.setIssue(IntentUtils.readSlot(node.get("issue"), String.class));
        }
        if (node.has("src_time")) {
            res.setSrcTime(IntentUtils.readSlot(node.get("src_time"), Miai.Datetime.class));
        }
        return res;
    }

    @SuppressWarnings("unchecked")
    public static JsonNode write(Lottery slots) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        // The output starts as the node written for the entity type, cast to ObjectNode. The slot
        // keys are added to that same object, not nested under it.
        ObjectNode res = (ObjectNode) IntentUtils.writeEntityType(slots.entity_type);
        if (slots.name.isPresent()) {
            // The cast is needed because the parameter has the raw Lottery type, so get returns
            // Object.
            res.set("name", IntentUtils.writeSlot((Slot<String>) slots.name.get()));
        }
        if (slots.category.isPresent()) {
            res.set("category", IntentUtils.writeSlot((Slot<String>) slots.category.get()));
        }
        if (slots.type.isPresent()) {
            res.set("type", IntentUtils.writeSlot((Slot<String>) slots.type.get()));
        }
        if (slots.issue.isPresent()) {
            res.set("issue", IntentUtils.writeSlot((Slot<String>) slots.issue.get()));
        }
        if (slots.src_time.isPresent()) {
            res.set("src_time", IntentUtils.writeSlot((Slot<Miai.Datetime>) slots.src_time.get()));
        }
        return res;
    }

    /**
     * Returns the stored entity_type, which is null after the no-arg constructor unless it has
     * been set.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Same empty initialisation as the no-arg constructor, plus the entity type that read
     * supplies.
     */
    public Lottery(T entity_type) {
        this.name = Optional.empty();
        this.category = Optional.empty();
        this.type = Optional.empty();
        this.issue = Optional.empty();
        this.src_time = Optional.empty();
        this.entity_type = entity_type;
    }

}
