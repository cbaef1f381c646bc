package core

@PublishedApi
internal fun Failure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Throws exception if the result is failure.
 */
@PublishedApi
internal fun Any?.throwOnFailure() {
    // Success values pass through untouched. Only a Failure rethrows its stored exception.
    if (this is Result.Failure) throw exception
}
