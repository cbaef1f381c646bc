/*
 * Reads device memory and storage figures on demand: kernel meminfo values in kB, this process's
 * PSS from Debug, and the external storage size. Each getter rereads its source. The two private
 * cache sizes map total memory or total storage onto fixed MB buckets, each computed once by lazy.
 */
package app.sdk

import android.os.Debug
import android.os.Environment
import android.os.StatFs
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object MemoryInfo {
    @JvmStatic val totalPss2: Int get() = memoryInfo.totalPss
    /**
     * A missing or unreadable key gives 0.
     */
    @JvmStatic val memAvailableKb: Int get() = readMemInfo().getOrDefault("MemAvailable", 0)
    @JvmStatic val memTotalKb: Int get() = readMemInfo().getOrDefault("MemTotal", 0)
    @JvmStatic val totalStorageBytes: Long get() = StatFs(Environment.getExternalStorageDirectory().path).totalBytes
    /**
     * A new Debug.MemoryInfo is filled on every read, so totalPss2 reflects the moment of the
     * call, in kB.
     */
    @JvmStatic val memoryInfo: Debug.MemoryInfo get() = Debug.MemoryInfo().apply(Debug::getMemoryInfo)

    @JvmStatic
    fun readMemInfo(): Map<String, Int> = HashMap<String, Int>().apply {
        try {
            BufferedReader(FileReader("/proc/meminfo")).use { reader ->
                reader.forEachLine { line ->
                    val parts = line.split(":")
                    if (parts.size >= 2) {
                        val key = parts[0].trim()
                        // For "MemTotal:  8000000 kB" the key is MemTotal and the first token
                        // after the colon, 8000000, is stored.
                        val value = parts[1].trim().split("\\s+".toRegex())[0]
                        try {
                            put(key, value.toInt())
                            if (key == "MemAvailable") return@forEachLine
                        } catch (e: NumberFormatException) {
                            Logger.error("DeviceUtil", "readMemInfo parse $line error. ${e.message}")
                        }
                    }
                }
            }
        } catch (e: IOException) {
            Logger.error("DeviceUtil", "readMemInfo IOException. ${e.message}")
        }
    }

    private val diskCacheSizeMb by lazy { computeDiskCacheMb() }
    private val memoryCacheSizeMb by lazy { computeMemoryCacheMb() }

    private fun computeMemoryCacheMb(): Int {
        // Whole GB, truncated: 7,800,000 kB gives 7 GB, which falls in 6..<8 and yields 8.
        val memGb = memTotalKb / (1024L * 1024)
        return when {
            memGb in 0L..<1L -> 1
            memGb in 1L..<2L -> 2
            memGb in 2L..<4L -> 4
            memGb in 4L..<6L -> 6
            memGb in 6L..<8L -> 8
            memGb in 8L..<10L -> 10
            memGb in 10L..<12L -> 12
            memGb in 12L..<16L -> 16
            memGb in 16L..<24L -> 24
            memGb in 24L..<32L -> 32
            memGb in 32L..<64L -> 64
            memGb in 64L..<128L -> 128
            memGb in 128L..<256L -> 256
            memGb in 256L..<512L -> 512
            memGb in 512L..<1024L -> 1024
            else -> 2048
        }
    }

    private fun computeDiskCacheMb(): Int {
        // Storage in whole GB, truncated: a 118 GB volume lands in 65..<129 and yields 128, while
        // anything under 1 GB reaches the else branch.
        val storageGb = totalStorageBytes / (1024 * 1024 * 1024)
        return when {
            storageGb in 1L..<17L -> 16
            storageGb in 17L..<33L -> 32
            storageGb in 33L..<65L -> 64
            storageGb in 65L..<129L -> 128
            storageGb in 129L..<257L -> 256
            storageGb in 257L..<513L -> 512
            storageGb in 513L..<1025L -> 1024
            storageGb in 1025L..<2049L -> 2048
            else -> 4096
        }
    }
}
