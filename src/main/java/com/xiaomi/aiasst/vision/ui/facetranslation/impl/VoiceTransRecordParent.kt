/*
 * Finds the peak amplitude of each recorded PCM buffer and passes it to updateWave on the main
 * thread as a Handler message's what value. AudioRecordParent must run first to create the
 * handler. Before that, or after onAudioRecordFinish, amplitudes are dropped.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.impl

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

abstract class VoiceTransRecordParent {
    protected var uiHandler: Handler? = null

    fun AudioRecordParent() {
        uiHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                updateWave(msg.what)
            }
        }
    }

    protected fun onAudioRecordBegin(readBuffer: ByteArray) {
        // The buffer is read as little-endian 16-bit samples, and an odd trailing byte is ignored
        // because size / 2 rounds down.
        val shortArray = ShortArray(readBuffer.size / 2)
        val shortBuffer = ByteBuffer.wrap(readBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        shortBuffer.get(shortArray)

        var amplitude = 0

        // 取 16 位 PCM 采样中的最大振幅
        for (i in shortArray.indices) {
            // Going through Double turns -32768 into 32768, so the amplitude stays in 0..32768.
            val absoluteValue = abs(shortArray[i].toDouble()).toInt()
            if (absoluteValue > amplitude) {
                amplitude = absoluteValue
            }
        }

        uiHandler?.let {
            it.sendMessage(it.obtainMessage(amplitude))
        }
    }

    protected fun onAudioRecordFinish() {
        clearOffHandler()
    }

    abstract fun updateWave(message: Int)

    private fun clearOffHandler() {
        uiHandler?.let {
            // A null token removes all pending amplitude messages, so updateWave does not run
            // after the recording ends.
            it.removeCallbacksAndMessages(null)
            uiHandler = null
        }
    }
}
