/*
 * Describes a one- or two-dimensional primitive array, or raw bytes, by tag, dimensions and
 * DataFormat, works out its size in bytes, and moves it through a ShareMemoryHolder. A frame built
 * by a factory can be written to a holder; on success, write records the holder id and the write
 * flag. openArray packs value into a native-order direct buffer sized by byteLength. Only the
 * metadata goes into a Parcel: tag, dimensions, byteLength, format, shareMemId and readAsBuffer.
 * The receiving side gets the data by calling read, which stores the returned value and sets the
 * read flag. map records the holder id when it returns 0.
 */
package com.xiaomi.taiyi.sdk.transfer.data

import android.os.Parcel
import android.os.Parcelable
import com.xiaomi.taiyi.sdk.common.DataFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder
import app.vision.log.Logger

/**
 * 最高可支持2维
 */
class AIFrame : Parcelable {
    var tag: String = ""
        private set

    var x: Int = 0
        private set
    var y: Int = 0
        private set
    var format: DataFormat = DataFormat.UNKNOWN
        private set

    /**
     * 共享内存句柄
     */
    var shareMemId: String = ""
        private set

    /**
     * Empty until a successful read sets FLAG_R or a successful write sets FLAG_W; whichever
     * succeeds last wins, and it is not written to the Parcel.
     */
    private var flag = ""

    /**
     * Set by the createHighReadFrame factories and carried across the Parcel; isHighRead also
     * requires a non-empty shareMemId.
     */
    var readAsBuffer: Boolean = false  // 是否需要高速读取
        internal set
    /**
     * Set by the createHighWriteFrame factories; writeToParcel does not include it, so a frame
     * rebuilt from a Parcel has it false.
     */
    var writeInBuffer: Boolean = false // 是否需要高速写入
        internal set

    /**
     * 数据大小
     */
    var byteLength: Int = 0
        private set

    /**
     * Its runtime type must match format, because openArray casts it accordingly; high-write
     * frames start with null until read fills it.
     */
    var value: Any? = null
        private set

    private constructor()

    constructor(value: Any?, tag: String, dimX: Int, dimY: Int, format: DataFormat) {
        this.value = value
        this.tag = tag
        this.x = dimX
        this.y = dimY
        this.format = format
        // Size is element count times element width, e.g. TWO_INT_ARRAY with dimX 3 and dimY 4
        // gives 3 * 4 * 4 = 48 bytes; large dimensions can overflow Int.
        this.byteLength = when (format) {
            DataFormat.ONE_BYTE_ARRAY -> dimX
            DataFormat.ONE_SHORT_ARRAY -> dimX * 2
            DataFormat.ONE_INT_ARRAY, DataFormat.ONE_FLOAT_ARRAY -> dimX * 4
            DataFormat.ONE_LONG_ARRAY, DataFormat.ONE_DOUBLE_ARRAY -> dimX * 8
            DataFormat.TWO_BYTE_ARRAY -> dimX * dimY
            DataFormat.TWO_SHORT_ARRAY -> dimX * dimY * 2
            DataFormat.TWO_INT_ARRAY, DataFormat.TWO_FLOAT_ARRAY -> dimX * dimY * 4
            DataFormat.TWO_LONG_ARRAY, DataFormat.TWO_DOUBLE_ARRAY -> dimX * dimY * 8
            else -> {
                // For any other format a ByteArray value gives its own size; anything else,
                // including null, gives dimX * dimY, e.g. a null value with dims 5 and 2 gives 10.
                if (value is ByteArray) {
                    value.size
                } else {
                    dimX * dimY
                }
            }
        }
    }

    /**
     * Uses the caller's byteLength as is, without checking it against the dimensions or format.
     */
    constructor(value: Any?, tag: String, dimX: Int, dimY: Int, format: DataFormat, byteLength: Int) {
        this.value = value
        this.tag = tag
        this.x = dimX
        this.y = dimY
        this.format = format
        this.byteLength = byteLength
    }

    constructor(parcel: Parcel) {
        readFromParcel(parcel)
    }

    /**
     * A frame created with a non-null value counts as read even before read is called.
     */
    fun hasRead(): Boolean {
        return value != null || flag == FLAG_R
    }

