/*
 * Records microphone audio on a worker thread for face-to-face translation and drives up to two
 * waveform views from the signal level. The start methods bind the views, stop and join any
 * running thread, start the views, and launch a fresh VoiceCallRecordThread for the dialog id.
 * stopRecord stops measuring, joins the thread and unbinds the views. The thread passes each PCM
 * chunk to the shared callback, tagged with the dialog id, and to the inherited level meter, whose
 * onLevelChanged feeds the views. The start and stop methods are synchronized on the singleton.
 */
package app.tts

import android.media.AudioFormat
import android.media.AudioRecord
import app.callback.AudioDataListener
import app.callback.AudioLevelMeter
import app.callback.CurrentParams
import app.util.ToastUtils
import audio.AudioRecorder
import audio.AudioRecorderFactory
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import app.vision.log.Logger

class FaceToFaceAudioManager private constructor() : AudioLevelMeter() {
    var callback: AudioDataListener? = null

    private val tag = "FaceToFaceAudioManager"
    private var waveView: RecordingWaveView? = null
    private var secondWaveView: RecordingWaveView? = null
    private var recordThread: VoiceCallRecordThread? = null

    companion object {
        @Volatile
        private var instance: FaceToFaceAudioManager? = null

        /**
         * Double-checked locking on the volatile field yields a single instance across threads.
         */
        fun getInstance(): FaceToFaceAudioManager {
            return instance ?: synchronized(this) {
                instance ?: FaceToFaceAudioManager().also { instance = it }
            }
        }
    }

    /**
     * 停止并解除绑定波形控件
     */
    private fun releaseWaveViews() {
        waveView?.let {
            it.stop()
            it.reset()
            waveView = null
        }
        secondWaveView?.let {
            it.stop()
            it.reset()
            secondWaveView = null
        }
    }

    /**
     * 启动波形控件
     */
    private fun resetWaveViews() {
        waveView?.start()
        secondWaveView?.start()
    }

    /**
     * Called by the level meter. Views that are not bound are skipped.
     */
    override fun onLevelChanged(level: Int) {
        waveView?.setLevel(level.toDouble())
        secondWaveView?.setLevel(level.toDouble())
    }

    /**
     * Binds only the first view. The previous thread is interrupted and joined before the new one
     * starts, so two threads never read the microphone at the same time.
     */
    @Synchronized
    fun startRecord2(dialogId: String, waveView: RecordingWaveView?) {
        super.createHandler()
        this.waveView = waveView
        recordThread?.stopThread(true)
        Logger.debug(tag, "startRecord()")
        resetWaveViews()
        this.recordThread = app.tts.FaceToFaceAudioManager.VoiceCallRecordThread().apply {
            startWithDialog(dialogId)
        }
    }

    /**
     * Follows the same sequence as startRecord2 but binds both views, which then show the same
     * level.
     */
    @Synchronized
    fun startRecordDual(
        dialogId: String,
        entityWaveView: RecordingWaveView?,
        animeWaveView: RecordingWaveView?
    ) {
        super.createHandler()
        this.waveView = entityWaveView
        this.secondWaveView = animeWaveView
        recordThread?.stopThread(true)
        Logger.debug(tag, "startRecord()")
        resetWaveViews()
        this.recordThread = app.tts.FaceToFaceAudioManager.VoiceCallRecordThread().apply {
            startWithDialog(dialogId)
        }
    }

    /**
     * The thread is joined before the views are unbound, so it has finished reading and released
     * its recorder by the time the views are reset.
     */
    @Synchronized
    fun stopRecord() {
        stopMeasuring()
        Logger.debug(tag, "stopRecord")
        recordThread?.stopThread(true)
        releaseWaveViews()
        recordThread = null
    }

    /**
     * Each instance is single use, because Thread.start may only be called once. The manager
     * builds a new one for each start.
     */
    class VoiceCallRecordThread : Thread("VoiceCallRecordThread") {
        private var dialogId: String? = null

        companion object {
            private val TAG = "FaceToFaceAudioManager"
        }

        /**
         * The buffer is sized by getMinBufferSize for 16 kHz mono 16-bit PCM. The loop ends on an
         * interrupt or on a read of zero or less, and in both cases run then stops and releases
         * the recorder. The callback receives the shared buffer and readLength, so only the first
         * readLength bytes are valid, and the next read overwrites them.
         */
        private fun readAudio(recordWrapper: AudioRecorder) {
            val bufferSize = AudioRecord.getMinBufferSize(
                16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            )
            val buffer = ByteArray(bufferSize)
            while (!isInterrupted) {
                val readLength =
                    recordWrapper.read(buffer, 0, buffer.size)
                if (readLength <= 0) {
                    Logger.debug(TAG, "AudioRecordThread: read size <=0")
                    break
                }
                Logger.debug(TAG, "AudioRecordThread: read size n=$readLength")

                val pcm = ByteArray(readLength)
                System.arraycopy(buffer, 0, pcm, 0, readLength)
                if (this.isInterrupted) {
                    Logger.debug(TAG, "run() interrupted")
                    return
                }

                dialogId?.let { dialogId ->
                    getInstance().callback?.onAudioData(buffer, readLength, dialogId)
                }
                getInstance().processAudioBuffer(buffer)
            }
        }

        /**
         * dialogId is set before start so that run sees it.
         */
        @Synchronized
        fun startWithDialog(dialogId: String) {
            this.dialogId = dialogId
            start()
        }

        /**
         * Does nothing once the thread has ended. If the caller is interrupted while joining, its
         * interrupt flag is restored.
         */
        @Synchronized
        fun stopThread(join: Boolean) {
            if (!isAlive) return
            interrupt()
            if (join) {
                try {
                    join()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    currentThread().interrupt()
                }
            }
        }

        /**
         * The recorder is chosen from CurrentParams.isEnabled and the mic device coded by
         * translationMode. A null recorder ends the thread, and any exception is logged and ends
         * the thread.
         */
        override fun run() {
            try {
                val factory = AudioRecorderFactory.getInstance()
                val recordWrapper = factory.createMicRecorderForDevice(
                    CurrentParams.isEnabled,
                    AudioRecorderFactory.MicDevice.fromCode(CurrentParams.translationMode)
                )
                if (recordWrapper != null) {
                    Logger.debug(TAG, "MIC state==" + recordWrapper.getRecordingState())
                    // 3：麦克风正被占用；1：空闲，可以开始录音
                    if (recordWrapper.getRecordingState() == 3) {
                        Logger.debug(TAG, "MIC is in use")
                        ToastUtils.showToast(R.string.export_note_toast_save_abnormal_empty_string, 0)
                        recordWrapper.release()
                        return
                    }
                    if (recordWrapper.getRecordingState() == 1) {
                        recordWrapper.start()
                        readAudio(recordWrapper)
                        recordWrapper.stop()
                        recordWrapper.release()
                        return
                    }
                }
            } catch (exception: Exception) {
                Logger.debug(TAG, "startRecorder==" + exception.message)
            }
        }
    }
}
