/*
 * Intent entity holding an optional camera lens mode slot. read copies the "mode" key into the
 * slot only when it exists, and write emits it only when it is present, so a missing mode survives
 * a round trip as a missing key. entityType() creates a new general each time. The nested LensMode
 * enum maps names to constants with numeric ids and falls back to Front for names it does not
 * know.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class LensSetting<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Starts empty; setMode(null) returns it to empty.
     */
    private Optional<Slot<LensMode>> mode = Optional.empty();

    public static LensSetting read(JsonNode jsonNode, Optional<String> hint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        LensSetting ret = new LensSetting();
        // readSlot is given LensMode.class so that the slot value is built as the enum.
        if (jsonNode.has("mode")) {
            ret.setMode(IntentUtils.readSlot(jsonNode.get("mode"), LensMode.class));
        }
        return ret;
    }

    public static JsonNode write(LensSetting lensSetting) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode json = IntentUtils.objectMapper.createObjectNode();
        if (lensSetting.mode.isPresent()) {
            // The cast restores the element type that the raw LensSetting parameter loses.
            json.set("mode", IntentUtils.writeSlot((Slot<LensMode>) lensSetting.mode.get()));
        }
        return json;
    }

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

    public enum LensMode {
        @JsonEnumDefaultValue
        Front(1, "Front"),
        Back(2, "Back");

        /**
         * Front has id 1 and Back has id 2; nothing here maps an id back to a constant.
         */
        private int id;
        private String name;

        private LensMode(int value, String name) {
            this.id = value;
            this.name = name;
        }

        // Unknown names fall back to the first constant
        public static LensMode find(String name) {
            // The comparison is exact and case-sensitive: find("Back") returns Back, but
            // find("back") or find(null) matches nothing and falls through.
            for(LensMode item : values()) {
                if(item.name.equals(name)) {
                    return item;
                }
            }
            // With two constants the array is never empty, so this returns Front rather than null.
            return values().length > 0 ? values()[0] : null;
        }

        public static LensMode read(String value) {
            return find(value);
        }

        /**
         * Writes the display name, so write(Back) gives "Back"; a null value throws
         * NullPointerException.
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
