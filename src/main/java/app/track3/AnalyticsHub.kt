/*
 * Gathers timing, memory and process metrics for one request/response pair and flattens them into
 * a Bundle. The companion's mark methods stamp elapsed times and memory readings under track: keys
 * on the request or response while the call runs. create then reads those keys back, turns each
 * start/end pair into a duration with costBetween, and toBundle exports the result.
 */
package app.track3

import android.os.Bundle
import com.xiaomi.taiyi.sdk.transfer.data.AIHeaders
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import app.sdk.MemoryInfo
import app.sdk.SystemClock

class AnalyticsHub {
    var api = ""
    var level = 0
    var name = ""
    var version: Long = 0
    var method = ""
    var code = 0
    var specCode = 0
    var enableLoad = false
    var loadCode = 0
    var bindCost: Long = 0
    var loadCost: Long = 0
    var appPreCost: Long = 0
    var appPostCost: Long = 0
    var servicePreCost: Long = 0
    var servicePostCost: Long = 0
    var totalCost: Long = 0
    var runCost: Long = 0
    var appProcess = ""
    var serviceProcess = ""
    var runInternal = false
    var loadAppMem = 0
    var loadServiceMem = 0
    var loadSysMem = 0
    var procAppMem = 0
    var procServiceMem = 0
    var procSysMem = 0
    /**
     * Set when the object is constructed, so for objects from create it marks when the statistics
     * were assembled rather than when the call began.
     */
    var timestamp: Long = SystemClock.currentTimeMillis
    var sample = 1

    /**
     * Writes every field under a key equal to its name, so fields that were never set go out with
     * defaults such as 0 or an empty string.
     */
    fun toBundle(): Bundle {
        val data = Bundle()
        data.putString("api", api)
        data.putInt("level", level)
        data.putString("name", name)
        data.putLong("version", version)
        data.putString("method", method)
        data.putInt("code", code)
        data.putInt("specCode", specCode)
        data.putBoolean("enableLoad", enableLoad)
        data.putInt("loadCode", loadCode)
        data.putLong("bindCost", bindCost)
        data.putLong("loadCost", loadCost)
        data.putLong("appPreCost", appPreCost)
        data.putLong("appPostCost", appPostCost)
        data.putLong("servicePreCost", servicePreCost)
        data.putLong("servicePostCost", servicePostCost)
        data.putLong("totalCost", totalCost)
        data.putLong("runCost", runCost)
        data.putString("appProcess", appProcess)
        data.putString("serviceProcess", serviceProcess)
        data.putBoolean("runInternal", runInternal)
        data.putInt("loadAppMem", loadAppMem)
        data.putInt("loadServiceMem", loadServiceMem)
        data.putInt("loadSysMem", loadSysMem)
        data.putInt("procAppMem", procAppMem)
        data.putInt("procServiceMem", procServiceMem)
        data.putInt("procSysMem", procSysMem)
        data.putLong("timestamp", timestamp)
        data.putInt("sample", sample)
        return data
    }

    /**
     * Adds the seven interval costs but not totalCost itself; for example bind 5, load 20, run 100
     * and the rest 0 give 125. Costs stay 0 until assigned, so call it after they are filled.
     */
    fun computeTotalCost(): Long {
        return bindCost + loadCost + appPreCost + appPostCost + servicePreCost + servicePostCost + runCost
    }

