/*
 * Wraps the Simul punctuation engine and tracks whether it has been created. Callers run init,
 * then addPuncOnText as often as needed, then release. Without a created engine, text passes
 * through without punctuation.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.punc

import android.content.Context
import com.xiaomi.ai.mipunc.Simul
import com.xiaomi.ai.capability.log.SmartLog

// 加标点
class PuncMarker(
    val context: Context,
    language: String,
    modelPath: String
) {
    private val TAG = "AiVision_PuncMarker"
    private val marker = Simul(context, language, modelPath)
    /**
     * Only init moves this to CREATED, and only release moves it back to INITIAL.
     */
    private var state = PuncEngineState.INITIAL

    companion object {
        const val LANGUAGE_ZH = "zh"
        const val LANGUAGE_EN = "en"
    }

    private enum class PuncEngineState {
        INITIAL,
        CREATED,
    }

    fun init() {
        SmartLog.i(TAG, "punc engine init")
        marker.createEngine(2)
        state = PuncEngineState.CREATED
    }

    fun checkEngineIsCreated(): Boolean {
        return state == PuncEngineState.CREATED
    }

    fun addPuncOnText(message: String, vadFlag: Boolean, scdFlag: Boolean): Array<String> {
        if (state != PuncEngineState.CREATED) {
            // Before init or after release, returns the text as given with scdFlag as "true" or
            // "false", so callers still get an array.
            return arrayOf(message, scdFlag.toString())
        }

        return marker.dealMessageWithPunc(message, vadFlag, scdFlag)
    }

    fun release() {
        SmartLog.i(TAG, "punc engine release")
        // Reset before freeing, so any later addPuncOnText call takes the fallback path and does
        // not reach the freed engine.
        state = PuncEngineState.INITIAL
        marker.freeEngine()
    }
}
