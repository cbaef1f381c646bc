package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.databind.ser.std.k0_2;

import g1.b0_2;

import lombok.SneakyThrows;

import z0.e_2;
import z0.f_2;
import z0.k_2;

/**
 * Serializer for values that must not be null: writing one always throws, reporting the JSON path
 * of the missing field.
 */
class NullValueSerializer extends k0_2 {
    protected NullValueSerializer() {
        super(Object.class);
    }

    @SneakyThrows
    private void throwForNull(f_2 generator) {
        StringBuilder sb = new StringBuilder();
        k_2 context = generator.y();
        // Keeps the nearest non-null current value so the dump shows the object that holds the
        // missing field.
        Object value = context.c();
        // builds the path from the innermost context up to the root
        while (context != null) {
            if (context.h()) {
                sb.insert(0, "[" + value.getClass().getName() + "]");
            } else {
                if (context.f()) {
                    sb.insert(0, "/[" + context.a() + "]");
                } else {
                    sb.insert(0, "/" + context.b());
                }
            }
            if (context.c() != null) {
                value = context.c();
            }
            context = context.e();
        }
        Utils.dumpValue(value, sb);
        throw new e_2(String.format("Missing required value: %s", sb.toString()));
    }

    /**
     * Reaching this serializer already means a required value is missing, so both entry points
     * fail.
     */
    @Override
    public void serialize(Object value, f_2 generator, b0_2 provider) {
        throwForNull(generator);
    }

    @Override
    public void serializeWithType(Object value, f_2 generator, b0_2 provider, p1.f_2 typeSerializer) {
        throwForNull(generator);
    }
}
