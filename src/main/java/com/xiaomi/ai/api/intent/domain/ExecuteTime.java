package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Time specification with five independent optional slots; any combination, including none, may be
 * set.
 */
public class ExecuteTime<T extends EntityType> extends IntentionEntity<T, general>{


    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();
    private Optional<Slot<Miai.Date>> date = Optional.empty();
    private Optional<Slot<Miai.TimeInterval>> interval = Optional.empty();
    private Optional<Slot<ControlCircle>> circle = Optional.empty();


    /**
     * types is unused; every slot is optional and set only when its key is present, so an empty
     * node yields an instance with all slots empty.
     */
    public static ExecuteTime read(m_2 node, Optional<String> types) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        ExecuteTime res = new ExecuteTime();
        if (node.v("datetime") )res.setDatetime(IntentUtils.readSlot(node.t("datetime"), Miai.Datetime.class));
        if (node.v("duration") )res.setDuration(IntentUtils.readSlot(node.t("duration"), Miai.Duration.class));
        if (node.v("date") )res.setDate(IntentUtils.readSlot(node.t("date"), Miai.Date.class));
        if (node.v("interval") )res.setInterval(IntentUtils.readSlot(node.t("interval"), Miai.TimeInterval.class));
        if (node.v("circle") )res.setCircle(IntentUtils.readSlot(node.t("circle"), ControlCircle.class));
        return res;
    }

    /**
     * Writes only the present slots, in a fixed key order, into a fresh empty object; with no
     * slots set the result is an empty object.
     */
    public static m_2 write(ExecuteTime v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        r_2 res = IntentUtils.objectMapper.t();

        if (v.datetime.isPresent()) {
            res.T("datetime", IntentUtils.writeSlot((Slot) v.datetime.get()));
        }
        if (v.duration.isPresent()) {
            res.T("duration", IntentUtils.writeSlot((Slot) v.duration.get()));
        }
        if (v.date.isPresent()) {
            res.T("date", IntentUtils.writeSlot((Slot) v.date.get()));
        }
        if (v.interval.isPresent()) {
            res.T("interval", IntentUtils.writeSlot((Slot) v.interval.get()));
        }
        if (v.circle.isPresent()) {
            res.T("circle", IntentUtils.writeSlot((Slot) v.circle.get()));
        }
        return res;
    }
    @Override
    protected T entityType(){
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
