package app.logging;

/**
 * Log levels for filtering log output.
 */
public enum LogLevel {
    /** Detailed debugging information */
    LevelDebug,
    /** General information */
    LevelInfo,
    /** Warnings and non-critical errors */
    LevelWarning,
    /** Critical errors and failures */
    LevelError,
    /** Disable all logging output */
    LevelNone
}
