/*
 * Forwards each PlayerState emitted by a collected flow to the given MediaPlayerImpl's
 * dispatchState, suspending until it returns.
 */
package app.player

import kotlinx.coroutines.flow.FlowCollector

/**
 * 状态变化收集器
 */
class StateChangeCollector(
    private val mediaPlayerImpl: MediaPlayerImpl
) : FlowCollector<PlayerState> {
    override suspend fun emit(value: PlayerState) {
        collectState(value)
    }

    private suspend fun collectState(value: PlayerState) {
        mediaPlayerImpl.dispatchState(value)
    }
}
