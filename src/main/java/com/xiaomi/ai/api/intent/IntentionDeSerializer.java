/*
 * Jackson deserializer for Intention. It reads the current JSON value into a tree and hands that
 * tree to IntentUtils.readIntention for conversion.
 */
package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.core.JsonParser;

class IntentionDeSerializer extends StdDeserializer {
    @Override
    public Intention deserialize(JsonParser parser, DeserializationContext context) throws java.io.IOException {
        return IntentUtils.readIntention((JsonNode) parser.getCodec().readTree(parser));
    }

    protected IntentionDeSerializer() {
        // Registers Intention as the type this StdDeserializer handles.
        super(Intention.class);
    }
}
