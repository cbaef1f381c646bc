/*
 * Abstract holder of a single value whose toString is the value's own toString.
 */
package com.xiaomi.ai.api.intent;

public abstract class GeneralType<T> {
    protected T value;

    @Override
    public String toString() {
        return value.toString();
    }
}
