/*
 * Computes the peak amplitude of 16-bit little-endian PCM buffers and hands it to a subclass on
 * the main thread. A subclass calls createHandler before feeding data to processAudioBuffer. Each
 * buffer's largest absolute sample is posted as the message's what code, and handleMessage passes
 * that value to onLevelChanged. stopMeasuring drops pending messages and clears the handler, so
 * later buffers post nothing until createHandler runs again.
 */
package app.callback

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * 音频电平计算基类，提供通用的音频数据处理和音量计算功能
 */
abstract class AudioLevelMeter {

    // 通知音量变化的Handler
    private var handler: Handler? = null

    /**
     * 释放Handler资源
     */
    private fun releaseHandler() {
        // Passing null to removeCallbacksAndMessages clears every pending level message, so no
        // stale level reaches onLevelChanged after measuring stops.
        handler?.let {
            it.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    /**
     * 音量变化回调，由子类实现
     * @param level 计算出的音频音量级别
     */
    abstract fun onLevelChanged(level: Int)

    /**
     * 初始化Handler
     */
    fun createHandler() {
        // Bound to the main looper, so onLevelChanged runs on the UI thread whichever thread calls
        // processAudioBuffer.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                onLevelChanged(msg.what)
            }
        }
    }

    /**
     * 处理音频数据，计算音量大小
     * @param readBuffer 原始音频数据缓冲区
     */
    protected fun processAudioBuffer(readBuffer: ByteArray) {
        // 计算真实的 PCM 数据个数
        val size = readBuffer.size / 2
        // A trailing odd byte is dropped, so a 5-byte buffer yields 2 samples.
        val shortBuffer = ShortArray(size)
        // 将字节数组转换为短整型数组
        ByteBuffer.wrap(readBuffer)
            .order(ByteOrder.LITTLE_ENDIAN)
            .asShortBuffer()
            .get(shortBuffer)

        // 读取最大能量值
        var maxLevel = 0
        // An empty buffer leaves maxLevel at 0, and 0 is still posted.
        for (i in 0 until size) {
            // Going through Double keeps -32768 from overflowing, so it becomes 32768 and levels
            // range from 0 to 32768.
            val level = abs(shortBuffer[i].toDouble()).toInt()
            if (level > maxLevel) {
                maxLevel = level
            }
        }

        // 将音量值发送到Handler
        handler?.let { h ->
            h.sendMessage(h.obtainMessage(maxLevel))
        }
    }
    
    /**
     * 停止测量时的清理工作
     */
    protected fun stopMeasuring() {
        releaseHandler()
    }
}
