/*
 * Builds one value lazily from the first get argument; arguments passed to later calls are
 * ignored.
 */
package app.sdk

abstract class ManagerBase<T, A>(creator: (A) -> T) {
    @Volatile
    private var value: T? = null
    private var creator: ((A) -> T)? = creator

    fun get(arg: A): T = value ?: synchronized(this) { value ?: creator!!(arg).also { value = it } }
}
