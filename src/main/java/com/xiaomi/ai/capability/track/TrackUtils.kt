/*
 * Builds simultaneous-interpreting tracking records from raw event maps keyed by id. The first
 * overload groups events by channel and scenario type into keys such as "1-2", parses each key
 * back to integers, and runs the second overload for each group. Groups whose key fails to parse,
 * or whose total duration is 0, are dropped. The second overload adds up the durations of matching
 * events inside the window, records the last end code, and serializes non-zero codes as
 * AbnormalStopAsr JSON.
 */
package com.xiaomi.ai.capability.track

import com.google.gson.Gson
import java.util.UUID

object TrackUtils {

    fun getRecognizeTrackRecord(
        gson: Gson = Gson(),
        trackData: Map<String, Map<String, Any>>,
        startTime: Long,
        endTime: Long,
    ): Map<String, Map<String, String>> {
        // Grouped as key, then id, then event. An event missing channel or scenario_type gets a
        // key containing "null", which fails to parse and is skipped.
        val result = mutableMapOf<String, MutableMap<String, Map<String, Any>>>()
        trackData.forEach { (id, eventTrackInfo) ->
            val dataKey = trackDataKey(eventTrackInfo)
            result.getOrPut(dataKey) { mutableMapOf() }[id] = eventTrackInfo
        }
        val picked = mutableMapOf<String, Map<String, String>>()
        for ((k, v) in result) {
            val keyInfo = trackDataKeyInfo(k) ?: continue
            val value = getRecognizeTrackRecord(
                gson,
                v,
                keyInfo.first,
                keyInfo.second,
                startTime,
                endTime,
            ) ?: continue
            picked[k] = value
        }
        return picked
    }

    fun getRecognizeTrackRecord(
        gson: Gson = Gson(),
        trackData: Map<String, Map<String, Any>>,
        channel: Int,
        scenarioType: Int,
        startTime: Long,
        endTime: Long,
    ): Map<String, String>? {
        val result = mutableMapOf(
            "activity_type" to "simultaneous interpreting",
            "scenario_type" to scenarioType.toString(),
        )

        // One random batch id is shared by every abnormal stop in this record.
        val batchId = UUID.randomUUID().toString()
        val abnormalStopAsrs = mutableListOf<AbnormalStopAsr>()

        var duration = 0L
        var endType: Int = -1
        // The breaks rely on the map's iteration order: once an event starts after endTime, no
        // later event is counted.
        for (eventTrackInfo in trackData.values) {
            // Values are compared with equals on Any, so they must be stored as Int; a boxed Long
            // 1 is not equal to Int 1.
            if (eventTrackInfo["channel"] != channel
                || eventTrackInfo["scenario_type"] != scenarioType
                || eventTrackInfo["activity_type"] != "simultaneous interpreting"
            ) {
                continue
            }
            // This cast throws if start_time is missing or is not a Long.
            val eventStartTime = eventTrackInfo["start_time"] as Long
            if (eventStartTime < startTime) {
                continue
            }
            if (eventStartTime > endTime) {
                break
            }
            // An event without a code counts as still running. It adds time up to endTime, sets
            // end_type to -1, and stops the scan. Example: window 1000–5000 with a start of 3000
            // adds 2000.
            if (!eventTrackInfo.containsKey("code")) {
                duration += endTime - eventStartTime
                endType = -1
                break
            }
            val eventEndTime = eventTrackInfo["end_time"] as Long
            if (eventEndTime < startTime) {
                break
            }

            // end_type ends up as the code of the last counted event. 0 means a normal end; any
            // other code is also logged as an abnormal stop.
            endType = eventTrackInfo["code"] as Int
            if (endType != 0) {
                abnormalStopAsrs.add(
                    AbnormalStopAsr(
                        batchId = batchId,
                        dialogId = eventTrackInfo["id"] as String,
                        code = endType,
                        reason = eventTrackInfo["reason"] as String
                    )
                )
            }
            // Example: events 1000–2000 with code 0 and 2500–4000 with code 3 give duration 2500,
            // end_type 3 and one abnormal stop.
            duration += eventEndTime - eventStartTime
        }
        result["duration"] = duration.toString()
        result["end_type"] = endType.toString()
        val asrSize = abnormalStopAsrs.size
        result["abnormal_stops_num"] = asrSize.toString()
        val abnormalStopAsrsJson = gson.toJson(abnormalStopAsrs)
        result["abnormal_stops_reason"] = abnormalStopAsrsJson
        // Returning null here makes the first overload drop the group, even though the fields
        // above were already filled in.
        if (duration == 0L) {
            return null
        }
        return result
    }

    /**
     * Example: channel 1 and scenario_type 2 give "1-2"; a missing value prints as "null".
     */
    fun trackDataKey(track: Map<String, Any>): String {
        val channel = track["channel"]
        val scenarioType = track["scenario_type"]
        return "${channel}-${scenarioType}"
    }

    fun trackDataKeyInfo(key: String): Pair<Int, Int>? {
        // With limit 2 the split happens only at the first dash. Keys from trackDataKey always
        // contain one, so split[1] exists. "1--2" gives channel 1 and scenario -2, while "-1-2"
        // gives "" and fails to parse.
        val split = key.split("-", limit = 2)
        val channelString = split[0]
        val scenarioTypeString = split[1]
        val channel = channelString.toIntOrNull() ?: return null
        val scenarioType = scenarioTypeString.toIntOrNull() ?: return null
        return channel to scenarioType
    }
}
