/*
 * Records microphone audio on its own thread during simultaneous interpretation. Each chunk goes
 * to the registered IFaceTransSyncListener, tagged with the dialog id, and also to the parent's
 * onAudioRecordBegin, whose updateWave callback drives up to two wave views. startRecord stops and
 * joins any running RecordThread before it starts a new one. stopRecord reports the finish, stops
 * the thread and resets the views. Both methods are synchronized on the single instance, so a
 * start and a stop cannot interleave.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.controller

import android.media.AudioRecord

import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.ai.capability.log.SmartLog
import audio.AudioRecorder
import audio.AudioRecorderFactory
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.IFaceTransSyncListener
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.VoiceTransRecordParent
import com.xiaomi.aiasst.vision.utils.ToastManager

/**
 * 一些同声传译阶段启动的采音
 */
class FaceTransAudioManager private constructor()  : VoiceTransRecordParent() {
    private val TAG = "AiVision_FaceToFaceAudioManager"

    private var recordThread: RecordThread? = null
    var mListener: IFaceTransSyncListener? = null
    private var mRecordingWaveView: RecordingWaveView ? = null
    private var mRecordingWaveView2: RecordingWaveView ? = null

    @Synchronized
    fun startRecord(dialogId: String, recordingWaveView: RecordingWaveView?) {
        super.AudioRecordParent()
        mRecordingWaveView = recordingWaveView
        // join=true blocks the caller until the old thread leaves its read loop, so the old reader
        // has normally finished before the new one starts.
        if (recordThread != null) {
            recordThread!!.stopRecord(true)
        }
        SmartLog.e(TAG, "startRecord()")
        startWaveAnim()
        recordThread = RecordThread()
        recordThread!!.realStartRecord(dialogId)
    }

    @Synchronized
    fun startRecord(dialogId: String, recordingWaveView: RecordingWaveView?, recordingWaveView2: RecordingWaveView?) {
        super.AudioRecordParent()
        mRecordingWaveView = recordingWaveView
        mRecordingWaveView2 = recordingWaveView2
        if (recordThread != null) {
            recordThread!!.stopRecord(true)
        }
        SmartLog.e(TAG, "startRecord()")
        startWaveAnim()
        recordThread = RecordThread()
        recordThread!!.realStartRecord(dialogId)
    }

    /**
     * stopRecord does not clear the listener; it stays until it is replaced.
     */
    fun setFaceTransSyncListener(listener: IFaceTransSyncListener?) {
        mListener = listener
    }

    @Synchronized
    fun stopRecord() {
        // The parent is told recording finished before the thread is stopped.
        onAudioRecordFinish()
        SmartLog.e(TAG, "stopRecord")
        if (recordThread != null) {
            recordThread!!.stopRecord(true)
        }
        destroyWaveAnim()
        recordThread = null
    }

    /**
     * A nested class with no outer reference, so it reaches the manager's listener and parent
     * hooks through getInstance.
     */
    class RecordThread  : Thread(RECORD_THREAD_NAME) {
        var eventId: String? = null

        override fun run() {
            try {
                // The recorder is created, started, stopped and released on this thread.
                val audioRecordProxy = AudioRecorderFactory.getInstance().createMicRecorder()
                if (audioRecordProxy != null) {
                    SmartLog.e(TAG, "MIC state==" + audioRecordProxy.state)
                    if (audioRecordProxy.state == AudioRecord.RECORDSTATE_RECORDING) {
                        SmartLog.e(TAG, "MIC is in use")
                        ToastManager.getInstance().show(AiVisionApplication.getContext(), R.string.export_note_toast_save_abnormal_empty_string, 0)
                        audioRecordProxy.release()
                        return
                    }
                    // stop and release run only when the read loop returns normally; any exception
                    // ends up in the catch below.
                    if (audioRecordProxy.state == AudioRecord.STATE_INITIALIZED) {
                        audioRecordProxy.start()
                        writeOutputStream(audioRecordProxy)
                        audioRecordProxy.stop()
                        audioRecordProxy.release()
                    }
                }
            } catch (e: Exception) {
                SmartLog.e(TAG, "startRecorder==" + e.message)
            }
        }

        /**
         * 循环读取录音数据并回调给监听者
         */
        private fun writeOutputStream(audioRecorder: AudioRecorder?) {
            // The buffer is the minimum size for a 16000 Hz sample rate with the given settings,
            // and each read fills at most that many bytes.
            val bufferSize = AudioRecord.getMinBufferSize(16000, 16, 2)
            val byteBuffer = ByteArray(bufferSize)
            // stopRecord's interrupt ends this loop. The flag is checked again after the copy, so
            // no chunk is delivered once interrupted.
            while (!isInterrupted) {
                val read = audioRecorder!!.read(byteBuffer, 0, bufferSize)
                // A zero or negative result, which includes the recorder's error codes, ends the
                // recording.
                if (read <= 0) {
                    SmartLog.e(TAG, "AudioRecordThread: read size <=0")
                    break
                } else {
                    SmartLog.e(TAG, "AudioRecordThread: read size n=$read")
                }
                val data = ByteArray(read)
                java.lang.System.arraycopy(byteBuffer, 0, data, 0, read)
                if (isInterrupted) {
                    SmartLog.e(TAG, "run() interrupted")
                    break
                }
                // read tells the listener how many leading bytes of the reused buffer are valid;
                // nothing is sent while eventId is null.
                eventId?.let {  FaceTransAudioManager.getInstance().mListener?.sendRecordData(byteBuffer, read, it) }
                FaceTransAudioManager.getInstance().onAudioRecordBegin(byteBuffer)
            }
        }

        /**
         * 开始录音
         */
        @Synchronized
        fun realStartRecord(dialogId: String) {
            // eventId is set before start(), so run sees it from its first chunk.
            this.eventId = dialogId
            start()
        }

        @Synchronized
        fun stopRecord(join: Boolean) {
            // Does nothing if the thread never started or has already exited.
            if (isAlive) {
                interrupt() //必须使用interrupt来停止线程
                if (join) {
                    try {
                        join() //这里可能由于该线程中使用了join，导致主线程阻塞
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        // Restores the caller's interrupt flag, which catching
                        // InterruptedException cleared.
                        currentThread().interrupt()
                    }
                }
            }
        }

        companion object {
            private val TAG = "AiVision_FaceToFaceAudioManager"
            private const val RECORD_THREAD_NAME = "VoiceCallRecordThread"
        }
    }

    /**
     * Called by the parent with a level in db; either view may be null, and then it is skipped.
     */
    override fun updateWave(db: Int) {
        mRecordingWaveView?.setLevel(db.toDouble())
        mRecordingWaveView2?.setLevel(db.toDouble())
    }

    private fun startWaveAnim() {
        mRecordingWaveView?.start()
        mRecordingWaveView2?.start()
    }

    /**
     * Nulling the views makes any updateWave calls that arrive after the stop do nothing.
     */
    private fun destroyWaveAnim() {
        mRecordingWaveView?.stop()
        mRecordingWaveView?.reset()
        mRecordingWaveView = null

        mRecordingWaveView2?.stop()
        mRecordingWaveView2?.reset()
        mRecordingWaveView2 = null
    }


    companion object {


        @Volatile
        private var instance: FaceTransAudioManager? = null

        /**
         * double check
         */
        @JvmStatic
        fun getInstance(): FaceTransAudioManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = FaceTransAudioManager()
                    }
                }
            }
            return instance!!
        }
    }


}