    /**
     * Needs both a holder id and the write flag, so a frame that was only mapped does not count as
     * written.
     */
    fun hasWrite(): Boolean {
        return shareMemId.isNotEmpty() && flag == FLAG_W
    }

    fun isHighRead(): Boolean {
        return readAsBuffer && shareMemId.isNotEmpty()
    }

    fun isHighWrite(): Boolean {
        return writeInBuffer && shareMemId.isNotEmpty()
    }

    /**
     * Forwards to the holder and adopts its id only when the returned code is 0, leaving
     * shareMemId unchanged otherwise.
     */
    fun map(sm: ShareMemoryHolder): Pair<ByteBuffer?, Int> {
        return sm.map().also {
            val code = it.second
            if (code == 0) {
                shareMemId = sm.id
            }
        }
    }

    /**
     * The buffer is allocated at byteLength, so data larger than that makes put throw
     * BufferOverflowException, while smaller data leaves zeroed bytes at the end.
     */
    internal fun openArray(): ByteBuffer {
        // 申请直接内存
        val buffer: ByteBuffer = ByteBuffer.allocateDirect(this.byteLength).order(ByteOrder.nativeOrder())
        // 填充基本数据
        val value = this.value ?: return buffer
        when (this.format) {
            DataFormat.ONE_BYTE_ARRAY -> {
                buffer.put(value as ByteArray)
            }

            DataFormat.ONE_SHORT_ARRAY -> {
                buffer.asShortBuffer().put(value as ShortArray)
            }

            DataFormat.ONE_INT_ARRAY -> {
                buffer.asIntBuffer().put(value as IntArray)
            }

            DataFormat.ONE_LONG_ARRAY -> {
                buffer.asLongBuffer().put(value as LongArray)
            }

            DataFormat.ONE_FLOAT_ARRAY -> {
                buffer.asFloatBuffer().put(value as FloatArray)
            }

            DataFormat.ONE_DOUBLE_ARRAY -> {
                buffer.asDoubleBuffer().put(value as DoubleArray)
            }

            // Rows go in back to back in array order, e.g. two rows of 3 bytes fill bytes 0-2 and
            // then 3-5.
            DataFormat.TWO_BYTE_ARRAY -> {
                (value as Array<ByteArray>).forEach {
                    buffer.put(it)
                }
            }

            DataFormat.TWO_SHORT_ARRAY -> {
                // The typed view has its own position, so the returned buffer's position stays 0
                // here, whereas the byte cases advance it past the data.
                buffer.asShortBuffer().also { strs ->
                    (value as Array<ShortArray>).forEach {
                        strs.put(it)
                    }
                }
            }

            DataFormat.TWO_INT_ARRAY -> {
                buffer.asIntBuffer().also { ins ->
                    (value as Array<IntArray>).forEach {
                        ins.put(it)
                    }
                }
            }

            DataFormat.TWO_LONG_ARRAY -> {
                buffer.asLongBuffer().also { longs ->
                    (value as Array<LongArray>).forEach {
                        longs.put(it)
                    }
                }
            }

            DataFormat.TWO_FLOAT_ARRAY -> {
                buffer.asFloatBuffer().also { fs ->
                    (value as Array<FloatArray>).forEach {
                        fs.put(it)
                    }
                }
            }

            DataFormat.TWO_DOUBLE_ARRAY -> {
                buffer.asDoubleBuffer().also { ds ->
                    (value as Array<DoubleArray>).forEach {
                        ds.put(it)
                    }
                }
            }

            else -> buffer.put(value as ByteArray)
        }

        return buffer
    }

