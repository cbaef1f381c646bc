package com.xiaomi.ai.capability.request.exception;

import k8.q_2;

public final class ExceptionHandlerKt {

    /**
     * True only when the message contains "write failed". A null message gives false instead of
     * throwing.
     */
    static final boolean isConnectionEstablished(Throwable throwable) {
        String message = throwable.getMessage();
        return message != null && q_2.x(message, "write failed", false, 2, null);
    }
}
