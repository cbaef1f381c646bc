/*
 * Holds a count, a timeout in minutes and a maximum size, defaulting to 0, 1 and 10.
 */
package app.track3

class TraceSettings(
    val count: Int = 0,
    val timeoutMinutes: Int = 1,
    val maxSize: Int = 10
)
