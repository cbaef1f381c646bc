/*
 * Adapts IRequest calls into parameter objects for IRequestManager. Each method builds one params
 * object, passes the callback through unchanged, and returns the manager's string as is. The class
 * keeps no state besides the manager. PolishRequest stores the string from llmPolish and
 * fetchPolishResult as its running-task handle.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.CheckTextInputParams
import com.xiaomi.ai.capability.request.model.PolishReqParams
import com.xiaomi.ai.capability.request.model.ShareReqParams
import com.xiaomi.ai.capability.request.model.TransReqParams
import com.xiaomi.ai.capability.request.model.TransResParams

internal class Request constructor(
    private val requestManager: IRequestManager,
) : IRequest {

    /**
     * V1 sends a local filePath and sets both flags. needNlp maps to isEnableSpeakerRecognition
     * and needSummarize maps to isEnablePolish.
     */
    override fun fastTranscribeRequestV1(
        asrLangList: List<String>,
        requestOrigin: String,
        needNlp: Boolean,
        filePath: String,
        fileDuration: Long,
        needSummarize: Boolean,
        callback: TransRequestCallback,
    ): String {
        return requestManager.fastTranscribeRequest(
            TransReqParams(
                asrLangList = asrLangList, requestOrigin = requestOrigin,
                isEnableSpeakerRecognition = needNlp, audioDuration = fileDuration,
                filePath = filePath, isEnablePolish = needSummarize
            ), callback
        )
    }

    /**
     * V2 sends an already known fileId instead of a path. It sets no polish flag, so
     * isEnablePolish keeps the TransReqParams default.
     */
    override fun fastTranscribeRequestV2(
        asrLangList: List<String>,
        requestOrigin: String,
        needNlp: Boolean,
        fileId: String,
        fileDuration: Long,
        callback: TransRequestCallback,
    ): String {
        return requestManager.fastTranscribeRequest(
            TransReqParams(
                asrLangList = asrLangList, requestOrigin = requestOrigin,
                isEnableSpeakerRecognition = needNlp, audioDuration = fileDuration,
                fileId = fileId
            ), callback
        )
    }

    /**
     * Null inputs are replaced before building ShareReqParams. Texts and fileId become "", picUrls
     * becomes an empty ArrayList, and audioDuration becomes -1. A call with only summaryText
     * therefore still sends every field.
     */
    override fun transcribeShareRequest(
        transcribeText: String?,
        summaryText: String?,
        picUrls: List<String>?,
        fileId: String?,
        audioDuration: Long?,
        callback: ShareRequestCallback,
    ): String {
        return requestManager.transcribeShareRequest(
            ShareReqParams(
                transcribeText = transcribeText ?: "",
                summaryText = summaryText ?: "",
                picUrls = picUrls ?: ArrayList(),
                fileId = fileId ?: "",
                audioDuration = audioDuration ?: -1), callback
        )
    }

    override fun fetchTranscribeResult(
        taskId: String,
        requestOrigin: String,
        callback: TransResultCallback,
    ): String {
        // Builds the same TransResParams as fetchPolishResult with the same inputs. Only the
        // manager method that receives it differs.
        return requestManager.fetchTranscribeResult(
            TransResParams(taskId = taskId, requestOrigin = requestOrigin), callback
        )
    }

    override fun llmPolish(
        channel: String,
        data: String, callback: LlmPolishCallback,
    ): String {
        // PolishReqParams is built positionally, so channel and data rely on the constructor's
        // parameter order.
        return requestManager.llmPolish(PolishReqParams(channel, data), callback)
    }

    override fun fetchPolishResult(
        taskId: String, requestOrigin: String, callback: TransResultCallback,
    ): String {
        return requestManager.fetchPolishResult(TransResParams(taskId, requestOrigin), callback)
    }

    override fun checkTextInput(
        domain: String,
        query: String,
        needNormalize: Boolean,
        toSpeak: String, callback: CheckTextInputCallback,
    ): String {
        // The four values are passed positionally in the order domain, query, needNormalize,
        // toSpeak, which must match CheckTextInputParams.
        return requestManager.checkTextInput(
            CheckTextInputParams(domain, query, needNormalize, toSpeak), callback
        )
    }

    companion object {
        private const val TAG = "Request"
    }
}
