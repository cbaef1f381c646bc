/*
 * Samples completed ability calls into track events and sends them to a content provider. track
 * takes the owner's trace settings and builds a fresh ability request on the calling thread. The
 * rest runs on one background handler thread, so the per-api TimeoutTracker map is only touched
 * there. trackRequest counts calls per api and, once a batch is full or its time window has
 * passed, builds an event. It puts the event into that fresh request and delivers it through
 * sendToProvider.
 */
package x5

import app.track3.AnalyticsHub
import app.track3.TimeoutTracker
import app.track3.TraceSettings
import android.content.ContentProviderClient
import android.content.Context
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.HandlerThread
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import app.vision.log.Logger
import app.sdk.ManagerBase
import app.sdk.SystemClock
import app.sdk.TsbDetector

class TrackManager constructor(private val context: Context) {

    /**
     * Keyed by request api and only read or written inside trackRequest, on the AITrack thread.
     */
    private val trackers = HashMap<String, TimeoutTracker>()
    /**
     * Started lazily on the first tracked call, and its thread is never quit in this class.
     */
    private val handler: Handler by lazy {
        val thread = HandlerThread("AITrack")
        thread.start()
        Handler(thread.looper)
    }

    /**
     * Read once per manager from package metadata. Because it is parsed with toBoolean, only the
     * text "true", in any case, turns tracking on.
     */
    private val enabled: Boolean by lazy {
        TsbDetector.getMetadataForPackage(this.context, "com.xiaomi.aiservice", "ai_track_enable").toBoolean()
    }

    fun track(ability: AIAbilityBase, request: AIRequest, response: AIResponse) {
        if (!enabled) {
            Logger.warning("TrackManager", "track not support!")
            return
        }

        // Settings and the carrier request are captured on the caller thread. The event later goes
        // into this carrier, while the tracked request and response are only used to build the
        // event.
        val settings: MemoryConfig = ability.settings
        val trackSettings: TraceSettings = settings.trackSettings
        val trackAbility = ability.createRequest()

        handler.post {
            trackRequest(request, this, trackSettings, response, trackAbility)
        }
    }

    /**
     * Acquires an unstable provider client, and if acquisition fails it logs and sends nothing.
     * The request is parceled under the key "request" and passed to the app_track call, and the
     * client is closed in finally whether the call succeeds or not.
     */
    fun sendToProvider(request: AIRequest) {
        var code: Int
        var ret: Any?

        try {
            ret = context.contentResolver
                .acquireUnstableContentProviderClient("com.xiaomi.aiservice.authority.data")
            code = if (ret != null) 0 else 10202
        } catch (e: DeadObjectException) {
            Logger.error("TrackManager", "track DeadObjectException. ${e.message}")
            code = 10201
            ret = null
        } catch (e: RuntimeException) {
            Logger.error("TrackManager", "track RuntimeException. ${e.message}")
            code = 10200
            ret = null
        } catch (e: Throwable) {
            Logger.error("TrackManager", "track Throwable. ${e.message}")
            code = 10203
            ret = null
        }

        if (ret != null) {
            try {
                val args = Bundle()
                args.putParcelable("request", request)

                (ret as ContentProviderClient)
                    .call("com.xiaomi.aiservice.authority.data", "app_track", "", args)
            } catch (e: DeadObjectException) {
                Logger.error("TrackManager", "track Dead. ${e.message}")
            } catch (e: Throwable) {
                Logger.error("TrackManager", "track Error. ${e.message}")
            } finally {
                (ret as ContentProviderClient).close()
            }
        }
    }

    companion object : ManagerBase<TrackManager, Context>(::TrackManager) {

        /**
         * Calls inside a window are only counted. A window ends when the count reaches maxSize - 1
         * or timeoutMillis has passed since startTime; that call restarts the window and emits one
         * event sampled at attempts + 1.
         */
        private fun trackRequest(request: AIRequest, manager: TrackManager, settings: TraceSettings, response: AIResponse, ability: AIRequest) {
            var count: Int
            val event: AnalyticsHub?

            var record: TimeoutTracker? = manager.trackers.get(request.api)
            if (null === record) {
                record = TimeoutTracker(request.api, settings)
                manager.trackers.set(request.api, record)
            }

            // With maxSize 5, counting from attempts 0 just after a send: attempts go 1, 2, 3, 4
            // silently, and the fifth call sends with sample 5 and resets attempts to 0. If the
            // window times out at attempts 2, the next call sends with sample 3. With count 0,
            // every call sends with sample 1.
            if (record.settings.count != 0
                && record.attempts < (record.settings.maxSize - 1)
                && SystemClock.currentTimeMillis - record.startTime < record.timeoutMillis) {
                count = record.attempts + 1
                record.attempts = count
                event = null
            } else {
                record.startTime = SystemClock.currentTimeMillis
                count = record.attempts + 1
                record.attempts = 0

                event = AnalyticsHub.create(request, response)
                event.sample = count
            }

            if (event != null) {
                ability.body.putBundle("app_track", event.toBundle())
                manager.sendToProvider(ability)
            }
        }
    }
}
