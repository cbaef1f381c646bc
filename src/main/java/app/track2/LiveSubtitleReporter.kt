/*
 * Tracks live subtitle use. reportLiveSubtitle records a click and a tip exposure and stores the
 * text. reportDropDown later exposes a drop-down tip with that stored text and does nothing until
 * some text has been stored.
 */
package app.track2

import app.track.TrackEvents

//实时字幕
object LiveSubtitleReporter {
    private var lastText: String? = null

    fun reportDropDown() {
        val text = lastText
        if (text == null) {
            return
        }
        TrackEvents.exposeTip(text, TranslateFeature.DROP_DOWN)
    }

    /**
     * A null text is ignored and leaves the previously stored text in place.
     */
    fun reportLiveSubtitle(text: String?) {
        if (text == null) {
            return
        }
        lastText = text
        val pageType = PageState.HALF
        TrackEvents.trackClickFlagged(pageType, TranslateFeature.LIVE_SUBTITLE, pageType, "miui_home_appWidget" ==  text)
        TrackEvents.exposeTipFlagged(text, "miui_home_appWidget" == text)
    }
}
