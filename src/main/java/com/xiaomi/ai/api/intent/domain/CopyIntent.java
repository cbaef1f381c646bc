/*
 * CopyIntent is a field-less intent entity: read ignores its node and domain, write always emits
 * an empty object, and its entity type is a new general.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public  class CopyIntent<T extends EntityType> extends IntentionEntity<T, general>  {
                    
    public CopyIntent(){

    }
                    
    /**
     * Both arguments are unused; every call returns a new empty instance.
     */
    public static CopyIntent read(JsonNode jsonNode, Optional<String> domain) {
        CopyIntent copyIntent = new CopyIntent<>();
        return copyIntent;
    }
                    
    public static JsonNode write(CopyIntent copyIntent) {
        ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
        return jsonNode;
    }        @Override
    protected T entityType() {
        // Builds a new general on each call and casts it unchecked to T.
        return (T) new general();
    }
}
