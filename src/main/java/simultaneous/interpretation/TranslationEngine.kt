/*
 * Wraps an AiCapability for streaming speech recognition and TTS, feeding it microphone audio and
 * passing results and stops to an InterpretationListener. The sequence is initCapability, then
 * startRecognize. When the capability calls onRecognizeStart, the dialog id is stored and
 * recording begins; each audio buffer is posted under that id, and each RecognizeResult is
 * converted to SpeechResultData. TTS audio arrives through onReceiveData or a PlaybackCallback and
 * is written to the TtsManager. Errors the capability reports go through AsrErrorHandler, whose
 * stop action stops recognition and tells the listener.
 */
package simultaneous.interpretation

import app.callback.AudioDataListener
import app.debugsettings.DebugSettings
import app.device2.FeatureCheck
import app.vision.log.Logger
import app.request.RequestParameterManager
import app.track2.FailureReporter
import app.track2.RecognizeTracker
import app.util.NetworkTypeUtil
import app.util.ToastUtils
import app.view.styleable.AppContextHolder
import app.view.styleable.InterpretationListener
import com.xiaomi.ai.capability.AiCapability
import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback
import com.xiaomi.ai.capability.callback.TtsCallback
import com.xiaomi.ai.capability.model.RecognizeResult
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.interpretation.service.SpeechResultData

/**
 * 识别引擎的封装，对外提供 start / stop / speak 接口。
 */
class TranslationEngine : SpeechRecognizeCallback, TtsCallback, AudioDataListener {
    var player = TtsManager()
        private set

    private var capability: AiCapability? = null
    private var currentDialogId = ""
    private val audioManager = SimultaneousAudioManager(this)

    override fun onAudioData(readBuffer: ByteArray, length: Int, eventId: String) {
        // Audio is dropped until onRecognizeStart has stored a dialog id; the eventId argument is
        // not used, and buffers are always posted under currentDialogId.
        if (currentDialogId.isEmpty()) {
            return
        }
        if (capability != null) {
            capability!!.postData(readBuffer, false, currentDialogId)
        }
    }

    fun linkEnv(): Int {
        val preferences = DebugSettings.getDevEnv()
        // Maps the debug environment setting to the env value in AiConfig: preview gives 1,
        // preview4test gives 3 and anything else gives 0.
        return if (preferences == "preview") 1
        else if (preferences == "preview4test") 3
        else 0
    }


    var listener: InterpretationListener? = null
    var enableTts: Boolean = false

    private fun config(): AiConfig {
        val env = linkEnv()
        val appKey =
            if (Logger.isOverseas(AppContextHolder.getContext())) "YOUR_OVERSEAS_KEY"
            else "YOUR_DOMESTIC_KEY"
        val userAgent = RequestParameterManager.getUserAgent()
        val testItem = FeatureCheck.isGlobal()
        // userAgent is asserted non-null here, so a null user agent throws while the config is
        // built.
        return AiConfig(testItem, env, false,
            "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET",
            appKey, userAgent!!, 15, 200, false, false)
    }

    // 准备就绪逻辑
    fun initCapability() {
        // Builds the capability only once, so a second call keeps the existing one. The first
        // lambda only logs events; the second sends errors through AsrErrorHandler.
        if (capability == null) {
            val config = config()
            val errorHandler = AsrErrorHandler()
            val context = AppContextHolder.getContext()
            capability = AiCapability(context, config, null,
                { errorCode: Int, errorMessage: String -> logEvent(errorCode, errorMessage) },
                { errorCode: Int, errorMessage: String ->
                    handleError(errorHandler, this@TranslationEngine, errorCode, errorMessage)
                })
        }
    }

    fun feedPlayback(data: ByteArray) {
        // TTS audio from this engine's own callbacks is dropped unless enableTts is set, whereas
        // PlaybackCallback writes to the player directly.
        if (enableTts) {
            player.writeAudio(data)
        }
    }

    fun release() {
        Logger.d(TAG, "release")
        val current = capability
        if (current != null) {
            // The tracking record is reported before destroy, while the capability is still
            // usable.
            RecognizeTracker.reportRecognizeTrackRecord(current, null)
        }
        if (capability != null) {
            capability!!.destroy()
        }
        // Clearing capability turns later speak calls into no-ops and lets startRecognize rebuild
        // it.
        capability = null
        audioManager.stopRecord()
        player.release()
    }

    override fun onPlayFinish(id: String) {
        Logger.i(TAG, "onPlayFinish==$id")
    }

    override fun onPlayStart(id: String, paramInt: Int) {
        Logger.i(TAG, "onPlayStart==$id--$paramInt")
    }

    override fun onReceiveData(id: String, data: ByteArray) {
        Logger.d(TAG, "    isEnableTts :$enableTts")
        this.feedPlayback(data)
    }

