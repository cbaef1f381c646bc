/*
 * Serves each request method by building a new request object, handing it the caller's arguments
 * unchanged, and returning the String id or Cancelable that object gives back. Every Request built
 * here wraps the same requestManager. Calling release or cancel on this factory therefore goes to
 * the manager shared by all of those requests. refreshFileUrl is the one method that skips the
 * manager and uses a fresh FDSUploader with the stored context.
 */
package com.xiaomi.ai.capability.request

import android.content.Context
import com.xiaomi.ai.capability.request.fds.FDSUploader
import com.xiaomi.ai.capability.request.fds.FDSUploadCallback

/**
 * ctx is used only by AsrRequest, TranscribeRequest and the uploader; the factory holds no other
 * state.
 */
class RequestFactory(private val ctx: Context, private val requestManager: IRequestManager) : IRequestFactory {

    override fun release() {
        requestManager.release()
    }

    /**
     * Cancellation goes straight to the shared manager by id; this factory keeps no record of the
     * ids or Cancelables it has returned.
     */
    override fun cancel(id: String) {
        requestManager.cancel(id)
    }

    override fun getAsrResult(
        requestOrigin: String,
        asrLangList: List<String>,
        needItn: Boolean,
        filePath: String,
        cookieId: Long,
        needAiTag: Boolean,
        offset: Int,
        totalLength: Long,
        supportTurnId: Boolean,
        callback: TransCallback
    ): Cancelable {
        // AsrRequest receives both a fresh Request and the manager itself, and the Cancelable it
        // returns is passed back unchanged.
        return AsrRequest(ctx, Request(requestManager), requestManager).getAsrResult(
            requestOrigin,
            asrLangList,
            needItn,
            filePath,
            cookieId,
            needAiTag,
            offset,
            totalLength,
            supportTurnId,
            callback
        )
    }

    override fun llmPolish(
        channel: String,
        data: String,
        callback: LlmPolishCallback
    ): String {
        // Like checkTextInput below, this returns the String from Request rather than a
        // Cancelable.
        return Request(requestManager).llmPolish(channel, data, callback)
    }

    override fun checkTextInput(
        domain: String,
        query: String,
        reqContent: Boolean,
        toSpeak: String,
        callback: CheckTextInputCallback
    ): String {
        return Request(requestManager).checkTextInput(domain, query, reqContent, toSpeak, callback)
    }

    override fun polishRequest(
        channel: String,
        data: String,
        sentCode: Int,
        groupTime: Long,
        callback: PolishCallback
    ): Cancelable {
        // PolishRequest is built like AsrRequest but without the context.
        return PolishRequest(Request(requestManager), requestManager).polishRequest(
            channel,
            data,
            sentCode,
            groupTime,
            callback
        )
    }

    // isTence is not forwarded; the transcribe request always gets false.
    override fun fastTranscribeRequest(
        asrLangList: List<String>,
        requestOrigin: String,
        needItn: Boolean,
        filePath: String,
        isVip: Long,
        isTence: Boolean,
        callback: TransRequestCallback
    ): String {
        return TranscribeRequest(ctx, Request(requestManager)).fastTranscribeRequest(
            asrLangList,
            requestOrigin,
            needItn,
            filePath,
            isVip,
            false,
            callback
        )
    }

    override fun fastTranscribeRequestV2(
        asrLangList: List<String>,
        requestOrigin: String,
        needItn: Boolean,
        fileId: String,
        totalLength: Long,
        callback: TransRequestCallback
    ): String {
        // Unlike fastTranscribeRequest, this variant takes a fileId and totalLength instead of a
        // file path and calls Request directly, with no TranscribeRequest in between.
        return Request(requestManager).fastTranscribeRequestV2(
            asrLangList,
            requestOrigin,
            needItn,
            fileId,
            totalLength,
            callback
        )
    }


    override fun transcribeShareRequest(
        reqId: String?,
        appId: String?,
        asrLangList: List<String>?,
        icon: String?,
        desc: Long?,
        callback: ShareRequestCallback
    ): String {
        // Nullable arguments are forwarded as they are, so any handling of null is left to
        // Request.
        return Request(requestManager).transcribeShareRequest(
            reqId,
            appId,
            asrLangList,
            icon,
            desc,
            callback
        )
    }

    override fun fetchTranscribeResult(
        taskId: String,
        requestOrigin: String,
        callback: TransResultCallback
    ): String {
        // The two fetch methods take identical arguments but call different Request methods, so a
        // taskId must go to the matching one.
        return Request(requestManager).fetchTranscribeResult(taskId, requestOrigin, callback)
    }

    override fun fetchPolishResult(
        taskId: String,
        requestOrigin: String,
        callback: TransResultCallback
    ): String {
        return Request(requestManager).fetchPolishResult(taskId, requestOrigin, callback)
    }

    override fun refreshFileUrl(filePath: String, callback: FDSUploadCallback): String {
        val uploader = FDSUploader()
        // A new uploader is created on every call, and the String it returns is passed straight
        // back.
        return uploader.uploadFile(ctx, filePath, callback)
    }

    override fun fastTranscribeRequestV1(
        asrLangList: List<String>,
        requestOrigin: String,
        needItn: Boolean,
        filePath: String,
        isVip: Long,
        isTence: Boolean,
        callback: TransRequestCallback
    ): String {
        // Unlike fastTranscribeRequest, this forwards the caller's isTence value as given.
        return Request(requestManager).fastTranscribeRequestV1(
            asrLangList,
            requestOrigin,
            needItn,
            filePath,
            isVip,
            isTence,
            callback
        )
    }


}
