/*
 * Records how a dialogue translation page session ended, sending one "excute" event per call.
 * reportTranslationPage queues sendPageResultEvent on the task executor. The sender collects the
 * given fields and adds device facts read at send time: the fold or dual-screen type and whether a
 * Bluetooth device is present. Null optional values are left out of the map, while turn counts and
 * the earphone flag are always sent. The nested enums supply the reported names for end type and
 * device type.
 */
package app.track2

import app.track.OneTrackClient
import app.track.TaskExecutor
import app.track.VoiceSettingStatus
import com.xiaomi.aiasst.vision.utils.OkHttpUtils
import audio.AudioRecordUtils
import app.util.DeviceUtils
import java.util.HashMap

//翻译页面结果上报
object TranslationPageReporter {
    private fun sendPageResultEvent(
        languagePair: String?,
        viewMode: String?,
        endType: EndType?,
        switchStatus: VoiceSettingStatus?,
        source: String?,
        aTurns: Int,
        bTurns: Int
    ) {

        // A null language pair, view mode, end type, switch status or source only leaves out its
        // own key.
        val map: MutableMap<String, Any?> =  HashMap()
        map["tip"] = TrackingEvent.TIP_DIALOGUE_TRANSLATION_PAGE_DIALOGUE_RESULT.getName()
        if (languagePair != null) {
            map["language_pair"] = languagePair
        }
        if (viewMode != null) {
            map["view_mode"] = viewMode
        }

        val deviceType : DeviceType? = DeviceType.detectDeviceType()
        if (deviceType != null) {
            map["device_type"] = deviceType.getName()
        }
        if (endType != null) {
            map["end_type"] = endType.getName()
        }

        if (switchStatus != null) {
            // The whole switch status object is serialized to JSON as one string.
            map["switch_status"] = OkHttpUtils.getGson().toJson(switchStatus)
        }
        if (source != null) {
            // Present only when source is non-null, and then true only for the exact widget
            // string.
            map["is_widget"] = "ai_translate_appwidget" == source
        }
        map["a_turns"] = aTurns
        map["b_turns"] = bTurns
        // Checked when the task runs, so it reflects the state at send time rather than at the
        // call.
        map["is_earphone"] = AudioRecordUtils.hasBluetoothDevice()
        OneTrackClient.getInstance().trackEvent("excute", map)
    }

    fun reportTranslationPage(
        endType: EndType?,
        viewMode: String?,
        languagePair: String?,
        switchStatus: VoiceSettingStatus?,
        aTurns: Int,
        bTurns: Int,
        source: String?
    ) {
        TaskExecutor.getInstance().execute {
            sendPageResultEvent(
                languagePair, viewMode, endType, switchStatus, source, aTurns, bTurns
            )
        }
    }

    enum class EndType(value: String) : NamedValue {
        SWITCH_LANGUAGE_PAIR  ("switch_language_pair"),
        PAGE_BACK("page_back"),
        PAGE_EXIT("page_exit");

        private val value0: String = value

        override fun getName(): String {
            return value0
        }
    }

    enum class DeviceType(value: String) : NamedValue {
        VERTICAL_FOLD("vertical_fold"),
        HORIZONTAL_FOLD("horizontal_fold"),
        DUAL_SCREEN("dual_screen");

        private val value3: String = value
        override fun getName(): String {
            return value3
        }

        companion object {
            /**
             * Checks run in a fixed order: horizontal fold, then vertical fold, then dual screen,
             * so a device that answers true to more than one gets the first match. Returns null
             * when none apply, and device_type is then omitted.
             */
            fun detectDeviceType(): DeviceType? {
                if (DeviceUtils.isHorizontalFold()) {
                    return HORIZONTAL_FOLD
                }
                if (DeviceUtils.isVerticalFold()) {
                    return VERTICAL_FOLD
                }
                if (DeviceUtils.isDualScreen()) {
                    return DUAL_SCREEN
                }
                return null
            }
        }
    }
}
