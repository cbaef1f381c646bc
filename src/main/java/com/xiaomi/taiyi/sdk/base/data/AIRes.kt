/*
 * The base type for resources referenced by a config, found there by id. Two resources are equal
 * only when id, version and runtime class all match. hashCode uses id and version, a subset of
 * what equals checks, so equal objects always hash alike. flag is a bitmask.
 */
package com.xiaomi.taiyi.sdk.base.data

open class AIRes {
    var id = ""

    // 版本号
    var version: Long = 0L

    // 标记
    var flag: Int = 0

    /**
     * For example, flag 3 has bit 1 set and returns true, while flag 2 returns false.
     */
    fun isManualDownload() = (flag and FLAG_MANUAL_DOWNLOAD) == FLAG_MANUAL_DOWNLOAD

    override fun equals(other: Any?): Boolean {
        if (other != null && other is AIRes) {
            if (this.id == other.id
                && this.version == other.version
                && other::class.java == this::class.java) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    companion object {
        // 手动下载标记
        const val FLAG_MANUAL_DOWNLOAD: Int = 1
    }
}
