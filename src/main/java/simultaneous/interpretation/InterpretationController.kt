/*
 * Implements the binder service stub and also acts as the engine's listener, passing engine
 * callbacks on to a client listener while keeping a result list and a recognizing flag.
 * Construction initializes the engine, registers a call-state receiver and starts collecting its
 * flow, so going off-hook stops a running recognition. Client calls are delegated to
 * TranslationEngine. release must run when done: it unregisters the receiver, stops recognition
 * without notifying the listener, frees the engine and cancels the notification.
 */
package simultaneous.interpretation

import android.content.Context
import app.view.styleable.InterpretationListener
import app.view.styleable.InterpretationService
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.ui.interpretation.service.NotificationHelper
import com.xiaomi.aiasst.vision.ui.interpretation.service.SpeechResultData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 核心控制器实现类，持有引擎引用并委托给子组件。
 */
class InterpretationController(
    private val context: Context,
    private val mNotification: NotificationHelper,
) : InterpretationService.Stub(), InterpretationListener {




    private val engine = TranslationEngine()
    private val results = ArrayList<SpeechResultData>()
    /**
     * Set true by onRecognizeStart and false by stopRecognize, so it follows engine callbacks
     * rather than client calls.
     */
    var isRecognizing = false
        private set
    private var listener: InterpretationListener? = null
    override fun setListener(listener: InterpretationListener?) {
        this.listener = listener
    }
    val phoneReceiver = PhoneCallReceiver(context)
    /**
     * SupervisorJob keeps a failure in one launched child from cancelling the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    init {
            engine.initCapability()
            engine.listener = this
            // A StateFlow hands its current value to a new collector, so the call state read at
            // construction is checked at once.
            scope.launch {
                phoneReceiver.callStateFlow.collect(CallStateCollector(this@InterpretationController))
            }
    }


    override fun speakText(text: String, fromLang: String, toLang: String, engineType: Int, isSimultaneous: Boolean) {
        engine.speak(text, fromLang, toLang, engineType, isSimultaneous)
    }

    override fun stopEngine() {
        engine.stopRecognition()
    }


    override fun getResults(): List<SpeechResultData?> {
        return results
    }



    override fun startTranslation(fromLang: String, toLang: String, enableTts: Boolean) {
        setTtsEnabled(enableTts)
        // Recognition and audio recording actually begin only when the engine later calls
        // onRecognizeStart back on this controller.
        engine.startRecognize(8, fromLang, toLang )
    }


    override fun setTtsEnabled(enabled: Boolean) {
        engine.enableTts = enabled
    }


    override fun onRecognizeStart(id: String?) {
        SmartLog.i(TAG, "  startRecognize")
        isRecognizing = true
        listener?.onRecognizeStart(id)
    }


    override fun onError(id: String?,errorCode: Int, errorMessage: String?) {
        SmartLog.i(TAG,"  onError")
        listener?.onError(id,errorCode, errorMessage)
    }

    override fun isRecognizingState(): Boolean = isRecognizing

    override fun onRecognizeResult(id: String?, result: SpeechResultData?) {
        // A result whose source and target text are both null or empty is dropped and never
        // reaches the listener; a null result is not stored but is still forwarded.
        if (result != null && result.sourceStr.isNullOrEmpty() && result.destStr.isNullOrEmpty()) return
        if (result != null) {
            // A result with the same dialog and segId as the last entry replaces it (partial
            // update); a new segId or dialog appends. Example: segIds 1,1,2 leave two entries.
            if (results.isEmpty()) {
                results.add(result)
            } else if (results[results.size - 1].segId != result.segId || results[results.size - 1].dialogId != result.dialogId) {
                results.add(result)
            } else {
                results[results.size - 1] = result
            }
        }
        listener?.onRecognizeResult(id,result)
    }

    override fun stopRecognize(id: String?) {
        SmartLog.i(TAG,"  stopRecognize")
        isRecognizing = false
        listener?.stopRecognize(id)

    }


    override fun setNotificationDisplay(showMain: Boolean) {
        SmartLog.i(TAG, " setNotificationDisplay $showMain")
        if (showMain) {
            // With showMain the notification text shows whether recognition is running; otherwise
            // the notification itself is shown.
            if (isRecognizingState()) {
                mNotification.updateRecordingText()
            } else {
                mNotification.updateStopText()
            }
        } else {
            mNotification.showNotification()
        }
    }

    fun release() {
        phoneReceiver.stop()
        if (isRecognizingState()) {
            // Passing false keeps the listener's stopRecognize from being called during teardown.
            engine.stopRecognition(false)
        }
        engine.release()
        mNotification.cancelNotification()
    }

    private class CallStateCollector(
        private val controller: InterpretationController,
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            // Only a true value stops the engine, and only while recognizing; false or null does
            // nothing.
            if (value != null && value && controller.isRecognizing) {
                controller.stopEngine()
            }
        }
    }

    companion object {
        private const val TAG = "SimultaneousInterpretationNative"
    }
}
