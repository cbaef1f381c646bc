package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Reads the whole JSON tree from the parser and hands it to IntentUtils to build the intents and
 * their relation.
 */
class IntentsWithRelationDeSerializer extends StdDeserializer<IntentsWithRelation> {
    protected IntentsWithRelationDeSerializer() {
        super(IntentsWithRelation.class);
    }

    @Override
    public IntentsWithRelation deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        try {
            return IntentUtils.readIntentsWithRelation((JsonNode) parser.getCodec().readTree(parser));
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            throw new IOException(e);
        }
    }
}
