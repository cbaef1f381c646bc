package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Writes intents with their relation as the tree that IntentUtils builds for them.
 */
class IntentsWithRelationSerializer extends StdSerializer<IntentsWithRelation> {
    protected IntentsWithRelationSerializer() {
        super(IntentsWithRelation.class);
    }

    @Override
    public void serialize(IntentsWithRelation value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        try {
            generator.writeTree(IntentUtils.writeIntentsWithRelation(value));
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            throw new IOException(e);
        }
    }
}
