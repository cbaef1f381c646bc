/*
 * Models a task intent made of a required generic entity type plus three optional slots: content
 * text, a duration and a datetime. read builds the entity type first through
 * IntentUtils.readEntityType, then fills each slot only when its key is present. write starts from
 * the node that IntentUtils.writeEntityType produces and adds each present slot under the same key
 * names that read looks for, so the two mirror each other.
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
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Task<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * The no-arg constructor leaves this null until setEntityType runs, and write passes it to
     * writeEntityType as it stands.
     */
    @Required
    private T entity_type = null;
    private Optional<Slot<String>> content = Optional.empty();
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

    public Task() {
    }

    public Task(T t) {
        this.entity_type = t;
    }

    public static Task read(JsonNode jsonNode, Optional<String> optional) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Task task = new Task(IntentUtils.readEntityType(jsonNode, "Task", (Optional) optional));
        // Absent keys leave the matching slot empty; input with content and datetime but no
        // duration gives a Task whose duration stays empty, and write then omits that key.
        if (jsonNode.has("content")) {
            task.setContent(IntentUtils.readSlot(jsonNode.get("content"), String.class));
        }
        if (jsonNode.has("duration")) {
            task.setDuration(IntentUtils.readSlot(jsonNode.get("duration"), Miai.Duration.class));
        }
        if (jsonNode.has("datetime")) {
            task.setDatetime(IntentUtils.readSlot(jsonNode.get("datetime"), Miai.Datetime.class));
        }
        return task;
    }

    public static JsonNode write(Task task) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast throws ClassCastException if writeEntityType returns a node that is not an
        // object; the slots are then added onto that same node.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(task.entity_type);
        if (task.content.isPresent()) {
            objectNode.set("content", IntentUtils.writeSlot((Slot) task.content.get()));
        }
        if (task.duration.isPresent()) {
            objectNode.set("duration", IntentUtils.writeSlot((Slot) task.duration.get()));
        }
        if (task.datetime.isPresent()) {
            objectNode.set("datetime", IntentUtils.writeSlot((Slot) task.datetime.get()));
        }
        return objectNode;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getContent() {
        return this.content;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
        return this.datetime;
    }

    public Optional<Slot<Miai.Duration>> getDuration() {
        return this.duration;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Task setContent(Slot<String> slot) {
        this.content = Optional.ofNullable(slot);
        return this;
    }

    public Task setDatetime(Slot<Miai.Datetime> slot) {
        this.datetime = Optional.ofNullable(slot);
        return this;
    }

    public Task setDuration(Slot<Miai.Duration> slot) {
        this.duration = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public Task setEntityType(T t) {
        this.entity_type = t;
        return this;
    }
}
