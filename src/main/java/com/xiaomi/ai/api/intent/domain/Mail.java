/*
 * Models a mail query. It holds seven optional slots: name, time interval, folder, content,
 * sender, recipient, and an include-all flag. The static read creates an empty instance and sets a
 * slot for each key the JSON node contains. The static write emits only the slots that are
 * present, under the same keys. So a read then a write keeps the same set of keys. The entity type
 * is always a fresh general.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Mail<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * No field has an initializer. The constructor's empty assignments are what keep read and
     * write from meeting null Optionals.
     */
    private Optional<Slot<String>> name;
    private Optional<Slot<Miai.TimeInterval>> time_interval;
    private Optional<Slot<String>> folder;
    private Optional<Slot<String>> content;
    private Optional<Slot<String>> from;
    private Optional<Slot<String>> to;
    private Optional<Slot<Boolean>> include_all;

    public Mail setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public Mail setTimeInterval(Slot<Miai.TimeInterval> time_interval) {
        this.time_interval = Optional.ofNullable(time_interval);
        return this;
    }

    public Mail setFolder(Slot<String> folder) {
        this.folder = Optional.ofNullable(folder);
        return this;
    }

    public Mail setContent(Slot<String> content) {
        this.content = Optional.ofNullable(content);
        return this;
    }

    public Mail setFrom(Slot<String> from) {
        this.from = Optional.ofNullable(from);
        return this;
    }

    public Mail setTo(Slot<String> to) {
        this.to = Optional.ofNullable(to);
        return this;
    }

    public Mail setIncludeAll(Slot<Boolean> include_all) {
        this.include_all = Optional.ofNullable(include_all);
        return this;
    }

    /**
     * The only constructor. It leaves every slot empty, so an instance with nothing set writes as
     * an empty JSON object.
     */
    public Mail() {
        this.name = Optional.empty();
        this.time_interval = Optional.empty();
        this.folder = Optional.empty();
        this.content = Optional.empty();
        this.from = Optional.empty();
        this.to = Optional.empty();
        this.include_all = Optional.empty();
    }

    public Optional<Slot<String>> getName() {
        return this.name;
    }

    public Optional<Slot<Miai.TimeInterval>> getTimeInterval() {
        return this.time_interval;
    }

    public Optional<Slot<String>> getFolder() {
        return this.folder;
    }

    public Optional<Slot<String>> getContent() {
        return this.content;
    }

    public Optional<Slot<String>> getFrom() {
        return this.from;
    }

    public Optional<Slot<String>> getTo() {
        return this.to;
    }

    public Optional<Slot<Boolean>> getIncludeAll() {
        return this.include_all;
    }

    /**
     * Keys absent from the node leave their slot empty. The nodeName argument is not used.
     */
    public static Mail read(JsonNode node, Optional<String> nodeName) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        Mail res = new Mail();
        if (node.has("name")) {
            res.setName(IntentUtils.readSlot(node.get("name"), String.class));
        }
        if (node.has("time_interval")) {
            res.setTimeInterval(IntentUtils.readSlot(node.get("time_interval"), Miai.TimeInterval.class));
        }
        if (node.has("folder")) {
            res.setFolder(IntentUtils.readSlot(node.get("folder"), String.class));
        }
        if (node.has("content")) {
            res.setContent(IntentUtils.readSlot(node.get("content"), String.class));
        }
        if (node.has("from")) {
            res.setFrom(IntentUtils.readSlot(node.get("from"), String.class));
        }
        if (node.has("to")) {
            res.setTo(IntentUtils.readSlot(node.get("to"), String.class));
        }
        if (node.has("include_all")) {
            res.setIncludeAll(IntentUtils.readSlot(node.get("include_all"), Boolean.class));
        }
        return res;
    }

    /**
     * Builds a new object node and adds a key only for a present slot, so unset fields are left
     * out, not written as null.
     */
    @SuppressWarnings("unchecked")
    public static JsonNode write(Mail slots) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        ObjectNode res = IntentUtils.objectMapper.createObjectNode();
        // The cast is needed because the parameter has the raw Mail type, so get returns Object.
        if (slots.name.isPresent()) {
            res.set("name", IntentUtils.writeSlot((Slot<String>) slots.name.get()));
        }
        if (slots.time_interval.isPresent()) {
            res.set("time_interval", IntentUtils.writeSlot((Slot<Miai.TimeInterval>) slots.time_interval.get()));
        }
        if (slots.folder.isPresent()) {
            res.set("folder", IntentUtils.writeSlot((Slot<String>) slots.folder.get()));
        }
        if (slots.content.isPresent()) {
            res.set("content", IntentUtils.writeSlot((Slot<String>) slots.content.get()));
        }
        if (slots.from.isPresent()) {
            res.set("from", IntentUtils.writeSlot((Slot<String>) slots.from.get()));
        }
        if (slots.to.isPresent()) {
            res.set("to", IntentUtils.writeSlot((Slot<String>) slots.to.get()));
        }
        if (slots.include_all.isPresent()) {
            res.set("include_all", IntentUtils.writeSlot((Slot<Boolean>) slots.include_all.get()));
        }
        return res;
    }

    /**
     * Creates a new general on each call and casts it to T unchecked, so Mail reports general
     * regardless of T.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected T entityType() {
        return (T)new general();
    }

}
