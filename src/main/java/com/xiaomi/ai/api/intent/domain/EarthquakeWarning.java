/*
 * Represents an earthquake-warning intent that carries no state. read returns a new empty instance
 * without looking at the node or the task, write always produces an empty JSON object, and
 * entityType returns a newly built general, cast unchecked to T.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class EarthquakeWarning<T extends EntityType> extends IntentionEntity<T, general> {


    @Override
    protected T entityType(){
        // Each call creates a new general, so two calls return distinct objects.
        return (T)new general();
    }
    /**
     * Convert a JSON node to an EarthquakeWarning instance
     */
    public static EarthquakeWarning read(JsonNode node, Optional<String> task){
        EarthquakeWarning<general> instance = new EarthquakeWarning<>();
        return instance;
    }

    /**
     * Convert an EarthquakeWarning instance to a JSON node
     */
    public static JsonNode write(EarthquakeWarning instance){
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();
        return node;
    }
}
