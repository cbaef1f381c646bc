/*
 * Holds the dialogue translation page's state, reports its page events, and tracks whether a
 * headset is connected. A broadcast receiver registered at construction writes headset connect and
 * disconnect events into headsetState. onCleared unregisters that receiver and releases the shared
 * ASR, TTS, engine and fold singletons. handleIntent should run when the page opens: it stores the
 * launch source, which isFromWidget, the failure and end reports, and updateDefaultLang all read.
 * updateDefaultLang matches the system locale against the module's language codes and writes any
 * match into translationState.
 */
package app.translation

import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.callback.CurrentParams
import app.callback.TtsReportHelper
import app.device.FoldController
import app.module.VersionInOneModuleManager
import app.track.TrackEvents
import app.track2.FailureReporter
import app.track2.PageState
import app.track2.TranslateFeature
import app.track2.TrackingEvent
import app.track2.TranslationPageReporter
import app.track2.TranslationPageReporter.EndType
import app.tts.FaceTransManager
import app.tts.LanguageItem
import app.tts.TtsCacheManager
import app.tts.VoiceTransEngineCapability
import app.util.AiSpUtil
import com.xiaomi.aiasst.vision.utils.UiUtils
import app.view.styleable.AppContextHolder
import audio.AudioRecordUtils
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineOauthWrapper
import app.voice.result.AsrManager
import app.device2.FeatureCheck
import app.vision.log.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale

/**
 * 语音翻译页面的状态处理、耳机连接监听与埋点上报
 */
open class LorleLinViewModel : ViewModel() {
    private val tag = "LorleLinViewModel"

    //语言选择
    val translationState: app.tts.LanguageItem = app.tts.LanguageItem()
    private val screenSize: UiUtils.Size =
        UiUtils.getScreenSize(AiVisionApplication.getAppContext())

    var isDialogueMode: Boolean = false
    var isSpeaking: Boolean = false
    var isAutoPlay: Boolean = false
    var isShowingTip: Boolean = false
    private var dualScreenExited = false
    var fromSource: String? = null
        private set

    /**
     * The action string is the same one onReceive checks, so this filter only delivers headset
     * connection changes.
     */
    private val headsetFilter = IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")

    /**
     * isConnect stays null until the first connect or disconnect broadcast arrives, so null means
     * the state is not known yet.
     */
    data class HeadsetModelData(val isConnect: Boolean?)

    companion object HeadsetDialogConfig {
        private const val SP_HEADSET_DIALOG = "isShowHeadsetModelDialog"

        // The result depends only on whether the key exists. After setShowHeadsetDialog has been
        // called once, with true or false, this stays false.
        val shouldShowHeadsetDialog: Boolean
            get() = !AiSpUtil.containsKey(SP_HEADSET_DIALOG)

        fun setShowHeadsetDialog(show: Boolean) {
            AiSpUtil.putBoolean(SP_HEADSET_DIALOG, show)
        }
    }

