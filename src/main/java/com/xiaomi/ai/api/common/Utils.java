package com.xiaomi.ai.api.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Helpers for the messages' null checks.
 */
public class Utils {

    /**
     * Appends the value's fields and which of them are null, to tell the reader of an error which
     * required field was left unset.
     */
    public static void dumpValue(Object value, StringBuilder sb) {
        if (value == null) {
            return;
        }
        sb.append(", in ").append(value.getClass().getName()).append(" {");
        boolean first = true;
        for (Field field : value.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                sb.append(first ? "" : ", ").append(field.getName())
                        .append(field.get(value) == null ? "=null" : "=set");
            } catch (ReflectiveOperationException | RuntimeException e) {
                sb.append(first ? "" : ", ").append(field.getName()).append("=?");
            }
            first = false;
        }
        sb.append('}');
    }
}
