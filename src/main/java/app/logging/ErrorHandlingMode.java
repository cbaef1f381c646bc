package app.logging;

/**
 * Error handling behavior.
 */
public enum ErrorHandlingMode {
    /** Discard on error. */
    OnErrorDiscard,
    /** Recover on error. */
    OnErrorRecover
}
