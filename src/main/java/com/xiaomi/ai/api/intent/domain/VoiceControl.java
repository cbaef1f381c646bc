/*
 * Models a voice-control intent with no slots. entityType() yields a new general object on each
 * call, read ignores the node and the hint and returns an empty intent, and write returns an empty
 * JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

/**
 * 语音控制
 */
public class VoiceControl<T extends com.xiaomi.ai.api.intent.EntityType> extends com.xiaomi.ai.api.intent.IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    @Override
    protected T entityType() {
        return (T) new com.xiaomi.ai.api.intent.general();
    }

    /**
     * The node and the hint are ignored, and each call returns a new intent that holds no state.
     */
    public static com.xiaomi.ai.api.intent.domain.VoiceControl read(com.fasterxml.jackson.databind.JsonNode node, com.xiaomi.common.Optional<String> entityType) {
        com.xiaomi.ai.api.intent.domain.VoiceControl intent = new com.xiaomi.ai.api.intent.domain.VoiceControl();
        return intent;
    }

    public static com.fasterxml.jackson.databind.JsonNode write(com.xiaomi.ai.api.intent.domain.VoiceControl intent) {
        com.fasterxml.jackson.databind.node.ObjectNode node = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
        return node;
    }
}
