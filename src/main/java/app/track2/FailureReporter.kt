/*
 * Reports failed translation requests as "excute" tracking events tagged with a shared error tip.
 * The dialogue, simultaneous-interpreting and live-subtitle report methods drop an error code of
 * 0. They then decide whether the request came from a widget and which page state applies, and
 * call reportFailure, which runs sendFailureEvent on the task executor. A session id held in this
 * object is set from outside and read only by the live-subtitle path.
 */
package app.track2

import app.track.OneTrackClient
import app.track.TaskExecutor
import app.util.PackageUtils
import app.view.styleable.AppContextHolder
import java.util.HashMap

//失败结果上报
object FailureReporter {
    /**
     * Compared with a fixed widget string to decide is_widget for live-subtitle failures; null
     * counts as not from the widget.
     */
    private var sessionId: String? = null

    /**
     * The widget flag is true only when source exactly equals the dialogue widget string; a null
     * source counts as not widget.
     */
    fun reportDialogueTranslateError(id: String, errorCode: Int, reason: String, source: String?) {
        if (errorCode == 0) return
        reportFailure(id,errorCode, reason, TranslateMode.DIALOGUE_TRANSLATE, "ai_translate_appwidget" == source)
    }

    /**
     * Does no filtering of its own, so calling it directly reports even an error code of 0.
     * pageType defaults to FULL.
     */
    fun reportFailure(
        id: String,
        errorCode: Int,
        reason: String,
        type: TranslateMode,
        isWidget: Boolean,
        pageType: PageState = PageState.FULL
    ) {
        TaskExecutor.getInstance().execute { sendFailureEvent(type, reason, errorCode, isWidget, pageType, id) }
    }

    fun reportSimulInterpretingError(id: String, errorCode: Int, reason: String) {
        if (errorCode == 0) return
        reportFailure(id,errorCode, reason, TranslateMode.SIMUL_INTERPRETING, false)
    }

    fun reportLiveSubtitleError(id: String, errorCode: Int, reason: String) {
        if (errorCode == 0) return
        // FULL when a task holding the named message activity exists, otherwise HALF.
        val pageType: PageState = if (PackageUtils.hasTaskWithActivity(
                AppContextHolder.getContext(), "com.xiaomi.aiasst.vision.picksound.MessageActivity"
            )
        ) PageState.FULL else PageState.HALF
        reportFailure(id, errorCode, reason,TranslateMode.LIVE_SUBTITLE,
                "miui_home_appWidget" == sessionId, pageType)
    }

    fun getSessionId(): String? {
        return sessionId
    }

    fun setSessionId(id: String?) {
        sessionId = id
    }

    /** @noinspection SpellCheckingInspection
     */
    private fun sendFailureEvent(
        type: TranslateMode, reason: String, errorCode: Int, isWidget: Boolean, pageType: PageState, id: String
    ) {
        // All seven keys are always filled, unlike the other reporters, which skip null values.
        val map: MutableMap<String, Any> =  HashMap<String, Any>()
        map["tip"] = TrackingEvent.TIP_SUBTITLE_DIALOGUE_TRANSLATE_ERROR.getName()
        map["function_type"] = type.getName()
        map["failure_reason"] = reason
        map["error_code"] = errorCode
        map["is_widget"] = isWidget
        map["page_type"] = pageType.getName()
        map["request_id"] = id
        OneTrackClient.getInstance().trackEvent("excute", map)
    }
}
