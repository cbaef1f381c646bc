/*
 * Wraps an Android SharedMemory region so arrays of primitive values can be copied into it, read
 * back out, and sent between processes as a Parcelable. Writes go through write(frame) or
 * write(data): they map the region read-write, copy the value from offset 0, unmap, and then mark
 * the holder occupied. Reads go through read(frame) or read(length): they map, copy from offset 0,
 * and by default call free() to unmap and mark the holder vacant again. map() caches the mapped
 * ByteBuffer in innerData until unmap() drops it. state moves between vacant, occupied and closed,
 * and close() is the final step.
 */
package com.xiaomi.taiyi.sdk.transfer.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.SharedMemory
import android.system.ErrnoException
import android.system.OsConstants
import com.xiaomi.taiyi.sdk.common.DataFormat
import app.vision.log.Logger
import java.nio.BufferOverflowException
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ReadOnlyBufferException
import java.util.UUID

/**
 * The private constructor only runs the init block; both public constructors delegate to it and
 * then fill in their own fields.
 */
class ShareMemoryHolder private constructor() : Parcelable {
    /**
     * Starts as a random UUID, which also serves as the region name passed to SharedMemory.create;
     * unparceling replaces it with the sender's value.
     */
    var id: String
        private set
    /**
     * Byte size requested at creation; it is only stored and parceled, while reads and writes are
     * bounded by the mapped buffer itself.
     */
    var size: Int = 0
        private set
    var shareMem: SharedMemory? = null
        private set
    /**
     * Current mapping, set by map() and cleared by unmap(); while it is non-null, map() hands it
     * back instead of mapping again, so one read or write cycle works on a single buffer.
     */
    private var innerData: ByteBuffer? = null
    /**
     * 状态
     */
    var state: Int
        /**
         * Holds one of STATE_VACANT, STATE_OCCUPY or STATE_CLOSED; it starts closed and becomes
         * vacant only once a region exists.
         */
        private set

    init {
        id = UUID.randomUUID().toString()
        state = STATE_CLOSED
    }

    /**
     * SharedMemory.create throws ErrnoException when the region cannot be created, so construction
     * fails instead of producing a half-built holder.
     */
    @Throws(ErrnoException::class)
    constructor(size: Int) : this() {
        this.id = UUID.randomUUID().toString()
        this.state = STATE_CLOSED
        this.size = size
        this.shareMem = SharedMemory.create(id, size)
        if (this.shareMem != null) {
            this.state = STATE_VACANT
        }
    }

    /**
     * CREATOR uses this to rebuild a holder sent across a Binder; every field takes the sender's
     * value, including its state.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * shareMem -> ArrayX
     */
    fun read(frame: AIFrame, free: Boolean = true): Pair<Any?, Int> {
        // One-dimensional formats read frame.x elements, except bytes, which use frame.byteLength;
        // two-dimensional formats read frame.y rows of frame.x elements each; any other format
        // falls back to raw bytes.
        val format: DataFormat = frame.format
        val res: Pair<Any?, Int> = when (format) {
            DataFormat.ONE_BYTE_ARRAY -> { readByteArray(frame.byteLength) }
            DataFormat.ONE_SHORT_ARRAY -> { readShortArray(frame.x) }
            DataFormat.ONE_INT_ARRAY -> { readIntArray(frame.x) }
            DataFormat.ONE_LONG_ARRAY -> { readLongArray(frame.x) }
            DataFormat.ONE_FLOAT_ARRAY -> { readFloatArray(frame.x) }
            DataFormat.ONE_DOUBLE_ARRAY -> { readDoubleArray(frame.x) }
            DataFormat.TWO_BYTE_ARRAY -> { readByte2DArray(frame.x, frame.y) }
            DataFormat.TWO_SHORT_ARRAY -> { readShort2DArray(frame.x, frame.y) }
            DataFormat.TWO_INT_ARRAY -> { readInt2DArray(frame.x, frame.y) }
            DataFormat.TWO_LONG_ARRAY -> { readLong2DArray(frame.x, frame.y) }
            DataFormat.TWO_FLOAT_ARRAY -> { readFloat2DArray(frame.x, frame.y) }
            DataFormat.TWO_DOUBLE_ARRAY -> { readDouble2DArray(frame.x, frame.y) }
            else -> { readByteArray(frame.byteLength) }
        }
        // Frees even after a failed read, so the mapping is released and the slot is vacant again;
        // pass free = false to keep the mapping for more reads.
        if (free) {
            free()
        }
        return res
    }

