/*
 * Reports simultaneous interpretation actions: switch clicks on the result page and language
 * changes. Each public method queues its private sender on the task executor. The sender builds a
 * parameter map tagged with its own tip and passes it to the tracking client.
 */
package app.track2

import app.track.OneTrackClient
import app.track.TaskExecutor
import com.xiaomi.aiasst.vision.utils.OkHttpUtils
import java.util.HashMap

//同声传译
object SimulInterpretingReporter {
    //点击状态
    private fun sendClickEvent(clickContent: TranslateFeature, isOn: Boolean?) {
        val map: MutableMap<String?, Any?> =  HashMap()
        map["tip"] = TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_RESULT_PAGE_CLICK.getName()
        val map1: MutableMap<String?, Any?> =  HashMap()
        // The switch state becomes a one-entry JSON object keyed by the feature name. isOn true
        // gives ON's name, false gives OFF's name, and null gives an empty string.
        map1[clickContent.getName()] = if (isOn == null) "" else (if (isOn) ConnectionStatus.ON else ConnectionStatus.OFF).getName()
        map["switch_status"] = OkHttpUtils.getGson().toJson(map1)
        OneTrackClient.getInstance().trackEvent("click", map)
    }

    //修改语言
    private fun sendLanguageChangeEvent(languagePair: String, isResultPage: Boolean) {
        val map: MutableMap<String?, Any?> =  HashMap()
        map["tip"] = TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_PAGE_CHANE_LANGUAGE.getName()
        map["language_pair"] = languagePair
        // RESULT when the change happened on the result page, otherwise HOME.
        map["page_name"] = (if (isResultPage) PageState.RESULT else PageState.HOME).getName()
        OneTrackClient.getInstance().trackEvent("excute", map)
    }

    fun reportClick(
        clickContentType: TranslateFeature,
        isOn: Boolean? = null
    ) {
        TaskExecutor.getInstance().execute{ sendClickEvent(clickContentType, isOn) }
    }

    /**
     * The parameter order is the reverse of sendLanguageChangeEvent's and is swapped back in the
     * call below.
     */
    fun reportLanguageChange(isResultPage: Boolean, language_pair: String) {
        TaskExecutor.getInstance().execute{ sendLanguageChangeEvent(language_pair, isResultPage) }
    }
}
