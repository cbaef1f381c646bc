package core

import java.io.Serializable

/**
 * A discriminated union that encapsulates successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 */
@JvmInline
public value class Result<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) : Serializable {

    /**
     * Returns `true` if this instance represents a failed outcome.
     */
    public val isFailure: Boolean get() = value is Failure

    /**
     * Returns the encapsulated exception if this instance represents [failure][isFailure] or `null`
     * otherwise.
     */
    public fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    /**
     * A failure is stored as the wrapped value itself. Any stored value that is not a Failure
     * counts as success.
     */
    public class Failure(
        @JvmField
        public val exception: Throwable
    ):Serializable {
        /**
         * Two failures are equal only when their exceptions are equal, which for Throwable
         * defaults to identity.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
    public companion object

}
