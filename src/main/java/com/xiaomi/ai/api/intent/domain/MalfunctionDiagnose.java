/*
 * Defines a malfunction-diagnosis intent that carries no slots. read ignores its node and name and
 * returns a new, empty instance. write returns an empty JSON object, and the entity type is always
 * a new general.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class MalfunctionDiagnose<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Neither argument is used, so any node, including one with keys, gives the same empty
     * instance.
     */
    public static MalfunctionDiagnose read(JsonNode node, Optional<String> nodeName) {
        MalfunctionDiagnose res = new MalfunctionDiagnose();
        return res;
    }

    public static JsonNode write(MalfunctionDiagnose slots) {
        ObjectNode res = IntentUtils.objectMapper.createObjectNode();
        return res;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T entityType() {
        return (T)new general();
    }

}
