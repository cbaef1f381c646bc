/*
 * Collects the recognized sentences of one dialog from IFillSpeakerService and saves them as JSON
 * in dir/asr.txt. record returns false without writing when rid or dir is empty, the service is
 * missing, the service has no sentences, or none match rid; otherwise it returns the result of
 * FileUtils.writeString.
 */
package com.xiaomi.aiasst.vision.engine.offline.improvementplan

import android.text.TextUtils
import com.google.gson.Gson
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.transaction.Interface.IFillSpeakerService
import com.xiaomi.aiasst.vision.transaction.runtime.ServiceManager
import com.xiaomi.aiasst.vision.utils.FileUtils
import java.io.File
import java.util.ArrayList

class AiTranslateSpeakSentencesRecorder {

    fun record(rid: String, dir: String): Boolean {
        if (rid.isEmpty()) {
            SmartLog.w(TAG, "rid is empty")
            return false
        }
        if (dir.isEmpty()) {
            SmartLog.w(TAG, "dir is empty")
            return false
        }
        val service = ServiceManager.getService(IFillSpeakerService::class.java)
        if (service == null) {
            SmartLog.w(TAG, "IFillSpeakerService is null")
            return false
        }
        val time = System.currentTimeMillis()
        // Only the first element of the returned pair is used: a map whose values carry dialogId,
        // speakId and sourceStr.
        val sentencesMap = service.fillSpeaker().first
        if (sentencesMap.isEmpty()) {
            SmartLog.w(TAG, "sentencesMap is empty")
            return false
        }
        val sentenceStrings = ArrayList<RecordBean>()
        // Entries whose dialogId equals rid are kept in map iteration order, and each is reduced
        // to its speakId and source text.
        sentencesMap.entries.forEach { entry ->
            val record = entry.value
            if (TextUtils.equals(record.dialogId, rid)) {
                sentenceStrings.add(
                    RecordBean(
                        record.speakId,
                        record.sourceStr
                    )
                )
            }
        }
        if (sentenceStrings.isEmpty()) {
            SmartLog.w(TAG, "sentenceStrings is empty")
            return false
        }
        val asrFileName = dir + File.separator + FILE_NAME_ASR
        // The list is wrapped in RecordBeanList before Gson serializes it, so the file holds a
        // single JSON object.
        val ret = FileUtils.writeString(
            asrFileName,
            Gson().toJson(RecordBeanList(sentenceStrings)),
            false
        )
        // span is the time in ms spent fetching, filtering and writing.
        SmartLog.i(TAG, "record span: ${System.currentTimeMillis() - time}, file name: $asrFileName, ret: $ret")
        return ret
    }

    companion object {
        const val TAG = "AiVision_AiTranslateSpeakSentencesWriter"
        const val FILE_NAME_ASR = "asr.txt"
    }
}
