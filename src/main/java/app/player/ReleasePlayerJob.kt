/*
 * Releases one MediaPlayer from a coroutine, logging any release failure and then the elapsed
 * release time.
 */
package app.player

import android.media.MediaPlayer
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import app.vision.log.Logger

/**
 * 释放新创建播放器的任务
 */
class ReleasePlayerJob(private val player: MediaPlayer) {
    /**
     * Declared as a CoroutineScope extension, so callers need a scope receiver, though the body
     * never uses it.
     */
    suspend fun CoroutineScope.invoke() {
        val start = System.currentTimeMillis()
        try {
            player.release()
        } catch (e: Exception) {
            Logger.error("MediaPlayerImpl", "playMp3 release new player exception: ${Log.getStackTraceString(e)}")
        }
        Logger.debug(
            "MediaPlayerImpl",
            "playMp3: new player release completed, total duration=${System.currentTimeMillis() - start}ms, player=$player"
        )
    }
}
