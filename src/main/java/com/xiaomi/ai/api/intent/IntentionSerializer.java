package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Writes an Intention as the tree that IntentUtils builds for it.
 */
class IntentionSerializer extends StdSerializer<Intention> {
    protected IntentionSerializer() {
        super(Intention.class);
    }

    @Override
    public void serialize(Intention value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        try {
            generator.writeTree(IntentUtils.writeIntention(value));
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            throw new IOException(e);
        }
    }
}
