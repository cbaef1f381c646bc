/*
 * Keeps a client's list of shared-memory holders and hands them to AIFrame objects for writing,
 * reading, mapping and freeing. On the first allocation, the configured pool sizes, given in MB,
 * become holders. Later frames reuse the first vacant holder that is large enough, or get a new
 * holder of exact size. Lookups by a frame's shareMemId return 10407 when nothing matches. Most
 * mutating calls lock on the instance, and add lets holders received from elsewhere join the list
 * without duplicating ids.
 */
package com.xiaomi.taiyi.sdk.transfer.data

import android.os.Parcel
import android.os.Parcelable
import android.system.ErrnoException
import app.vision.log.Logger

/**
 * 共享内存池
 */
class ShareMemoryPool : Parcelable {

    /**
     * clientId only labels the pool in toString and getClientId; pool holds sizes in MB that init
     * reads.
     */
    private var clientId = ""
    private var pool = intArrayOf()
    private val memoryList = ArrayList<ShareMemoryHolder>()

    private constructor() {
    }

    /**
     * Runs the empty constructor first so memoryList exists before readFromParcel fills it.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    constructor(id: String, pool: IntArray) {
        this.clientId = id
        this.pool = pool
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clientId)
        dest.writeTypedList(memoryList)
    }

    /**
     * Only clientId and the holder list travel in a parcel, and readTypedList fills memoryList
     * from it.
     */
    fun readFromParcel(parcel: Parcel) {
        clientId = parcel.readString() ?: ""
        parcel.readTypedList(memoryList, ShareMemoryHolder.CREATOR)
    }

    /**
     * 为 frame 分配 sm 并写入
     */
    fun write(frame: AIFrame): Int {
        // Allocation and the frame's write both run under one lock on this pool.
        synchronized(this) {
            return try {
                val (newSm, code) = create(frame)
                Logger.info(TAG, "write $frame sm: $newSm code: $code")
                // When create yields no holder, its failure code is returned; otherwise the
                // frame's own write result is returned.
                return newSm?.let { sm ->
                    frame.write(sm)
                } ?: code
            } catch (e: Exception) {
                Logger.error(TAG, "write $frame Exception: ${e.message}")
                // Any exception from allocation or writing becomes this code instead of
                // propagating.
                10410
            }
        }
    }

    /**
     * 读取指定 id 对应的 sm
     */
    fun read(frame: AIFrame, autoRelease: Boolean = true): Int {
        synchronized(this) {
            val sm = memoryList.firstOrNull { it.id == frame.shareMemId }
            return if (sm == null) {
                Logger.error(TAG, "read $frame shareMem not found!")
                10407
            } else {
                Logger.info(TAG, "read $frame from $sm")
                // autoRelease is passed straight to the frame's read.
                frame.read(sm, autoRelease)
            }
        }
    }

    /**
     * 对指定 id 对应的 sm 进行 map
     */
    fun map(frame: AIFrame): Pair<java.nio.ByteBuffer?, Int> {
        // A frame without a shareMemId gets a holder allocated under the lock and then mapped. A
        // frame with an id maps the existing holder it names.
        return if (frame.shareMemId.isEmpty()) {
            synchronized(this) {
                val (newSm, code) = create(frame)
                return newSm?.let { sm ->
                    frame.map(sm)
                } ?: (null to code)
            }
        } else {
            val sm = memoryList.firstOrNull { it.id == frame.shareMemId }
            if (sm == null) {
                Logger.error(TAG, "map $frame shareMem not found!")
                Pair(null, 10407)
            } else {
                Logger.info(TAG, "map $frame from $sm")
                frame.map(sm)
            }
        }
    }

    /**
     * 对指定 id 对应的 sm 进行 unmap
     */
    fun unmap(frame: AIFrame) {
        // A missing holder is only logged as a warning, and nothing is returned to the caller.
        val sm = memoryList.firstOrNull { it.id == frame.shareMemId }
        if (sm == null) {
            Logger.warn(TAG, "unmap $frame shareMem not found!")
            Pair(null, 10407)
        } else {
            Logger.info(TAG, "unmap $frame from $sm")
            frame.unmap(sm)
        }
    }

    /**
     * 对指定 id 对应的 sm 进行 free
     */
    fun free(frame: AIFrame): Int {
        synchronized(this) {
            val sm = memoryList.firstOrNull { it.id == frame.shareMemId }
            return if (sm == null) {
                Logger.error(TAG, "free $frame shareMem not found!")
                10407
            } else {
                // The holder stays in memoryList after free, so its id can still be found later.
                sm.free()
                Logger.info(TAG, "free $frame for $sm")
                0
            }
        }
    }

    /**
     * 对指定 id 对应的 sm 进行 free
     * @return 对应的 id list
     */
    @Synchronized
    fun free(memoryIdList: List<String>): List<String> {
        // Returns only the ids that were found and freed; for example, [a, x] where only a exists
        // gives [a].
        val list = ArrayList<String>()
        memoryIdList.forEach { id ->
            val sm = memoryList.firstOrNull { it.id == id }
            if (sm == null) {
                Logger.warn(TAG, "free $id not existed!")
            } else {
                Logger.warn(TAG, "free $id for $sm")
                sm.free()
                list.add(id)
            }
        }
        return list
    }

