/*
 * Models a video-recording intent carrying one optional mode slot, whose values come from the
 * nested VideoMode enum. It stores no entity type: entityType() builds a new general object on
 * each call, and read ignores its entityType hint. write produces a plain object that holds at
 * most the mode key.
 */
package com.xiaomi.ai.api.intent.domain;

/**
 * 视频录制
 */
public class VideoRecording<T extends com.xiaomi.ai.api.intent.EntityType> extends com.xiaomi.ai.api.intent.IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    /**
     * Starts empty, so write emits {} until setMode is called or read finds a mode key.
     */
    private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.domain.VideoRecording.VideoMode>> mode = com.xiaomi.common.Optional.empty();

    public com.xiaomi.ai.api.intent.domain.VideoRecording setMode(com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.domain.VideoRecording.VideoMode> mode) {
        this.mode = com.xiaomi.common.Optional.ofNullable(mode);
        return this;
    }

    public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<com.xiaomi.ai.api.intent.domain.VideoRecording.VideoMode>> getMode() {
        return this.mode;
    }

    /**
     * Returns a fresh general instance through an unchecked cast to T, so two calls never return
     * the same object.
     */
    @Override
    protected T entityType() {
        return (T) new com.xiaomi.ai.api.intent.general();
    }

    /**
     * The entityType hint is never used. Only the mode key is read, and a node without it yields
     * an intent with an empty mode.
     */
    public static com.xiaomi.ai.api.intent.domain.VideoRecording read(com.fasterxml.jackson.databind.JsonNode node, com.xiaomi.common.Optional<String> entityType) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        com.xiaomi.ai.api.intent.domain.VideoRecording intent = new com.xiaomi.ai.api.intent.domain.VideoRecording();
        if (node.has("mode")) {
            intent.setMode(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("mode"), com.xiaomi.ai.api.intent.domain.VideoRecording.VideoMode.class));
        }
        return intent;
    }

    public static com.fasterxml.jackson.databind.JsonNode write(com.xiaomi.ai.api.intent.domain.VideoRecording intent) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        com.fasterxml.jackson.databind.node.ObjectNode node = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
        if (intent.mode.isPresent()) {
            // The raw Slot cast is needed because the parameter uses the raw VideoRecording type,
            // which erases the field's generic type.
            node.put("mode", com.xiaomi.ai.api.intent.IntentUtils.writeSlot((com.xiaomi.ai.api.intent.Slot) intent.mode.get()));
        }
        return node;
    }

    /**
     * 视频录制模式
     */
    public enum VideoMode {
        /**
         * SlowMotion is both Jackson's unknown-value default and, as the first constant, find's
         * fallback.
         */
        @com.fasterxml.jackson.annotation.JsonEnumDefaultValue
        SlowMotion(1, "SlowMotion"),
        QuickMotion(2, "QuickMotion"),
        FrontRecord(3, "FrontRecord"),
        BackRecord(4, "BackRecord"),
        SmallVideo(5, "SmallVideo"),
        FrontSmallVideo(6, "FrontSmallVideo"),
        BackSmallVideo(7, "BackSmallVideo");

        private String name;

        /**
         * Ids start at 1 here, unlike the 0-based enums in VideoInfo, so getId does not match
         * ordinal().
         */
        private int id;

        private VideoMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public int getId() {
            return id;
        }

        /**
         * Exact, case-sensitive match on the stored name. For example, find("SmallVideo") gives
         * SmallVideo, while find("TimeLapse") or find(null) gives SlowMotion.
         */
        public static com.xiaomi.ai.api.intent.domain.VideoRecording.VideoMode find(String name) {
            for (com.xiaomi.ai.api.intent.domain.VideoRecording.VideoMode e : com.xiaomi.ai.api.intent.domain.VideoRecording.VideoMode.values()) {
                if (e.name.equals(name)) {
                    return e;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static com.xiaomi.ai.api.intent.domain.VideoRecording.VideoMode read(String name) {
            return find(name);
        }

        /**
         * A null argument throws NullPointerException. Otherwise it returns the same string that
         * find matches on.
         */
        public static String write(com.xiaomi.ai.api.intent.domain.VideoRecording.VideoMode e) {
            return e.getName();
        }
    }
}
