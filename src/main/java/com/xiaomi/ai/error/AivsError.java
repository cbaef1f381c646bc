package com.xiaomi.ai.error;

/**
 * An error that the engine found itself (connection, timeout, server exception), handed to the
 * ErrorCapability.
 */
public class AivsError {
    private final int errorCode;

    private final String errorMessage;

    private final String eventId;

    public AivsError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, null);
    }

    public AivsError(int errorCode, String errorMessage, String eventId) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.eventId = eventId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public String toString() {
        return "AivsError{code=" + errorCode + ", message=" + errorMessage + ", eventId=" + eventId + '}';
    }
}
