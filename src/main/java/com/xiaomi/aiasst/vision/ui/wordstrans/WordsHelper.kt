/*
 * A single shared helper runs the word screen's voice input, search history, layout resizing and
 * two online lookups. startRecord switches recording on or off. On start it begins audio capture,
 * then startRecognition broadcasts on the "card_voice_start" channel, attaches or creates the
 * recognizer, and starts it only when online. Recognizer events come back through the
 * RecognitionCallback overrides and go to the view set by setListener. stopRecognition undoes each
 * step. Both network calls first get an authorization string from EngineWrapper and then post
 * through OkHttpUtils.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.Editable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import com.xiaomi.aiasst.vision.room.AssociationWordRepository
import com.xiaomi.aiasst.vision.room.AssociationalWordData
import com.xiaomi.aiasst.vision.ui.translation.UserPrivacyActivity
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean
import com.xiaomi.aiasst.vision.utils.LiveDataBus
import app.tts.FaceToFaceAudioManager
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action
import io.reactivex.disposables.Disposable
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager
import app.util.AiPrefs
import app.vision.log.Logger
import io.reactivex.SingleObserver
import app.request.RequestParameterManager
import app.speech2.SpeechRecognitionController
import app.track2.ButtonClickReporter
import app.track2.InputFailureReporter
import app.util.NetworkTypeUtil
import app.util.PackageUtils
import com.xiaomi.aiasst.vision.utils.OkHttpUtils
import com.xiaomi.aiasst.vision.utils.OkHttpUtils.ResultCallback

/**
 * Implements the recognizer callback because initRecognizer passes this helper to
 * SpeechRecognitionController, so onResult, onError and onEnd below receive its events.
 */
class WordsHelper : SpeechRecognitionController.RecognitionCallback {
    var displayLimit = 0
    /** The word screen's card: 0 none, 17 text input, 34 voice input. */
    private var mode = 0
    private var networkUnavailable = false
    /**
     * Set to true only in initRecognizer and cleared in resetRecognition.
     */
    var recognizerReady: Boolean = false
    /**
     * Null until initRecognizer or setRecognizer assigns it. resetWordsHelper destroys it and sets
     * it back to null, so the next startRecognition builds a new one.
     */
    private var recognizer: SpeechRecognitionController? = null
    private var resultView: AssociationalWordView? = null

    /**
     * Reads the flag kept in the companion object, not a per-instance field.
     */
    val isRecording get() = recording

    fun getMode(): Int = mode

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setNetworkUnavailable(unavailable: Boolean) {
        networkUnavailable = unavailable
    }

    fun setListener(view: AssociationalWordView?) {
        resultView = view
    }

    fun setRecognizer(controller: SpeechRecognitionController?) {
        recognizer = controller
    }

    /**
     * The target height is translationAreaTop minus toolbarHeight minus the layout's top minus
     * 200: for 1800, 150 and a top of 300 it is 1800 − 150 − 300 − 200 = 1150. llLayout must be
     * non-null, because its top is read with !! before visibility is checked.
     */
    fun updateSearchHisPosition(llLayout: LinearLayout?, translationAreaTop: Int, toolbarHeight: Int) {
        //计算llLayout的高度
        val top = llLayout?.top
        var height = translationAreaTop - toolbarHeight - top!! - 200
        if (llLayout?.visibility != View.VISIBLE) {
            return
        }
        // Returning when the height already matches avoids reassigning layoutParams, which would
        // request another layout pass.
        if (llLayout.height == height) {
            return
        }
        val layoutParams = llLayout.layoutParams
        layoutParams?.height = height
        llLayout.layoutParams = layoutParams
    }

    companion object {
        private var instance: WordsHelper? = null
        /**
         * Set to true by startRecord and to false by stopRecognition. It decides whether
         * startRecord stops or starts, and whether onEnd acts.
         */
        private var recording: Boolean = false

        /**
         * Builds the instance on the first call and returns that same object on every later call.
         */
        @JvmStatic
        fun getInstance(): WordsHelper {
            if (instance == null) {
                instance = WordsHelper()
            }
            return instance!!
        }

    }

