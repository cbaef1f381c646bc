/*
 * Tracks a start time and an attempt count against a timeout converted to milliseconds.
 */
package app.track3

class TimeoutTracker(api: String, val settings: TraceSettings) {
    val timeoutMillis: Long = settings.timeoutMinutes * 60L * 1000L
    var startTime: Long = 0L
    var attempts: Int = 0
}
