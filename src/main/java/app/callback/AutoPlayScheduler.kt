/*
 * Posts subclass-supplied runnables (speak, play, auto-play, record, check) on a main-looper
 * Handler, using delays the subclass also supplies, and picks which ones to post from the switches
 * in CurrentParams. start must run first, because every schedule and cancel method returns doing
 * nothing while the handler is null. Each post first removes the same runnable, so a task is
 * pending at most once and rescheduling pushes its deadline back. When isRecordAllowed is true,
 * the play, auto-play and record tasks are used; otherwise the speak task is used. stop removes
 * all five tasks and drops the handler.
 */
package app.callback

import android.os.Handler
import android.os.Looper

/**
 * 延时任务管理：
 *
 * start 启动 stop 停止
 */
abstract class AutoPlayScheduler {

    var isActive: Boolean = true

    protected fun scheduleCheckTask() {
        // The check task is posted only while auto-play of translations is switched on in the
        // preferences.
        if (!CurrentParams.isTtsPlaybackAllowed()) {
            return
        }
        val h = handler ?: return
        checkTask?.let {
            h.removeCallbacks(it)
            h.postDelayed(it, checkDelay.toLong())
        }
    }

    protected fun cancelCheckTask() {
        val h = handler ?: return
        checkTask?.let { h.removeCallbacks(it) }
    }

    abstract val playTask: Runnable?
    abstract val speakTask: Runnable?
    abstract val checkTask: Runnable?//检查
    abstract val autoPlayTask: Runnable?
    abstract val recordTask: Runnable?

    abstract val speakDelay: Int // Speak 延时
    abstract val autoPlayDelay: Int //自动播放延时
    abstract val recordDelay: Int //记录延时
    abstract val playDelay: Int // 播放延时
    abstract val checkDelay: Int // 检查延时
    abstract val fallbackDelay: Int // 兜底延时

    private var handler: Handler? = null

    private fun scheduleSpeak() {
        val h = handler ?: return
        speakTask?.let {
            h.removeCallbacks(it)
            h.postDelayed(it, speakDelay.toLong())
        }
    }

    private fun scheduleSpeakFallback() {
        val h = handler ?: return
        speakTask?.let {
            h.removeCallbacks(it)
            h.postDelayed(it, fallbackDelay.toLong())
        }
    }

    private fun cancelSpeak() {
        val h = handler ?: return
        speakTask?.let { h.removeCallbacks(it) }
    }

    private fun schedulePlayback() {
        // Playback allowed, or voice output off, leads to the play task after playDelay with any
        // pending auto-play removed; otherwise both auto-play and record are posted.
        if (CurrentParams.isTtsPlaybackAllowed() || !CurrentParams.isVoiceOutputAllowed()) {
            reschedulePlayTask()
        } else {
            rescheduleAutoPlayAndRecord()
        }
    }

    private fun rescheduleAutoPlayAndRecord() {
        val h = handler ?: return
        autoPlayTask?.let {
            h.removeCallbacks(it)
            h.postDelayed(it, autoPlayDelay.toLong())
        }
        recordTask?.let {
            h.removeCallbacks(it)
            h.postDelayed(it, recordDelay.toLong())
        }
    }

    private fun reschedulePlayTask() {
        val h = handler ?: return
        autoPlayTask?.let { h.removeCallbacks(it) }
        playTask?.let {
            h.removeCallbacks(it)
            h.postDelayed(it, playDelay.toLong())
        }
    }

    /**
     * The same runnable is posted in both branches; only the delay differs, autoPlayDelay when
     * voice output is allowed and fallbackDelay when it is not.
     */
    private fun rescheduleAutoPlay(isAutoPlayMode: Boolean) {
        val h = handler ?: return
        autoPlayTask?.let {
            h.removeCallbacks(it)
            h.postDelayed(if (isAutoPlayMode) it else it, (if (isAutoPlayMode) autoPlayDelay else fallbackDelay).toLong())
        }
    }

    /**
     * Leaves the speak and check tasks pending; isActive is reset only when a handler exists.
     */
    private fun resetTasks() {
        val h = handler ?: return
        isActive = true
        playTask?.let { h.removeCallbacks(it) }
        autoPlayTask?.let { h.removeCallbacks(it) }
        recordTask?.let { h.removeCallbacks(it) }
    }

    fun start() {
        // Clears the old handler's tasks first, so nothing scheduled before a restart fires
        // afterwards.
        stop()
        val h = Handler(Looper.getMainLooper())
        handler = h
    }

    protected fun stop() {
        val h = handler ?: return
        speakTask?.let { h.removeCallbacks(it) }
        playTask?.let { h.removeCallbacks(it) }
        autoPlayTask?.let { h.removeCallbacks(it) }
        recordTask?.let { h.removeCallbacks(it) }
        checkTask?.let { h.removeCallbacks(it) }

        // With the handler null, every later schedule or cancel call does nothing until start runs
        // again.
        handler = null
    }

    /**
     * Entry point for normal scheduling; the record switch selects between the playback group and
     * the speak task.
     */
    protected fun scheduleTasks() {
        if (CurrentParams.isRecordAllowed()) {
            schedulePlayback()
        } else {
            scheduleSpeak()
        }
    }

    /**
     * Same choice as scheduleTasks, but uses the fallback delay for speak, or the delay chosen by
     * rescheduleAutoPlay.
     */
    protected fun scheduleFallbackTasks() {
        if (CurrentParams.isRecordAllowed()) {
            rescheduleAutoPlay(CurrentParams.isVoiceOutputAllowed())
        } else {
            scheduleSpeakFallback()
        }
    }

    /**
     * Cancels only the group that the current record switch selects, so switching it between
     * scheduling and cancelling can leave the other group pending.
     */
    protected fun cancelTasks() {
        if (CurrentParams.isRecordAllowed()) {
            resetTasks()
        } else {
            cancelSpeak()
        }
    }
}
