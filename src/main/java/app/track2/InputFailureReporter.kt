/*
 * Forwards translation input status to the shared event tracker, adding the input type and widget
 * flag last stored on this object. Callers set both ahead of time, and they persist across
 * reports. Until they are set, the input type is passed as null and the widget flag as false.
 * reportFailure always reports the HALF page, while reportFailureWithPage takes the page from the
 * caller.
 */
package app.track2

import app.track.TrackEvents

//输入失败上报
object InputFailureReporter {
    private var inputType: InputType? = null
    private var fromWidget = false

    fun reportFailure(success: Boolean, failureReason: String, requestType: NamedValue) {
        TrackEvents.trackStatus(success, failureReason, requestType.getName(), inputType?.getName(), fromWidget, PageState.HALF);
    }

    fun reportFailureWithPage(success: Boolean,failureReason: String,requestType: NamedValue,pageType: PageState) {
        TrackEvents.trackStatus(success, failureReason, requestType.getName(), inputType?.getName(), fromWidget, pageType);
    }

    fun setInputType(inputType: InputType) {
        this.inputType = inputType
    }

    fun setFromWidget(fromWidget: Boolean) {
        this.fromWidget = fromWidget
    }

    enum class InputType (value: String) : NamedValue {
        TEXT_INPUT ("text_input"),
        PASTE_INPUT ("paste_input"),
        SPEECH_INPUT ("speech_input"),
        CLICK_EDIT ("click_edit"),
        HISTORY_RECORD ("history_record");

        private val value0: String = value
        override fun getName(): String {
            return value0
        }
    }
}