    companion object Tracker {

        // Elapsed time between two header timestamps; 0 when the start is missing or the end precedes it.
        fun costBetween(startKey: String, endKey: String, headers: AIHeaders): Long {
            val startTime = headers.getLong(startKey, 0L)
            if (startTime == 0L) {
                return 0L
            }
            // A missing end reads as 0, below any recorded start, so an unfinished interval yields
            // 0 rather than a negative value; start 1000 and end 1250 give 250.
            val endTime = headers.getLong(endKey, 0L)
            if (endTime < startTime) {
                return 0L
            }
            return endTime - startTime
        }

        fun create(request: AIRequest, response: AIResponse): AnalyticsHub {
            val stats = AnalyticsHub()
            stats.api = request.getApi()
            stats.level = request.headers.apiLevel
            stats.name = response.headers.abilityName
            stats.version = response.headers.abilityVersion
            stats.method = request.headers.method
            stats.code = response.getCode()
            stats.specCode = response.body.getSpecCode()
            // Bind, load and app pre-processing stamps are read from the request headers, while
            // the remaining four intervals come from the response headers; a stamp written to the
            // other object is not seen.
            stats.bindCost = costBetween("track:start_bind", "track:end_bind", request.headers)
            stats.loadCost = costBetween("track:start_load", "track:end_load", request.headers)
            stats.appPreCost = costBetween("track:start_app_pre_proc", "track:end_app_pre_proc", request.headers)
            stats.appPostCost = costBetween("track:start_app_post_proc", "track:end_app_post_proc", response.headers)
            stats.servicePreCost = costBetween("track:start_service_pre_proc", "track:end_service_pre_proc", response.headers)
            stats.servicePostCost = costBetween("track:start_service_post_proc", "track:end_service_post_proc", response.headers)
            stats.runCost = costBetween("track:run_start", "track:run_end", response.headers)
            // Must follow all seven cost assignments above, or the sum would include zeros for
            // intervals not yet read.
            stats.totalCost = stats.computeTotalCost()
            stats.runInternal = response.headers.getBoolean("track:run_internal", false)
            // Load-time memory readings and load flags come from the request body, where
            // markLoadStart and markLoad put them, not from the headers.
            stats.loadSysMem = request.body.getInt("track:load_sys_mem", 0)
            stats.loadAppMem = request.body.getInt("track:load_app_mem", 0)
            stats.enableLoad = request.body.getBoolean("track:enable_load", false)
            stats.loadCode = request.body.getInt("track:load_code", 0)
            stats.loadServiceMem = response.body.getInt("track:load_service_mem", 0)
            // These two are read now, in the calling process, so they can be compared with the
            // load-time snapshot markLoadStart stored.
            stats.procSysMem = MemoryInfo.memAvailableKb
            stats.procAppMem = MemoryInfo.totalPss2
            stats.procServiceMem = response.body.getInt("track:proc_service_mem", 0)
            stats.appProcess = SystemClock.processName
            stats.serviceProcess = response.headers.processName
            return stats
        }

        fun markBindStart(request: AIRequest) {
            request.headers.putLong("track:start_bind", SystemClock.elapsedRealtime)
        }

        fun markBindEnd(request: AIRequest) {
            request.headers.putLong("track:end_bind", SystemClock.elapsedRealtime)
        }

        fun markLoadStart(request: AIRequest) {
            request.headers.putLong("track:start_load", SystemClock.elapsedRealtime)
            // Memory readings taken at load start go into the body, not the headers, and create
            // copies them into loadSysMem and loadAppMem.
            request.body.putInt("track:load_sys_mem", MemoryInfo.memAvailableKb)
            request.body.putInt("track:load_app_mem", MemoryInfo.totalPss2)
        }

        fun markLoadEnd(request: AIRequest) {
            request.headers.putLong("track:end_load", SystemClock.elapsedRealtime)
        }

        /**
         * Sets the enable_load and load_code entries in the request body; create reads them into
         * enableLoad and loadCode.
         */
        fun markLoad(request: AIRequest, code: Int) {
            // Only true is written; if markLoad is never called, create falls back to false and a
            // load code of 0.
            request.body.putBoolean("track:enable_load", true)
            request.body.putInt("track:load_code", code)
        }

        fun markAppPreStart(request: AIRequest) {
            request.headers.putLong("track:start_app_pre_proc", SystemClock.elapsedRealtime)
        }

        fun markAppPreEnd(request: AIRequest) {
            request.headers.putLong("track:end_app_pre_proc", SystemClock.elapsedRealtime)
        }

        fun markAppPostStart(response: AIResponse) {
            // App post-processing stamps go in the response headers, since create reads that
            // interval from response.headers.
            response.headers.putLong("track:start_app_post_proc", SystemClock.elapsedRealtime)
        }

        fun markAppPostEnd(response: AIResponse) {
            response.headers.putLong("track:end_app_post_proc", SystemClock.elapsedRealtime)
        }

        fun setRunInternal(response: AIResponse, internal: Boolean) {
            response.headers.putBoolean("track:run_internal", internal)
        }
    }
}
