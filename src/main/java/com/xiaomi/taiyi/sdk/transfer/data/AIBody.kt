/*
 * Carries AI data between processes as a parcelable key-value package plus a map of named frames.
 * Small text and byte arrays stay inline, while larger ones become frames. Frames move through a
 * shared memory pool that is itself stored in the package, and plain arrays are used when shared
 * memory is off. distribute stores the JSON fields and pushes unwritten frames into the pool,
 * collect pulls unread frames back and refreshes jsonSource and jsonResult, and free releases pool
 * memory. putFrame, getFrame, collect and distribute all lock on the instance.
 */
package com.xiaomi.taiyi.sdk.transfer.data

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.xiaomi.taiyi.sdk.common.DataFormat
import com.xiaomi.taiyi.sdk.transfer.core.IAICallback
import app.vision.log.Logger
import java.nio.ByteBuffer

/**
 * 通信载体
 */
class AIBody : AIPackage {

    /**
     * Frames keyed by name, kept apart from the inline values and parceled as a separate Bundle
     * after them.
     */
    private lateinit var frameMap: HashMap<String, AIFrame>

    constructor() : super() {
        frameMap = HashMap()
    }

    private constructor(inParcel: Parcel) : super(inParcel)

    override fun readFromParcel(inParcel: Parcel) {
        super.readFromParcel(inParcel)
        frameMap = HashMap()
        // A missing bundle reads as empty, so the frame map always ends up initialised.
        val frameBundle = inParcel.readBundle(AIPackage::class.java.classLoader) ?: Bundle()
        for (key in frameBundle.keySet()) {
            // API 33 and above use the typed lookup; older releases fall back to the deprecated
            // untyped one.
            val frame = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                frameBundle.getParcelable(key, AIFrame::class.java)
            } else {
                @Suppress("DEPRECATION")
                frameBundle.getParcelable<AIFrame?>(key)
            }
            if (frame != null) {
                frameMap[key] = frame
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        val frameBundle = Bundle()
        for (key in frameMap.keys) {
            frameBundle.putParcelable(key, frameMap[key])
        }
        dest.writeBundle(frameBundle)
    }

    /**
     * 获取callback
     */
    fun getCallback(): IAICallback? {
        // The callback travels as a raw binder under "ai_callback"; if that key is absent, there
        // is no callback.
        val binder = getBinder("ai_callback", null) ?: return null
        return IAICallback.Stub.asInterface(binder)
    }

    /**
     * 设置callback
     */
    fun putCallback(callback: (AIResponse) -> Unit) {
        // Wrapping the lambda in a binder stub lets the other process call back; a remote call
        // runs it on a binder thread.
        putBinder("ai_callback", object : IAICallback.Stub() {
            override fun onResponse(response: AIResponse) {
                callback.invoke(response)
            }
        })
    }

    /**
     * 读取文本数据，根据数据大小采用具体方式
     */
    fun getText(key: String): String? {
        // An inline string takes priority; only when there is none is a frame's byte value decoded
        // with the default charset.
        val txtContent = getString(key, null)
        if (txtContent == null) {
            val txtBytes = getFrame(key)?.value as? ByteArray
            if (txtBytes != null) {
                return String(txtBytes)
            }
        }
        return txtContent
    }

    /**
     * 写入文本数据，根据数据大小采用具体方式
     */
    fun putText(key: String, text: String) {
        // Length counts chars, not bytes: 262,144 chars stay inline, while 262,145 go into a
        // long-text frame.
        if (text.length <= MAX_TEXT_LENGTH) {
            putString(key, text)
        } else {
            putFrame(key, AIFrame.createLongTextFrame(key, text))
        }
    }

    /**
     * 读取二进制数据，根据数据大小采用具体方式
     */
    fun getData(key: String): ByteArray? {
        val byteValue = getByteArray(key, null)
        if (byteValue == null) {
            val objValue = getFrame(key)?.value
            val byteArray = if (objValue is ByteArray) objValue else null
            if (byteArray != null) {
                return byteArray
            }
        }
        return byteValue
    }

    /**
     * 写入二进制数据，根据数据大小采用具体方式
     */
    fun putData(key: String, byteArray: ByteArray) {
        // For example, 524,288 bytes stay inline while 524,289 become a big-data frame.
        if (byteArray.size <= MAX_BYTE_LENGTH) {
            putByteArray(key, byteArray)
        } else {
            putFrame(key, AIFrame.createBigDataFrame(key, byteArray))
        }
    }

    /**
     * 写入帧数据（共享内存）
     */
    @JvmOverloads
    fun putFrame(key: String, frame: AIFrame, tryWrite: Boolean = false): Int {
        synchronized(this@AIBody) {
            // An already-written frame under the same key is never replaced; 10413 is returned and
            // the new frame is dropped.
            val preFrame = frameMap[key]
            if (preFrame?.hasWrite() == true) {
                return 10413
            }
            frameMap[key] = frame
            if (frame.writeInBuffer) {
                Logger.warn(TAG, "putFrame $key writeInBuffer, you should write by openFrame!")
                return 0
            }
            // A pool write happens only when it is requested, the frame is not yet written and
            // shared memory is on; a missing pool gives 10407, and every other case gives 0.
            return if (tryWrite && !frame.hasWrite() && isShareMemoryEnable()) {
                getMemoryPool()?.write(frame) ?: 10407
            } else {
                0
            }
        }
    }

    /**
     * 读取帧数据（共享内存）
     */
    @Synchronized
    fun getFrame(key: String, tryRead: Boolean = false): AIFrame? {
        // Without tryRead the frame comes back as stored, even if its data has not been read from
        // the pool.
        val frame = frameMap[key] ?: return null
        if (!tryRead) {
            return frame
        }
        if (frame.hasRead()) {
            return frame
        }
        if (frame.readAsBuffer) {
            Logger.warn(TAG, "getFrame $key readAsBuffer, you should read by openFrame!")
            return frame
        }
        if (isShareMemoryEnable()) {
            // The read's return code is ignored, so the frame is returned whether or not the read
            // succeeded.
            getMemoryPool()?.read(frame)
        }
        return frame
    }

    /**
     * 收集并读取所有帧数据
     */
    @JvmOverloads
    @Synchronized
    fun collect(fullRead: Boolean = true): Pair<Int, List<AIFrame>> {
        // With shared memory off nothing is read, and jsonSource and jsonResult stay unchanged.
        if (!isShareMemoryEnable()) {
            return Pair(0, emptyList())
        }
        var poolCode: Int = 0
        val successList = mutableListOf<AIFrame>()
        for (entry in frameMap) {
            val value = entry.value
            Logger.debug(TAG, "collect $value")
            // Frames already read, or flagged isHighRead, count as successes without touching the
            // pool.
            if (value.hasRead() || value.isHighRead()) {
                successList.add(value)
            } else {
                val readCode = getMemoryPool()?.read(value, fullRead) ?: 10407
                if (readCode != 0) {
                    // Only the last failing code is kept; failed frames are left out of the list
                    // while the loop goes on.
                    poolCode = readCode
                } else {
                    successList.add(value)
                }
            }
        }
        // JSON is decoded after the loop, once its frames have had their pool read.
        jsonSource = readJson("json_source")
        jsonResult = readJson("json_result")
        return Pair(poolCode, successList)
    }

    /**
     * 回收并写入所有帧数据
     */
    @Synchronized
    fun distribute(): Pair<Int, List<AIFrame>> {
        if (!isShareMemoryEnable()) {
            return Pair(0, emptyList())
        }
        var poolCode: Int = 0
        val successList = mutableListOf<AIFrame>()
        // JSON is written first, so any frame writeJson adds is pushed to the pool in the same
        // loop.
        writeJson("json_source", jsonSource)
        writeJson("json_result", jsonResult)
        for (entry in frameMap) {
            val value = entry.value
            Logger.debug(TAG, "distribute $value")
            // Frames already written, or flagged isHighWrite, are not written again.
            if (value.hasWrite() || value.isHighWrite()) {
                successList.add(value)
            } else {
                val writeCode = getMemoryPool()?.write(value) ?: 10407
                if (writeCode != 0) {
                    poolCode = writeCode
                } else {
                    successList.add(value)
                }
            }
        }
        return Pair(poolCode, successList)
    }

    /**
     * 释放所有帧数据
     */
    fun free(): List<AIFrame> {
        // Each frame is freed through the pool if one is set, but it stays in frameMap and is also
        // returned to the caller.
        val frameList = mutableListOf<AIFrame>()
        for (frame in frameMap.values) {
            getMemoryPool()?.free(frame)
            frameList.add(frame)
        }
        return frameList
    }

    /**
     * 释放单个帧数据
     */
    fun freeFrame(frame: AIFrame) {
        getMemoryPool()?.free(frame)
    }

    /**
     * 获取共享内存是否启用
     */
    fun isShareMemoryEnable(): Boolean {
        // Shared memory counts as enabled until it is set otherwise, because the default is true.
        return getBoolean("share_memory_enable", true)
    }

    /**
     * 设置共享内存启用状态
     */
    fun setShareMemoryState(enable: Boolean) {
        putBoolean("share_memory_enable", enable)
    }

    /**
     * 获取共享内存池
     */
    fun getMemoryPool(): ShareMemoryPool? {
        // Null until setMemoryPool stores a pool; the pool users then return 10407, return null or
        // skip the pool work.
        return getParcelable("share_memory_pool", ShareMemoryPool::class.java, null)
    }

    /**
     * 设置共享内存池
     */
    fun setMemoryPool(pool: ShareMemoryPool) {
        putParcelable("share_memory_pool", pool)
    }

    /**
     * 映射帧数据的buffer
     */
    fun mapFrame(frame: AIFrame): ByteBuffer? {
        return if (isShareMemoryEnable()) {
            val pool = getMemoryPool()
            if (pool == null) {
                null
            } else {
                // The map code is only logged; a failed mapping still returns whatever buffer the
                // pool gave back.
                val openResult = pool.map(frame)
                val buffer = openResult.first
                val openCode = openResult.second
                Logger.debug(TAG, "openBuffer for $frame with sm. code: $openCode")
                buffer
            }
        } else {
            Logger.debug(TAG, "openBuffer for $frame with array.")
            // With shared memory off, the frame's own array backs the buffer instead.
            frame.openArray()
        }
    }

    /**
     * 取消映射帧数据的buffer
     */
    fun unmapFrame(frame: AIFrame) {
        if (isShareMemoryEnable()) {
            val pool = getMemoryPool()
            if (pool != null) {
                pool.unmap(frame)
                Logger.debug(TAG, "unmapBuffer for $frame with sm.")
            }
        }
    }

    /**
     * 获取错误码
     */
    fun getErrorCode(): Int {
        return getInt("error_code", 0)
    }

    /**
     * 设置错误码
     */
    fun setErrorCode(errorCode: Int) {
        putInt("error_code", errorCode)
    }

    /**
     * 获取错误信息
     */
    fun getErrorMsg(): String {
        return getString("error_msg", "") ?: ""
    }


    /**
     * 设置错误信息
     */
    fun setErrorMsg(errorMsg: String) {
        putString("error_msg", errorMsg)
    }

    /**
     * 获取spec错误码
     */
    fun getSpecCode(): Int {
        return getInt("spec_error_code", 0)
    }

    /**
     * 设置spec错误码
     */
    fun setSpecCode(errorCode: Int) {
        putInt("spec_error_code", errorCode)
    }

    /**
     * 获取spec字段信息
     */
    fun getSpecInfo(): String {
        return getString("spec_info", "") ?: ""
    }

    /**
     * 设置spec字段信息
     */
    fun setSpecInfo(errorMsg: String) {
        putString("spec_info", errorMsg)
    }

    private fun readJson(type: String): String {
        val frame = getFrame(type)
        // A byte-array frame takes priority over the inline string; a value that is not bytes
        // decodes as empty.
        return if (frame?.format == DataFormat.ONE_BYTE_ARRAY) {
            Logger.debug(TAG, "readJson $type from frame. $frame")
            String(frame.value as? ByteArray ?: ByteArray(0))
        } else {
            Logger.debug(TAG, "readJson $type from bundle")
            getString(type, "") ?: ""
        }
    }

    private fun writeJson(type: String, content: String) {
        // Below 131072 chars, or when empty, JSON goes inline and any previous frame is dropped;
        // otherwise a frame is added when none exists or its content differs.
        if (content.isEmpty() || content.length < MAX_JSON_LENGTH) {
            Logger.debug(TAG, "writeJson $type to bundle. ${content.length}")
            putString(type, content)
            // Dropping the frame matters because readJson prefers a byte-array frame over the
            // inline string.
            frameMap.remove(type)
        } else {
            val preFrame = getFrame(type)
            if (preFrame == null || String(preFrame.value as? ByteArray ?: ByteArray(0)) != content) {
                val frame = AIFrame.createLongTextFrame(type, content)
                Logger.debug(TAG, "writeJson $type to frame. $frame")
                frameMap[type] = frame
            }
        }
    }

    /**
     * These reach other processes only through distribute and are refreshed only by collect.
     */
    var jsonSource: String = ""
    var jsonResult: String = ""

    companion object CREATOR : Parcelable.Creator<AIBody> {
        private const val MAX_TEXT_LENGTH = 1L shl 18  // 256k
        private const val MAX_BYTE_LENGTH = 1L shl 19  // 512k
        private const val MAX_JSON_LENGTH = 1L shl 17  // 128k
        private const val TAG = "AIBody"

        override fun createFromParcel(inParcel: Parcel): AIBody {
            return AIBody(inParcel)
        }

        override fun newArray(size: Int): Array<AIBody?> {
            return arrayOfNulls(size)
        }
    }
}