    /**
     * ArrayX -> shareMem
     */
    fun write(frame: AIFrame): Int {
        val format: DataFormat = frame.format
        // A null value stops here with 10414, before anything is mapped.
        val value: Any? = frame.value ?: return 10414
        // Each writer casts value to the array type its format names; a mismatch surfaces as 10416
        // through handleWrite.
        return when (format) {
            DataFormat.ONE_BYTE_ARRAY -> { writeByteArray(value) }
            DataFormat.ONE_SHORT_ARRAY -> { writeShortArray(value) }
            DataFormat.ONE_INT_ARRAY -> { writeIntArray(value) }
            DataFormat.ONE_LONG_ARRAY -> { writeLongArray(value) }
            DataFormat.ONE_FLOAT_ARRAY -> { writeFloatArray(value) }
            DataFormat.ONE_DOUBLE_ARRAY -> { writeDoubleArray(value) }
            DataFormat.TWO_BYTE_ARRAY -> { writeByte2DArray(value) }
            DataFormat.TWO_SHORT_ARRAY -> { writeShort2DArray(value) }
            DataFormat.TWO_INT_ARRAY -> { writeInt2DArray(value) }
            DataFormat.TWO_LONG_ARRAY -> { writeLong2DArray(value) }
            DataFormat.TWO_FLOAT_ARRAY -> { writeFloat2DArray(value) }
            DataFormat.TWO_DOUBLE_ARRAY -> { writeDouble2DArray(value) }
            else -> { writeByteArray(value) }
        }
    }

    fun write(data: ByteArray): Int {
        // Follows the same flow as handleWrite, minus the cast check, since data is already a
        // ByteArray.
        val response: Pair<ByteBuffer?, Int> = map()
        val buffer: ByteBuffer = response.first ?: return response.second
        try {
            // Starts at offset 0, whatever position an earlier use of the cached buffer left
            // behind.
            buffer.rewind()
            buffer.put(data)
        } catch (e: BufferOverflowException) {
            return 10418
        } catch (e: ReadOnlyBufferException) {
            return 10419
        } catch (e: Exception) {
            return 10417
        } finally {
            // Unmapping runs on success and failure alike; the state becomes occupied only if put
            // completed.
            unmap()
        }
        state = STATE_OCCUPY
        return 0
    }

    /**
     * 读取共享内存内容
     */
    fun read(length: Int, free: Boolean = true): Pair<Any?, Int> {
        // Copies the first length bytes; a length larger than the region raises
        // BufferUnderflowException and returns 10420, e.g. length 100 on a 64-byte region.
        val response = map()
        val buffer: ByteBuffer = response.first ?: return Pair(null, response.second)
        // A negative length throws here, outside the try, so it reaches the caller as an exception
        // rather than an error code.
        val data = ByteArray(length)
        try {
            buffer.rewind()
            buffer.get(data)
        } catch (e: BufferUnderflowException) { // 长度超限
            return Pair(null, 10420)
        } catch (e: IndexOutOfBoundsException) {
            return Pair(null, 10421)
        } catch (e: Exception) { // 其余异常
            return Pair(null, 10422)
        } finally {
            if (free) {
                free()
            }
        }
        return Pair(data, 0)
    }

    /**
     * 读取、操作共享内存
     */
    private fun <T> handleRead(handle: (ByteBuffer) -> T): Pair<Any?, Int> {
        // Unlike handleWrite, this never unmaps; the public read methods decide whether to free
        // afterwards.
        val response = map()
        val buffer: ByteBuffer = response.first ?: return Pair(null, response.second)
        try {
            buffer.rewind()
            // The result comes back as Any? with code 0, so callers must cast it to the array type
            // the format implies.
            return Pair(handle.invoke(buffer), 0)
        } catch (e: BufferUnderflowException) { // 长度超限
            Logger.error(TAG, "handleRead BufferUnderflowException: ${e.message}")
            return Pair(null, 10420)
        } catch (e: IndexOutOfBoundsException) {
            Logger.error(TAG, "handleRead IndexOutOfBoundsException: ${e.message}")
            return Pair(null, 10421)
        } catch (e: Exception) { // 其余异常
            Logger.error(TAG, "handleRead Exception: ${e.message}")
            return Pair(null, 10422)
        }
    }

