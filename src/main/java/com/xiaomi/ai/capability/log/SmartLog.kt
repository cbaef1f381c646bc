/*
 * Routes log calls to an installed LogHooker when one is set, and otherwise to Android's Log at
 * the same level.
 */
package com.xiaomi.ai.capability.log

import android.os.Build
import android.util.Log

object SmartLog {
    /**
     * Being a public var, it can be assigned directly as well as through setLogHooker.
     */
    var hooker: LogHooker? = null
    @JvmStatic
    fun d(tag: String, msg: String) {
        // Reading hooker once into a local lets Kotlin smart-cast it and keeps a concurrent
        // setLogHooker from changing it between the check and the call.
        val l = hooker
        if (l != null) {
            l.d(tag, msg)
        } else {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        val l = hooker
        if (l != null) {
            l.e(tag, msg)
        } else {
            Log.e(tag, msg)
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        val l = hooker
        if (l != null) {
            l.i(tag, msg)
        } else {
            Log.i(tag, msg)
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        val l = hooker
        if (l != null) {
            l.w(tag, msg)
        } else {
            Log.w(tag, msg)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String, tr: Throwable?) {
        val l = hooker
        if (l != null) {
            // The hooker's e takes no Throwable, so the stack trace text is joined to the message
            // after a newline.
            l.e(tag, msg + '\n' + Log.getStackTraceString(tr))
        } else {
            Log.e(tag, msg, tr)
        }
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        val l = hooker
        if (l != null) {
            l.v(tag, msg)
        } else {
            Log.v(tag, msg)
        }
    }

    /** Debug output is on in all but user builds. */
    @JvmStatic
    fun isDebug(): Boolean = !"user".equals(Build.TYPE)

    @JvmStatic
    fun setLogHooker(hooker: LogHooker?) {
        // Passing null sends all later output back to Log.
        this.hooker = hooker
    }
}
