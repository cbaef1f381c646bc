/*
 * Holds the screen state for simultaneous interpretation and forwards user actions to an
 * InterpretationSpeechRepository that starts, stops and restarts speech recognition. Headset
 * broadcasts feed bluetoothStateFlow. Each recognition start reads that flow, and falls back to
 * AudioRecordUtils.hasBluetoothDevice() while its value is null. Overlay visibility lives in
 * viewStateFlow: updateViewState sets it, and a single delayed HideViewRunnable on the main looper
 * clears it. The receiver registered at construction is unregistered, and the PhoneCallReceiver
 * stopped, only in onCleared.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.track2.SimulInterpretingReporter
import app.translate.dialog2.LanguageSettings
import app.translate.dialog2.InterpretationSpeechRepository
import app.translate.dialog2.ShowViewData
import app.translate.dialog2.StateValue
import app.util.AiSpUtil
import app.util.DateFormatUtil
import app.util.NotesUtil
import app.view.styleable.AppContextHolder
import audio.AudioRecordUtils
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.interpretation.service.SpeechResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import localization.LocalizedStrings
import simultaneous.interpretation.PhoneCallReceiver

class InterpretationViewModel : ViewModel() {
    val repository = InterpretationSpeechRepository()
    private val bluetoothController =
        PhoneCallReceiver(AppContextHolder.getContext())

    var interpreting = false

    /**
     * Read-only views over the repository's flows, so collectors cannot write through them.
     */
    val resultFlow =
        repository.state.asStateFlow()
    val sessionFlow =
        repository.results.asStateFlow()
    val statusFlow =
        repository.result.asStateFlow()
    // Unknown (null) until a headset broadcast arrives, unless a Bluetooth device is already present
    val bluetoothStateFlow: MutableStateFlow<StateValue> =
        MutableStateFlow(StateValue(if (AudioRecordUtils.hasBluetoothDevice()) true else null, null))
    /**
     * Both flows start from the stored preferences. The companion setters write only the
     * preference, so a stored change is not pushed into these flows.
     */
    val bilingualFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(isBilingualEnabled())
    val autoPlayFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(isAutoPlayEnabled())
    val viewStateFlow: MutableStateFlow<ShowViewData> =
        MutableStateFlow(ShowViewData(false, false))

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so each removeCallbacks(hideRunnable) cancels whatever hide is pending
     * before a new one is posted.
     */
    private val hideRunnable: HideViewRunnable =
        HideViewRunnable(viewStateFlow)

    private val bluetoothReceiver = object : BroadcastReceiver() {
        @Override
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED != action) return
            // A missing extra yields 0, which is STATE_DISCONNECTED, so it is treated as a
            // disconnect. The connecting and disconnecting states fall through the when and leave
            // the last value in place.
            val newState = intent.getIntExtra(
                android.bluetooth.BluetoothProfile.EXTRA_STATE,
                0
            )
            when (newState) {
                android.bluetooth.BluetoothProfile.STATE_CONNECTED -> {
                    bluetoothStateFlow.value = StateValue(true, null)
                }
                android.bluetooth.BluetoothProfile.STATE_DISCONNECTED -> {
                    bluetoothStateFlow.value = StateValue(false, null)
                }
            }
        }
    }

    init {
        // Registered on the application context here and unregistered from the same context in
        // onCleared. It is exported so the system's headset broadcasts are delivered.
        ContextCompat.registerReceiver(
            AppContextHolder.getContext(),
            bluetoothReceiver,
            IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * While recognition runs, any pending hide is cancelled, show=true makes the view visible, and
     * autoHide schedules a hide 3000 ms later carrying runAnimator. With no active session, show
     * and autoHide are ignored: the view is shown and no hide stays pending. Example: while
     * recognizing, updateViewState(true, true, false) emits ShowViewData(true, false) now and
     * ShowViewData(false, false) three seconds later, unless cancelHide or another call cancels it
     * first.
     */
    fun updateViewState(show: Boolean, autoHide: Boolean = true, runAnimator: Boolean = true){
        if (hasActiveSession()){
            mainHandler.removeCallbacks(hideRunnable)
            if (show){
                viewStateFlow.value = ShowViewData(true, runAnimator)
            }
            if (autoHide){
                hideRunnable.setHideOnFinish(runAnimator)
                mainHandler.postDelayed(hideRunnable, 3000)
            }
        }else{
            mainHandler.removeCallbacks(hideRunnable)
            viewStateFlow.value = ShowViewData(true, runAnimator)
        }
    }



    override fun onCleared() {
        super.onCleared()
        AppContextHolder.getContext().unregisterReceiver(bluetoothReceiver)
        bluetoothController.stop()
    }

    fun resetSession(){
        repository.unbindService2()
        repository.stopService2()
    }
    fun setSessionEnabled(enabled : Boolean){
        repository.setInterpretationMuted(enabled)
    }
    /**
     * Calls LanguageSettings.syncLanguages() before reportSessionState, so the pair reported there
     * is read after the sync.
     */
    fun startSession(isTaskRunning : Boolean){
        LanguageSettings.syncLanguages()
        reportSessionState(isTaskRunning)
    }
    /**
     * On a background dispatcher, restarts recognition only if it is already running, using the
     * current headset state and auto-play flag, then reports the language pair. When idle, it does
     * nothing and reports nothing.
     */
    fun reportSessionState(isTaskRunning: Boolean){
        this.viewModelScope.launch(Dispatchers.Default) {
            if (repository.isRecognizing()){
                repository.stopRecognizing()
                // isConnect stays null until a headset broadcast arrives, unless a device was
                // present at construction. In that case the elvis asks AudioRecordUtils directly.
                val isBluetooth = bluetoothStateFlow.value.isConnect ?: AudioRecordUtils.hasBluetoothDevice()
                repository.startRecognizing(isBluetooth, autoPlayFlow.value)
                SimulInterpretingReporter.reportLanguageChange(isTaskRunning, LanguageSettings.getLanguagePair())
            }
        }
    }

    fun setTargetLanguage(toLangCode: String){
        this.viewModelScope.launch(Dispatchers.Default) {
            repository.startSpeech(LocalizedStrings.localize(toLangCode), 8)
        }
    }

    /**
     * Runs on the caller's thread, unlike reportSessionState. Enabling sets the process-wide
     * startedInterpretation flag, and a later disable does not clear it.
     */
    fun toggleRecording(enabled: Boolean) {
        if (enabled){
            startedInterpretation = true
            val isBluetooth = bluetoothStateFlow.value.isConnect ?: AudioRecordUtils.hasBluetoothDevice()
            repository.startRecognizing(isBluetooth, autoPlayFlow.value)
        }else{
            repository.stopRecognizing()
        }
    }

    fun cancelHide() {
        mainHandler.removeCallbacks(hideRunnable)
    }

    /**
     * Builds a note from the transcript on a background dispatcher and hands it to NotesUtil. If
     * both lists are empty, nothing is exported. On equal sizes the UI list wins: 3 session
     * entries against 3 UI entries exports the UI list, while 4 against 3 exports the session
     * list.
     */
    fun shareTranscript(context: Context, uiAllList: ArrayList<SpeechResultData>) {
        this.viewModelScope.launch(Dispatchers.Default) {
            var sessionAll = repository.getAllResult2()
            if (sessionAll.isEmpty() && uiAllList.isEmpty()) return@launch
            // The session list is exported only when it holds more entries than the UI list
            if (sessionAll.size > uiAllList.size){
                sessionAll
            }else if (uiAllList.size > sessionAll.size){
                sessionAll = uiAllList
            }else{
                sessionAll = uiAllList
            }
            val stringBuilder = StringBuilder()

            val orignStr = context.resources.getString(R.string.origin_text)
            val translateStr = context.resources.getString(R.string.translation_text)
            // Each entry yields up to three marked-up lines plus an empty separator line: a bold
            // HH:mm:ss time when startTime is positive, a bold origin label with the source text,
            // and a bold translation label with the translated text. Null or empty strings skip
            // their line. For example, startTime 0 with only destStr set gives just the
            // translation line and the separator.
            sessionAll.forEach {
                val startTime = it.startTime
                if (startTime > 0){
                    stringBuilder.append("<text indent=\"1\">")
                    stringBuilder.append("<b>")
                    stringBuilder.append(DateFormatUtil.formatWithPattern(startTime, "HH:mm:ss"))
                    stringBuilder.append("</b>")
                    stringBuilder.append("</text>")
                    stringBuilder.append("\n")
                }
                val srcStr = it.sourceStr ?: ""
                if (srcStr.isNotEmpty()){
                    stringBuilder.append("<text indent=\"1\">")
                    stringBuilder.append("<b>")
                    stringBuilder.append(orignStr)
                    stringBuilder.append("：")
                    stringBuilder.append("</b>")
                    stringBuilder.append(it.sourceStr)
                    stringBuilder.append("</text>")
                    stringBuilder.append("\n")
                }

                val destStr = it.destStr ?: ""
                if (destStr.isNotEmpty()){
                    stringBuilder.append("<text indent=\"1\">")
                    stringBuilder.append("<b>")
                    stringBuilder.append(translateStr)
                    stringBuilder.append("：")
                    stringBuilder.append("</b>")
                    stringBuilder.append(it.destStr)
                    stringBuilder.append("</text>")
                    stringBuilder.append("\n")
                }

                stringBuilder.append("<text indent=\"1\">")
                stringBuilder.append("</text>")
                stringBuilder.append("\n")
            }
            val title = context.resources.getString(R.string.si_translate)
            NotesUtil.exportTextNote(
                context,
                title,
                stringBuilder.toString(),
                true,
                false,
                false
            )

        }
    }
    fun setAudioEnabled(enabled: Boolean) {
        repository.setDialogVisible(enabled)
    }

    /**
     * True only when the PhoneCallReceiver's flow holds true; false and null both give false.
     */
    fun isBluetoothConnected(): Boolean {
        return bluetoothController.callStateFlow.value == true
    }
    fun hasActiveSession(): Boolean {
        return repository.isRecognizing()
    }

    /**
     * Refreshes repository results and keeps the current visibility, but clears the second
     * ShowViewData value that updateViewState fills from runAnimator.
     */
    fun finishSession() {
        repository.refreshResults()
        viewStateFlow.value = ShowViewData(viewStateFlow.value.show, false)
    }

    companion object {
        // Set once recording has been started in this process; the record button then only
        // changes the target language while a headset is connected.
        private var startedInterpretation = false

        fun hasStartedInterpretation(): Boolean = startedInterpretation

        /**
         * Preferences stored through AiSpUtil under fixed keys. Both getters return true when the
         * key was never written.
         */
        fun setBilingualEnabled(enabled: Boolean){
            AiSpUtil.putBoolean("SI_BilingualComparisonEnable", enabled)
        }

        fun isBilingualEnabled(): Boolean{
            return AiSpUtil.getBoolean2("SI_BilingualComparisonEnable", true);
        }


        fun setAutoPlayEnabled(enabled: Boolean){
            AiSpUtil.putBoolean("SI_AutoPlayEnable", enabled)
        }

        fun isAutoPlayEnabled(): Boolean{
            return AiSpUtil.getBoolean2("SI_AutoPlayEnable", true)
        }
    }


    /**
     * updateViewState posts it with a delay. run() emits a hidden state carrying hideOnFinish, so
     * the last setHideOnFinish call before it runs decides that value.
     */
    class HideViewRunnable(private val showViewStateFlow: MutableStateFlow<ShowViewData>) :
        Runnable {
        private var hideOnFinish = false
        fun setHideOnFinish(hideOnFinish: Boolean) {
            this.hideOnFinish = hideOnFinish
        }

        @Override
        override fun run() {
            showViewStateFlow.value = ShowViewData(false, hideOnFinish)
        }
    }

}
