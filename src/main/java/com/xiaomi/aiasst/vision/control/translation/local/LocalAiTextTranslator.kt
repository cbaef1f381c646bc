/*
 * Translates text on the device through one shared TranslateAbility and delivers every outcome to
 * a callback on the UI thread. init sets the engine up with a zh/en pair and release tears it
 * down, both on the same instance that translate uses. translate runs on a background IO scope: it
 * checks that the engine is available and that the text is short enough, maps the language codes,
 * and calls the engine under a five-second timeout. It then turns the outcome into a
 * LocalTranslateResult with a state and the elapsed time.
 */
package com.xiaomi.aiasst.vision.control.translation.local

import android.annotation.SuppressLint
import android.os.SystemClock
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.taiyi.api.translate.TranslateAbility
import com.xiaomi.taiyi.sdk.base.utils.JsonUtil
import com.xiaomi.taiyi.sdk.common.AIVersion
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils

private const val TAG = "LocalAiTextTranslator"

@SuppressLint("StaticFieldLeak")
object LocalAiTextTranslator {

    private val applicationContext = AiVisionApplication.getAppContext()

    private val translator = TranslateAbility(applicationContext)

    /**
     * The SupervisorJob keeps one failed translation from cancelling the scope or other running
     * translations. Dispatchers.IO keeps the engine calls off the main thread.
     */
    private val translateScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("LocalAiTextTranslator"))

    /**
     * Any code not listed passes through unchanged: "zh-Hans" becomes "zh", and "en" stays "en".
     */
    private val languageCodeMapping = mapOf(
        "zh-Hans" to "zh"
    )

    /**
     * The limit counts String.length (UTF-16 units). A text of exactly 500 is accepted, and 501
     * gets TEXT_LENGTH_LIMIT without reaching the engine.
     */
    const val MAX_TEXT_LENGTH = 500

    @JvmStatic
    fun init() {
        translator.init("zh", "en")
    }

    @JvmStatic
    fun isSupport(): Boolean {
        // Checks that the AI service exists on the device. isAvailable instead asks the translator
        // itself.
        val support: Boolean = AIVersion.isServiceSupport(applicationContext)
        Logger.i(TAG, "isServiceSupport=$support")
        return support
    }

    suspend fun isAvailable(): Boolean {
        // isAvailable is a suspend function, so it can only be called from a coroutine.
        return withContext(Dispatchers.IO) {
            val avail: Boolean = translator.isSupport()
            Logger.i(TAG, "isAvailable=$avail")
            avail
        }
    }

    @JvmStatic
    fun release() {
        translator.release()
    }

    @JvmStatic
    fun translate(
        text: String,
        from: String,
        to: String,
        callback: LocalTranslateCallback
    ) {
        // Returns at once, and the result arrives later through the callback.
        translateScope.launch {
            // Availability is checked before length, so an over-long text on an unavailable engine
            // reports NOT_AVAILABLE.
            if (!isAvailable()) {
                callLocalResult(callback, LocalTranslateResult(LocalTranslateState.NOT_AVAILABLE))
                return@launch
            }
            if (text.length > MAX_TEXT_LENGTH) {
                callLocalResult(callback, LocalTranslateResult(LocalTranslateState.TEXT_LENGTH_LIMIT))
                return@launch
            }

            // costTime is written only after the engine returns. If the timeout fires first, it
            // keeps its initial 0, and a TIMEOUT result reports costTime 0.
            val costTime = AtomicReference<Long?>(0L)
            // withTimeoutOrNull yields null once 5000 ms pass, and null is what selects TIMEOUT
            // below.
            val translateResult = withTimeoutOrNull(5000) {
                val startTime = SystemClock.uptimeMillis()
                val srcMapLg: String = languageCodeMapping[from] ?: from
                val dstMapLg: String = languageCodeMapping[to] ?: to
                Logger.i(TAG, "translate start: $srcMapLg, $dstMapLg, $text")
                // Only the engine input gets CRLF line breaks. The success result carries the
                // original text.
                val src = text.replace("\n", "\r\n")
                val result = translator.translateSentences(src, srcMapLg, dstMapLg)
                costTime.set(SystemClock.uptimeMillis() - startTime)
                Logger.i(TAG, "translate end: ${JsonUtil.toJson(result)}" + "\ncostTime=${costTime.get()}")
                result
            }
            // The sections keep their src/dst pairs in engine order.
            val localResult: LocalTranslateResult = when {
                translateResult == null -> LocalTranslateResult(LocalTranslateState.TIMEOUT)
                translateResult.isSuccess() -> LocalTranslateResult(
                    state = LocalTranslateState.SUCCESS,
                    text = text,
                    from = from,
                    to = to,
                    sectionResults = translateResult.sections.map { LocalTranslateResult.Section(it.src, it.dst) }
                )
                else -> LocalTranslateResult(LocalTranslateState.ERROR)
            }
            localResult.costTime = costTime.get() ?: 0L
            callLocalResult(callback, localResult)
        }
    }

    fun callLocalResult(callback: LocalTranslateCallback, localResult: LocalTranslateResult) {
        // Callbacks always run on the UI thread, so a callback may update views directly.
        ThreadUtils.postOnUiThread {
            callback.onLocalResult(localResult)
        }
    }
}
