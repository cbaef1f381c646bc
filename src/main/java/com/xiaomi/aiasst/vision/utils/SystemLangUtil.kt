/*
 * Collects the locale tags offered by the platform's hidden locale picker, calling
 * LocalePicker.constructAdapter and each LocaleInfo.getLocale through reflection. Tags are
 * appended in the adapter's order. Any reflection or cast failure is logged, and the list gathered
 * so far is returned, so it may be empty or partial.
 */
package com.xiaomi.aiasst.vision.utils

import android.content.Context
import android.widget.ArrayAdapter

import com.xiaomi.ai.capability.log.SmartLog

import java.util.Locale

object SystemLangUtil {

    const val TAG = "SystemLangUtil"

    fun getSystemLang(context: Context): List<String> {

        val list = mutableListOf<String>()
        try {
            // Hidden framework API, reached through reflection
            val reflectClass = Class.forName("com.android.internal.app.LocalePicker")
            val methodConstructAdapter =
                reflectClass.getDeclaredMethod("constructAdapter", Context::class.java)
            methodConstructAdapter.isAccessible = true

            // Invoked with a null receiver, so constructAdapter is called as a static method.
            val localeList = methodConstructAdapter.invoke(null, context)
            if (localeList is ArrayAdapter<*>) {
                val localeInfoClass = Class.forName("com.android.internal.app.LocalePicker\$LocaleInfo")
                SmartLog.d(TAG, "getAllAssetLocales localeList: ${localeList.count}")
                for (count in 0 until localeList.count) {
                    val localeInfo = localeList.getItem(count)
                    val method = localeInfoClass.getDeclaredMethod("getLocale")
                    val locale = method.invoke(localeInfo) as Locale
                    // Locale.toString joins its parts with underscores, giving for example en_US
                    // rather than en-US.
                    val langTag = locale.toString()
                    list.add(langTag)
                }
            } else {
                SmartLog.e(TAG, "getSystemLang result is null")
            }

        } catch (e: Exception) {
            SmartLog.e(TAG, "getSystemLang: $e")
        }

        return list
    }
}
