/*
 * Calls the SDK's "translate" ability. Each call builds a request, sets the method header and body
 * fields, and posts it with a callback. init and release return right away and only log the
 * response. translate and translateSentences block the calling thread on a CountDownLatch until
 * the callback fires or the timeout runs out.
 */
package com.xiaomi.taiyi.api.translate

import x5.AIAbilityBase
import android.content.Context
import w5.UnbindCallback
import com.google.gson.reflect.TypeToken
import com.xiaomi.taiyi.sdk.base.data.ErrorCode
import com.xiaomi.taiyi.sdk.base.utils.JsonUtil
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.vision.log.Logger

/**
 * 翻译能力 API
 *
 */
class TranslateAbility(context: Context) : AIAbilityBase(context, "translate") {

    override fun apiLevel(): Int = 100

    fun init(from: String, to: String) {
        Logger.info(TAG, "init start")
        val request = createRequest()
        // The response code is only logged, so callers cannot tell whether init succeeded.
        request.headers.method = "init"
        request.body.putString("from", from)
        request.body.putString("to", to)
        Logger.info(TAG, "init $from : $to")
        post(request, object : UnbindCallback {
            override fun onResponse(response: AIResponse) {
                Logger.info(TAG, "init end. code = ${response.code}")
            }
        })
    }

    fun release() {
        // Skips sending release when the base class reports the ability is not initialized.
        if (!isInitialized()) {
            Logger.debug(TAG, "release not initialized")
            return
        }

        val request = createRequest()
        request.headers.method = "release"
        post(request, object : UnbindCallback {
            override fun onResponse(response: AIResponse) {
                Logger.info(TAG, "release onResponse ${response.code}")
            }
        })
    }

    /**
     * Returns the raw JSON result. If the wait times out or throws, it returns the empty string it
     * started with.
     */
    fun translate(text: String, from: String, to: String, timeout: Long = 5000): String {
        val request = createRequest()
        request.headers.method = "translate"
        // The text to translate goes in jsonSource, and the language pair goes in named string
        // fields.
        request.body.jsonSource = text
        request.body.putString("from", from)
        request.body.putString("to", to)
        var jsonResult: String = "";
        try {
            val latch = CountDownLatch(1)
            post(request, object : UnbindCallback {
                override fun onResponse(response: AIResponse) {
                    jsonResult = response.body.jsonResult
                    latch.countDown()
                    Logger.info(TAG, "translate: $jsonResult")
                }
            })
            if (latch.await(timeout, TimeUnit.MILLISECONDS)) {
                Logger.info(TAG, "translate 成功")
            } else {
                Logger.error(TAG, "translate 超时")
            }
        } catch (e: Exception) {
            Logger.error(TAG, "translate exception. ${e.message}")
        }
        return jsonResult;
    }

    /**
     * JvmOverloads also creates a Java overload without timeout, which uses 5000 ms.
     */
    @JvmOverloads
    fun translateSentences(text: String, from: String, to: String, timeout: Long = 5000): TranslateResult {
        val request = createRequest()
        request.headers.method = "translateSentences"
        request.body.jsonSource = text
        request.body.putString("from", from)
        request.body.putString("to", to)
        // On timeout or exception this result keeps no sections and takes the SDK's await error
        // code, so isSuccess reports false.
        val result = TranslateResult()
        try {
            val latch = CountDownLatch(1)
            post(request, object : UnbindCallback {
                override fun onResponse(response: AIResponse) {
                    result.code = response.code
                    result.specCode = response.body.getSpecCode()
                    result.from = response.body.getString("from", "") ?: ""
                    result.to = response.body.getString("to", "") ?: ""
                    Logger.info(TAG, "translate: ${response.body.jsonResult}")
                    // The JSON result is read as a list of SectionResult. If parsing gives null,
                    // an empty list is used instead.
                    result.sections = JsonUtil.fromJson<List<SectionResult>>(
                        response.body.jsonResult,
                        object : TypeToken<List<SectionResult>>() {}.type
                    ) ?: ArrayList()
                    latch.countDown()
                }
            })
            if (latch.await(timeout, TimeUnit.MILLISECONDS)) {
                Logger.info(TAG, "translate 成功")
            } else {
                Logger.error(TAG, "translate 超时")
                // The timeout code replaces the default 0, so callers can tell a timeout apart
                // from success.
                result.code = ErrorCode.ERROR_AWAIT_TIMEOUT
            }
        } catch (e: Exception) {
            Logger.error(TAG, "translate exception. ${e.message}")
            result.code = ErrorCode.ERROR_AWAIT_EXCEPTION
        }
        return result
    }

    companion object {
        private const val TAG = "TranslateAbility"
    }
}
