/*
 * Writes Android Log lines under a prefixed tag; debug lines appear only when debugEnabled is set,
 * and errorMasked scrubs the message first.
 */
package app.sdk

import android.util.Log

object Logger {
    private var debugEnabled = false
    private var tagPrefix = "Taiyi-Sdk"

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (debugEnabled) Log.d("$tagPrefix-$tag", msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) { Log.e("$tagPrefix-$tag", msg) }

    @JvmStatic
    fun errorMasked(tag: String, msg: String) { Log.e("$tagPrefix-$tag", maskSensitive(msg)) }

    @JvmStatic
    fun info(tag: String, msg: String) { Log.i("$tagPrefix-$tag", msg) }

    @JvmStatic
    fun warn(tag: String, msg: String) { Log.w("$tagPrefix-$tag", msg) }

    private var packagePattern = Regex("""\w+[./\\]\w+(\.\w+){1,2}[./\\]\w+""")
    private var urlPattern = Regex("(?<=https?://).*(?=/[^/]*$)")

    private fun maskSensitive(msg: String): String {
        return urlPattern.replace(packagePattern.replace(msg, "****"), "****")
    }
}
