/*
 * Converts an execution-time intent between a JSON tree and an entity with five optional
 * time-related slots. read fills only the slots whose keys the node has, and write emits a key
 * only for each present slot, so the keys written match the slots that were set. The entity type
 * is not stored; entityType builds a general instance each time it is asked.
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

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class ExecuteTime<T extends EntityType> extends IntentionEntity<T, general>{


    /**
     * All slots default to empty, so a node with none of the keys yields an entity whose write
     * output is an empty object node.
     */
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();
    private Optional<Slot<Miai.Date>> date = Optional.empty();
    private Optional<Slot<Miai.TimeInterval>> interval = Optional.empty();
    private Optional<Slot<ControlCircle>> circle = Optional.empty();


    /**
     * No constructor is declared, so read uses the implicit no-argument one. The types argument is
     * ignored because the entity type is fixed. Each key is checked with has first, so missing
     * keys keep their empty default.
     */
    public static ExecuteTime read(JsonNode node, Optional<String> types) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        ExecuteTime res = new ExecuteTime();
        if (node.has("datetime") )res.setDatetime(IntentUtils.readSlot(node.get("datetime"), Miai.Datetime.class));
        if (node.has("duration") )res.setDuration(IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
        if (node.has("date") )res.setDate(IntentUtils.readSlot(node.get("date"), Miai.Date.class));
        if (node.has("interval") )res.setInterval(IntentUtils.readSlot(node.get("interval"), Miai.TimeInterval.class));
        if (node.has("circle") )res.setCircle(IntentUtils.readSlot(node.get("circle"), ControlCircle.class));
        return res;
    }

    public static JsonNode write(ExecuteTime v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // Output keys follow the order of the checks below, since ObjectNode keeps insertion
        // order: an entity with only date and circle set writes "date" then "circle".
        ObjectNode res = IntentUtils.objectMapper.createObjectNode();

        if (v.datetime.isPresent()) {
            res.set("datetime", IntentUtils.writeSlot((Slot) v.datetime.get()));
        }
        if (v.duration.isPresent()) {
            res.set("duration", IntentUtils.writeSlot((Slot) v.duration.get()));
        }
        if (v.date.isPresent()) {
            res.set("date", IntentUtils.writeSlot((Slot) v.date.get()));
        }
        if (v.interval.isPresent()) {
            res.set("interval", IntentUtils.writeSlot((Slot) v.interval.get()));
        }
        if (v.circle.isPresent()) {
            res.set("circle", IntentUtils.writeSlot((Slot) v.circle.get()));
        }
        return res;
    }
    @Override
    protected T entityType(){
        // A fresh general object is built on every call and cast unchecked to T; nothing is
        // cached.
        general v = new general();
        return (T)v;
    }


    public Optional<Slot<ControlCircle>> getCircle(){
        return this.circle;
    }

    public Optional<Slot<Miai.Date>> getDate(){
        return this.date;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime(){
        return this.datetime;
    }

    public Optional<Slot<Miai.Duration>> getDuration(){
        return this.duration;
    }

    public Optional<Slot<Miai.TimeInterval>> getInterval(){
        return this.interval;
    }

    /**
     * Setters replace the slot wholesale and return this for chaining; read fills the entity
     * through them rather than through the fields.
     */
    public ExecuteTime setCircle(Slot<ControlCircle> v){
        this.circle = Optional.ofNullable(v);
        return this;
    }

    public ExecuteTime setDate(Slot<Miai.Date> v){
        this.date = Optional.ofNullable(v);
        return this;
    }

    public ExecuteTime setDatetime(Slot<Miai.Datetime> v){
        this.datetime = Optional.ofNullable(v);
        return this;
    }

    public ExecuteTime setDuration(Slot<Miai.Duration> v){
        this.duration = Optional.ofNullable(v);
        return this;
    }

    public ExecuteTime setInterval(Slot<Miai.TimeInterval> v){
        this.interval = Optional.ofNullable(v);
        return this;
    }
}