    /**
     * 对所有的 sm 进行 unmap
     */
    fun unmap() {
        memoryList.forEach {
            it.unmap()
        }
    }

    /**
     * A frame of size 0 is refused with 10406, and an empty pool runs init first. Then the first
     * vacant holder at least as large as byteLength is reused: with pool [1, 4] and a 2 MB frame,
     * the 4 MB holder is picked. If none fits, a holder of exact size is created and added.
     */
    private fun create(frame: AIFrame): Pair<ShareMemoryHolder?, Int> {
        val size = frame.byteLength
        if (size == 0) {
            Logger.error(TAG, "create ${frame} size is 0!")
            return Pair(null, 10406)
        }
        if (isEmpty()) {
            init()
        }
        val sm = memoryList.firstOrNull { it.size >= size && it.isVacant() }
        return if (sm == null) {
            try {
                val (newSm, code) = createAndAdd(size)
                Logger.info(TAG, "create $frame create new sm: $newSm code: $code")
                Pair(newSm, code)
            } catch (e: Exception) {
                Logger.error(TAG, "create $frame Exception: ${e.message}")
                Pair(null, 10410)
            }
        } else {
            Logger.info(TAG, "create $frame use exist sm: $sm")
            Pair(sm, 0)
        }
    }

    /**
     * 初始化 pool 构建对应 size 的 sm
     */
    @Synchronized
    private fun init() {
        Logger.info(TAG, "init $pool")
        // Sizes of 0 or below are skipped. The product is computed as a Long so the check cannot
        // overflow: 2047 MB (2146435072 bytes) passes, while 2048 MB (2147483648) exceeds
        // Int.MAX_VALUE and is only logged.
        pool.forEach { size ->
            if (size > 0) {
                // pool 中的 size 以 MB 为单位
                if (size * 1048576L > 2147483647L) {
                    Logger.error(TAG, "init $size MB too large!")
                } else {
                    createAndAdd(size * 1048576)
                }
            }
        }
    }

    /**
     * 创建对应 size 的 sm 并加入 pool
     */
    private fun createAndAdd(size: Int): Pair<ShareMemoryHolder?, Int> {
        // Maps constructor failures to codes: IllegalArgumentException gives 10408, ErrnoException
        // gives 10409 and anything else gives 10412. The holder joins memoryList only after its
        // construction succeeds.
        return try {
            val newSm = ShareMemoryHolder(size).also {
                memoryList.add(it)
                Logger.info(TAG, "create $size success: $it")
            }
            Pair(newSm, 0)
        } catch (e: IllegalArgumentException) {
            Logger.error(TAG, "create $size IllegalArgumentException: ${e.message}")
            Pair(null, 10408)
        } catch (e: ErrnoException) {
            Logger.error(TAG, "create $size ErrnoException: ${e.message}")
            Pair(null, 10409)
        } catch (e: Exception) {
            Logger.error(TAG, "create $size Exception: ${e.message}")
            Pair(null, 10412)
        }
    }

    /**
     * 将 [memoryList] 中尚未存在的 sm 添加到 pool 并返回其 id
     */
    @Synchronized
    fun add(memoryList: List<ShareMemoryHolder>): List<String> {
        // Holders whose id is already present are skipped, so the returned ids are only the newly
        // added ones.
        val list = ArrayList<String>()
        memoryList.forEach { source ->
            val sm = this.memoryList.firstOrNull { it.id == source.id }
            if (sm == null) {
                this.memoryList.add(source)
                list.add(source.id)
                Logger.info(TAG, "add $source")
            } else {
                Logger.warn(TAG, "add $source skip by $sm")
            }
        }
        return list
    }

    /**
     * 返回所有的 sm
     */
    fun all(): List<ShareMemoryHolder> {
        // Returns the live internal list rather than a copy, and does not take the lock.
        return memoryList
    }

    /**
     * 关闭所有的 sm 但并不删除
     */
    @Synchronized
    fun close() {
        // Closes each holder but keeps it in the list, so its id still resolves afterwards.
        memoryList.forEach {
            it.close()
        }
    }

    /**
     * 关闭所有的 sm 并删除
     */
    @Synchronized
    fun closeAndClear() {
        memoryList.forEach {
            it.close()
        }
        // After clearing, the next create sees an empty pool and runs init again.
        memoryList.clear()
    }

    /**
     * 返回所有的 sm id
     */
    @Synchronized
    fun getMemoryIdList(): List<String> {
        return memoryList.map { it.id }
    }

    @Synchronized
    fun size() = memoryList.size

    @Synchronized
    fun isEmpty() = memoryList.isEmpty()

    override fun toString(): String {
        return "SMP($clientId): $memoryList"
    }

    fun getClientId() = clientId

    companion object CREATOR : Parcelable.Creator<ShareMemoryPool> {
        private const val TAG = "ShareMemoryPool"

        override fun createFromParcel(parcel: Parcel): ShareMemoryPool {
            return ShareMemoryPool(parcel)
        }

        override fun newArray(size: Int): Array<ShareMemoryPool?> {
            return arrayOfNulls(size)
        }
    }

}
