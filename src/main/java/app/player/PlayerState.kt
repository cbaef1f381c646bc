/*
 * Models the player lifecycle as a closed set of states; each non-idle state holds its
 * MediaPlayer.
 */
package app.player

import android.media.MediaPlayer

/**
 * 播放器内部状态
 */
sealed class PlayerState {
    object Idle : PlayerState()
    /**
     * Preparing also keeps the URL being prepared.
     */
    data class Preparing(val player: MediaPlayer, val url: String) : PlayerState()
    data class Playing(val player: MediaPlayer) : PlayerState()
    data class Release(val player: MediaPlayer) : PlayerState()
}
