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
 * Class corresponding to one intent or dialog act of domain [PauseIntent]. No entity.<br>
 *  <br>
 * The optional slots:<br>
 * keyword=[string]<br>
 * position=[string]<br>
 */
public class PauseIntent<T extends EntityType> extends IntentionEntity<T, general> {

    private Optional<Slot<String>> keyword = Optional.empty();
    private Optional<Slot<String>> position = Optional.empty();

    /**
     * There is no entity type to read. Only keyword and position are set, and each one only when
     * its key is present.
     */
    public static PauseIntent read(m_2 node, Optional<String> rawText) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PauseIntent ret = new PauseIntent<>();
        if (node.v("keyword")) {
            ret.setKeyword(IntentUtils.readSlot(node.t("keyword"), String.class));
        }
        if (node.v("position")) {
            ret.setPosition(IntentUtils.readSlot(node.t("position"), String.class));
        }
        return ret;
    }

    /**
     * This starts from a fresh empty object rather than an entity-type node, then adds only the
     * slots that are present.
     */
    public static m_2 write(PauseIntent value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        r_2 ret = IntentUtils.objectMapper.t();
        if (value.keyword.isPresent()) {
            ret.T("keyword", IntentUtils.writeSlot((Slot) value.keyword.get()));
        }
        if (value.position.isPresent()) {
            ret.T("position", IntentUtils.writeSlot((Slot) value.position.get()));
        }
        return (m_2)ret;
    }

    public Optional<Slot<String>> getKeyword() {
        return this.keyword;
    }

    /**
     * A null argument leaves keyword empty, and write() will then omit it.
     */
    public PauseIntent setKeyword(Slot<String> v) {
        this.keyword = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<String>> getPosition() {
        return this.position;
    }

    /**
     * A null argument leaves position empty, and write() will then omit it.
     */
    public PauseIntent setPosition(Slot<String> v) {
        this.position = Optional.ofNullable(v);
        return this;
    }

    /**
     * A fresh general is returned on each call, since this class stores no entity type.
     */
    @Override
    protected T entityType() {
        return (T)new general();
    }

}