    /**
     * A code of 0 stores the holder's result as value and sets the read flag; any other code
     * leaves the frame unchanged, and every call is logged.
     */
    fun read(sm: ShareMemoryHolder, asBuffer: Boolean = true): Int {
        val pair = sm.read(this, asBuffer)
        val code = pair.second
        if (code == 0) {
            this.value = pair.first
            this.flag = FLAG_R
        }
        Logger.e(TAG, "read $sm -> $this. code = $code")
        return code
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change must be made to
     * both methods together.
     */
    fun readFromParcel(parcel: Parcel) {
        this.tag = parcel.readString() ?: ""
        this.x = parcel.readInt()
        this.y = parcel.readInt()
        this.byteLength = parcel.readInt()
        this.format = DataFormat.fromValue(parcel.readInt())
        this.shareMemId = parcel.readString() ?: ""
        this.readAsBuffer = parcel.readBoolean()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return buildString {
            append("AIFrame(").append(tag).append(")").append("[")
            append(x).append(", ").append(y).append(", ").append(format)
            append(", ").append(shareMemId).append(", ").append(flag)
            append("][rb: ").append(readAsBuffer)
            append(", wb: ").append(writeInBuffer).append("]")
        }
    }

    fun unmap(sm: ShareMemoryHolder) {
        sm.unmap()
    }

    /**
     * A code of 0 records the holder id and the write flag; any other code leaves the frame
     * unchanged.
     */
    fun write(sm: ShareMemoryHolder): Int {
        val code = sm.write(this)
        if (code == 0) {
            this.shareMemId = sm.id
            this.flag = FLAG_W
        }
        Logger.e(TAG, "write $sm -> $this. code = $code")
        return code
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
        dest.writeInt(x)
        dest.writeInt(y)
        dest.writeInt(byteLength)
        dest.writeInt(format.value)
        dest.writeString(shareMemId)
        dest.writeBoolean(readAsBuffer)
    }

    /**
     * Serves as the Parcelable creator and holds the factory methods, which differ only in the
     * read/write buffer flags and in whether byteLength is computed or given.
     */
    companion object CREATOR : Parcelable.Creator<AIFrame> {
        private const val TAG = "AIFrame"
        private const val FLAG_R = "r"
        private const val FLAG_W = "w"

        override fun createFromParcel(parcel: Parcel): AIFrame {
            return AIFrame(parcel)
        }

        override fun newArray(size: Int): Array<AIFrame?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun createFrame(value: Any, tag: String, dimX: Int, dimY: Int, format: DataFormat): AIFrame {
            return AIFrame(value, tag, dimX, dimY, format)
        }

        @JvmStatic
        fun createHighReadFrame(value: Any, tag: String, dimX: Int, dimY: Int, format: DataFormat): AIFrame {
            return AIFrame(value, tag, dimX, dimY, format).apply {
                readAsBuffer = true
            }
        }

        /**
         * The value is null, so for formats outside the listed arrays the computed byteLength
         * falls to dimX * dimY.
         */
        @JvmStatic
        fun createHighWriteFrame(tag: String, dimX: Int, dimY: Int, format: DataFormat): AIFrame {
            return AIFrame(null, tag, dimX, dimY, format).apply {
                writeInBuffer = true
            }
        }

        @JvmStatic
        fun createFrame(value: Any, tag: String, dimX: Int, dimY: Int, format: DataFormat, byteLength: Int): AIFrame {
            return AIFrame(value, tag, dimX, dimY, format, byteLength)
        }

        @JvmStatic
        fun createHighReadFrame(value: Any, tag: String, dimX: Int, dimY: Int, format: DataFormat, byteLength: Int): AIFrame {
            return AIFrame(value, tag, dimX, dimY, format, byteLength).apply {
                readAsBuffer = true
            }
        }

        @JvmStatic
        fun createHighWriteFrame(tag: String, dimX: Int, dimY: Int, format: DataFormat, byteLength: Int): AIFrame {
            return AIFrame(null, tag, dimX, dimY, format, byteLength).apply {
                writeInBuffer = true
            }
        }

        /**
         * 大数据传输帧
         *
         * @param key 标识key
         * @param value 需要传输的完整数据
         */
        @JvmStatic
        fun createBigDataFrame(key: String, value: ByteArray): AIFrame {
            // Treats the bytes as one row (dimY 1) with byteLength equal to their count.
            return AIFrame(value, key, value.size, 1, DataFormat.ONE_BYTE_ARRAY, value.size)
        }

        /**
         * 超长文本传输帧
         *
         * @param key 标识key
         * @param text 需要传输的完整数据
         */
        @JvmStatic
        fun createLongTextFrame(key: String, text: String): AIFrame {
            // Length is counted in UTF-8 bytes rather than characters, e.g. "héllo" has 5
            // characters but 6 bytes.
            val textBytes = text.toByteArray(Charsets.UTF_8)
            return AIFrame(textBytes, key, textBytes.size, 1, DataFormat.ONE_BYTE_ARRAY, textBytes.size)
        }
    }
}
