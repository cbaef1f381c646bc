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

import y0.i_2;

/**
 * Its only field is an optional lens mode, and it reports general as its entity type in every
 * case.
 */
public class LensSetting<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<LensMode>> mode = Optional.empty();

    /**
     * The hint is ignored; mode is set only when the node has a "mode" key.
     */
    public static LensSetting read(m_2 jsonNode, Optional<String> hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        LensSetting ret = new LensSetting();
        if (jsonNode.v("mode")) {
            ret.setMode(IntentUtils.readSlot(jsonNode.t("mode"), LensMode.class));
        }
        return ret;
    }

    public static m_2 write(LensSetting lensSetting) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        r_2 json = IntentUtils.objectMapper.t();
        if (lensSetting.mode.isPresent()) {
            json.T("mode", IntentUtils.writeSlot((Slot<LensMode>) lensSetting.mode.get()));
        }
        return json;
    }

    /**
     * This is an unchecked cast of a new general to T, so the type argument is not preserved.
     */
    @Override
    protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<LensMode>> getMode() {
        return this.mode;
    }

    public LensSetting setMode(Slot<LensMode> mode) {
        this.mode = Optional.ofNullable(mode);
        return this;
    }

    /**
     * The name strings are what read and write exchange, while id is a separate number, 1 for
     * Front and 2 for Back.
     */
    public enum LensMode {
        @i_2
        Front(1, "Front"),
        Back(2, "Back");

        private int id;
        private String name;

        private LensMode(int value, String name) {
            this.id = value;
            this.name = name;
        }

        // Unknown names fall back to the first constant
        public static LensMode find(String name) {
            for(LensMode item : values()) {
                if(item.name.equals(name)) {
                    return item;
                }
            }
            // Because the enum has constants, the null branch is never taken; an unknown name or a
            // null name yields Front.
            return values().length > 0 ? values()[0] : null;
        }

        public static LensMode read(String value) {
            return find(value);
        }

        /**
         * Throws NullPointerException when value is null.
         */
        public static String write(LensMode value) {
            return value.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

}
