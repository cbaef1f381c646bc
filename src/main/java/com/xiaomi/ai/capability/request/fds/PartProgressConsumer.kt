/*
 * Logs upload progress each time a part's PartETag arrives.
 */
package com.xiaomi.ai.capability.request.fds

import com.xiaomi.ai.capability.log.SmartLog
import io.reactivex.functions.Consumer

/**
 * PartETag 进度消费者
 */
internal class PartProgressConsumer(
    private val partNumber: Int,
    private val totalParts: Int
) : Consumer<PartETag> {

    override fun accept(partETag: PartETag) {
        // Progress is computed from the part's number, not from the count of finished parts. Part
        // 3 of 8 logs 37%.
        val progress = (partNumber.toFloat() / totalParts * 100).toInt()
        SmartLog.i("FDSUploader", "upload progress: $progress%")
    }
}