    val headsetState = MutableStateFlow(HeadsetModelData(null))
    private val headsetReceiver = object : BroadcastReceiver() {
        // Only CONNECTED and DISCONNECTED change the flow, so states such as connecting keep the
        // last value. A broadcast without the extra reads as disconnected.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED" == action) {
                val state = intent.getIntExtra(
                    BluetoothProfile.EXTRA_STATE,
                    BluetoothProfile.STATE_DISCONNECTED
                )
                when (state) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        headsetState.value = HeadsetModelData(true)
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        headsetState.value = HeadsetModelData(false)
                    }
                }
            }
        }
    }

    init {
        // Registered on the application context rather than an activity. onCleared unregisters it
        // on the same context, and without that the receiver would keep this ViewModel reachable.
        // It is exported because the broadcast comes from the system Bluetooth stack.
        ContextCompat.registerReceiver(
            AppContextHolder.getContext(),
            headsetReceiver,
            headsetFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    val isFromWidget: Boolean
        get() = "miui_home_appWidget" == fromSource

    /**
     * Sets the index first. Only if translationState then reports that same index does it pick
     * selected slot 0, or slot 1 when the index is 0. Example: index 2 selects 0, and index 0
     * selects 1.
     */
    private fun applyDefaultLang(langIndex: Int) {
        translationState.setIndex(langIndex)
        if (langIndex == translationState.getIndex()) {
            translationState.setSelected(0)
            if (langIndex == 0) {
                translationState.setSelected(1)
            }
        }
    }

    /**
     * A widget launch also records a flagged click before the exposure event. The exposure carries
     * whether a Bluetooth audio device is present.
     */
    fun reportPageExpose() {
        if (isFromWidget) {
            TrackEvents.trackClickFlagged(
                PageState.FULL,
                TranslateFeature.DIALOG_TRANSLATE,
                PageState.FULL,
                true
            )
        }
        TrackEvents.exposePageWithEarphone(
            TrackingEvent.TIP_DIALOGUE_TRANSLATION_PAGE_EXPOSE,
            PageState.FULL,
            isFromWidget,
            AudioRecordUtils.hasBluetoothDevice()
        )
    }

    fun reportFailure(id: String, errorCode: Int, reason: String) {
        FailureReporter.reportDialogueTranslateError(id, errorCode, reason, fromSource)
    }

    /**
     * Counts beans of type 0 as asrItems and beans of type 1 as ttsItems from the shared
     * AsrManager list. It must run before onCleared, which clears that list.
     */
    fun reportTranslationEnd(endType: EndType) {
        val screenLayout = TtsReportHelper.getScreenLayout()
        val languagePairLabel = TtsReportHelper.buildLanguagePairLabel(isDialogueMode)
        val ttsParams = TtsReportHelper.buildTtsParams()
        val asrItems = AsrManager.getInstance().translationBeans.filter { it.type == 0 }
        val ttsItems = AsrManager.getInstance().translationBeans.filter { it.type == 1 }

        TranslationPageReporter.reportTranslationPage(
            endType,
            screenLayout,
            languagePairLabel,
            ttsParams,
            asrItems.size,
            ttsItems.size,
            fromSource
        )
    }

    /** Whether the double-screen page was left, for the mode the page returns to. */
    fun setDualScreenExited(exited: Boolean) {
        dualScreenExited = exited
    }

    fun onPageExit() {
        reportTranslationEnd(EndType.PAGE_EXIT)
    }

    /**
     * A null intent keeps the previous fromSource but still refreshes the default language.
     * fromSource is set first because updateDefaultLang checks it.
     */
    fun handleIntent(intent: Intent?) {
        intent?.apply {
            fromSource = getStringExtra("from")
            Logger.warn(tag, "from=$fromSource")
        }
        updateDefaultLang()
    }

    /**
     * Nulls each listener and callback handed to the shared singletons, so none of them keeps a
     * reference to this page. It also resets the shared params and language state for the next
     * session.
     */
    override fun onCleared() {
        super.onCleared()
        Logger.info(tag, "onCleared")
        AppContextHolder.getContext().unregisterReceiver(headsetReceiver)
        AsrManager.getInstance().clearTranslationBeans()
        VoiceTransEngineCapability.getInstance().release()
        CurrentParams.reset()
        app.tts.FaceToFaceAudioManager.getInstance().callback = null
        LanguageItem.Companion.reset()
        TtsCacheManager.getInstance().clearCache()
        FaceTransManager.getInstance().setCallback(null)
        VoiceTransEngineCapability.getInstance().listener = null
        AsrManager.getInstance().setListener(null)
        FoldController.getInstance().getFoldState().release()
        EngineOauthWrapper.release()
    }

    fun updateDefaultLang() {
        if (FeatureCheck.isSupported() && "mishow" == fromSource) {
            val locale = Locale.getDefault()
            Logger.warn(
                tag,
                "locale: " + locale + ", " + locale.displayLanguage + ", " + locale.displayName + ", " + ", " + locale.language
            )
            // There is no break, so if several codes equal the locale string the last match wins.
            // index tracks the position in systemLangCodes. Example: with codes en_US and zh_CN
            // and locale zh_CN, index 1 is applied.
            var index = 0
            for (lang in VersionInOneModuleManager.getModule().langInfo.systemLangCodes) {
                if (locale.toString() == lang) {
                    Logger.warn(tag, "updateDefaultLang: $index, $lang")
                    applyDefaultLang(index)
                }
                index++
            }
        }
    }
}
