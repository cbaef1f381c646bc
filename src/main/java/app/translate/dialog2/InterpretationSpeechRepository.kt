/*
 * Starts and binds the interpretation service, then mirrors its callbacks into state flows for
 * recognition state, the latest result and the full result list. On connection it stores the
 * interface, loads the results, registers this object as listener and flushes any pending
 * notification setting. On disconnection it clears the interface. Every command goes through the
 * nullable service, so before connection or after disconnection commands do nothing and queries
 * fall back to an empty list or false.
 */
package app.translate.dialog2

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.track.TrackEvents
import app.track2.ErrorType
import app.track2.TrackingEvent
import com.xiaomi.aiasst.vision.utils.OkHttpUtils
import app.view.styleable.AppContextHolder
import app.view.styleable.InterpretationListener
import app.view.styleable.InterpretationService
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.ui.interpretation.service.SpeechResultData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 绑定同传服务，并以 Flow 暴露识别状态与结果。
 */
class InterpretationSpeechRepository : InterpretationListener.Stub() {

    companion object {
        private const val TAG = "InterpretationSpeechRepository"
    }

    // 记录调用 [setDialogVisible] 但服务未连接时的值，等连接后传递给服务
    var showDialog: Boolean? = null

    // 识别/翻译结果
    val result = MutableStateFlow(SpeechResultData("", "", "", -1, true, 0))
    // 识别状态
    val state = MutableStateFlow(RecognitionState.IDLE)
    // 所有翻译结果
    val results = MutableStateFlow<MutableList<SpeechResultData>>(mutableListOf())

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            SmartLog.i(TAG, "  onServiceConnected   ")
            val service2 = InterpretationService.Stub.asInterface(iBinder)
            _service = service2
            // Results are loaded, the listener is set and the pending setting is delivered only
            // when the interface is non-null.
            service2?.let {
                results.value = it.getResults()
                it.setListener(this@InterpretationSpeechRepository)
                showDialog?.run {
                    it.setNotificationDisplay(this)
                    showDialog = null
                }
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            SmartLog.i(TAG, "  onServiceDisconnected   ")
            // Clearing the reference turns later commands into no-ops until a reconnect delivers a
            // new binder.
            _service = null
        }
    }

    // 识别服务，在断开服务后置空
    var _service: InterpretationService? = null

    init {
        val intent = Intent()
        intent.action = "com.xiaomi.aiasst.vision.SimultaneousInterpretationService"
        intent.setPackage(AppContextHolder.context.packageName)
        // The service is started before binding because bindService2 passes no flags, so the bind
        // by itself does not create the service.
        AppContextHolder.context.startService(intent)
        bindService2()
    }

    fun stopService2() {
        val intent = Intent()
        intent.action = "com.xiaomi.aiasst.vision.SimultaneousInterpretationService"
        intent.setPackage(AppContextHolder.context.packageName)
        AppContextHolder.context.stopService(intent)
    }

    fun unbindService2() {
        // Unbinding does not stop the started service. stopService2 has to be called separately
        // for that.
        AppContextHolder.context.unbindService(connection)
    }

    fun stopRecognizing() {
        SmartLog.i(TAG, "  stopRecognize")
        _service?.stopEngine()
    }
    fun getAllResult2(): MutableList<SpeechResultData> {
        // Returns a new empty list when disconnected rather than null.
        return _service?.getResults()?:mutableListOf()
    }
    fun bindService2() {
        SmartLog.i(TAG, "  bindService   ")
        val intent = Intent()
        intent.action = "com.xiaomi.aiasst.vision.SimultaneousInterpretationService"
        intent.setPackage(AppContextHolder.context.packageName)
        AppContextHolder.context.bindService(intent, connection, 0)
    }
    fun isRecognizing(): Boolean {
        return _service?.isRecognizingState()?:false
    }

    override fun onRecognizeResult(dialogId: String, data: SpeechResultData) {
        SmartLog.i(TAG, "  onResult  $dialogId   data: ${OkHttpUtils.getGson().toJson(data)}")
        result.value = data
    }

    override fun onRecognizeStart(s: String?) {
        SmartLog.i(TAG, "  startRecognize  $s")
        state.value = RecognitionState.RECOGNIZING
    }

    override fun stopRecognize(s: String?) {
        SmartLog.i(TAG,  "  stopRecognize  $s")
        state.value = RecognitionState.PAUSED
    }

    override fun onError(id: String, i: Int, reason: String) {
        // State becomes PAUSED for every error code, including the codes that are not reported
        // below.
        state.value = RecognitionState.PAUSED
        SmartLog.i(TAG, "  onError  $id  code$i  reason$reason")
        // 按错误码上报异常类型，其余错误码不上报
        when (i) {
            40010006, 40010007, 40010008 -> {
                TrackEvents.exposeError(TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_EXCEPTION_EXPOSE, ErrorType.NET_ERROR)
            }
            50010004 -> {
                TrackEvents.exposeError(TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_EXCEPTION_EXPOSE, ErrorType.SERVICE_ERROR)
            }
        }
    }

    fun startSpeech(text: String, id: Int) {
        // Source and target codes are read from LanguageSettings at call time, so a language
        // change affects the next call.
        _service?.speakText(text, LanguageSettings.getSourceLanguage().getAivsConfigCode(), LanguageSettings.getDestLanguage().getAivsConfigCode(), id, true)
    }
    fun refreshResults(): Unit {
        // Does nothing while disconnected and leaves the last list in place.
        _service?.let { results.value = it.getResults() }
    }

    fun setInterpretationMuted(b: Boolean) {
        _service?.setTtsEnabled(b)
    }

    fun setDialogVisible(visible: Boolean) {
        // The value is delivered at once when connected. Otherwise it is kept in showDialog and
        // replayed by onServiceConnected, and only the last value is kept.
        _service?.let {
            it.setNotificationDisplay(visible)
        }?: run {
            showDialog = visible
        }
    }

    fun startRecognizing(isAutoPlay: Boolean, useSceneDetection: Boolean) {
        SmartLog.i(TAG, "  startRecognize")
        // Scene detection is requested only together with auto-play. For example, (true, true)
        // passes true, while (false, true) passes false.
        _service?.startTranslation(LanguageSettings.getSourceLanguage().getAivsConfigCode(), LanguageSettings.getDestLanguage().getAivsConfigCode(), if(isAutoPlay) useSceneDetection else false)
    }
}
