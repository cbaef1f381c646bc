/*
 * Callback that receives opposite-side recording buffers, each with a read length and event id.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.impl

interface IFaceTransSyncListener {

    /**
     * 输出同传对面录音数据
     */
    fun sendRecordData(readBuffer: ByteArray, read: Int, eventId: String)
}
