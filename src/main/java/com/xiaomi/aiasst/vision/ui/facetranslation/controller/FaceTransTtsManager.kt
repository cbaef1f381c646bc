/*
 * Plays raw 16-bit mono PCM TTS files through one AudioTrack on a single background HandlerThread,
 * and reports start and stop to a shared listener. playFile first tears down any current track,
 * which clears isPlaying so a read loop already running on the handler thread exits. It then posts
 * a job that builds a fresh track, streams the file into it and releases it in finally. The track
 * field and the isPlaying flag are shared between the caller's thread and the handler thread, and
 * CurrentParams.isPlaying mirrors playback state for other code.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.controller

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.CurrentParams
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicBoolean

class FaceTransTtsManager {
    private val TAG = "AiVision_FaceTransTtsManager"
    private var mAudioTrack: AudioTrack? = null
    private var mTtsHandler: Handler? = null
    private val isPlaying = AtomicBoolean(false)


    /**
     * 初始化TTS播放
     */
    fun initTts(sampleRate: Int) {
        // A sample rate of 0 falls back to SAMPLE_RATE (16000); the track is always mono 16-bit
        // PCM.
        val sampleRateValue = if (sampleRate == 0) SAMPLE_RATE else sampleRate
        mAudioTrack = AudioTrack.Builder()
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(sampleRateValue)
                    .setEncoding(AUDIO_ENCODING_FORMAT)
                    .setChannelMask(CHANNEL_CONFIG)
                    .build()
            ).build()
    }

    /**
     * 播放TTS 音频文件
     */
    fun playFile(filePath: String?, eventId: String?, sampleRate: Int, position: Int, isCheckFinal: Boolean) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(eventId)) {
            SmartLog.e(TAG, "playFile fail,filePath | eventId is null")
            return
        }
        // Clearing isPlaying here makes an earlier job's read loop end, and the new job waits
        // behind that job on the same handler thread.
        destroyAudioTrack()
        getTtsHandler().post {
            try {
                initTts(sampleRate)
                val myAudioTrack = mAudioTrack
                myAudioTrack?.apply {
                    FileInputStream(filePath).use { fisFile ->
                        val file = File(filePath!!)
                        myAudioTrack.play()
                        // 16 位单声道 PCM：每个采样 2 字节
                        val duration = (1000 * (file.length() / 2f / SAMPLE_RATE)).toLong()
                        notifyTtsPlayStart(duration, eventId!!, position)
                        isPlaying.set(true)
                        BufferedInputStream(fisFile, 1024 * 8).use { stream ->
                            val bytes = ByteArray(1024)
                            // The loop ends at end of file or when destroyAudioTrack clears
                            // isPlaying from another call. In both cases onTtsStop is still sent,
                            // but an exception skips it and is only logged.
                            while (isPlaying.get()) {
                                val read = stream.read(bytes)
                                if (read == -1) {
                                    break
                                }
                                myAudioTrack.write(bytes, 0, read)
                            }
                        }
                        notifyTtsPlayStop(eventId!!, position, isCheckFinal)
                    }
                }
            } catch (ex: Exception) {
                SmartLog.e(TAG, ex.toString())
            } finally {
                // Each job releases its track whether it finished or failed, so no track stays
                // open between files.
                destroyAudioTrack()
            }
        }
    }

    /**
     * With no track this only clears isPlaying. pause runs first and its failure is ignored, so
     * flush, stop and release are still attempted. Any error there is logged, and the field is
     * cleared regardless.
     */
    fun destroyAudioTrack() {
        isPlaying.set(false)
        try {
            mAudioTrack?.pause()
        } catch (e: Exception) {
            //ignore
        }
        mAudioTrack?.apply {
            try {
                flush()
                stop()
                release()
            } catch (err: Exception) {
                SmartLog.e(TAG, "destroyAudioTrack error$err")
            }
            mAudioTrack = null
            SmartLog.i(TAG, "audioTrack release")
        }
    }

    /**
     * The thread is created on first use and then kept, so all posted playback jobs run one at a
     * time in the order they were posted.
     */
    private fun getTtsHandler(): Handler {
        if (mTtsHandler == null) {
            val handlerThread = HandlerThread("face-trans.Tts")
            handlerThread.start()
            mTtsHandler = Handler(handlerThread.looper)
        }

        return mTtsHandler!!
    }

    fun setTtsProcessListener(listener: TtsProcessListener?) {
        ttsProcessListener = listener
    }

    private fun notifyTtsPlayStart(duration: Long, eventId: String, position: Int) {
        CurrentParams.isPlaying = true
        ttsProcessListener?.onTtsStart(duration, eventId, position)
    }

    private fun notifyTtsPlayStop(eventId: String, position: Int, isCheckFinal: Boolean) {
        CurrentParams.isPlaying = false
        ttsProcessListener?.onTtsStop(eventId, position, isCheckFinal)
    }

    companion object {
        const val SAMPLE_RATE = 16000
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO
        private const val AUDIO_ENCODING_FORMAT = AudioFormat.ENCODING_PCM_16BIT

        @Volatile
        private var instance: FaceTransTtsManager? = null

        /**
         * The listener is held in the companion, so every instance shares one listener and
         * setTtsProcessListener replaces it.
         */
        var ttsProcessListener: TtsProcessListener? = null

        @JvmStatic
        fun getInstance(): FaceTransTtsManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = FaceTransTtsManager()
                    }
                }
            }
            return instance!!
        }
    }

    interface TtsProcessListener {
        fun onTtsStart(duration: Long, eventId: String, position: Int)
        fun onTtsStop(eventId: String, position: Int, isCheckFinal: Boolean)
    }

}
