/*
 * Models a hospital-visit intent entity with no data: read ignores its node and namespace and
 * returns a new instance, and write returns an empty JSON object.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class HospitalVisit<T extends EntityType> extends IntentionEntity<T, general> {
    @Override
    protected T entityType() {
        // An unchecked cast that holds only when T is general.
        return (T) new general();
    }

    public static HospitalVisit read(JsonNode node, Optional<String> parentNamespace) {
        HospitalVisit t = new HospitalVisit();
        return t;
    }

    public static JsonNode write(HospitalVisit t) {
        JsonNode ret = IntentUtils.objectMapper.createObjectNode();
        return ret;
    }
}
