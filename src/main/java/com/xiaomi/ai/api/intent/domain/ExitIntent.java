package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * Exit entity with an optional keyword and an optional closed flag; both may be absent.
 */
public class ExitIntent<T extends EntityType> extends IntentionEntity<T, general>{


    private Optional<Slot<String>> keyword = Optional.empty();
    private Optional<Slot<Boolean>> closed = Optional.empty();


    /**
     * types is unused; keys missing from the node leave the matching slot empty.
     */
    public static ExitIntent read(m_2 node, Optional<String> types) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        ExitIntent res = new ExitIntent();
        if (node.v("keyword") )res.setKeyword(IntentUtils.readSlot(node.t("keyword"), String.class));
        if (node.v("closed") )res.setClosed(IntentUtils.readSlot(node.t("closed"), Boolean.class));
        return res;
    }

    /**
     * Absent slots produce no key, so an instance with neither slot set writes an empty object.
     */
    public static m_2 write(ExitIntent v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        r_2 res = IntentUtils.objectMapper.t();

        if (v.keyword.isPresent()) {
            res.T("keyword", IntentUtils.writeSlot((Slot) v.keyword.get()));
        }
        if (v.closed.isPresent()) {
            res.T("closed", IntentUtils.writeSlot((Slot) v.closed.get()));
        }
        return res;
    }
    @Override
    protected T entityType(){
        general v = new general();
        return (T)v;
    }


    public Optional<Slot<Boolean>> getClosed(){
        return this.closed;
    }

    public Optional<Slot<String>> getKeyword(){
        return this.keyword;
    }

    /**
     * Passing null clears the flag rather than storing a null slot.
     */
    public ExitIntent setClosed(Slot<Boolean> v){
        this.closed = Optional.ofNullable(v);
        return this;
    }

    public ExitIntent setKeyword(Slot<String> v){
        this.keyword = Optional.ofNullable(v);
        return this;
    }
}
