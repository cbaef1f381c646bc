/*
 * Hands out one KeyLock per id, created on first request and kept for the life of the pool.
 */
package app.sdk

import java.util.concurrent.ConcurrentHashMap

class KeyLockPool {
    private val locks = ConcurrentHashMap<String, KeyLock>()

    @Synchronized
    fun getLock(id: String): KeyLock = locks[id] ?: KeyLock(id, Any()).also { locks[id] = it }
}