    /**
     * The flag is cleared first, so an onEnd fired while the recognizer stops sees recording as
     * false and returns without calling this again. loading only controls whether the view also
     * gets onRecordEnd.
     */
    fun stopRecognition(loading: Boolean) {
        recording = false
        LiveDataBus.getInstance().getChannel("card_voice_start", Boolean::class.java)
            .setValue(false)
        if (loading) {
            resultView?.onRecordEnd()
        }
        FaceToFaceAudioManager.getInstance().stopRecord()
        recognizer?.stopRecognition()
        recognizer?.detachEngine()
        resultView?.onRecordStateChanged(false)
    }

    /**
     * Works as a toggle: a call made while recording stops instead, passing hasStart as the
     * loading flag. The flag is set before startRecognition, so its offline path can clear it
     * again through stopRecognition.
     */
    fun startRecord(
        context: Context,
        recordingWaveView: RecordingWaveView?,
        hasStart: Boolean = true
    ) {
        if (recording) {
            stopRecognition(hasStart)
            return
        }
        recording = true
        FaceToFaceAudioManager.getInstance().startRecord2("", recordingWaveView)
        resultView?.onRecordStateChanged(true)
        startRecognition(context)
    }

    /**
     * The repository delivers an untyped result that is cast to a list. An empty list leaves the
     * view untouched, and the subscription is disposed on both success and error.
     */
    fun loadSearchHistory(context: Context) {
        AssociationWordRepository.getInstance(context).getAll(
            object : SingleObserver<Any> {

                private var disposable: Disposable? = null

                override fun onError(t: Throwable) {
                    disposable?.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onSuccess(result: Any) {
                    handleAssociationWords(result as MutableList<*>)
                }

                private fun handleAssociationWords(result: MutableList<*>) {
                    if (result.isNotEmpty()) {
                        resultView?.onHistoryData(result as List<AssociationalWordData>)
                    }
                    disposable?.dispose()
                }
            }
        )

    }

    /**
     * Estimates wrapped lines from raw text width rather than word breaks, using a fresh Paint at
     * the view's text size. It returns 0 for a missing view or one with no content width, such as
     * a view not yet laid out.
     */
    fun getLineCount(text: String?, textView: TextView?): Int {
        if (textView == null) {
            return 0
        }
        val paint = Paint()
        paint.textSize = textView.textSize
        val textWidth = paint.measureText(text).toInt()
        val availableWidth = textView.width - textView.paddingLeft - textView.paddingRight
        if (availableWidth == 0) {
            return 0
        }
        // For 1000 px of text in 400 px of width: 1000 / 400 = 2 with a remainder of 200, so 3
        // lines.
        val lines = textWidth / availableWidth
        // a partly filled last line still counts as a line
        return if (textWidth % availableWidth > 0) lines + 1 else lines
    }

    /**
     * Partial text goes straight to the view. Null is passed through unchanged.
     */
    override fun onResult(text: String?) {
        Logger.debug(
            "WordsHelper",
            "onSpeechRecognitionResultText" + text
        )
        resultView?.onPartialResult(text)
    }

    override fun onStart3() {
        Logger.debug("WordsHelper", "startRecognitionNotifyViewRefresh")
    }


    /**
     * The view always gets the same generic error text. The failure is reported only when the
     * network is up, so offline failures go unreported.
     */
    override fun onError(error: String?) {
        Logger.error(
            "WordsHelper",
            "onError$error"
        )
        resultView?.onError(
            AiVisionApplication.getAppContext()
                .getString(R.string.recognition_error_text)
        )
        if (NetworkTypeUtil.isNetworkAvailable(AiVisionApplication.getAppContext())) {
            InputFailureReporter.reportFailure(
                false, "speech_recognition_failed", ButtonClickReporter.RequestType.SENTENCE
            )
        }
    }

    /**
     * Broadcasts true on "card_voice_start" before any network check, so the offline branch below
     * has to broadcast false again through stopRecognition.
     */
    private fun startRecognition(context: Context) {
        LiveDataBus.getInstance().getChannel(
            "card_voice_start",
            Boolean::class.java
        ).setValue(true)
        // First use creates the controller, and initRecognizer attaches it. Later uses only
        // re-attach it, because stopRecognition detaches the engine each time.
        if (recognizer == null) {
            initRecognizer(context)
        } else {
            recognizer?.attachEngine()
        }
        // When offline, the recording started above is stopped again and the recognizer start is
        // skipped.
        if (!NetworkTypeUtil.isNetworkAvailable(context)) {
            resultView?.onError(
                context.getString(R.string.speech_recognition_card_not_network_text)
            )
            stopRecognition(false)
            return
        }
        recognizer?.startRecognition()
    }

    /**
     * Replaces whatever controller is held with a new one that reports to this helper, and marks
     * it ready.
     */
    fun initRecognizer(context: Context) {
        recognizer =
            SpeechRecognitionController(context, this)
        recognizer?.attachEngine()
        recognizerReady = true
    }

    /**
     * Acts only while recording. It stops with loading set to true, so the view also receives
     * onRecordEnd.
     */
    override fun onEnd() {
        Logger.info(
            "WordsHelper",
            "stopRecognitionNotifyViewRefresh"
        )
        if (!recording) {
            return
        }
        stopRecognition(true)
    }

    /**
     * Ends any active recording with onRecordEnd and then clears the ready flag. The controller
     * itself is kept.
     */
    fun resetRecognition() {
        if (recording) {
            stopRecognition(true)
        }
        recognizerReady = false
    }

    /**
     * Slides targetView back to translationY 0 over 150 ms and runs refreshAction when that ends.
     * It then sizes overlayLayout to the space above targetView's top. Both views must be non-null
     * because of the !! reads.
     */
    fun animateKeyboardHide(
        targetView: View?,
        screenHeight: Int,
        overlayLayout: LinearLayout?,
        refreshAction: Action
    ) {
        targetView?.animate()?.translationY(0f)?.setDuration(150)?.withEndAction {
            refreshAction.run()
        }?.start()
        val toolbarHeight = targetView?.top!!
        val keyboardHeight = screenHeight - toolbarHeight
        // This reduces to targetView.top − overlayLayout.top. For a screen of 2400, a target top
        // of 1600 and an overlay top of 400, the keyboard height is 800 and the height is 2400 −
        // 400 − 800 = 1200.
        var maxAvailableHeight = screenHeight - overlayLayout?.top!! - keyboardHeight
        if (overlayLayout.visibility != View.VISIBLE || overlayLayout.height == maxAvailableHeight) {
            return
        }
        if (overlayLayout.visibility == View.VISIBLE) {
            overlayLayout.layoutParams?.height = maxAvailableHeight
            overlayLayout.layoutParams = overlayLayout.layoutParams
        }
    }

    /**
     * Moves targetView up by screenHeight less offsetFromBottom over 120 ms, then runs
     * refreshAction. For 2400 and 900 the target translation is −1500. A null view skips both
     * steps.
     */
    fun animateKeyboardShow(
        targetView: View?,
        screenHeight: Int,
        offsetFromBottom: Int,
        refreshAction: Action
    ) {

        val targetYAxis = -screenHeight.toFloat() + offsetFromBottom
        if (targetView != null) {
            targetView.animate()?.translationY(targetYAxis)?.setDuration(120)
                ?.withEndAction { refreshAction.run() }
                ?.start()
        }

    }

    /**
     * Stops without onRecordEnd, then destroys and drops the controller.
     */
    fun resetWordsHelper() {
        stopRecognition(false)
        recognizer?.destroy()
        recognizer = null
    }

    /**
     * The extra added first makes intent.extras non-null, so the !! below cannot fail. All the
     * incoming extras are copied to the privacy screen, and its result returns to the activity
     * under request code 546.
     */
    fun openPrivacyActivity(activity: Activity, intent: Intent) {
        intent.putExtra("from_class_name", "from_app_widget")
        // 先去处隐私页面
        val privacyIntent = Intent(activity, UserPrivacyActivity::class.java)
        privacyIntent.putExtras(intent.extras!!)
        activity.startActivityForResult(
            privacyIntent,
            546
        )
    }

    /**
     * Authorization arrives through a callback. A null value drops the request, so callback is
     * never invoked in that case.
     */
    fun requestAssociationalWords(
        lenovoContent: String, currentFromLanguage: LanguageResourcesBean,
        currentToLanguage: LanguageResourcesBean, context: Context, callback: ResultCallback,
        requestTag: String?
    ) {
        val ttsAuthParams = EngineWrapper.getInstance()
        ttsAuthParams.getAuthorization { authorization: String? ->
            // 处理授权成功后的操作
            authorization?.let {
                requestTranslation(
                    it,
                    currentFromLanguage,
                    currentToLanguage,
                    lenovoContent,
                    context,
                    callback,
                    requestTag
                )
            }
        }
    }

    /**
     * Builds the association request by hand instead of through RequestParameterManager.
     */
    private fun requestTranslation(
        authToken: String,
        myLanguageData: LanguageResourcesBean,
        translateLanguageData: LanguageResourcesBean,
        searchText: String?,
        context: Context,
        callback: ResultCallback,
        requestTag: String?
    ) {
        // 组装 Headers
        val headers = HashMap<String, String?>()
        headers["Authorization"] = authToken
        headers["User-Agent"] = "Build/" + PackageUtils.getCachedVersionCode(context)

        // 组装 Body
        val body = HashMap<String, Any?>()
        // For each side, the association language code is used when present, otherwise the
        // translation code. A side with associationalWordLang null sends its translationLang.
        if (myLanguageData.associationalWordLang == null) {
            body["from"] = myLanguageData.translationLang
        } else {
            body["from"] = myLanguageData.associationalWordLang
        }
        if (translateLanguageData.associationalWordLang == null) {
            body["to"] = translateLanguageData.translationLang
        } else {
            body["to"] = translateLanguageData.associationalWordLang
        }
        body["text"] = searchText
        OkHttpUtils.doPost(OkHttpUtils.ASSOCIATIONAL_WORD_URL, headers, body, callback, requestTag)
    }

    /**
     * Only an empty Editable returns early. A null one gets past the check, because null?.length
     * == 0 is false. The languages are read before the authorization wait, so a language change
     * during that wait does not affect this request. When offline, nothing is sent and callback is
     * never called.
     */
    fun translate(
        observer: Editable?,
        context: Context,
        callback: ResultCallback,
        isTranslate: Boolean?,
        requestTag: String?,
        credential: String?
    ) {
        if (observer?.length == 0) {
            return
        }
        val fromLang =
            LanguageResourcesManager.getInstance(context).getCurrentFromLanguage().translationLang
        val toLang =
            LanguageResourcesManager.getInstance(context).getCurrentToLanguage().translationLang
        if (NetworkTypeUtil.isNetworkAvailable(context)) {
            val ttsAuthParams = EngineWrapper.getInstance()
            ttsAuthParams.getAuthorization { authorization: String? ->
                if (authorization != null) {
                    val headers =
                        RequestParameterManager.getInstance().getHeaders(authorization)
                    val body = RequestParameterManager.getInstance()
                        .getBodyMap(observer, fromLang, toLang, isTranslate, false, credential)
                    OkHttpUtils.doPost(
                        OkHttpUtils.TRANSLATE_LOOK_WORD_URL,
                        headers as Map<String, String>, body as Map<String, Any>, callback, requestTag
                    )
                    // The languages are saved as the last used pair right after the post is
                    // issued, before any response arrives.
                    AiPrefs.setFromLang(fromLang)
                    AiPrefs.setToLang(toLang)
                } else {
                    Logger.error(
                        "WordsHelper",
                        " AssociationalWordResultView -> requestTranslationResult(2) ->  authorizationAction null"
                    )
                }
            }
        }
    }
}
