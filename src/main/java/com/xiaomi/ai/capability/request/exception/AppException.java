/*
 * Unchecked exception pairing an int error code with an optional message; getMessage returns the
 * stored message, which may be null, and getCode returns the code.
 */
package com.xiaomi.ai.capability.request.exception;

import org.jetbrains.annotations.Nullable;

public class AppException extends RuntimeException {
    private final int code;
    @Nullable private final String message;

    public AppException(int code, @Nullable String msg)  {
        super(msg);
        this.code = code;
        message = msg;
    }

    public final int getCode() {
        return code;
    }

    @Override
    @Nullable
    public String getMessage() {
        return message;
    }
}