    /**
     * 读取、操作共享内存
     */
    private fun handleWrite(handle: (ByteBuffer) -> Unit): Int {
        // Runs the writer against the rewound mapping and maps exceptions to codes: 10416 for a
        // wrong array type, 10418 for a value larger than the region, 10419 for a read-only
        // buffer, 10417 for anything else; it unmaps in every case.
        val response = map()
        val buffer: ByteBuffer = response.first ?: return response.second
        try {
            buffer.rewind()
            handle.invoke(buffer)
        } catch (e: ClassCastException) {
            Logger.error(TAG, "handleWrite: ClassCastException ${e.message}")
            return 10416
        } catch (e: BufferOverflowException) {
            Logger.error(TAG, "handleWrite: BufferOverflowException ${e.message}")
            return 10418
        } catch (e: ReadOnlyBufferException) {
            Logger.error(TAG, "handleWrite: ReadOnlyBufferException ${e.message}")
            return 10419
        } catch (e: Exception) {
            Logger.error(TAG, "handleWrite: Exception ${e.message}")
            return 10417
        } finally {
            unmap()
        }
        // Reached only after a successful copy; on failure the state keeps its previous value.
        state = STATE_OCCUPY
        return 0
    }

    /**
     * 读取共享内存里的int[]内容
     */
    private fun readIntArray(length: Int): Pair<Any?, Int> {
        // asIntBuffer views the bytes from the current position at 4 bytes per element, so 10 ints
        // use the first 40 bytes.
        return handleRead { buffer ->
            val data = IntArray(length)
            buffer.asIntBuffer().get(data)
            data
        }
    }

    private fun readInt2DArray(x: Int, y: Int): Pair<Any?, Int> {
        // The view is created once, before the loop, so each row continues where the previous one
        // ended: with x = 3 and y = 2, rows take ints 0-2 and 3-5, 24 bytes in row-major order.
        return handleRead { buffer ->
            val data = Array(y) { IntArray(x) }
            val tmp = buffer.asIntBuffer()
            for (i in 0 until y) {
                tmp.get(data[i])
            }
            data
        }
    }

    /**
     * 向共享内存里写入int[]内容
     */
    private fun writeIntArray(value: Any?): Int {
        return handleWrite { buffer ->
            val argv = value as IntArray
            val data = buffer.asIntBuffer()
            data.put(argv)
        }
    }

    /**
     * 向共享内存里写int[][]内容
     */
    private fun writeInt2DArray(value: Any?): Int {
        // Rows are written back to back with no lengths or row count stored, so readers must pass
        // the same x and y; a shorter row shifts every later row.
        return handleWrite { buffer ->
            val data = buffer.asIntBuffer()
            val argv = value as Array<IntArray> // if mapping error, is raising a ClassCastException
            for (i in argv) {
                data.put(i)
            }
        }
    }

    /**
     * 读取共享内存里的byte[]内容
     */
    private fun readByteArray(length: Int): Pair<Any?, Int> {
        return handleRead { buffer ->
            val data = ByteArray(length)
            // Reads from the byte buffer itself with no view, advancing its position directly.
            buffer.get(data)
            data
        }
    }

    private fun readByte2DArray(x: Int, y: Int): Pair<Any?, Int> {
        // Rows come in sequence from the advancing buffer position: x = 4, y = 3 consumes bytes
        // 0-11.
        return handleRead { buffer ->
            val data = Array(y) { ByteArray(x) }
            for (i in 0 until y) {
                buffer.get(data[i])
            }
            data
        }
    }

    /**
     * 向共享内存里写入byte[]内容
     */
    private fun writeByteArray(value: Any?): Int {
        return handleWrite { buffer ->
            val argv = value as ByteArray
            buffer.put(argv)
        }
    }

    private fun writeByte2DArray(value: Any?): Int {
        // Rows are concatenated as raw bytes, so the total must fit the region or put raises
        // 10418.
        return handleWrite { buffer ->
            val argv = value as Array<ByteArray>
            for (i in argv) {
                buffer.put(i)
            }
        }
    }

    /**
     * 读取共享内存里的long[]内容
     */
    private fun readLongArray(length: Int): Pair<Any?, Int> {
        // Longs take 8 bytes each, so 5 longs use the first 40 bytes.
        return handleRead { buffer ->
            val data = LongArray(length)
            buffer.asLongBuffer().get(data)
            data
        }
    }

