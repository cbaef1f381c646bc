/*
 * Holds the three optional slots of a play request (audio source type, continue flag and position)
 * and converts them to and from a Jackson JSON object. read fills a new instance only for keys
 * present in the input, and write emits only slots that are present, so an absent key stays absent
 * across a read-then-write round trip. Setters wrap their argument with Optional.ofNullable, so
 * passing null clears a slot. The nested enum turns source-type names into constants and falls
 * back to its first constant for any name it does not match.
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

public class PlayIntent<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<AudioSourceType>> audio_source_type = Optional.empty();

    /**
     * Holds the JSON key "continue", which is a reserved word in Java and so cannot be the field
     * name.
     */
    private Optional<Slot<Boolean>> __continue = Optional.empty();

    private Optional<Slot<String>> position = Optional.empty();

    public static PlayIntent read(JsonNode jsonNode, Optional<String> entityTypeString) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PlayIntent v = new PlayIntent<EntityType>();
        // has() is checked first, so a missing key leaves the slot empty instead of handing a
        // missing node to readSlot.
        if (jsonNode.has("audio_source_type")) {
            v.setAudioSourceType(IntentUtils.readSlot(jsonNode.get("audio_source_type"), AudioSourceType.class));
        }
        if (jsonNode.has("continue")) {
            v.setContinue(IntentUtils.readSlot(jsonNode.get("continue"), Boolean.class));
        }
        if (jsonNode.has("position")) {
            v.setPosition(IntentUtils.readSlot(jsonNode.get("position"), String.class));
        }
        return v;
    }

    /**
     * Keys use their JSON spellings, with __continue emitted as "continue" to match read.
     */
    public static JsonNode write(PlayIntent v) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        if (v.audio_source_type.isPresent()) {
            node.put("audio_source_type", IntentUtils.writeSlot((Slot<AudioSourceType>) v.audio_source_type.get()));
        }
        if (v.__continue.isPresent()) {
            node.put("continue", IntentUtils.writeSlot((Slot<Boolean>) v.__continue.get()));
        }
        if (v.position.isPresent()) {
            node.put("position", IntentUtils.writeSlot((Slot<String>) v.position.get()));
        }
        return node;
    }

    @Override
    protected T entityType() {
        // Builds a new general on each call; the cast is unchecked because T is erased at runtime.
        return (T) new general();
    }

    public Optional<Slot<AudioSourceType>> getAudioSourceType() {
        return audio_source_type;
    }

    public Optional<Slot<Boolean>> getContinue() {
        return __continue;
    }

    public Optional<Slot<String>> getPosition() {
        return position;
    }

    /**
     * A null argument empties the slot, after which write omits audio_source_type.
     */
    public PlayIntent setAudioSourceType(Slot<AudioSourceType> audio_source_type) {
        this.audio_source_type = Optional.ofNullable(audio_source_type);
        return this;
    }

    public PlayIntent setContinue(Slot<Boolean> __continue) {
        this.__continue = Optional.ofNullable(__continue);
        return this;
    }

    public PlayIntent setPosition(Slot<String> position) {
        this.position = Optional.ofNullable(position);
        return this;
    }

    public enum AudioSourceType {

        /** 未知来源 */
        @JsonEnumDefaultValue
        UNKNOWN(1, "UNKNOWN"),

        /** 本地来源 */
        LOCAL(2, "LOCAL"),

        /** 网络来源 */
        NETWORK(3, "NETWORK"),

        /** 蓝牙来源 */
        BLUETOOTH(4, "BLUETOOTH"),

        /** USB来源 */
        USB(5, "USB");

        private int id;
        private String name;

        private AudioSourceType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Matches the exact, case-sensitive wire name; any other input, including null because
         * equals(null) is false, yields the first constant. Example: find("USB") returns USB,
         * while find("usb") returns UNKNOWN.
         */
        public static AudioSourceType find(String name) {
            for (AudioSourceType m : AudioSourceType.values()) {
                if (m.name.equals(name)) {
                    return m;
                }
            }
            if (AudioSourceType.values().length > 0) {
                return AudioSourceType.values()[0];
            }
            return null;
        }

        public static AudioSourceType read(String v) {
            return find(v);
        }

        /**
         * v must be non-null; the result is the same name find matches on, so write followed by
         * read returns the same constant.
         */
        public static String write(AudioSourceType v) {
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