    override fun onRecognizeResult(id: String, result: RecognizeResult) {
        Logger.d(TAG, "onRecognizeResult==$id")
        //这里是接受到结果的地方
        val data = this.toSpeechResult(id, result)
        this.listener?.onRecognizeResult(id, data)
    }

    override fun onRecognizeStart(id: String) {
        Logger.d(TAG, "onRecognizeStart==$id")
        // The id is stored before recording starts so that onAudioData can post the very first
        // buffers.
        currentDialogId = id
        startAudioRecord(id)
        listener?.onRecognizeStart(id)
    }


    override fun onRecognizeStop(id: String, code: Int, reason: String) {
        Logger.d(TAG, "onRecognizeStop, id: $id, code: $code, reason: $reason")
        FailureReporter.reportSimulInterpretingError(id, code, reason)
    }





    // 开始识别
    fun startRecognize(sourceStr: Int, fromLang: String, toLang: String) {
        // With no network a Toast is shown and stopRecognition runs, which also notifies the
        // listener.
        if (!NetworkTypeUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.show(R.string.screen_translate_network_error, 1)
            stopRecognition()
            return
        } else {
            if (capability != null) {

                // This engine is passed as both the recognition callback and the TTS callback.
                capability!!.startRecognize(sourceStr, "", true, fromLang, toLang, false, false,
                    "Female", 4, true, this, this, null)
            }else{
                // With no capability (after release) this only rebuilds it and the player, whose
                // track release let go; recognition is not started, so the caller must call
                // startRecognize again.
                initCapability()
                player = TtsManager()
            }

        }

    }


    fun speak(text: String, fromLang: String, toLang: String, sourceStr: Int, enableTts: Boolean) {
        if (capability != null) {
            // Both branches start the same TTS; enableTts only decides whether the
            // PlaybackCallback restarts recognition once playback finishes. Nothing happens when
            // there is no capability.
            if (enableTts) {
                capability!!.startTts(sourceStr, text, toLang, "Female", 4, false, PlaybackCallback(
                    true, this@TranslationEngine, sourceStr, fromLang, toLang), null)
            } else {
                capability!!.startTts(sourceStr, text, toLang, "Female", 4, false, PlaybackCallback(
                    false, this@TranslationEngine, sourceStr, fromLang, toLang), null)
            }
        }
    }

    // 停止识别
    fun stopRecognition(triggerManual: Boolean = true) {
        // Recording stops before the capability is told to stop the current dialog. With
        // triggerManual the listener's stopRecognize is called as well, which clears the
        // controller's recognizing flag.
        audioManager.stopRecord()
        val engine = capability
        engine?.stopRecognize(currentDialogId)
        if (triggerManual && this.listener != null) {
            this.listener!!.stopRecognize("")
        }
    }

    private fun startAudioRecord(eventId: String) {
        audioManager.startRecord3(eventId)
    }


    fun toSpeechResult(id: String, result: RecognizeResult): SpeechResultData {
        // Fields are copied one to one, and the dialog id becomes the first field.
        return SpeechResultData(id, result.srcStr, result.destStr, result.segId, result.isFinal, result.segTimestamp)
    }





    /**
     * Writes TTS audio to the engine's player whatever enableTts is. With restart true, the end of
     * playback calls startRecognize again with the same arguments.
     */
    internal class PlaybackCallback(
        private val restart: Boolean,
        private val engine: TranslationEngine,
        private val sourceStr: Int,
        private val firstLang: String,
        private val secondLang: String,
    ) : TtsCallback {
        override fun onPlayFinish(id: String) {
            if (restart) {
                engine.startRecognize(sourceStr, firstLang, secondLang)
            }
        }

        override fun onPlayStart(id: String, paramInt: Int) {}

        override fun onReceiveData(id: String, data: ByteArray) {
            engine.player.writeAudio(data)
        }
    }

    companion object {
        private const val TAG = "Engine"

        private fun logEvent(errorCode: Int, errorMessage: String) {
            Logger.w(TAG, "onEvent: code: $errorCode message: $errorMessage")
        }
        private fun handleError(
            errorHandler: AsrErrorHandler,
            engine: TranslationEngine, errorCode: Int, errorMessage: String
        ) {
            // The stop action runs only for the codes AsrErrorHandler acts on; other codes just
            // show a Toast and are logged.
            errorHandler.reportError(errorCode, errorMessage) { reportErrorToListener(engine, errorCode, errorMessage) }
        }
        private fun reportErrorToListener(engine: TranslationEngine, errorCode: Int, errorMessage: String) {
            // stopRecognition calls the listener's stopRecognize before onError is reported with
            // an empty id.
            engine.stopRecognition()
            val l = engine.listener
            if (l != null)
                l.onError("", errorCode, errorMessage)

        }
    }
}
