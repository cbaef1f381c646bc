/*
 * Wraps a ReentrantLock for one id; lock and unlock errors are logged with the id, not thrown.
 */
package app.sdk

import java.util.concurrent.locks.ReentrantLock

class KeyLock(private val lockId: String, @Suppress("unused") private val owner: Any?) {
    private val lock = ReentrantLock()

    fun lock() {
        try {
            lock.lock()
        } catch (e: Exception) {
            Logger.error("IDLock", "lock $lockId err. ${e.message}")
        }
    }

    fun unlock() {
        try {
            // Because the lock is reentrant, a thread must call unlock once for each lock call.
            lock.unlock()
        } catch (e: Exception) {
            Logger.error("IDLock", "unlock $lockId err. ${e.message}")
        }
    }
}
