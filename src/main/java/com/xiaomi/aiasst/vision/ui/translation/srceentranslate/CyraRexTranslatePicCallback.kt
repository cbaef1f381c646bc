/*
 * OkHttp result callback that resumes a suspended translation request. On a response, it reads the
 * body field as a JSON string and parses that into a CyraRexResult. It Base64-decodes final_image
 * into a Bitmap and resumes with a successful CyraRexResultInBitMap. Any exception while doing
 * this, and any failure other than cancellation, resumes with a failure result whose other fields
 * are all null.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

import android.graphics.BitmapFactory
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean
import com.xiaomi.aiasst.vision.utils.OkHttpUtils

import java.io.IOException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 解析翻译图片请求的结果并恢复协程
 */
class CyraRexTranslatePicCallback(
    private val repository: CyraRexRepository,
    private val timeLogId: String,
    private val continuation: Continuation<CyraRexBean.CyraRexResultInBitMap>,
    private val requestId: String
) : OkHttpUtils.ResultCallback {
    override fun onResponse(response: String, contentType: String) {
        try {
            SmartLog.i(repository.TIME_LOG, "log id:$timeLogId : receive response time ${System.currentTimeMillis()}")
            // The response is an envelope whose body field is itself JSON text, so Gson parses
            // twice: first the envelope, then the inner result.
            val targetInfo = Gson().fromJson(response, JsonObject::class.java)
                .get("body").asString
            val result =
                Gson().fromJson(targetInfo, CyraRexBean.CyraRexResult::class.java)
            val bin = Base64.decode(result.final_image, Base64.DEFAULT)
            continuation.resume(CyraRexBean.CyraRexResultInBitMap(true,
                BitmapFactory.decodeByteArray(bin, 0, bin.size), result.lang_from,
                result.res_regions, result.requestTime))
        } catch (e: Exception) {
            // A missing body, malformed JSON or bad Base64 all end here, so the caller always gets
            // a result object instead of an exception.
            continuation.resume(CyraRexBean.CyraRexResultInBitMap(false, null, null, null, null))
            SmartLog.e(repository.TAG, "error in request Server ${e.message} -> rid:$requestId")
        }
    }

    override fun onFailure(e: IOException?, contentType: String) {
        // A failure whose message equals CANCEL_EXCEPTION_MSG returns without resuming, so the
        // continuation is left suspended by this callback.
        if (e?.message == repository.CANCEL_EXCEPTION_MSG) {
            return
        }
        continuation.resume(CyraRexBean.CyraRexResultInBitMap(false, null, null, null, null))
        SmartLog.e(repository.TAG, "onFailure in request Server ${e?.message} -> rid:$requestId")
    }
}
