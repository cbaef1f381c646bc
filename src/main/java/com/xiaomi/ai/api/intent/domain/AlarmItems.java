/*
 * Reads and writes an alarm entity that pairs an entity type T with one required value slot. read
 * resolves T through IntentUtils.readEntityType under the name "AlarmItems" and then reads value;
 * write starts from the node returned by writeEntityType and adds value to it. The nested origin
 * and selected classes are entity-type payloads, each with its own static read and write over a
 * fresh ObjectNode. origin holds only optional slots, while selected holds only required ones.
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

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Alarm entity whose payload is a single required slot. The slot holds an ObjectNode node and is passed
 * through without interpretation.
 */
public class AlarmItems<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    @Required
    private Slot<ObjectNode> value;

    /**
     * Like AlarmClock.read, this returns a raw type and reads value without a has() check, so an
     * absent key reaches readSlot as null.
     */
    public static AlarmItems read(JsonNode node, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AlarmItems v = new AlarmItems<>(IntentUtils.readEntityType(node, "AlarmItems", entityType));
        // The slot is read as JsonNode but stored through setValue(Slot<ObjectNode>), which relies on raw
        // typing; the actual runtime node type comes from readSlot.
        v.setValue(IntentUtils.readSlot(node.get("value"), JsonNode.class));
        return v;
    }

    public static JsonNode write(AlarmItems v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The output is the entity type's node cast to ObjectNode, so value is added beside the
        // entity type fields.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(v.entity_type);
        node.set("value", IntentUtils.writeSlot(v.value));
        return node;
    }

    /**
     * Hook through which the IntentionEntity base obtains the entity type.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Leaves entity_type and value null until they are set.
     */
    public AlarmItems() {

    }

    public AlarmItems(T t) {
        this.entity_type = t;
    }

    /**
     * Sets both required fields in one step.
     */
    public AlarmItems(T t, Slot<ObjectNode> slot) {
        this.entity_type = t;
        this.value = slot;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<ObjectNode> getValue() {
        return this.value;
    }

    @Required
    public AlarmItems setEntityType(T t) {
        this.entity_type = t;
        return this;
    }

    /**
     * Stores the argument as given; null is not rejected.
     */
    @Required
    public AlarmItems setValue(Slot<ObjectNode> slot) {
        this.value = slot;
        return this;
    }

    /**
     * Every slot is optional and there is no declared constructor, so an empty input node {} reads
     * to an instance with all three fields empty, which writes back as {}.
     */
    public static class origin implements EntityType {
        private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();

        private Optional<Slot<Miai.Duration>> duration = Optional.empty();

        private Optional<Slot<String>> event = Optional.empty();

        public static origin read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            origin v = new origin();
            if (node.has("event")) {
                v.setEvent(IntentUtils.readSlot(node.get("event"), String.class));
            }
            if (node.has("datetime")) {
                v.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
            }
            if (node.has("duration")) {
                v.setDuration(IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
            }
            return v;
        }

        public static ObjectNode write(origin v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (v.event.isPresent()) {
                // No cast is needed because origin is not generic, so v.event.get() is already a
                // Slot<String>.
                node.set("event", IntentUtils.writeSlot(v.event.get()));
            }
            if (v.datetime.isPresent()) {
                node.set("datetime", IntentUtils.writeSlot(v.datetime.get()));
            }
            if (v.duration.isPresent()) {
                node.set("duration", IntentUtils.writeSlot(v.duration.get()));
            }
            return node;
        }

        public Optional<Slot<Miai.Datetime>> getDatetime() {
            return this.datetime;
        }

        public Optional<Slot<Miai.Duration>> getDuration() {
            return this.duration;
        }

        public Optional<Slot<String>> getEvent() {
            return this.event;
        }

        public origin setDatetime(Slot<Miai.Datetime> slot) {
            this.datetime = Optional.ofNullable(slot);
            return this;
        }

        public origin setDuration(Slot<Miai.Duration> slot) {
            this.duration = Optional.ofNullable(slot);
            return this;
        }

        public origin setEvent(Slot<String> slot) {
            this.event = Optional.ofNullable(slot);
            return this;
        }

    }

    /**
     * Entity-type payload whose three slots are all required and are read and written
     * unconditionally, in the order index, status, all.
     */
    public static class selected implements EntityType {
        @Required
        private Slot<Boolean> all;

        @Required
        private Slot<Integer> index;

        @Required
        private Slot<AlarmStatus> status;

        /**
         * An absent key is passed to readSlot as null, because node.get returns null and nothing
         * checks has() first.
         */
        public static selected read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            selected v = new selected();
            v.setIndex(IntentUtils.readSlot(node.get("index"), Integer.class));
            v.setStatus(IntentUtils.readSlot(node.get("status"), AlarmStatus.class));
            v.setAll(IntentUtils.readSlot(node.get("all"), Boolean.class));
            return v;
        }

        public static ObjectNode write(selected v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("index", IntentUtils.writeSlot(v.index));
            node.set("status", IntentUtils.writeSlot(v.status));
            node.set("all", IntentUtils.writeSlot(v.all));
            return node;
        }

        public selected() {

        }

        /**
         * Takes its parameters in the order index, status, all, which is also the JSON key order
         * write produces.
         */
        public selected(Slot<Integer> index, Slot<AlarmStatus> status, Slot<Boolean> all) {
            this.index = index;
            this.status = status;
            this.all = all;
        }

        @Required
        public Slot<Boolean> getAll() {
            return this.all;
        }

        @Required
        public Slot<Integer> getIndex() {
            return this.index;
        }

        @Required
        public Slot<AlarmStatus> getStatus() {
            return this.status;
        }

        @Required
        public selected setAll(Slot<Boolean> slot) {
            this.all = slot;
            return this;
        }

        @Required
        public selected setIndex(Slot<Integer> slot) {
            this.index = slot;
            return this;
        }

        @Required
        public selected setStatus(Slot<AlarmStatus> slot) {
            this.status = slot;
            return this;
        }

    }

}
