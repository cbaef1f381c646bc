/*
 * Represents a pause intent with no entity type and two optional string slots, keyword and
 * position. read creates an instance and fills each slot whose key is in the node. write builds a
 * fresh object holding only the present slots. entityType reports a new general each time.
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

/**
 * Class corresponding to one intent or dialog act of domain [PauseIntent]. No entity.<br>
 *  <br>
 * The optional slots:<br>
 * keyword=[string]<br>
 * position=[string]<br>
 */
public class PauseIntent<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Both slots start empty, so a bare instance writes {}.
     */
    private Optional<Slot<String>> keyword = Optional.empty();
    private Optional<Slot<String>> position = Optional.empty();

    /**
     * rawText is unused here. Each slot is read only when its key exists, so {"keyword": ...}
     * leaves position empty.
     */
    public static PauseIntent read(JsonNode node, Optional<String> rawText) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PauseIntent ret = new PauseIntent<>();
        if (node.has("keyword")) {
            ret.setKeyword(IntentUtils.readSlot(node.get("keyword"), String.class));
        }
        if (node.has("position")) {
            ret.setPosition(IntentUtils.readSlot(node.get("position"), String.class));
        }
        return ret;
    }

    /**
     * Unlike the entity-typed domains, this starts from a new empty object rather than an entity
     * type node. Only present slots become keys.
     */
    public static JsonNode write(PauseIntent value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
        if (value.keyword.isPresent()) {
            ret.set("keyword", IntentUtils.writeSlot((Slot) value.keyword.get()));
        }
        if (value.position.isPresent()) {
            ret.set("position", IntentUtils.writeSlot((Slot) value.position.get()));
        }
        return (JsonNode)ret;
    }

    public Optional<Slot<String>> getKeyword() {
        return this.keyword;
    }

    /**
     * Stores the slot through Optional.ofNullable and returns this for chaining.
     */
    public PauseIntent setKeyword(Slot<String> v) {
        this.keyword = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<String>> getPosition() {
        return this.position;
    }

    public PauseIntent setPosition(Slot<String> v) {
        this.position = Optional.ofNullable(v);
        return this;
    }

    /**
     * No entity type field exists, so the base class receives a freshly built general through an
     * unchecked cast.
     */
    @Override
    protected T entityType() {
        return (T)new general();
    }

}
