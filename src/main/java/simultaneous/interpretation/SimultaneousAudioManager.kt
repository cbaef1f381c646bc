/*
 * Captures microphone audio on a dedicated thread and hands each read buffer to an
 * AudioDataListener, together with the dialog id the recording was started for. startRecord3 and
 * stopRecord are synchronized and keep at most one RecordThread: starting again interrupts and
 * joins the previous thread before a new one begins. The thread builds its recorder from
 * CurrentParams and checks the recorder's state. It then reads until it is interrupted or a read
 * returns nothing.
 */
package simultaneous.interpretation

import android.media.AudioFormat
import android.media.AudioRecord
import android.widget.Toast
import app.callback.AudioDataListener
import app.callback.AudioLevelMeter
import app.callback.CurrentParams
import app.vision.log.Logger
import app.util.ToastUtils
import audio.AudioRecorder
import audio.AudioRecorderFactory
import com.xiaomi.aiasst.vision.R

class SimultaneousAudioManager(private var listener: AudioDataListener) : AudioLevelMeter() {
    private val tag = "SimultaneousInterpretationAudioManager"
    private var recordThread: RecordThread? = null

    override fun onLevelChanged(level: Int) {
        // 可以根据音量大小变化做一些事情
    }

    @Synchronized
    fun startRecord3(dialogId: String) {
        // The level-meter handler is created on every start; stopRecord pairs with this by calling
        // stopMeasuring on the base class.
        super.createHandler()
        if (recordThread != null) {
            recordThread!!.stopRecording(true)
        }
        Logger.w(tag, "startRecord()")
        // A Thread can be started only once, so each start builds a new RecordThread.
        recordThread = RecordThread(mListener = listener)
        recordThread!!.startRecording(dialogId)
    }

    @Synchronized
    fun stopRecord() {
        stopMeasuring()
        Logger.w(tag, "stopRecord")
        if (recordThread != null) {
            recordThread!!.stopRecording(true)
        }
        recordThread = null
    }

    class RecordThread(private val mListener: AudioDataListener) : Thread("AudioManagerRecordThread") {
        companion object {
            private const val TAG = "AudioManager"
        }

        private  var eventId: String? = null

        @Synchronized
        fun startRecording(dialogId: String) {
            // eventId is set before start so run sees it; because Thread.start throws on a thread
            // already started, each instance takes only one startRecording call.
            this.eventId = dialogId
            start()
        }

        @Synchronized
        fun stopRecording(waitStop: Boolean) {
            if (isAlive) {
                // interrupt makes the read loop leave at its next isInterrupted check, once the
                // current read returns; with waitStop, join blocks the caller until run has
                // finished with the recorder.
                interrupt()
                try {
                    if (waitStop) {
                        join()
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // Restores the calling thread's interrupt flag after an interrupted join.
                    currentThread().interrupt()
                }
            }
        }

        override fun run() {
            try {
                val audioRecorder: AudioRecorder? = createAudioRecorder()
                audioRecorder?.let {
                    Logger.w(TAG, "MIC state==" + audioRecorder.getRecordingState())
                    // A recording state of 3 is treated as the microphone being busy: a Toast is shown,
                    // the recorder is released and nothing is recorded.
                    if (audioRecorder.getRecordingState() == 3) {
                        Logger.w(TAG, "MIC is in use")
                        ToastUtils.show(R.string.export_note_toast_save_abnormal_empty_string, Toast.LENGTH_SHORT)
                        audioRecorder.release()
                        return
                    }
                    // Recording only proceeds when the state equals AudioRecord.STATE_INITIALIZED;
                    // any other value leaves run without starting.
                    if (audioRecorder.getRecordingState() == AudioRecord.STATE_INITIALIZED) {
                        audioRecorder.start()
                        readLoop(audioRecorder)
                        audioRecorder.stop()
                        audioRecorder.release()
                    }

                }

            } catch (e: Exception) {
                // Any exception from creating or using the recorder ends the thread with only a
                // warning logged.
                Logger.w(TAG, "startRecorder==" + e.message)
            }
        }

        /**
         * read data from audioRecord, and forward data to listener
         */
        private fun readLoop(audioRecord: AudioRecorder) {
            val channel = AudioFormat.CHANNEL_IN_MONO
            val depth = AudioFormat.ENCODING_PCM_16BIT
            val rate = 16000
            // The buffer is sized at the minimum for 16 kHz mono 16-bit PCM, and each read asks
            // for that many bytes.
            val bufferSize = AudioRecord.getMinBufferSize(rate, channel, depth)
            val buffer = ByteArray(bufferSize)
            while (!isInterrupted) {
                val n = audioRecord.read(buffer, 0, bufferSize)
                // A read of zero or a negative error code ends the loop, and run then stops and
                // releases the recorder.
                if (n <= 0) {
                    Logger.i(TAG, "AudioRecordThread: read size <=0")
                    break
                } else {
                    Logger.i(TAG, "AudioRecordThread: read size n=$n")
                }
                val content = ByteArray(n)
                System.arraycopy(buffer, 0, content, 0, n)
                if (isInterrupted) {
                    Logger.w(TAG, "run() interrupted")
                    return
                }
                // The listener gets the whole buffer along with the count n, so only its first n
                // bytes hold this read.
                eventId?.let {
                    mListener.onAudioData(buffer, n, it)
                }
            }
        }

        private fun createAudioRecorder(): AudioRecorder? {
            val audioRecorderFactory = AudioRecorderFactory.getInstance()
            val currentParams = CurrentParams
            val captureFromBt = currentParams.isEnabled
            val translationMode = currentParams.translationMode
            // The translation mode code selects the mic device, and isEnabled is passed as the
            // capture-from-Bluetooth flag.
            val micDevice = AudioRecorderFactory.MicDevice.fromCode(translationMode)
            return audioRecorderFactory.createMicRecorderForDevice(captureFromBt, micDevice)
        }
    }
}
