/*
 * Handle returned by request methods so a caller can stop the request it started.
 */
package com.xiaomi.ai.capability.request;

public interface Cancelable {
    void cancel();
}