    private fun readLong2DArray(x: Int, y: Int): Pair<Any?, Int> {
        return handleRead { buffer ->
            val data = Array(y) { LongArray(x) }
            val tmp = buffer.asLongBuffer()
            for (i in 0 until y) {
                tmp.get(data[i])
            }
            data
        }
    }

    /**
     * 向共享内存里写入long[]内容
     */
    private fun writeLongArray(value: Any?): Int {
        return handleWrite { buffer ->
            val argv = value as LongArray
            buffer.asLongBuffer().put(argv)
        }
    }

    private fun writeLong2DArray(value: Any?): Int {
        return handleWrite { buffer ->
            val tmp = buffer.asLongBuffer()
            val argv = value as Array<LongArray>
            for (i in argv) {
                tmp.put(i)
            }
        }
    }

    /**
     * 读取共享内存里的float[]内容
     */
    private fun readFloatArray(length: Int): Pair<Any?, Int> {
        // Floats take 4 bytes each, as with ints.
        return handleRead { buffer ->
            val data = FloatArray(length)
            buffer.asFloatBuffer().get(data)
            data
        }
    }

    private fun readFloat2DArray(x: Int, y: Int): Pair<Any?, Int> {
        return handleRead { buffer ->
            val data = Array(y) { FloatArray(x) }
            val tmp = buffer.asFloatBuffer()
            for (i in 0 until y) {
                tmp.get(data[i])
            }
            data
        }
    }

    /**
     * 向共享内存里写入float[]内容
     */
    private fun writeFloatArray(value: Any?): Int {
        return handleWrite { buffer ->
            val argv = value as FloatArray
            buffer.asFloatBuffer().put(argv)
        }
    }

    private fun writeFloat2DArray(value: Any?): Int {
        return handleWrite { buffer ->
            val tmp = buffer.asFloatBuffer()
            val argv = value as Array<FloatArray>
            for (i in argv) {
                tmp.put(i)
            }
        }
    }

    /**
     * 读取共享内存里的short[]内容
     */
    private fun readShortArray(length: Int): Pair<Any?, Int> {
        // Shorts take 2 bytes each, so 6 shorts cover 12 bytes.
        return handleRead { buffer ->
            val data = ShortArray(length)
            buffer.asShortBuffer().get(data)
            data
        }
    }

    private fun readShort2DArray(x: Int, y: Int): Pair<Any?, Int> {
        return handleRead { buffer ->
            val data = Array(y) { ShortArray(x) }
            val tmp = buffer.asShortBuffer()
            for (i in 0 until y) {
                tmp.get(data[i])
            }
            data
        }
    }

    /**
     * 向共享内存里写入short[]内容
     */
    private fun writeShortArray(value: Any?): Int {
        return handleWrite { buffer ->
            val data = buffer.asShortBuffer()
            val argv = value as ShortArray
            data.put(argv)
        }
    }

    private fun writeShort2DArray(value: Any?): Int {
        return handleWrite { buffer ->
            val data = buffer.asShortBuffer()
            val argv = value as Array<ShortArray>
            for (i in argv) {
                data.put(i)
            }
        }
    }

    /**
     * 读取共享内存里的double[]内容
     */
    private fun readDoubleArray(length: Int): Pair<Any?, Int> {
        // Doubles take 8 bytes each, as with longs.
        return handleRead { buffer ->
            val data = DoubleArray(length)
            buffer.asDoubleBuffer().get(data)
            data
        }
    }

    private fun readDouble2DArray(x: Int, y: Int): Pair<Any?, Int> {
        return handleRead { buffer ->
            val data = Array(y) { DoubleArray(x) }
            val tmp = buffer.asDoubleBuffer()
            for (i in 0 until y) {
                tmp.get(data[i])
            }
            data
        }
    }

    /**
     * 向共享内存里写入double[]内容
     */
    private fun writeDoubleArray(value: Any?): Int {
        return handleWrite { buffer ->
            val tmp = buffer.asDoubleBuffer()
            val argv = value as DoubleArray
            tmp.put(argv)
        }
    }

    private fun writeDouble2DArray(value: Any?): Int {
        return handleWrite { buffer ->
            val tmp = buffer.asDoubleBuffer()
            val data = value as Array<DoubleArray>
            for (i in data) {
                tmp.put(i)
            }
        }
    }

