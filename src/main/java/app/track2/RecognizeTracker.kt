/*
 * Gathers speech recognition track records for the time window since startTracking and sends each
 * one as an effect-monitoring event. startTracking should run first: it stamps the start time and
 * picks FULL or HALF depending on whether a task holds the message activity. reportRecognize then
 * asks the capability for records between that start and now, and queues one background send per
 * record. Each send serializes its record to JSON.
 */
package app.track2

import app.track.OneTrackClient
import app.track.TaskExecutor
import app.util.PackageUtils
import app.view.styleable.AppContextHolder
import com.xiaomi.ai.capability.AiCapability
import com.xiaomi.aiasst.vision.utils.OkHttpUtils

object RecognizeTracker {
    private var trackingId: String? = null

    /**
     * Stays 0 until startTracking runs; in that case the requested window begins at 0.
     */
    private var startTime: Long = 0
    private var pageType: PageState = PageState.FULL

    fun setTrackingId(id: String?) {
        trackingId = id
    }

    fun startTracking() {
        // save the start time of speech recognition
        startTime = System.currentTimeMillis()
        val pageExist = PackageUtils.hasTaskWithActivity(
            AppContextHolder.getContext(),
            "com.xiaomi.aiasst.vision.picksound.MessageActivity"
        )
        pageType = if (pageExist) PageState.FULL else PageState.HALF
    }

    fun reportRecognize(mAiCapability: AiCapability) {
        // A HALF page is reported as widget, a FULL page as not.
        reportRecognizeTrackRecord(mAiCapability, pageType === PageState.HALF)
    }

    fun reportRecognizeTrackRecord(mAiCapability: AiCapability, isWidget: Boolean?) {
        val trackRecords =
            mAiCapability.getRecognizeTrackRecord(startTime, System.currentTimeMillis())

        for (trackRecord  in trackRecords) {
            TaskExecutor.getInstance().execute{ sendRecognizeRecord(trackRecord, isWidget) }
        }
    }

    private fun sendRecognizeRecord(map: Map<*, *>?, isWidget: Boolean?) {
        val map1: MutableMap<String, Any?> =   HashMap()
        map1["tip"] = TrackingEvent.TIP_EFFECT_MONITORING.getName()
        map1["key_value"] = OkHttpUtils.getGson().toJson(map)
        // Read when the queued task runs, not when it was queued, so a startTracking call in
        // between changes the page type that is sent.
        map1["page_type"] = pageType.getName()
        // A null flag leaves is_widget out.
        if (isWidget != null) {
            map1["is_widget"] = isWidget
        }

        OneTrackClient.getInstance().trackEvent("excute", map1)
    }
}
