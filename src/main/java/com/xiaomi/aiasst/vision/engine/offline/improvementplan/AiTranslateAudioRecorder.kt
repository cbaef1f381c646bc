/*
 * Writes raw audio buffers from the caller to files under audioDir, doing all file work on one
 * HandlerThread. preStart must run first: it starts the thread, makes sure the directory exists
 * and opens either one output file or, for VOIP calls, separate up-link and down-link files. Each
 * record call posts a write task. onStop posts a last task that closes the files, quits the thread
 * and calls onStopRecorder; preStart also schedules this stop to run by itself after 2.5 hours.
 */
package com.xiaomi.aiasst.vision.engine.offline.improvementplan

import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import com.xiaomi.ai.capability.log.SmartLog
import audio.AudioRecordTask
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AiTranslateAudioRecorder(
    private val enable: Boolean,
    private val audioDir: String,
    private val onStopRecorder: () -> Unit = {}
) {

    // Once true, doTask posts nothing more, so later record and onStop calls are ignored; it is
    // set when setup fails or inside the stop task.
    private var mEnd = false
    // Stays null until preStart runs, and doTask drops every task while the thread is null.
    private var mWorkHandler: Handler? = null
    private var mWorkThread: HandlerThread? = null
    private var mFileOutputStream: FileOutputStream? = null
    // VOIP opens only the up-link and down-link streams, and other sources open only
    // mFileOutputStream; the unopened ones stay null and writes to them are skipped.
    private var mUpLinkFileOutputStream: FileOutputStream? = null
    private var mDownLinkFileOutputStream: FileOutputStream? = null

    init {
        SmartLog.i(TAG, "init, enable: $enable, audioDir: $audioDir")
    }

    private fun isVoip(mediaSourceType: Int) = mediaSourceType == AudioRecordTask.VOIP_CALL

    fun preStart(mediaSourceType: Int) {
        if (!enable) {
            SmartLog.i(TAG, "not enable record audio")
            return
        }
        val handlerThread = HandlerThread(THREAD_NAME)
        handlerThread.start()
        mWorkHandler = Handler(handlerThread.looper)
        mWorkThread = handlerThread

        // 创建目录
        val file = File(audioDir)
        // On failure the recorder is marked ended, so every later task is dropped, and no expiry
        // timer is set.
        if (!file.exists() && !file.mkdirs()) {
            SmartLog.w(TAG, "make audio dir fail")
            mEnd = true
            return
        }

        val date = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(Date())
        // Label for the file name; an unknown source becomes "other-" plus its number.
        val source =
            if (mediaSourceType == AudioRecordTask.VOIP_CALL) {
                "voip"
            } else if (mediaSourceType == AudioRecordTask.MEDIA_PROJECTION) {
                "media"
            } else if (mediaSourceType == MediaRecorder.AudioSource.MIC) {
                "mic"
            } else {
                "other-$mediaSourceType"
            }
        SmartLog.i(TAG, "preStart, source: $source, date: $date")
        try {
            if (isVoip(mediaSourceType)) {
                mUpLinkFileOutputStream = fileOutputStream(source, "up-link", date)
                mDownLinkFileOutputStream = fileOutputStream(source, "down-link", date)
            } else {
                mFileOutputStream = fileOutputStream(source, "finally", date)
            }
        } catch (e: FileNotFoundException) {
            mEnd = true
            SmartLog.e(TAG, "file not found: $e")
        }
        setExpiredTime()
    }

    private fun setExpiredTime() {
        // 2.5小时后自动停止
        val expiredTime = (1000 * 60 * 60 * 2.5).toLong()
        mWorkHandler?.postDelayed({
            onStop("time expired")
        }, expiredTime)
    }

    private fun fileOutputStream(source: String, audioType: String, date: String): FileOutputStream {
        // A VOIP call, for example, gives the files voip-up-link-<date> and voip-down-link-<date>,
        // with no extension added.
        val pcmFile = "$audioDir${File.separator}$source-$audioType-$date"
        SmartLog.i(TAG, "fileOutputStream，pcm file path: $pcmFile")
        return FileOutputStream(pcmFile)
    }

    private fun doTask(task: Runnable) {
        // The check happens when a task is posted, so writes posted before onStop still run ahead
        // of the stop task on the single worker thread.
        if (mEnd || mWorkThread == null) {
            return
        }
        mWorkHandler?.post(task)
    }

    fun record(buffer: ByteArray?) {
        doTask {
            outputStream(buffer, mFileOutputStream)
        }
    }

    /**
     * 通话的上下行音频
     */
    fun record(upBuffer: ByteArray?, downBuffer: ByteArray?) {
        // Both halves go in one task, so up-link and down-link chunks reach their files in the
        // same order.
        doTask {
            outputStream(upBuffer, mUpLinkFileOutputStream)
            outputStream(downBuffer, mDownLinkFileOutputStream)
        }
    }

    private fun outputStream(buffer: ByteArray?, stream: FileOutputStream?) {
        if (buffer == null) {
            SmartLog.w(TAG, "buffer == null")
            return
        }
        // The copy is made on the worker thread when the task runs, and the copy is then written
        // whole; a write error is only logged, and later writes go on.
        val dst = ByteArray(buffer.size)
        System.arraycopy(buffer, 0, dst, 0, buffer.size)
        try {
            stream?.write(dst)
        } catch (e: IOException) {
            SmartLog.e(TAG, "outputStream, e: $e")
        }

    }

    fun onStop(reason: String) {
        SmartLog.i(TAG, "onStop, reason: $reason")
        // The stop is queued behind pending writes, so buffered audio is written before the
        // streams close; onStopRecorder then runs on the worker thread.
        doTask {
            mEnd = true
            closeFileStream()
            stopWorkThread()
            onStopRecorder()
        }
    }

    private fun stopWorkThread() {
        mWorkThread?.quitSafely()
        mWorkThread = null
        mWorkHandler = null
    }

    private fun closeFileStream() {
        try {
            mFileOutputStream?.close()
            mUpLinkFileOutputStream?.close()
            mDownLinkFileOutputStream?.close()
        } catch (e: IOException) {
            SmartLog.e(TAG, "closeFileStream, e: $e")
        }
    }

    companion object {
        private const val THREAD_NAME = "record-upload-pcm-data"
        private const val TAG = "AiVision_AiTranslateAudioRecorder"
    }
}
