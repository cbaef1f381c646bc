/*
 * Wraps a single required play-mode slot and converts it to and from a Jackson JSON object under
 * the key "name". Unlike the optional-slot classes, read and write handle the name key
 * unconditionally, with no has() or isPresent() checks. The nested PlayMode enum maps wire names
 * to constants with ids 0 to 3, and falls back to Normal for any unmatched name.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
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

public class PlaybackMode<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private Slot<PlayMode> name;

    public PlaybackMode() {
    }

    /**
     * Lets callers supply the required slot at construction instead of calling setName afterwards.
     */
    public PlaybackMode(Slot<PlayMode> name) {
        this.name = name;
    }

    public static PlaybackMode read(JsonNode jsonNode, Optional<String> entityTypeString) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PlaybackMode v = new PlaybackMode<EntityType>();
        v.setName(IntentUtils.readSlot(jsonNode.get("name"), PlayMode.class));
        return v;
    }

    public static JsonNode write(PlaybackMode v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        node.put("name", IntentUtils.writeSlot(v.name));
        return node;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    @Required
    public Slot<PlayMode> getName() {
        return name;
    }

    @Required
    public PlaybackMode setName(Slot<PlayMode> name) {
        // Stores the argument as given; null is not turned into an empty value.
        this.name = name;
        return this;
    }

    public enum PlayMode {

        /** 关闭 */
        @JsonEnumDefaultValue
        Normal(0, "Normal"),

        /** 列表循环 */
        RepeatAll(1, "RepeatAll"),

        /** 随机循环 */
        RepeatShuffle(2, "RepeatShuffle"),

        /** 单曲循环 */
        RepeatOne(3, "RepeatOne");

        private int id;
        private String name;

        private PlayMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Example: find("RepeatOne") returns RepeatOne with id 3, while an unmatched name such as
         * "Shuffle" returns Normal with id 0.
         */
        public static PlayMode find(String name) {
            for (PlayMode m : PlayMode.values()) {
                if (m.name.equals(name)) {
                    return m;
                }
            }
            if (PlayMode.values().length > 0) {
                return PlayMode.values()[0];
            }
            return null;
        }

        public static PlayMode read(String v) {
            return find(v);
        }

        public static String write(PlayMode v) {
            return v.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
