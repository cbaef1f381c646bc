/*
 * Models a voice-wake intent whose only payload is a required entity type T. The nested setting
 * class is one such entity type and carries an optional Boolean custom_design slot. read gets the
 * entity type from IntentUtils.readEntityType using the tag "VoiceAwaken" and the caller's hint.
 * write returns exactly the node that writeEntityType builds for it, adding nothing of its own.
 */
package com.xiaomi.ai.api.intent.domain;

/**
 * 语音唤醒
 */
public class VoiceAwaken<T extends com.xiaomi.ai.api.intent.EntityType> extends com.xiaomi.ai.api.intent.IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    /**
     * Null after the no-argument constructor. entityType() and write use it as is, with no check.
     */
    @com.xiaomi.ai.api.common.Required
    private T entity_type;

    @com.xiaomi.ai.api.common.Required
    public com.xiaomi.ai.api.intent.domain.VoiceAwaken setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @com.xiaomi.ai.api.common.Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Returns the stored object, so the base class sees whatever the constructor or setEntityType
     * last put there.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public VoiceAwaken() {
    }

    public VoiceAwaken(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The intent has no slots of its own, so decoding ends once the entity type is built.
     */
    public static com.xiaomi.ai.api.intent.domain.VoiceAwaken read(com.fasterxml.jackson.databind.JsonNode node, com.xiaomi.common.Optional<String> entityType) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        com.xiaomi.ai.api.intent.domain.VoiceAwaken intent = new com.xiaomi.ai.api.intent.domain.VoiceAwaken(com.xiaomi.ai.api.intent.IntentUtils.readEntityType(node, "VoiceAwaken", entityType));

        return intent;
    }

    public static com.fasterxml.jackson.databind.JsonNode write(com.xiaomi.ai.api.intent.domain.VoiceAwaken intent) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        // The cast to ObjectNode throws ClassCastException if writeEntityType returns any other
        // kind of node.
        com.fasterxml.jackson.databind.node.ObjectNode node = (com.fasterxml.jackson.databind.node.ObjectNode) com.xiaomi.ai.api.intent.IntentUtils.writeEntityType(intent.entity_type);
        return node;
    }

    /**
     * 唤醒设置
     */
    public static class setting implements com.xiaomi.ai.api.intent.EntityType {
        /**
         * Boolean slot that stays empty until setCustomDesign or read fills it.
         */
        private com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<java.lang.Boolean>> custom_design = com.xiaomi.common.Optional.empty();

        public com.xiaomi.ai.api.intent.domain.VoiceAwaken.setting setCustomDesign(com.xiaomi.ai.api.intent.Slot<java.lang.Boolean> custom_design) {
            this.custom_design = com.xiaomi.common.Optional.ofNullable(custom_design);
            return this;
        }

        public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<java.lang.Boolean>> getCustomDesign() {
            return this.custom_design;
        }

        public setting() {
        }

        /**
         * Only the custom_design key is checked. A node without it yields a setting whose getter
         * returns an empty Optional.
         */
        public static com.xiaomi.ai.api.intent.domain.VoiceAwaken.setting read(com.fasterxml.jackson.databind.JsonNode node) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.xiaomi.ai.api.intent.domain.VoiceAwaken.setting append = new com.xiaomi.ai.api.intent.domain.VoiceAwaken.setting();
            if (node.has("custom_design")) {
                append.setCustomDesign(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("custom_design"), java.lang.Boolean.class));
            }
            return append;
        }

        /**
         * Produces {} when custom_design is empty, and otherwise an object with the single key
         * custom_design.
         */
        public static com.fasterxml.jackson.databind.node.ObjectNode write(com.xiaomi.ai.api.intent.domain.VoiceAwaken.setting append) throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.fasterxml.jackson.databind.node.ObjectNode node = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
            if (append.custom_design.isPresent()) {
                node.put("custom_design", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(append.custom_design.get()));
            }
            return node;
        }
    }
}
