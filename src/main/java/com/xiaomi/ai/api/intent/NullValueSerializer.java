/*
 * Jackson serializer that never writes output. Whether called plain or with type information, it
 * throws JsonGenerationException describing where the missing value sits. throwForNull walks the
 * generator's output contexts from the innermost one to the root, prepending each step so the
 * message reads from the root down. It then adds a dump of the enclosing value through
 * Utils.dumpValue.
 */
package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import com.fasterxml.jackson.databind.SerializerProvider;
import com.xiaomi.ai.api.common.Utils;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonStreamContext;

class NullValueSerializer extends StdSerializer {
    /**
     * Registered for Object, so it can be used for values of any type.
     */
    protected NullValueSerializer() {
        super(Object.class);
    }

    /**
     * Example: a null at field b of the object in element 2 of array a, under a root object of
     * class X, builds "[X]/a/[2]/b" before the dump.
     */
    private void throwForNull(JsonGenerator generator) throws JsonGenerationException {
        StringBuilder sb = new StringBuilder();
        JsonStreamContext context = generator.getOutputContext();
        // Tracks the outermost non-null current value seen so far. That value supplies the class
        // name for the root label and is the value that gets dumped.
        Object value = context.getCurrentValue();
        // builds the path from the innermost context up to the root
        while (context != null) {
            if (context.inRoot()) {
                sb.insert(0, "[" + value.getClass().getName() + "]");
            } else {
                // Array levels contribute their index, and object levels contribute their field
                // name.
                if (context.inArray()) {
                    sb.insert(0, "/[" + context.getCurrentIndex() + "]");
                } else {
                    sb.insert(0, "/" + context.getCurrentName());
                }
            }
            if (context.getCurrentValue() != null) {
                value = context.getCurrentValue();
            }
            context = context.getParent();
        }
        Utils.dumpValue(value, sb);
        throw new JsonGenerationException(String.format("Missing required value: %s", sb.toString()));
    }

    @Override
    public void serialize(Object value, JsonGenerator generator, SerializerProvider provider) throws JsonGenerationException {
        throwForNull(generator);
    }

    @Override
    public void serializeWithType(Object value, JsonGenerator generator, SerializerProvider provider, com.fasterxml.jackson.databind.jsontype.TypeSerializer typeSerializer) throws JsonGenerationException {
        throwForNull(generator);
    }
}
