/*
 * Tells whether a throwable's message contains "write failed"; a null message gives false.
 */
package com.xiaomi.ai.capability.request.exception;


public final class ExceptionHandlerKt {

    static final boolean isConnectionEstablished(Throwable throwable) {
        String message = throwable.getMessage();
        return message != null && message.contains("write failed");
    }
}
