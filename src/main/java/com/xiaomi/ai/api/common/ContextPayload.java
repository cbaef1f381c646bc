/*
 * Declares an empty interface with no methods or constants.
 */
package com.xiaomi.ai.api.common;

public interface ContextPayload {
}
