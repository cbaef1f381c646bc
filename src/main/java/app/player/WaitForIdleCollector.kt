/*
 * Predicate that reports whether a state is Idle and keeps no state.
 */
package app.player

/**
 * 判断状态是否为 Idle
 */
class WaitForIdleCollector {
    suspend fun invoke(value: PlayerState): Boolean {
        return value is PlayerState.Idle
    }
}
