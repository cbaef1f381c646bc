/*
 * Plays raw 16-bit mono PCM chunks through one AudioTrack, created and started in the constructor.
 * writeAudio queues each chunk onto a background handler thread that starts on first use, so
 * writes happen off the caller's thread in arrival order. The write itself happens only when a
 * Bluetooth device is reported. release stops and frees the track.
 */
package simultaneous.interpretation

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.HandlerThread
import app.vision.log.Logger
import audio.AudioRecordUtils
import java.util.concurrent.atomic.AtomicBoolean

class TtsManager {
    private val tag = "TtsManager"

    private var handler: Handler? = null

    private val released = AtomicBoolean(false)

    /**
     * The first call starts the background thread, and later calls reuse its handler.
     */
    private fun getHandler(): Handler {
        if (handler == null) {
            val handlerThread = HandlerThread("face-trans.Tts")
            handlerThread.start()
            handler = Handler(handlerThread.looper)
        }
        return handler!!
    }

    private val audioTrack: AudioTrack

    init {
        // The track is fixed at 16000 Hz for its whole life.
        audioTrack = createAudioTrack(16000)
    }

    /**
     * Pause errors are ignored so that flush, stop and release still run, and failures in those
     * are logged.
     */
    fun release() {
        released.set(false)
        try {
            audioTrack.pause()
        } catch (ignore: Exception) {
        }

        try {
            audioTrack.flush()
            audioTrack.stop()
            audioTrack.release()
        } catch (e: Exception) {
            Logger.error(tag, "destroyAudioTrack error$e")
        }
        Logger.info(tag, "audioTrack release")

    }


    val audioTrack1: AudioTrack
        get() = audioTrack

    //采样率一般为16000
    fun createAudioTrack(sampleRate: Int): AudioTrack {
        // 使用 AudioTrack.Builder 设置音频格式和配置
        val audioTrack: AudioTrack = AudioTrack.Builder()
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)  // 16位 PCM 编码
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)  // 单声道
                    .setSampleRate(if (sampleRate == 0) 16000 else sampleRate)  // 传递的音频采样率
                    .build()
            )
            .build()
        // The track is started at once, so data written later plays as it arrives.
        audioTrack.play()
        return audioTrack
    }


    companion object {
        /**
         * Runs on the handler thread, because AudioTrack.write in this form blocks until the chunk
         * is queued.
         */
        private fun writeToTrack(tts: TtsManager, audio: ByteArray) {
            try {
                val track = tts.audioTrack1
                // With no Bluetooth headset the chunk is dropped rather than played on the loudspeaker.
                if (AudioRecordUtils.hasBluetoothDevice()) {

                    track.write(audio, 0, audio.size)
                    return
                }
            } catch (e: Exception) {
                Logger.error(tts.tag, e.toString())
            }
        }
    }


    fun writeAudio(byteArray: ByteArray) {
        // Chunks are posted to a single looper, so they play in the order received.
        getHandler().post((Runnable { writeToTrack(this@TtsManager, byteArray) }))

    }


}
