package core

/**
 * Adds the specified exception to the list of exceptions that were
 * suppressed to deliver this exception.
 */
public fun Throwable.addSuppressed(exception: Throwable) {
    // Self-suppression is skipped, because Throwable.addSuppressed throws IllegalArgumentException
    // for it.
    if (this !== exception) {
        z7.b_2.a.a(this, exception)
    }
}
