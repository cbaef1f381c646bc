/*
 * Reports taps on buttons of the translation result view as "click" tracking events. A caller can
 * first store a request type with setRequestType, and that type is attached to every later report
 * until it is replaced. reportButtonClick hands the work to the task executor, where
 * sendButtonClick builds the parameter map and passes it to the tracking client.
 */
package app.track2

import app.track.OneTrackClient
import app.track.TaskExecutor
import java.util.HashMap

//按钮点击上报
object ButtonClickReporter {
    /**
     * Shared by all reports. It stays null until setRequestType is first called, and while it is
     * null the request_type key is left out.
     */
    private var requestType: RequestType? = null

    private fun sendButtonClick(clickContent: NamedValue?, pageType: PageState?) {
        val map: MutableMap<String?, Any?> =  HashMap()
        map["tip"] = TrackingEvent.TIP_TRANSLATE_RESULT_BUTTON_CLICK.getName()
        // Read into a local because a mutable property cannot be smart-cast after a null check.
        val type = requestType
        if (type != null) {
            map["request_type"] = type.getName()
        }
        if (clickContent != null) {
            map["click_content"] = clickContent.getName()
        }

        if (pageType != null) {
            map["page_type"] = pageType.getName()
        }

        OneTrackClient.getInstance().trackEvent("click", map)
    }

    fun reportButtonClick(clickContent: NamedValue?, pageType: PageState?) {
        TaskExecutor.getInstance().execute{ sendButtonClick(clickContent, pageType) }
    }

    fun setRequestType(type: RequestType) {
        requestType = type
    }

    enum class RequestType (value: String) : NamedValue {
        WORD("request_type_word"),
        SENTENCE("request_type_sentence");

        private val value0: String = value
        override fun getName(): String {
            return value0
        }
    }
}
