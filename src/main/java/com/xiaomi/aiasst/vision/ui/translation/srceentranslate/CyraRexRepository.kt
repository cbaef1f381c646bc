/*
 * Sends a screen bitmap to the screen-translation server and turns the reply into a result that
 * holds a translated bitmap. translateScreen first shrinks the bitmap into a JPEG no larger than
 * maxImageSize and Base64-encodes it into a form payload. It then builds the query URL from the
 * chosen languages and device details, and posts it through OkHttpUtils while the coroutine waits.
 * The callback resumes that coroutine with a success result, an unsuccessful one, or a
 * CancellationException when the request was cancelled. Other methods build the language lists the
 * UI offers, and getInstance returns one shared instance.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.xiaomi.aiasst.vision.utils.DeviceUtil
import app.util.MiuiVersionUtil
import com.xiaomi.aiasst.vision.utils.OkHttpUtils
import app.view.styleable.AppContextHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean.CyraRexLanguage
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean.CyraRexResult
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean.CyraRexResultInBitMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.vision.log.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.suspendCoroutine

class CyraRexRepository {

    private val tag = "CyraRexRepository"
    private val timeLogTag = "CyraRexTimeLog"
    /**
     * Compared with the IOException message in onFailure to tell a cancelled request from a real
     * failure.
     */
    private val canceledTag = "Canceled"
    /**
     * Byte limit for the encoded JPEG, 1024 * 1024 = 1048576 bytes; compressBitmap keeps
     * downscaling until the output is at or below it.
     */
    private val maxImageSize = 1024 * 1024
    /**
     * Used by buildUrl when no source or target language is given, so a call with both null
     * requests en to zh-Hans.
     */
    private val defaultFromLanguage = "en"
    private val defaultToLanguage = "zh-Hans"

    companion object {
        /**
         * Created lazily by getInstance; the second null check inside the lock stops two threads
         * that both saw null from each creating an instance.
         */
        private var instance: CyraRexRepository? = null
        fun getInstance(): CyraRexRepository {
            if (instance == null) {
                synchronized(CyraRexRepository::class.java) {
                    if (instance == null) {
                        instance = CyraRexRepository()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Builds a new list on every call, with display names read from string resources, so the names
     * follow the app's current locale. It has eight entries, including zh-Hans, which
     * getTargetLanguages leaves out.
     */
    private fun getLanguages(): MutableList<CyraRexLanguage> {
        val context = AppContextHolder.getAppContext()
        val languages: MutableList<CyraRexLanguage> = ArrayList()
        languages.add(
            CyraRexLanguage(
                context.getString(R.string.language_cn),
                "zh-Hans",
                "中文"
            )
        )
        languages.add(
            CyraRexLanguage(
                context.getString(R.string.language_en),
                "en",
                "英语"
            )
        )
        languages.add(
            CyraRexLanguage(
                context.getString(R.string.language_ja),
                "ja",
                "日语"
            )
        )
        languages.add(
            CyraRexLanguage(
                context.getString(R.string.language_es),
                "es",
                "西班牙语"
            )
        )
        languages.add(
            CyraRexLanguage(
                context.getString(R.string.language_ko),
                "ko",
                "韩语"
            )
        )
        languages.add(
            CyraRexLanguage(
                context.getString(R.string.language_fr),
                "fr",
                "法语"
            )
        )
        languages.add(
            CyraRexLanguage(
                context.getString(R.string.language_ru),
                "ru",
                "俄语"
            )
        )
        languages.add(
            CyraRexLanguage(
                context.getString(R.string.language_de),
                "de",
                "德语"
            )
        )
        return languages
    }

    /**
     * Builds the full request URL: fixed flags, the session and request ids, the language codes,
     * and device and build details. The payload itself goes in the POST body.
     */
    private fun buildUrl(
        from: CyraRexLanguage?,
        to: CyraRexLanguage?,
        sessionId: String,
        requestId: String
    ): String {
        var serverUrl = OkHttpUtils.SCREEN_TRANSLATE
        serverUrl += "?"
        serverUrl += "&requestId=$requestId"
        serverUrl += "&disableOrientationDetection=false"
        serverUrl += "&isXiaoai=True"
        serverUrl += "&sessionId=$sessionId"
        serverUrl += "&isRealtimeScreenTrans=True"
        // A null language falls back to the default code for that direction.
        val fromPara = from?.code ?: defaultFromLanguage
        serverUrl += "&language=${Uri.encode(fromPara, "UTF-8")}"
        val toPara = to?.code ?: defaultToLanguage
        serverUrl += "&to=${Uri.encode(toPara, "UTF-8")}"
        serverUrl += "&subAction=SCREEN_TRANSLATE"
        val assistantVersion = "540120420"
        serverUrl += "&apkVersion=${Uri.encode(assistantVersion, "UTF-8")}"
        val miui = MiuiVersionUtil.getDeviceModel()
        serverUrl += "&model=${Uri.encode(miui.trim(), "UTF-8")}"
        serverUrl += "&deviceId=" + DeviceUtil.getDeviceId(AiVisionApplication.getAppContext())
        serverUrl += "&channel=com.xiaomi.aiasst.vision"
        serverUrl += "&m_v=" + MiuiVersionUtil.getFullVersion()
        serverUrl += "&miai=${Uri.encode(assistantVersion, "UTF-8")}"
        serverUrl += "&device=" + MiuiVersionUtil.getProductName()
        serverUrl += "&realTime=false"
        // The time is read when the URL is built, so every request carries a new requestTime even
        // when the other parameters are the same.
        serverUrl += "&requestTime=" + System.currentTimeMillis()
        return serverUrl
    }

    /**
     * Encodes the bitmap at JPEG quality 100, then, while the result is over maxImageSize, decodes
     * the bytes at half width and height and encodes again. For example, a 4000x2000 capture whose
     * JPEG is 3 MB is decoded at 2000x1000, about a quarter of the pixels, and checked again.
     */
    private fun compressBitmap(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        var bytes = stream.toByteArray()
        // Clears the stream so the next compress writes into an empty buffer rather than appending
        // to the previous image.
        stream.reset()
        var scaledBitmap: Bitmap
        while (bytes.size > maxImageSize) {
            scaledBitmap = decodeScaledBitmap(bytes)
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            bytes = stream.toByteArray()
            stream.reset()
        }
        return bytes
    }

    /**
     * Returns a one-entry map whose key imageData holds the compressed JPEG as Base64;
     * OkHttpUtils.doPost receives this map as the request parameters.
     */
    private fun buildImagePayload(bitmap: Bitmap): Map<String, String> {
        val imageData = HashMap<String, String>()
        val bitmapBytesTranslatePreferred: ByteArray = compressBitmap(bitmap)
        val imageBase64 = Base64.encodeToString(bitmapBytesTranslatePreferred, Base64.DEFAULT)
        imageData["imageData"] = imageBase64
        return imageData
    }

    private fun decodeScaledBitmap(bytes: ByteArray): Bitmap {
        val options = BitmapFactory.Options()
        // A sample size of 2 keeps every second pixel in each direction, so each pass cuts the
        // pixel count by about four.
        options.inSampleSize = 2
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    /**
     * Matches on the tag field of the full language list and returns the first match; a tag with
     * no match leaves the filtered list empty, and indexing it throws IndexOutOfBoundsException.
     */
    fun findLanguageByTag(tag: String): CyraRexLanguage {
        val selectLang = getLanguages().filter { it -> it.tag == tag }
        return selectLang[0]
    }

    fun getSupportedLanguages(): MutableList<CyraRexLanguage> {
        return getLanguages()
    }

    /**
     * Offers seven targets; Chinese is not among them, because getSourceLanguages offers it as the
     * only source.
     */
    fun getTargetLanguages(): MutableList<CyraRexLanguage> {
        val context = AppContextHolder.getAppContext()
        val targetLanguages: MutableList<CyraRexLanguage> = ArrayList()
        targetLanguages.add(
            CyraRexLanguage(
                context.getString(R.string.language_ja),
                "ja",
                "日语"
            )
        )
        targetLanguages.add(
            CyraRexLanguage(
                context.getString(R.string.language_ko),
                "ko",
                "韩语"
            )
        )
        targetLanguages.add(
            CyraRexLanguage(
                context.getString(R.string.language_fr),
                "fr",
                "法语"
            )
        )
        targetLanguages.add(
            CyraRexLanguage(
                context.getString(R.string.language_es),
                "es",
                "西班牙语"
            )
        )
        targetLanguages.add(
            CyraRexLanguage(
                context.getString(R.string.language_ru),
                "ru",
                "俄语"
            )
        )
        targetLanguages.add(
            CyraRexLanguage(
                context.getString(R.string.language_de),
                "de",
                "德语"
            )
        )
        targetLanguages.add(
            CyraRexLanguage(
                context.getString(R.string.language_en),
                "en",
                "英语"
            )
        )
        return targetLanguages
    }

    /**
     * Returns a list with zh-Hans as its only entry.
     */
    fun getSourceLanguages(): MutableList<CyraRexLanguage> {
        val context = AppContextHolder.getAppContext()
        val sourceLanguages: MutableList<CyraRexLanguage> = ArrayList()
        sourceLanguages.add(
            CyraRexLanguage(
                context.getString(R.string.language_cn),
                "zh-Hans",
                "中文"
            )
        )
        return sourceLanguages
    }

    /**
     * Runs on Dispatchers.IO, and returns whatever the callback resumes the suspended block with.
     * Results arrive as a value with a success flag, except after a cancel, which throws
     * CancellationException to the caller.
     */
    suspend fun translateScreen(
        bitmap: Bitmap,
        from: CyraRexLanguage?,
        to: CyraRexLanguage?,
        sessionId: String,
        logId: String
    ): CyraRexResultInBitMap = withContext(Dispatchers.IO) {
        Logger.debug(timeLogTag, "log id:$logId : prepare request time ${System.currentTimeMillis()}")
        val paramData = buildImagePayload(bitmap)
        // A new random UUID per call gives each request its own requestId, which the error logs
        // print as rid.
        val requestId: String = Uri.encode(UUID.randomUUID().toString(), "UTF-8")
        val whole_url = buildUrl(from, to, sessionId, requestId)
        Logger.debug(timeLogTag, "log id:$logId : Begin request time ${System.currentTimeMillis()}")
        // Suspends until OkHttpUtils calls back; each path in the callback resumes exactly once,
        // and the continuation cannot be resumed a second time.
        suspendCoroutine { continuation ->
            OkHttpUtils.doPost(whole_url, paramData, object : OkHttpUtils.ResultCallback {
                override fun onResponse(response: String?, requestTime: String?) {
                    try {
                        Logger.debug(timeLogTag, "log id:$logId : receive response time ${System.currentTimeMillis()}")
                        // The reply is parsed in two steps. The outer JSON object carries a string
                        // field body, which holds a second JSON document for CyraRexResult. A
                        // missing body or a malformed reply throws and ends in the catch block.
                        val bodyJson = Gson().fromJson(
                            response,
                            JsonObject::class.java
                        ).get("body").asString
                        val translationResponse = Gson().fromJson(
                            bodyJson,
                            CyraRexResult::class.java
                        )
                        // final_image is the translated screenshot as Base64; it is decoded to
                        // bytes and then to a Bitmap.
                        val imageByte = Base64.decode(translationResponse.final_image, Base64.DEFAULT)
                        val resultBitmap = BitmapFactory.decodeByteArray(
                            imageByte, 0,
                            imageByte.size
                        )
                        // On success the result carries the new bitmap along with the detected
                        // source language, the text regions and the request time from the reply.
                        continuation.resumeWith(Result.success(
                            CyraRexResultInBitMap(
                                true, resultBitmap,
                                translationResponse.lang_from, translationResponse.res_regions,
                                translationResponse.requestTime
                            )
                        ))
                    } catch (e: Exception) {
                        // Any parse or decode error gives an unsuccessful result with all fields
                        // null instead of an exception, so the caller checks the flag and does not
                        // need to catch.
                        continuation.resumeWith(Result.success(
                            CyraRexResultInBitMap(
                                false, null,
                                null, null, null
                            )
                        ))
                        Logger.error(tag, "error in request Server ${e.message} -> rid:$requestId")
                    }
                }

                // A cancelled request resumes with a CancellationException, so the awaiting
                // coroutine is not given a result. Any other failure yields an unsuccessful result
                // with all fields null.
                override fun onFailure(e: IOException?, requestTime: String?) {
                    //请求被主动取消时不返回结果，否则返回空结果
                    if (e?.message == canceledTag) {
                        continuation.resumeWith(Result.failure(CancellationException(canceledTag)))
                        return
                    }
                    continuation.resumeWith(Result.success(
                        CyraRexResultInBitMap(
                            false, null, null,
                            null, null
                        )
                    ))
                    Logger.error(tag, "onFailure in request Server ${e?.message} -> rid:$requestId")
                }
            })
        }
    }
}
