/*
 * Models a view-more-sources intent with no slots. entityType() yields a new general object on
 * each call, read ignores the node and the hint and returns an empty intent, and write returns an
 * empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

/**
 * 查看更多片源
 */
public class ViewMoreSources<T extends com.xiaomi.ai.api.intent.EntityType> extends com.xiaomi.ai.api.intent.IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    @Override
    protected T entityType() {
        return (T) new com.xiaomi.ai.api.intent.general();
    }

    public static com.xiaomi.ai.api.intent.domain.ViewMoreSources read(com.fasterxml.jackson.databind.JsonNode node, com.xiaomi.common.Optional<String> entityType) {
        com.xiaomi.ai.api.intent.domain.ViewMoreSources intent = new com.xiaomi.ai.api.intent.domain.ViewMoreSources();
        return intent;
    }

    /**
     * Returns a new empty ObjectNode from the shared objectMapper, whatever the intent holds, so
     * even a null intent argument is not dereferenced.
     */
    public static com.fasterxml.jackson.databind.JsonNode write(com.xiaomi.ai.api.intent.domain.ViewMoreSources intent) {
        com.fasterxml.jackson.databind.node.ObjectNode node = com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
        return node;
    }
}
