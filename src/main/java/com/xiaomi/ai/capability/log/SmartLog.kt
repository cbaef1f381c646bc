package com.xiaomi.ai.capability.log

import android.util.Log

/**
 * Routes every log call to the hooker when one is set, otherwise to android.util.Log.
 */
object SmartLog {
    var hooker: LogHooker? = null
    fun d(tag: String, msg: String) {
        // Reads the shared property once so a concurrent setLogHooker cannot null it between the
        // check and the call.
        val l = hooker
        if (l != null) {
            l.d(tag, msg)
        } else {
            Log.d(tag, msg)
        }
    }

    fun e(tag: String, msg: String) {
        val l = hooker
        if (l != null) {
            l.e(tag, msg)
        } else {
            Log.e(tag, msg)
        }
    }

    fun i(tag: String, msg: String) {
        val l = hooker
        if (l != null) {
            l.i(tag, msg)
        } else {
            Log.i(tag, msg)
        }
    }

    fun w(tag: String, msg: String) {
        val l = hooker
        if (l != null) {
            l.w(tag, msg)
        } else {
            Log.w(tag, msg)
        }
    }

    /**
     * Passing null restores logging through android.util.Log.
     */
    fun setLogHooker(hooker: LogHooker?) {
        this.hooker = hooker
    }
}
