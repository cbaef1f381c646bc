/*
 * Jackson serializer that never writes output: whatever it is asked to serialize, it throws an
 * error naming the JSON path being written. It walks the generator's output contexts from
 * innermost up to the root, prepending one step for each. It then appends a dump of the outermost
 * recorded value via Utils.dumpValue.
 */
package com.xiaomi.ai.api.common;

import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import com.fasterxml.jackson.databind.SerializerProvider;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

@SuppressWarnings("serial")
class NullValueSerializer extends StdSerializer<Object> {
    protected NullValueSerializer() {
        super(Object.class);
    }

    private void throwForNull(JsonGenerator gen) {
        try {
            StringBuilder builder = new StringBuilder();
            JsonStreamContext context = gen.getOutputContext();
            Object current = context.getCurrentValue();
            // Steps are prepended, so the path reads root first. For example, a null at index 2 of
            // array field "items" gives "/[2]", then "/items/[2]", then "[A]/items/[2]", where A
            // is the class of the nearest non-null value recorded below the root.
            while (context != null) {
                builder.insert(0, context.inRoot() ? "[" + current.getClass().getName() + "]" :
                        context.inArray() ? "/[" + context.getCurrentIndex() + "]" : "/" + context.getCurrentName());
                // Keeps the last non-null current value seen, so after the loop current is the
                // outermost recorded value, which is what gets dumped.
                current = (context.getCurrentValue() != null) ? context.getCurrentValue() : current;
                context = context.getParent();
            }
            Utils.dumpValue(current, builder);
            throw new JsonGenerationException(String.format("Missing required value: %s", builder.toString()));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void serialize(Object obj, JsonGenerator gen, SerializerProvider serializerProvider) {
        throwForNull(gen);
    }

    @Override
    public void serializeWithType(Object obj, JsonGenerator gen, SerializerProvider serializerProvider,
                                  TypeSerializer typeSerializer) {
        // Polymorphic serialization takes this path too, so adding type information does not avoid
        // the error.
        throwForNull(gen);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
