/*
 * Creates a lazy value backed by SynchronizedLazyImpl, which locks on itself.
 */
package core

public fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
