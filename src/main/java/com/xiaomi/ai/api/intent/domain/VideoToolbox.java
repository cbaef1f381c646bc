/*
 * Models a video-toolbox intent with no slots. entityType() yields a new general object on each
 * call, read ignores the node and the hint and returns an empty intent, and write returns an empty
 * JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

/**
 * 视频工具箱
 */
public class VideoToolbox<T extends com.xiaomi.ai.api.intent.EntityType> extends com.xiaomi.ai.api.intent.IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    @Override
    protected T entityType() {
        return (T) new com.xiaomi.ai.api.intent.general();
    }

    /**
     * Declares no checked exceptions because it calls no IntentUtils reader. The node's contents
     * have no effect on the result.
     */
    public static com.xiaomi.ai.api.intent.domain.VideoToolbox read(com.fasterxml.jackson.databind.JsonNode node, com.xiaomi.common.Optional<String> entityType) {
        com.xiaomi.ai.api.intent.domain.VideoToolbox intent = new com.xiaomi.ai.api.intent.domain.VideoToolbox();
        return intent;
    }

    public static com.fasterxml.jackson.databind.JsonNode write(com.xiaomi.ai.api.intent.domain.VideoToolbox intent) {
        com.fasterxml.jackson.databind.node.ObjectNode node = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
        return node;
    }
}