    /**
     * 关闭共享内存
     */
    fun close() {
        // Errors from either step are only logged; the finally block resets the fields regardless,
        // so afterwards the holder reports closed and map() returns 10411.
        try {
            unmap()
            shareMem?.close()
        } catch (e: Exception) {
            Logger.error(TAG, "close $id err. ${e.message}")
        } finally {
            shareMem = null
            innerData = null
            state = STATE_CLOSED
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 释放共享内存映射
     */
    fun free() {
        // Unlike close, this keeps the region alive, so the holder can be mapped and written
        // again.
        unmap()
        state = STATE_VACANT
    }

    /**
     * 判断共享内存是否关闭
     */
    fun isClosed(): Boolean {
        return try {
            // Elvis binds tighter than the comparison, so a null region counts as size 0 and is
            // closed; SharedMemory.getSize throws IllegalStateException once the region itself is
            // closed.
            state == STATE_CLOSED || shareMem?.size ?: 0 <= 0
        } catch (e: IllegalStateException) {
            Logger.error(TAG, "isClosed $id check err. ${e.message}")
            close()
            false
        }
    }

    /**
     * 判断共享贡内存是否承载数据
     */
    fun isOccupied(): Boolean {
        return state == STATE_OCCUPY
    }

    /**
     * 判断共享内存是否可用
     */
    fun isVacant(): Boolean {
        // Also requires no live mapping, so a holder left mapped by read with free = false is not
        // reported vacant.
        return state == STATE_VACANT && innerData == null
    }

    /**
     * Returns the cached mapping when one exists, before any state check; otherwise it refuses
     * closed or missing regions with 10411 and maps read-write, turning any Throwable into 10415.
     */
    fun map(): Pair<ByteBuffer?, Int> {
        // 更新映射
        innerData?.let { // 不管是数据的读取还是写入，此处保证数据都只从一个innerData中读取
            return Pair(it, 0)
        }
        if (isClosed()) {
            return Pair(null, 10411)
        }
        if (shareMem == null) {
            return Pair(null, 10411)
        }

        try {
            Logger.e(TAG, "map $id")
            shareMem?.apply {
                // mapReadWrite needs the region's protection to include both read and write, so
                // both are set first.
                this.setProtect(OsConstants.PROT_READ or OsConstants.PROT_WRITE) // updateProtect
                innerData = this.mapReadWrite()
            }
            return Pair(innerData, 0)
        } catch (e: Throwable) {
            Logger.error(TAG, "map $id err. ${e.message}")
            return Pair(null, 10415)
        }
    }

    fun readFromParcel(parcel: Parcel) {
        // Reads in the exact order writeToParcel writes: id, size, state, then the SharedMemory; a
        // null id becomes an empty string.
        id = parcel.readString() ?: ""
        size = parcel.readInt()
        state = parcel.readInt()
        // Android 13 and later use the type-checked readParcelable overload, while older releases
        // use the untyped one.
        shareMem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(ShareMemoryHolder::class.java.classLoader, SharedMemory::class.java)
        } else {
            parcel.readParcelable(ShareMemoryHolder::class.java.classLoader)
        }
    }

    fun unmap() {
        // innerData is cleared even if unmapping throws, so the next map() creates a fresh
        // mapping.
        innerData?.let {
            try {
                Logger.e(TAG, "unmap $id")
                SharedMemory.unmap(it)
                it.clear()
            } catch (e: Exception) {
                Logger.error(TAG, "unmap $id err. ${e.message}")
            }
        }
        innerData = null
    }

    /**
     * SharedMemory parcels as a file descriptor, so the receiver maps the same memory; state is
     * sent as is.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(size)
        dest.writeInt(state)
        dest.writeParcelable(shareMem, flags)
    }

    override fun toString(): String {
        return "SMH(id=$id, size=$size, state=$state)"
    }

    /**
     * Acts as the Parcelable CREATOR, building holders through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ShareMemoryHolder> {
        private const val TAG = "ShareMemoryHolder"
        /**
         * State codes travel as plain ints in the parcel, so both sides must agree on these
         * values.
         */
        const val STATE_VACANT = 0
        const val STATE_OCCUPY = 1
        const val STATE_CLOSED = 2

        override fun createFromParcel(parcel: Parcel): ShareMemoryHolder {
            return ShareMemoryHolder(parcel)
        }

        override fun newArray(size: Int): Array<ShareMemoryHolder?> {
            return arrayOfNulls(size)
        }
    }


}
